// Stand-in for Google Mobile Ads: why an ad did not load.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String)
