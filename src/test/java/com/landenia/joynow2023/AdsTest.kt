/*
 * Robolectric tests of the ad slots in AdController and the display helpers in ShowAds, run under
 * the Fresh rule. config() re-inits AdController with a ConfigBean built from the starting config
 * plus overrides, and load() turns a slot's handed-out ad into a comparable id. The cases cover
 * the splash interstitial with its counters and analytics, preloading on return to the foreground,
 * shows that still call back, native ad binding and click zones, daily caps, expiry and
 * review/audit lists, unit ordering and refresh timing.
 */
package com.landenia.joynow2023

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.bean.ConfigBean
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.launch.JCountryActivity
import com.landenia.joynow2023.ui.launch.JPrivacyActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule val fresh = Fresh()
    private lateinit var app: ConfigBean

    /**
     * Keeps the remote config already in AdController, so config() can default to its ads and
     * settings.
     */
    @Before
    fun setUp() { app = AdController.remoteConfigBean!! }

    /**
     * Defaults reuse the setUp snapshot, so a test that overrides only the settings keeps the
     * original ad units.
     */
    private fun config(ads: String? = app.ads_config, setting: String? = app.ads_setting,
                       review: List<String> = emptyList(), audit: List<String> = emptyList()) {
        AdController.init(ConfigBean(ads, setting, review, audit))
        Screens.resetAds()
    }

    /** Loads a slot and returns the id of the ad it hands out, or null. */
    private fun load(c: AdController): String? {
        c.loadAd()
        // loadAd returns before the ad arrives, so the slot is read only after idling.
        Screens.idle()
        // Native ads are identified by body text and interstitials by unit id; any other ad counts
        // as "reward", and null means the slot handed out nothing.
        return when (val ad = c.get(c)?.ad) {
            is NativeAd -> ad.body
            is InterstitialAd -> ad.adUnitId
            null -> null
            else -> "reward"
        }
    }

    private fun screen() = Screens.start(JPrivacyActivity::class.java).get()

    @Test
    fun adsAndAnalytics() {
        val splash = Screens.launcher()
        // After 2.5 s of splash the main native slot already holds its first ad.
        Screens.idle(2.5)
        assertEquals("main-native-1", load(AdController.NAT_MAIN))
        val ad = Screens.follow(AdActivity::class.java)
        // Reaching AdActivity means the splash interstitial showed, which raises the show counter
        // to 1.
        assertEquals(1, ShareHelper.showAds)
        (ad.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as FrameLayout)
            .getChildAt(0).let { assertEquals("Ad\nloading-inter-1", (it as TextView).text); it.performClick() }
        // Clicking the ad's text view counts exactly one click.
        assertEquals(1, ShareHelper.clickAds)
        Screens.close(ad)
        // Closing the ad lets the splash move on to the country screen.
        assertEquals(JCountryActivity::class.java.name, Screens.started())
        val events = Firebase.analytics.events.associate { it.first to it.second }
        // The enter event carries a numeric all_connect_time, and the success event names the slot
        // as loading_inter under the key joy.
        assertNotNull(events["kd_enter_1"]!!.getString("all_connect_time")!!.toLongOrNull())
        assertEquals("loading_inter", events["kd_success_1"]!!.getString("joy"))
        splash.pause().stop()
        val second = Screens.start(JPrivacyActivity::class.java)
        Screens.idle()
        var closed = false
        // A second screen shows the VPN interstitial; closed records whether its callback ran.
        ShowAds.showInter(AdController.INT_VPN, second.get(), second.get().lifecycle) { closed = true }
        val vpnAd = Screens.follow(AdActivity::class.java)
        // Sending the screen and then the ad to the background finishes the ad, and the close
        // callback has run by the time it is destroyed.
        second.pause().stop()
        vpnAd.pause().stop()
        assertTrue(vpnAd.get().isFinishing)
        vpnAd.destroy()
        assertTrue(closed)
    }

    @Test
    fun comingToForegroundPreloadsTheSlots() {
        val s = Screens.start(JPrivacyActivity::class.java)
        s.pause().stop()
        // The slots are cleared while in the background, so the restart alone must load every slot
        // again.
        Screens.resetAds()
        s.restart()
        Screens.idle()
        AdController.values().forEach { assertNotNull(it.tag, it.get(it)) }
    }

    @Test
    fun adThatFailsToShowStillCloses() {
        val s = screen()
        // The same steps run for the VPN interstitial and for the reward slot.
        for ((c, show) in mapOf(AdController.INT_VPN to ShowAds.Companion::showInter, AdController.INT_REWARD to ShowAds.Companion::showReward)) {
            c.loadAd()
            Screens.idle()
            // Reads the private adsCaches list, which holds exactly one loaded ad at this point.
            val cache = ReflectionHelpers.getField<MutableList<ShowAds>>(c, "adsCaches")
            val ad = cache.single()
            // The first show takes the cached ad and opens AdActivity.
            show(c, s, s.lifecycle) {}
            assertEquals(AdActivity::class.java.name, Screens.started())
            // Puts the already-shown ad back, so the second show gets an ad that was used before;
            // its callback must still run.
            cache.add(ad)
            var closed = false
            show(c, s, s.lifecycle) { closed = true }
            assertTrue(c.tag, closed)
        }
    }

    @Test
    fun nativeAdAndClickZone() {
        val s = screen()
        for ((i, global) in listOf(false, true).withIndex()) {
            // Runs twice, with isClickGlobalZone false and then true; a click cap of 10 and a show
            // cap of 50 leave room for both rounds.
            config(setting = """{"clickNum":10,"showNum":50,"maxTime":3600,"isClickGlobalZone":$global}""")
            AdController.NAT_VPN.loadAd()
            Screens.idle()
            val box = FrameLayout(s)
            assertTrue(ShowAds.showMediumNative(AdController.NAT_VPN, s.lifecycle, s.layoutInflater, box))
            assertEquals("Ad", box.findViewById<TextView>(R.id.tv_headline).text)
            assertEquals("vpn-native-1", box.findViewById<TextView>(R.id.tv_body).text)
            assertEquals("Open", box.findViewById<TextView>(R.id.tv_action).text)
            assertNotNull(box.findViewById<ImageView>(R.id.iv_icon).drawable)
            assertNotNull(box.findViewById<MediaView>(R.id.media_view).drawable)
            val view = box.findViewById<NativeAdView>(R.id.medium_ads_view)
            // With the global zone, click_View is the call-to-action view; otherwise only the
            // action button is.
            assertEquals(if (global) R.id.click_View else R.id.tv_action, view.callToActionView!!.id)
            view.callToActionView!!.performClick()
            // Clicks add up across both rounds: 1, then 2.
            assertEquals(i + 1, ShareHelper.clickAds)
        }
    }

    @Test
    fun capsAndDailyReset() {
        config()
        AdController.NAT_MAIN.loadAd()
        Screens.idle()
        // At 50 shows the native slots are capped.
        ShareHelper.showAds = 50
        // Even an ad already loaded is not handed out while capped.
        assertNull(AdController.NAT_MAIN.get(AdController.NAT_MAIN))
        // A capped slot returns null from loadAd instead of a job.
        assertNull(AdController.NAT_COUNTRY.loadAd())
        // The reward slot is not held back by the show cap.
        assertEquals("reward", load(AdController.INT_REWARD))
        ShareHelper.showAds = 0
        // Reaching 10 clicks also blocks native slots.
        ShareHelper.clickAds = 10
        assertNull(load(AdController.NAT_COUNTRY))
        // Re-init on the same day keeps the counters.
        config()
        assertEquals(10, ShareHelper.clickAds)
        // A stored adsTime from an old day makes init reset both counters to 0.
        ShareHelper.adsTime = "2000-1"
        config()
        assertEquals(0 to 0, ShareHelper.showAds to ShareHelper.clickAds)
        assertEquals("main-native-1", load(AdController.NAT_MAIN))
    }

    @Test
    fun expiryListsOrderAndRefresh() {
        // With maxTime 0 the slot hands out nothing.
        config(setting = """{"clickNum":10,"showNum":50,"maxTime":0}""")
        assertNull(load(AdController.NAT_MAIN))
        // A slot named in the review or audit list does not load while referrerVersion is 0.
        config(review = listOf("main_native"))
        assertNull(AdController.NAT_MAIN.loadAd())
        config(audit = listOf("main_native"))
        assertNull(AdController.NAT_MAIN.loadAd())
        // With referrerVersion 1 the slot loads even though the audit list from the last config
        // still names it.
        ShareHelper.referrerVersion = 1
        assertEquals("main-native-1", load(AdController.NAT_MAIN))
        // Three units out of order, one with an empty id. The ad loaded is "a", so sortId 1 comes
        // before 2, and the empty-id unit at sortId 0 does not supply it.
        config("""{"vpn_inter":[{"id":"b","sortId":2,"type":"Inter"},{"id":"","sortId":0,"type":"Inter"},
            {"id":"a","sortId":1,"type":"Inter"}]}""")
        val job = AdController.INT_VPN.loadAd()
        // A load already running returns the same job instead of starting another.
        assertSame(job, AdController.INT_VPN.loadAd())
        assertEquals("a", load(AdController.INT_VPN))
        // needRefresh is true with no recorded show time. It is false 10.3 s after a show and true
        // again at 10.6 s.
        assertTrue(ShowAds.needRefresh(AdController.INT_VPN))
        ShowAds.showTimeList[AdController.INT_VPN] = System.currentTimeMillis() - 10_300
        assertFalse(ShowAds.needRefresh(AdController.INT_VPN))
        ShowAds.showTimeList[AdController.INT_VPN] = System.currentTimeMillis() - 10_600
        assertTrue(ShowAds.needRefresh(AdController.INT_VPN))
        val s = screen()
        var closed = 0
        // A new LifecycleRegistry is still in the INITIALIZED state; no ad opens, yet the callback
        // runs.
        ShowAds.showInter(AdController.INT_VPN, s, LifecycleRegistry(s)) { closed++ }
        // Once the slot is on the review list, showing only calls back.
        config(review = listOf("vpn_inter"))
        ShowAds.showInter(AdController.INT_VPN, s, s.lifecycle) { closed++ }
        assertEquals(2, closed)
        // Neither show started an activity.
        assertNull(Screens.nextStarted())
    }
}
