// Stand-in for Google Mobile Ads: why a full-screen ad could not be shown.
package com.google.android.gms.ads

class AdError(val code: Int, val message: String)
