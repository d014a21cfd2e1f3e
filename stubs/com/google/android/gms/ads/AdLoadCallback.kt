// Stand-in for Google Mobile Ads: told whether a full-screen ad loaded; a blank ad unit id fails.
package com.google.android.gms.ads

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}

    internal fun load(adUnitId: String, create: (String) -> AdT) {
        if (adUnitId.isBlank()) onAdFailedToLoad(LoadAdError(1, "invalid ad unit id")) else onAdLoaded(create(adUnitId))
    }
}
