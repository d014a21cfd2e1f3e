// Stand-in for Google Mobile Ads: a plain full-screen ad screen with the ad's label and a close control.
package com.google.android.gms.ads

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class AdActivity : Activity() {
    private var ad: FullScreenAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ad = showing ?: run {
            finish()
            return
        }
        this.ad = ad
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        root.addView(TextView(this).apply {
            text = "Ad\n${ad.adUnitId}"
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(Color.WHITE)
            // A tap only reports onAdClicked and the screen stays; in the Mobile Ads SDK a click
            // also opens the advertiser's page.
            setOnClickListener { ad.fullScreenContentCallback?.onAdClicked() }
        }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        root.addView(Button(this).apply {
            text = "Close"
            setOnClickListener { finish() }
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setContentView(root)
        // On first creation only onAdImpression is reported; the SDK also calls
        // onAdShowedFullScreenContent, which this stub never calls.
        if (savedInstanceState == null) {
            ad.fullScreenContentCallback?.onAdImpression()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed by its button, by back or by the app: the ad is dismissed.
        val ad = ad ?: return
        if (isFinishing) {
            showing = null
            ad.dismissed()
        }
    }

    companion object {
        internal var showing: FullScreenAd? = null
    }
}
