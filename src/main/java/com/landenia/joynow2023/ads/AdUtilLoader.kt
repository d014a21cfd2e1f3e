package com.landenia.joynow2023.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.landenia.joynow2023.App
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads one id through the ad service; null when that id fails.
 */
class AdUtilLoader : AdLoad {
    override suspend fun loadInter(adController: AdController, id: AdIds): ShowAds? = suspendCancellableCoroutine { cont ->
        InterstitialAd.load(App.getInstance(), id.id, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                cont.resume(ShowAds(ad, id.sortId))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                cont.resume(null)
            }
        })
    }

    override suspend fun loadReward(adController: AdController, id: AdIds): ShowAds? = suspendCancellableCoroutine { cont ->
        RewardedAd.load(App.getInstance(), id.id, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                cont.resume(ShowAds(ad, id.sortId))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                cont.resume(null)
            }
        })
    }

    override suspend fun loadNative(adController: AdController, id: AdIds): ShowAds? = suspendCancellableCoroutine { cont ->
        AdLoader.Builder(App.getInstance(), id.id)
            .forNativeAd { cont.resume(ShowAds(it, id.sortId)) }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    AdController.adClick(adController)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    cont.resume(null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
