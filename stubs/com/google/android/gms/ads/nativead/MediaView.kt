// Stand-in for Google Mobile Ads: shows a native ad's main picture.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    fun setMediaContent(mediaContent: MediaContent) {
        setImageDrawable(mediaContent.mainImage)
    }

    fun setImageScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
    }
}
