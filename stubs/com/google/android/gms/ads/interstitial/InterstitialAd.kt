// Stand-in for Google Mobile Ads: a plain interstitial ad shown by AdActivity.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class InterstitialAd internal constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    fun show(activity: Activity) = start(activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            callback.load(adUnitId, ::InterstitialAd)
    }
}
