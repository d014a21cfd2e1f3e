// Stand-in for Google Mobile Ads: a plain rewarded ad shown by AdActivity; the reward is earned when it closes.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class RewardedAd internal constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    private var onUserEarnedReward: (() -> Unit)? = null

    fun show(activity: Activity, onUserEarnedReward: () -> Unit) {
        this.onUserEarnedReward = onUserEarnedReward
        start(activity)
    }

    override fun dismissed() {
        onUserEarnedReward?.invoke()
        super.dismissed()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            callback.load(adUnitId, ::RewardedAd)
    }
}
