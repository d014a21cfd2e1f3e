/*
 * Shows a dialog-style screen that prompts the user to connect the VPN, runs a countdown on the
 * skip button, and closes itself once a connection finishes or fails. The OK button and the
 * permission result both lead into onConnectClick, which checks VPN consent through
 * VpnService.prepare. When consent is missing, the system consent screen is launched, and its
 * RESULT_OK callback re-enters onConnectClick. The view model's stateData and errorData LiveData
 * drive the UI: Connecting shows the progress view, while Connected or any of the three error
 * codes resets the OK label and finishes the activity. Back presses are swallowed, so the user can
 * only leave through the buttons or a result.
 */
package com.landenia.joynow2023.ui.vpn

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.VpnService
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.LogUtils
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityVpnDialogBinding
import com.landenia.joynow2023.tools.basetools.toastShort
import com.landenia.joynow2023.ui.vm.VpnViewModel
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.github.shadowsocks.bg.BaseService

class VpnGuideDialogActivity: BaseBindingActivity<VpnViewModel, ActivityVpnDialogBinding>() {
    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. On RESULT_OK it goes through the connect path again, where
     * the permission check should now pass.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            FirebaseUtils.fireBase("perm_s")
            onConnectClick()
        }
    }
    /**
     * Holds the countdown so that onDestroy can cancel it.
     */
    private var anim: Animator? = null

    override fun setLayout(): Int {
        return R.layout.activity_vpn_dialog
    }

    override fun initView() {
        immersion(false,true)
        FirebaseUtils.fireBase("refer_s")
    }

    override fun initData() {
        startCountDown()

        // hasVpnPermission has a side effect: when consent is missing it launches the system
        // dialog and returns false, and connecting resumes later from permissionLauncher.
        binding.okBtn.setOnClickListener {
            if (hasVpnPermission()) {
                onConnectClick()
            }
        }

        binding.skipBtn.setOnClickListener {
            // Skip closes the dialog after any of the three error codes, or whenever the
            // state is not Connecting. During a connection attempt it only shows a toast.
            if (viewModel.errorData.value == VpnViewModel.NO_NETWORK || viewModel.errorData.value == VpnViewModel.TIMEOUT || viewModel.errorData.value == VpnViewModel.PING_FAILED
                || viewModel.stateData.value != BaseService.State.Connecting) {
                finish()
            } else {
                toastShort(this, getString(R.string.vpn_is_connecting))
            }
        }

        // LiveData delivers its current value on observe, so a state or error already set by init
        // is applied right away.
        viewModel.init(this)
        viewModel.errorData.observe(this) {
            onError(it)
        }
        viewModel.stateData.observe(this) {
            onStateChanged(it)
        }
    }

    private fun onConnectClick() {
        // Acts as a toggle: an existing connection is torn down, and any other state starts a
        // connect. Permission is checked again because this method is also reached from the
        // permission callback.
        if (viewModel.stateData.value == BaseService.State.Connected) {
            viewModel.disconnect(false)
        } else {
            // prepare connect
            if (hasVpnPermission()) {
                viewModel.connect(2)
            }
        }
    }

    private fun onError(error: Int) {
        // NO_NETWORK, TIMEOUT and PING_FAILED all end the same way: the progress is hidden, the OK
        // label is restored and the activity finishes. Any other code is ignored.
        when (error) {
            VpnViewModel.NO_NETWORK -> {
                showOverConnect()
                showErrorConnectAd()
            }
            VpnViewModel.TIMEOUT, VpnViewModel.PING_FAILED -> {
                showOverConnect()
                showErrorConnectAd()
            }
            else -> {
            }
        }
    }

    private fun onStateChanged(state: BaseService.State) {
        LogUtils.i("==============connect:$state")
        // Only Connecting and Connected change the UI; every other state is only logged.
        when (state) {
            BaseService.State.Connecting -> {
                showConnecting()
            }
            BaseService.State.Connected -> {
                showOverConnect()
                showConnectAd()
            }
            else -> {

            }
        }
    }

    private fun showConnecting() {
        binding.vpnGuideProgress.visibility = View.VISIBLE
        binding.okView.text = getString(R.string.vpn_connecting)

    }

    private fun showOverConnect() {
        binding.vpnGuideProgress.visibility = View.GONE
        binding.okView.text = getString(R.string.ok)
    }

    private fun showDisConnectAd() {
        finish()
    }

    /**
     * Only finishes the activity; nothing else is shown.
     */
    private fun showErrorConnectAd() {
       finish()
    }

    private fun showConnectAd() {
       finish()
    }

    private fun startCountDown() {
        // Counts from 5 to 0 linearly over 5000 ms, so the integer drops by one about every
        // second. The label gets an argument such as "(3)" during the count and an empty argument
        // at 0.
        val animator = ValueAnimator.ofInt(5,0)
        anim = animator
        animator.duration = 5000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            binding.skipBtn.text = getString(R.string.skip,if (value == 0) "" else "(${value})")
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                // Turns skip on once the countdown completes.
                binding.skipBtn.isEnabled = true
            }

            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) { }

        })
        animator.start()
    }

    private fun hasVpnPermission(): Boolean {
        // prepare returns null when the app already holds VPN consent, and otherwise returns an
        // Intent for the system consent screen. So the result is true only when no dialog had to
        // be launched.
        val intent = VpnService.prepare(this)
        if (intent != null) {
            FirebaseUtils.fireBase("pm_s")
            permissionLauncher.launch(intent)
        }
        return intent == null
    }

    override fun actionEvent() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the Back ACTION_DOWN so the default back handling never runs and the dialog
            // stays open; other keys go to the superclass.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Cancelling first stops update callbacks from writing to the binding after the activity
        // is gone.
        anim?.cancel()
        super.onDestroy()

    }
}
