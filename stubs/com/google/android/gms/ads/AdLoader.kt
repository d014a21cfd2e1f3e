// Stand-in for Google Mobile Ads: loads a plain native ad for any non-blank ad unit id and fails for a blank one.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val context: Context,
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener
) {
    /**
     * The request is ignored and the answer comes synchronously inside loadAd: a blank id fails,
     * and any other id loads an ad built from the app's own icon and a light-gray picture. The
     * Mobile Ads SDK fetches over the network, answers later and can fail with no fill for any id.
     */
    fun loadAd(request: AdRequest) {
        if (adUnitId.isBlank()) {
            listener.onAdFailedToLoad(LoadAdError(1, "invalid ad unit id"))
            return
        }
        val icon = NativeAd.Image(context.applicationInfo.loadIcon(context.packageManager))
        onLoaded?.onNativeAdLoaded(NativeAd("Ad", adUnitId, icon, "Open", MediaContent(ColorDrawable(Color.LTGRAY)), listener))
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener = AdListener()

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(context, adUnitId, onLoaded, listener)
    }
}
