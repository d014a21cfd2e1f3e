/*
 * Shows ads held by an AdController, either full screen (interstitial and rewarded) or as native
 * ads inflated into a container. Each show method needs the lifecycle to be at least RESUMED, then
 * takes the stored ShowAds wrapper from the controller and checks the wrapped ad's type. If any
 * check fails, the full-screen methods call onClose at once and the native methods return false.
 * On success each records the time in the shared showTimeList and calls AdController.adShow before
 * displaying, and needRefresh later reads that map.
 */
package com.landenia.joynow2023.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import com.landenia.joynow2023.R
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Wraps one loaded ad of any type with a sort id and a creation time in epoch milliseconds.
 * Because ad is a val, an is check on it smart-casts it in the show methods below.
 */
class ShowAds(
    val ad: Any,
    val sortId: Int,
    val createTime: Long = System.currentTimeMillis()
) {
    /**
     * Everything here is static, so showTimeList is shared by every caller in the process.
     */
    companion object {
        /**
         * Maps each controller to the time its last show started. Every successful show path
         * writes it and needRefresh reads it; keys are matched by AdController's equals and
         * hashCode.
         */
        val showTimeList = HashMap<AdController, Long>()

        /**
         * onClose is how the caller resumes its flow. It runs at once on every early exit, and
         * otherwise later from the content callback.
         */
        fun showInter(
            adController: AdController,
            activity: Activity,
            lifecycle: Lifecycle,
            onClose: () -> Unit
        ) {
            // When the screen is not resumed, no ad is shown and the caller carries on as if the
            // ad had closed.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                onClose.invoke()
                return
            }
            // The return inside run leaves showInter itself, not just the lambda, so nothing below
            // runs when get yields null.
            val getAd = adController.get(adController) ?: run {
                onClose.invoke()
                return
            }
            // The show time is stored before show(), so a show that later fails still counts as
            // recent for needRefresh.
            if (getAd.ad is InterstitialAd) {
                showTimeList[adController] = System.currentTimeMillis()
                AdController.adShow(adController)
                // The callback is attached before show() so that click, impression, dismissal and a
                // failed show are all caught. onClose runs when the ad is dismissed or fails to show.
                getAd.ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        onClose.invoke()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        onClose.invoke()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        AdController.adClick(adController)
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        // Impressions are logged with the controller's tag, so events can be told
                        // apart per controller.
                        FirebaseUtils.fireBase("kd_success_1", "joy", adController.tag)
                    }
                }
                getAd.ad.show(activity)
            } else {
                // A stored ad of another type is not shown here and is treated as already closed.
                onClose.invoke()
            }
        }


        /**
         * Follows the same path as showInter but for RewardedAd, and it logs no impression event.
         */
        fun showReward(
            adController: AdController,
            activity: Activity,
            lifecycle: Lifecycle,
            onClose: () -> Unit
        ) {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                onClose.invoke()
                return
            }
            val getAd = adController.get(adController) ?: run {
                onClose.invoke()
                return
            }
            if (getAd.ad is RewardedAd) {
                // As with interstitials, the time is stored before the show, so a failed show
                // still resets the refresh timer.
                showTimeList[adController] = System.currentTimeMillis()
                AdController.adShow(adController)
                getAd.ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        AdController.adClick(adController)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        onClose.invoke()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        onClose.invoke()
                    }
                }
                // The reward listener is empty, and onClose runs on dismissal, whether or not a
                // reward was earned, or on a failed show.
                getAd.ad.show(activity) { }
            } else {
                // A non-rewarded ad held by this controller ends the call without showing
                // anything.
                onClose.invoke()
            }
        }


        /**
         * Returns true once the ad is bound to the container. On false the container is left
         * untouched, so the caller can keep or hide its old content.
         */
        fun showMediumNative(
            adController: AdController,
            lifecycle: Lifecycle,
            inflater: LayoutInflater,
            adContainer: ViewGroup
        ): Boolean {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return false
            }
            val getAd = adController.get(adController)
            val setting = adController.getSetting()
            getAd ?: return false
            if (getAd.ad !is NativeAd) return false
            showTimeList[adController] = System.currentTimeMillis()
            AdController.adShow(adController)
            // Old ad views are cleared first so repeated calls never stack two ads in the
            // container.
            adContainer.removeAllViews()
            adContainer.visibility = View.VISIBLE
            // With attachToRoot true, inflate returns adContainer itself, so the lookups below
            // search the whole container.
            val adView = inflater.inflate(R.layout.medium_ads_view, adContainer, true)
            val clickView = adView.findViewById<LinearLayoutCompat>(R.id.click_View)
            val mediaView = adView.findViewById<MediaView>(R.id.media_view)
            val icView = adView.findViewById<ImageView>(R.id.iv_icon)
            val titleView = adView.findViewById<TextView>(R.id.tv_headline)
            val bodyView = adView.findViewById<TextView>(R.id.tv_body)
            val actionView = adView.findViewById<TextView>(R.id.tv_action)
            val nativeAdView = adView.findViewById<NativeAdView>(R.id.medium_ads_view)
            val mediaContent = getAd.ad.mediaContent
            // Each asset view is registered on the NativeAdView only when its asset exists, so a
            // missing asset leaves its placeholder view unregistered.
            if (mediaContent != null) {
                mediaView?.setMediaContent(mediaContent)
                // Asset views start disabled so they ignore taps. The call-to-action block below
                // may enable them again.
                mediaView?.isEnabled = false
                mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                nativeAdView.mediaView = mediaView
            }
            getAd.ad.icon?.drawable?.let {
                icView.setImageDrawable(it)
                icView.isEnabled = false
                nativeAdView.iconView = icView
            }
            getAd.ad.headline?.let {
                titleView.text = it
                titleView.isEnabled = false
                nativeAdView.headlineView = titleView
            }
            getAd.ad.body?.let {
                bodyView.text = it
                bodyView.isEnabled = false
                nativeAdView.bodyView = bodyView
            }
            // When the ad has no call to action, no callToActionView is set and the asset views
            // stay disabled.
            getAd.ad.callToAction?.let {
                actionView.text = it
                // With the global click zone the whole ad area acts as the call to action
                if (setting != null && setting.isClickGlobalZone) {
                    nativeAdView.callToActionView = clickView
                    mediaView?.isEnabled = true
                    icView.isEnabled = true
                    titleView.isEnabled = true
                    bodyView.isEnabled = true
                } else {
                    // Without the global zone only the button text is clickable, and the other
                    // assets are turned back off.
                    nativeAdView.callToActionView = actionView
                    mediaView?.isEnabled = false
                    icView.isEnabled = false
                    titleView.isEnabled = false
                    bodyView.isEnabled = false
                }
            }
            // Binding comes last, after every asset view has been registered on the NativeAdView.
            nativeAdView.setNativeAd(getAd.ad)
            return true
        }

        /**
         * Follows the same steps as showMediumNative but inflates the large layout, whose root
         * NativeAdView has the id large_ads_view.
         */
        fun showLargeNative(
            adController: AdController,
            lifecycle: Lifecycle,
            inflater: LayoutInflater,
            adContainer: ViewGroup
        ): Boolean {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return false
            }
            val getAd = adController.get(adController)
            val setting = adController.getSetting()
            // Unlike the medium variant, this checks for null with a plain if. The result is the
            // same: no stored ad means false.
            if (getAd == null) {
                return false
            }
            if (getAd.ad !is NativeAd) {
                return false
            }
            // The container is changed only after all checks pass, so a false return leaves it
            // untouched.
            showTimeList[adController] = System.currentTimeMillis()
            AdController.adShow(adController)
            adContainer.removeAllViews()
            adContainer.visibility = View.VISIBLE
            val adView = inflater.inflate(R.layout.large_ads_view, adContainer, true)
            val clickView = adView.findViewById<LinearLayoutCompat>(R.id.click_View)
            val mediaView = adView.findViewById<MediaView>(R.id.media_view)
            val icView = adView.findViewById<ImageView>(R.id.iv_icon)
            val titleView = adView.findViewById<TextView>(R.id.tv_headline)
            val bodyView = adView.findViewById<TextView>(R.id.tv_body)
            val actionView = adView.findViewById<TextView>(R.id.tv_action)
            val nativeAdView = adView.findViewById<NativeAdView>(R.id.large_ads_view)
            val mediaContent = getAd.ad.mediaContent
            if (mediaContent != null) {
                mediaView?.setMediaContent(mediaContent)
                mediaView?.isEnabled = false
                mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                nativeAdView.mediaView = mediaView
            }
            getAd.ad.icon?.drawable?.let {
                icView.setImageDrawable(it)
                icView.isEnabled = false
                nativeAdView.iconView = icView
            }
            getAd.ad.headline?.let {
                titleView.text = it
                titleView.isEnabled = false
                nativeAdView.headlineView = titleView
            }
            getAd.ad.body?.let {
                bodyView.text = it
                bodyView.isEnabled = false
                nativeAdView.bodyView = bodyView
            }
            getAd.ad.callToAction?.let {
                actionView.text = it
                // With the global click zone the whole ad area acts as the call to action
                if (setting != null && setting.isClickGlobalZone) {
                    // With the global zone set, the click_View container becomes the call to
                    // action and the asset views are enabled again.
                    nativeAdView.callToActionView = clickView
                    mediaView?.isEnabled = true
                    icView.isEnabled = true
                    titleView.isEnabled = true
                    bodyView.isEnabled = true
                } else {
                    nativeAdView.callToActionView = actionView
                    mediaView?.isEnabled = false
                    icView.isEnabled = false
                    titleView.isEnabled = false
                    bodyView.isEnabled = false
                }
            }
            // setNativeAd needs the views above already assigned, so it stays last.
            nativeAdView.setNativeAd(getAd.ad)
            return true
        }

        /**
         * Returns true if this controller has never shown an ad, or if at least interval seconds
         * have passed since its last show. With the default 10.5, the limit is 10500 ms: a show
         * 10000 ms ago gives false, and one 10500 ms ago gives true.
         */
        fun needRefresh(adController: AdController, interval: Float = 10.5f): Boolean {
            val lastTime = showTimeList[adController]
            return lastTime == null || System.currentTimeMillis() - lastTime >= interval * 1000
        }
    }
}
