/*
 * Tracks foreground and background switches through lifecycle callbacks registered by
 * initActivity. activeCount counts started activities that are not yet stopped. A change from 0 to
 * 1 preloads ads, logs a cold or hot start event, and may open the loading screen. A change back
 * to 0 finishes every tracked AdActivity. adRefs holds those ad activities from creation until
 * they are destroyed or closed.
 */
package com.landenia.joynow2023.weight.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.launch.JCountryActivity
import com.landenia.joynow2023.ui.launch.JFirstActivity
import com.landenia.joynow2023.ui.main.MainActivity
import com.google.android.gms.ads.AdActivity

import java.util.LinkedList

object ActivityManager {

    /**
     * Zero means no activity is started, so the app is in the background.
     */
    var activeCount = 0 //用来判断是否是对前台还是后台

    private val adRefs = LinkedList<Activity>()

    private var coldLaunch = true

    /**
     * Set by callers. It runs at most once, on the next return to the foreground.
     */
    var backAppPendingAction: (() -> Unit)? = null //用来存储回到前台动作


    fun initActivity(application: Application){
        application.registerActivityLifecycleCallbacks(object :Application.ActivityLifecycleCallbacks
        {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only ad activities are kept, so closeAd can finish them on background.
                if (activity is AdActivity) {
                    adRefs.add(activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                activeCount++ //每次回到前台加1
                if (activeCount == 1) { //当变成1的时候，说明是回到前台，并且在回前台时显示loading界面
                    AdController.preload()
                    // Only the first foreground entry after the process starts counts as cold, and
                    // every later one logs hotApp_s.
                    if (coldLaunch) {
                        FirebaseUtils.fireBase("coldApp_s")
                        coldLaunch = false
                    } else {
                        FirebaseUtils.fireBase("hotApp_s")
                    }
                    // The pending action is cleared after it runs. Loading is then shown whatever
                    // adsModel is set to.
                    if (backAppPendingAction != null) { //存在回到前台动作
                        backAppPendingAction?.invoke()
                        backAppPendingAction = null
                        showLoading(activity)
                    } else {
                        //除去首次进入
                        if (activity is JFirstActivity) {
                            // In this branch, starting JFirstActivity never opens another
                            // JFirstActivity.
                            return
                        }
                        if (ShareHelper.adsModel) {
                            showLoading(activity)
                        }
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }


            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {
                // When the count drops from 1 to 0, the app is fully in the background.
                activeCount-- //当回到后台减1，由 1变成0的时候，说明已经完全回到后台
                if (activeCount == 0) { //当完全回到后台，关闭广告页面
                    closeAd()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Removes any destroyed activity, whether it is an ad activity or not. For other
                // activities this changes nothing.
                adRefs.remove(activity)
            }
        })
    }

    fun toMain(activity: Activity){
        if (ShareHelper.login){
            // Logged-in users go to MainActivity with type set to 111, and everyone else goes to
            // country selection.
            activity.startActivity(Intent(activity,MainActivity::class.java).putExtras(
                Bundle().apply { putInt("type", 111) }
            ))
        }else{
            activity.startActivity(Intent(activity,JCountryActivity::class.java))
        }
        // The caller is finished in both cases, so it leaves the back stack.
        activity.finish()
    }

    fun showLoading(activity: Activity){
        activity.startActivity(Intent(activity,JFirstActivity::class.java))
    }

    private fun closeAd() {
        for (activity in adRefs) {
            activity.finish()
        }
        adRefs.clear()
    }

}
