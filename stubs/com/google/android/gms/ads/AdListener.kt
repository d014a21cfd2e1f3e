// Stand-in for Google Mobile Ads: told of a native ad's clicks and impressions.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}
