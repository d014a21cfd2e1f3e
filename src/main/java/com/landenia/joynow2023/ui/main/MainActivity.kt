/*
 * Runs the main screen: initData sets up the socket, key monitor, dialogs, the horizontal advice
 * list and a ticker, then requests init data while a loading indicator shows. actionEvent observes
 * that init data, which decides whether the raffle entry appears, and the rights-apply result,
 * which passes tokens to the public dialog. The raffle dialog's listener plays a rewarded ad and
 * then requests a rights application, and the answer comes back through rightsApplyData.
 * actionEvent uses the lateinit dialogs and adapter, so initData must run before it. Each resume
 * may reload the native ad, and onDestroy releases the socket, ticker and key monitor.
 */
package com.landenia.joynow2023.ui.main

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.landenia.joynow2023.App
import com.landenia.joynow2023.R
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.network.server.RightsCode
import com.landenia.joynow2023.socket.BindSocket
import com.landenia.joynow2023.tools.basetools.isGone
import com.landenia.joynow2023.tools.basetools.isVisible
import com.landenia.joynow2023.tools.basetools.toastShort
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.main.adapter.JAdviceAdapter
import com.landenia.joynow2023.ui.video.JGenderActivity
import com.landenia.joynow2023.ui.vm.MainViewModel
import com.landenia.joynow2023.ui.vm.VpnViewModel
import com.landenia.joynow2023.ui.vpn.VpnActivity
import com.landenia.joynow2023.ui.vpn.VpnGuideDialogActivity
import com.landenia.joynow2023.databinding.ActivityMainBinding
import com.landenia.joynow2023.weight.dialog.JPublicDialog
import com.landenia.joynow2023.weight.dialog.JRaffleDialog
import com.landenia.joynow2023.weight.dialog.JRetainDialog
import com.landenia.joynow2023.weight.dialog.JTipDialog
import com.landenia.joynow2023.weight.utils.DeviceKeyMonitor
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.landenia.joynow2023.weight.utils.ReferrerUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MainActivity :
    BaseBindingActivity<MainViewModel, ActivityMainBinding>(),
    DeviceKeyMonitor.OnKeyListener {
    /**
     * Handle to the counter ticker started in initData, kept so onDestroy can cancel it.
     */
    private var onJob: Job? = null
    /**
     * Copied from the launching intent's "type" extra, 0 when absent; only 123 opens the raffle
     * dialog automatically once init data arrives.
     */
    private var type = 0
    private var mKeyMonitor: DeviceKeyMonitor? = null
    private lateinit var retainDialog: JRetainDialog
    private lateinit var raffleDialog: JRaffleDialog
    private lateinit var publicDialog: JPublicDialog
    private lateinit var tipDialog: JTipDialog
    /**
     * Mirrors isLuck_on from the last successful init data and stays false before that, so
     * ShowLucky events that arrive earlier open nothing.
     */
    private var rotaryOn = false
    private lateinit var adviceAdapter: JAdviceAdapter

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        immersion(false, true)
    }

    override fun initData() {
        FirebaseUtils.fireBase("h1")
        BindSocket.initSocket(this)
        // This activity is the listener, so a home key press reaches onHomeClick and opens the
        // retain dialog.
        mKeyMonitor = DeviceKeyMonitor(this@MainActivity, this)
        showLoading()
        // The random draw from 1..2 gives about a one-in-two chance, and the guide opens only when
        // the referrer result is 1 and the VPN is not connected.
        if (ReferrerUtils.getReferrerResult() == 1 && (1..2).random() == 1) {
            if (!VpnViewModel.isConnected) {
                launch(VpnGuideDialogActivity::class.java)
            }
        }
        // The loading shown above is dismissed in the iniData observer on both success and error.
        viewModel.getIniData()

        tipDialog = JTipDialog(this)
        retainDialog = JRetainDialog(this)
        raffleDialog = JRaffleDialog(this)
        publicDialog = JPublicDialog(this)
        type = intent.getIntExtra("type", 0)
        adviceAdapter = JAdviceAdapter(viewModel.getAdviceList())
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerViewAdvice.layoutManager = manager
        binding.recyclerViewAdvice.adapter = adviceAdapter

        // Refresh the displayed online counters every second
        onJob = lifecycleScope.launch{
            // The first delay leaves the layout's initial counter text visible for one second
            // before random values replace it.
            if (!isActive) return@launch
            delay(1000)
            while (true) {
                // Each range is inclusive, so the first counter shows a value from 9000 to 9100,
                // for example 9042.
                binding.mainOnline1.text = getString(R.string.online, (9000..9100).random().toString())
                binding.mainOnline2.text = getString(R.string.online, (300..350).random().toString())
                binding.mainOnline3.text = getString(R.string.online, (600..750).random().toString())
                // The loop exits only through coroutine cancellation, either from onJob.cancel in
                // onDestroy or when lifecycleScope ends.
                if (!isActive) return@launch
                delay(1000)
            }
        }
    }

    override fun actionEvent() {

        viewModel.iniData.observe(this) {
            dismissLoading()
            if (it.errorCode == HttpCode.SUCCESS.code) {
                // A success response with null data leaves both rotaryOn and the raffle button
                // unchanged.
                it.data?.let { result ->
                    ShareHelper.agoraId = result.agora_app_id
                    rotaryOn = result.isLuck_on
                    if (result.isLuck_on) {
                        binding.mainRaffle.isVisible()
                        if (type == 123) {
                            // isFirst(true) is used only for this automatic opening; the button
                            // and ShowLucky paths pass false.
                            raffleDialog.isFirst(true)
                            raffleDialog.showDialog(false)
                        }
                    } else {
                        binding.mainRaffle.isGone()
                    }
                }
            } else {
                toastShort(this, it.message)
            }
        }

        subscribeEvent(
            RxBus.receive(
                RxEvents.BindData::class.java
            ).subscribe {
                viewModel.bindData(it.client_id)
            }
        )

        subscribeEvent(
            RxBus.receive(
                RxEvents.ShowLucky::class.java
            ).subscribe {
                // The dialog work is posted to the UI thread because it runs from an RxBus
                // subscription callback rather than from a view event.
                runOnUiThread {
                    if (rotaryOn) {
                        raffleDialog.isFirst(false)
                        raffleDialog.showDialog(false)
                    }
                }
            }
        )

        viewModel.rightsApplyData.observe(this) {
            dismissLoading()
            // The double-bang assertion throws if a null value is ever posted to rightsApplyData.
            if (it!!.errorCode == HttpCode.SUCCESS.code) {
                publicDialog.setTokens(it.tokens)
                publicDialog.showDialog(true)
            } else {
                toastShort(this, it.message)
            }
        }

        raffleDialog.setOnListener {
            // The value the ad callback delivers is passed on as the third argument, and the
            // loading it shows is cleared by the rightsApplyData observer.
            ShowAds.showReward(adController = AdController.INT_REWARD, this, lifecycle) {
                showLoading()
                viewModel.rightApplyData(0, code = RightsCode.LUCKREWARD.code, it)
            }
        }

        retainDialog.onListener {
            // true closes every activity through App; false routes the user through showTip
            // instead.
            if (it) {
                App.getInstance().destroyAllActivity()
            } else {
                showTip()
            }
        }

        binding.mainSet.setOnClickListener {
            launch(JSetActivity::class.java)
        }

        adviceAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // The position is shifted by one, so the first item opens JAdviceActivity with type 1.
            bundle.putInt("type", position + 1)
            launch(JAdviceActivity::class.java, bundle)
        }

        binding.vpnBtn.setOnClickListener {
            launch(VpnActivity::class.java)
        }

        binding.mainRoom.setOnClickListener {
            FirebaseUtils.fireBase("click_room")
            showTip()
        }

        tipDialog.onListener {
            launch(JGenderActivity::class.java)
        }

        binding.mainRaffle.setOnClickListener {
            raffleDialog.isFirst(false)
            raffleDialog.showDialog(false)
        }
    }

    /**
     * The showTip flag is app-wide and is cleared on first use, so the tip dialog appears once;
     * its listener then opens JGenderActivity, and later calls open it directly.
     */
    private fun showTip() {
        if (App.getInstance().showTip) {
            App.getInstance().showTip = false
            tipDialog.showDialog(true)
        } else {
            launch(JGenderActivity::class.java)
        }
    }

    private fun startAlertActivity() {
        retainDialog.showDialog(true)
    }

    override fun onHomeClick() {
        startAlertActivity()
    }

    /**
     * Recent-apps presses are ignored; only the home key is handled.
     */
    override fun onRecentClick() {
    }

    override fun onResume() {
        super.onResume()
        initNative()
    }

    /**
     * Called on every resume, it sends an analytics event each time but loads and shows the native
     * ad only when ShowAds reports that a refresh is needed.
     */
    private fun initNative() {
        FirebaseUtils.fireBase("kd_enter_2")
        lifecycleScope.launch {
            delay(500)
            // The 500 ms wait means the user may already have left, so the ad is skipped unless
            // the activity is still resumed.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@launch
            if (!ShowAds.needRefresh(AdController.NAT_MAIN)) {
                return@launch
            }
            // A null job from loadAd skips the wait and the ad is shown right away.
            AdController.NAT_MAIN.loadAd()?.join()
            FirebaseUtils.fireBase("kd_start_2")

            ShowAds.showMediumNative(AdController.NAT_MAIN,
                lifecycle,
                layoutInflater,
                binding.adMain)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Only one path keeps the activity open: draw 1, homeBackKey false, referrer result 1 and
        // VPN disconnected. That path sets homeBackKey and opens the guide, so the next back press
        // takes the homeBackKey branch, clears the flag and finishes. Every other path clears the
        // flag and finishes.
        if ((1..2).random() == 1) {
            if (!App.getInstance().homeBackKey) {
                if (ReferrerUtils.getReferrerResult() == 1) {
                    if (!VpnViewModel.isConnected) {
                        App.getInstance().homeBackKey = true
                        launch(VpnGuideDialogActivity::class.java)
                    } else {
                        App.getInstance().homeBackKey = false
                        this@MainActivity.finish()
                    }
                } else {
                    App.getInstance().homeBackKey = false
                    this@MainActivity.finish()
                }
            } else {
                App.getInstance().homeBackKey = false
                this@MainActivity.finish()
            }
        } else {
            App.getInstance().homeBackKey = false
            this@MainActivity.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service bound by initSocket in initData is released here, along with the ticker job
        // and key monitor.
        BindSocket.unBindService(this)
        onJob?.cancel()
        mKeyMonitor?.unregister()
    }
}
