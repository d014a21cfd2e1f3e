// Stand-in for Google Mobile Ads: what the interstitial and rewarded ads share; AdActivity shows them.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Intent

abstract class FullScreenAd internal constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    internal fun start(activity: Activity) {
        AdActivity.showing = this
        activity.startActivity(Intent(activity, AdActivity::class.java))
    }

    internal open fun dismissed() {
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}
