// Stand-in for Google Mobile Ads: callbacks of a full-screen ad shown by AdActivity.
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}
