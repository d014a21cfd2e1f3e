// Stand-in for Google Mobile Ads: holds a native ad's views; a tap on the call-to-action view is a click on the ad.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null

    fun setNativeAd(nativeAd: NativeAd) {
        callToActionView?.setOnClickListener { nativeAd.listener.onAdClicked() }
    }
}
