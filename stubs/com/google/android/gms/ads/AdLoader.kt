// Stand-in for Google Mobile Ads: loads a plain ad for any non-blank ad unit id and fails (null) for a blank one.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

object AdLoader {
    fun loadInterstitial(adUnitId: String): InterstitialAd? =
        if (adUnitId.isBlank()) null else InterstitialAd(adUnitId)

    fun loadRewarded(adUnitId: String): RewardedAd? =
        if (adUnitId.isBlank()) null else RewardedAd(adUnitId)

    fun loadNative(context: Context, adUnitId: String, listener: AdListener): NativeAd? {
        if (adUnitId.isBlank()) return null
        val icon = NativeAd.Image(context.applicationInfo.loadIcon(context.packageManager))
        return NativeAd("Ad", adUnitId, icon, "Open", MediaContent(ColorDrawable(Color.LTGRAY)), listener)
    }
}
