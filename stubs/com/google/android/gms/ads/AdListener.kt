// Stand-in for Google Mobile Ads: told of a native ad's failed load and its clicks.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
