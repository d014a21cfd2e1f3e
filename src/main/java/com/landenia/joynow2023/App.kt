package com.landenia.joynow2023

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.bean.ConfigBean
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.weight.utils.ActivityManager
import com.landenia.joynow2023.weight.utils.ReferrerUtils
import org.xmlpull.v1.XmlPullParser

class App : Application() {
    var showTip = true
    var homeBackKey = false
    private val activities = mutableListOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        // utilcodex's own start-up provider is in its manifest, which this one does not merge.
        Utils.init(this)
        ActivityManager.initActivity(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }
            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        val config = readConfig()
        ShareHelper.adsModel = config.ads_model
        AdController.init(config)
        ReferrerUtils.init(this)
    }

    /**
     * The entries (key, value) of R.xml.remote_config_defaults.
     */
    private fun readConfig(): ConfigBean {
        val map = HashMap<String, String>()
        val parser = resources.getXml(R.xml.remote_config_defaults)
        var key = ""
        var tag = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> {
                    if (tag == "key") {
                        key = parser.text.trim()
                    } else if (tag == "value") {
                        map[key] = parser.text.trim()
                    }
                }
                XmlPullParser.END_TAG -> tag = ""
            }
        }
        parser.close()
        val list = { name: String -> (map[name] ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() } }
        return ConfigBean(
            map["ads_config"], map["ads_setting"], list("review_model"), list("radical_model"),
            map["ads_model"].toBoolean(), map["vpn_servers"], map["vpn_config"]
        )
    }

    fun destroyAllActivity() {
        activities.toList().forEach { it.finish() }
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }
}
