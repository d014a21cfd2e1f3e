// Stand-in for Google Mobile Ads: a plain native ad; its clicks go to the listener it was loaded with.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent

class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val icon: Image?,
    val callToAction: String?,
    val mediaContent: MediaContent?,
    internal val listener: AdListener
) {
    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
