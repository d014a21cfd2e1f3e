package com.landenia.joynow2023.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.landenia.joynow2023.App

/**
 * Loads one id through the ad service; null when that id fails.
 */
class AdUtilLoader : AdLoad {
    override suspend fun loadInter(adController: AdController, id: AdIds): ShowAds? =
        AdLoader.loadInterstitial(id.id)?.let { ShowAds(it, id.sortId) }

    override suspend fun loadReward(adController: AdController, id: AdIds): ShowAds? =
        AdLoader.loadRewarded(id.id)?.let { ShowAds(it, id.sortId) }

    override suspend fun loadNative(adController: AdController, id: AdIds): ShowAds? =
        AdLoader.loadNative(App.getInstance(), id.id, object : AdListener() {
            override fun onAdClicked() {
                AdController.adClick(adController)
            }
        })?.let { ShowAds(it, id.sortId) }
}
