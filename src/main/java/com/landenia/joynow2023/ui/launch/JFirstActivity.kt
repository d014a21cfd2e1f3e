/*
 * Splash screen that keeps the user here until both a 2-second minimum and the `INT_LOADING`
 * interstitial load have finished, capped at 15 seconds. It then shows the interstitial and goes
 * to the main screen. The waiting job is stored so `onDestroy` can cancel it, and the back key is
 * swallowed while this screen is up.
 */
package com.landenia.joynow2023.ui.launch

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.landenia.joynow2023.R
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityFirstBinding
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.vm.FirstViewModel
import com.landenia.joynow2023.weight.utils.ActivityManager
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class JFirstActivity : BaseBindingActivity<FirstViewModel, ActivityFirstBinding>() {
    private var loadAd: Job? = null
    override fun initView() {
        immersion(true, false)
        hideBars()
    }

    override fun initData() {
        // The `firstApp_s` event is logged only while `isFirst` is false; setting the flag stops
        // later logging.
        if (ShareHelper.isFirst.not()) {
            FirebaseUtils.fireBase("firstApp_s")
            ShareHelper.isFirst = true
        }
        loadAd = lifecycleScope.launch {
            // Wait for both the minimum splash delay and the interstitial load, at most 15 s
            withTimeoutOrNull(15000) {
                launch {
                    delay(2000)
                }
                launch {
                    FirebaseUtils.fireBase("kd_enter_1")
                    AdController.INT_LOADING.loadAd()?.join()
                }
            }
            // This runs whether the block finished or timed out, but not if the job was cancelled
            // in `onDestroy`.
            startToActivity()
        }
    }


    private fun startToActivity() {
        val action = {
            ActivityManager.toMain(this)
            finish()
        }

        FirebaseUtils.fireBase("kd_start_1")
        ShowAds.showInter(AdController.INT_LOADING, this, lifecycle) {
            // With an active activity, the app navigates at once. Otherwise the action is stored
            // in `backAppPendingAction` instead of running now.
            if (ActivityManager.activeCount > 0) {
                action.invoke()
            } else {
                ActivityManager.backAppPendingAction = action
            }
        }
    }


    override fun setLayout(): Int = R.layout.activity_first

    /**
     * 重写返回事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                // Consuming the back key on key down means back does nothing on this screen.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadAd?.cancel()
    }

    override fun actionEvent() {

    }


}
