// Stand-in for Google Mobile Ads: the main picture of a native ad.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable?)
