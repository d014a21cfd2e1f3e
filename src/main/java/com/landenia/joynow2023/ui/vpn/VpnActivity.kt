/*
 * Drives the VPN screen: a tap on the connect button disconnects when the view model reports
 * Connected, or asks for system VPN consent and then connects. The view model's stateData and
 * errorData feed onStateChanged and onError. These redraw the button and, after a connect, a stop
 * or an error, show an interstitial ad. Each ad listener opens VpnResultActivity with a state
 * code, and a RESULT_OK from that screen reconnects through autoConnect. On every resume a native
 * ad may be refreshed into the vpnAds container.
 */
package com.landenia.joynow2023.ui.vpn

import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.landenia.joynow2023.R
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityVpnBinding
import com.landenia.joynow2023.ui.vm.VpnViewModel
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.github.shadowsocks.bg.BaseService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnActivity : BaseBindingActivity<VpnViewModel, ActivityVpnBinding>() {

    override fun setLayout() = R.layout.activity_vpn

    override fun initView() {
        immersion(false, true)
        binding.connectBtn.setOnClickListener {
            onConnectClick()
        }
        binding.vpnBack.setOnClickListener { finish() }
    }

    override fun initData() {
        viewModel.init(this)
        // Both observers use this activity as lifecycle owner, so LiveData delivers updates only
        // while it is started and drops them after destroy.
        viewModel.errorData.observe(this) {
            onError(it)
        }
        viewModel.stateData.observe(this) {
            onStateChanged(it)
        }
    }

    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the activity starts. Only RESULT_OK from the system consent screen leads to connect(1); a
     * refusal changes nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                FirebaseUtils.fireBase("perm_s")
                viewModel.connect(1)
            }
        }

    /**
     * Returns true only when VpnService.prepare gives null, meaning consent is already held.
     * Otherwise it launches the consent intent and returns false, so the caller skips connecting
     * and permissionLauncher's callback connects later.
     */
    private fun hasVpnPermission(): Boolean {
        val intent = VpnService.prepare(this)
        if (intent != null) {
            FirebaseUtils.fireBase("pm_s")
            permissionLauncher.launch(intent)
        }
        return intent == null
    }

    private fun onConnectClick() {
        LogUtils.i("==============>stateData:" + viewModel.stateData.value)
        // Every state but Connected, including Connecting and Stopping, takes the connect path, so
        // a tap during a transition asks for a connect rather than a disconnect.
        if (viewModel.stateData.value == BaseService.State.Connected) {
            FirebaseUtils.fireBase("dislink_s")
            viewModel.disconnect(false)
        } else if (hasVpnPermission()) {
            viewModel.connect(1)
        }
    }

    /**
     * Errors NO_NETWORK, PING_FAILED and TIMEOUT all reset the UI and show the error ad; any other code is ignored.
     */
    private fun onError(error: Int) {
        when (error) {
            VpnViewModel.TIMEOUT -> {
                showDisconnect()
                showErrorConnectAd()
            }

            VpnViewModel.PING_FAILED -> {
                showDisconnect()
                showErrorConnectAd()
            }

            VpnViewModel.NO_NETWORK -> {
                showDisconnect()
                showErrorConnectAd()
            }

            else -> {}
        }
    }

    private fun onStateChanged(state: BaseService.State) {
        LogUtils.i("==============connect:" + state)
        when (state) {
            BaseService.State.Connected -> {
                FirebaseUtils.fireBase("linssk1_s")
                showConnected()
                // skipShowAd suppresses exactly one ad: the first Connected or Stopped state seen
                // while it is true clears it and skips the ad, and the next such state shows the
                // ad again.
                if (viewModel.skipShowAd) {
                    viewModel.skipShowAd = false
                } else {
                    showConnectAd()
                }
            }

            BaseService.State.Stopping -> {
                showDisconnecting()
            }

            // Idle only redraws the button, while Stopped below also shows the disconnect ad.
            BaseService.State.Idle -> {
                showDisconnect()
            }

            BaseService.State.Connecting -> {
                showConnecting()
            }

            BaseService.State.Stopped -> {
                showDisconnect()
                if (viewModel.skipShowAd) {
                    viewModel.skipShowAd = false
                } else {
                    showDisConnectAd()
                }
            }

            else -> {}
        }
    }

    /**
     * The three ad helpers use the same INT_VPN slot and differ only in the listener, which fixes
     * the state code sent to VpnResultActivity.
     */
    private fun showDisConnectAd() {
        FirebaseUtils.fireBase("kd_start_4")
        ShowAds.showInter(
            AdController.INT_VPN,
            this,
            this.lifecycle,
            showDisconnectAdListener
        )
    }

    private fun showErrorConnectAd() {
        ShowAds.showInter(
            AdController.INT_VPN,
            this,
            this.lifecycle,
            showDisconnectErrorAdListener
        )
    }

    private fun showConnectAd() {
        FirebaseUtils.fireBase("kd_start_2")
        ShowAds.showInter(
            AdController.INT_VPN,
            this,
            this.lifecycle,
            showConnectAdListener
        )
    }

    private fun showDisconnecting() {
        binding.vpnProgress.visibility = View.VISIBLE
        binding.connectTv.text = getString(R.string.vpn_disconnecting)
    }

    /**
     * showConnected and showDisconnect set label, colour, icon and background, while
     * showConnecting and showDisconnecting change only the progress and label, so colours and icon
     * stay as the last full redraw left them.
     */
    private fun showConnected() {
        binding.vpnProgress.visibility = View.GONE
        binding.connectTv.text = getString(R.string.vpn_is_on)
        binding.connectTv.setTextColor(ContextCompat.getColor(this, R.color.color_90626A))
        binding.connectTiIv.setImageResource(R.drawable.v_s_s_l)
        binding.connectBtn.setBackgroundResource(R.drawable.shape_r10_white)
    }

    private fun showConnecting() {
        binding.vpnProgress.visibility = View.VISIBLE
        binding.connectTv.text = getString(R.string.vpn_connecting)
    }

    private fun showDisconnect() {
        binding.vpnProgress.visibility = View.GONE
        binding.connectTv.text = getString(R.string.start_connect)
        binding.connectTiIv.setImageResource(R.drawable.v_s_i_l)
        binding.connectBtn.setBackgroundResource(R.drawable.shape_r10_ff7252)
        binding.connectTv.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    private fun autoConnect() {
        // Checks the view model's companion isConnected flag first, so a RESULT_OK from the result
        // screen after a connect does not reach onConnectClick, which would disconnect when
        // stateData is Connected.
        if (VpnViewModel.isConnected) {
            return
        }
        onConnectClick()
    }

    override fun onResume() {
        super.onResume()
        showNativeAd()
    }

    override fun actionEvent() {

    }

    private fun showNativeAd() {
        FirebaseUtils.fireBase("kd_enter_10")
        this.lifecycleScope.launch {
            // A resume left within 500 ms shows nothing because of the RESUMED check. needRefresh
            // decides whether to reload, and loadAd's job, when not null, is joined so the ad is
            // shown only after loading ends.
            delay(500)
            if (!this@VpnActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return@launch
            }
            if (!ShowAds.needRefresh(AdController.NAT_VPN)) {
                return@launch
            }
            AdController.NAT_VPN.loadAd()?.join()
            FirebaseUtils.fireBase("kd_start_11")
            ShowAds.showMediumNative(
                AdController.NAT_VPN,
                this@VpnActivity.lifecycle,
                layoutInflater,
                binding.vpnAds
            )
        }
    }

    // Reconnects when the result screen returns RESULT_OK
    private fun onResult(resultCode: Int) {
        if (resultCode == RESULT_OK) {
            autoConnect()
        }
    }

    /**
     * State 1 marks a connect, 2 a disconnect and 3 a connect error. Each listener opens
     * VpnResultActivity with its code and hands the returned result code to onResult.
     */
    private val showConnectAdListener: () -> Unit = {
        val bundle = Bundle()
        bundle.putInt("state", 1)
        launch(VpnResultActivity::class.java, bundle, callBack = { result ->
            onResult(result.resultCode)
        })
    }

    private val showDisconnectAdListener: () -> Unit = {
        val bundle = Bundle()
        bundle.putInt("state", 2)
        launch(VpnResultActivity::class.java, bundle, callBack = { result ->
            onResult(result.resultCode)
        })
    }

    private val showDisconnectErrorAdListener: () -> Unit = {
        val bundle = Bundle()
        bundle.putInt("state", 3)
        launch(VpnResultActivity::class.java, bundle, callBack = { result ->
            onResult(result.resultCode)
        })
    }

}
