// Stand-in for Google Mobile Ads: what the interstitial and rewarded ads share; AdActivity shows them,
// each ad once: a second show fails.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Intent

abstract class FullScreenAd internal constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    internal fun start(activity: Activity) {
        if (shown) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(1, "the ad was shown already"))
            return
        }
        shown = true
        AdActivity.showing = this
        activity.startActivity(Intent(activity, AdActivity::class.java))
    }

    internal open fun dismissed() {
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}
