/*
 * Robolectric tests that drive the VPN screen, the guide dialog, the result screen and
 * VpnViewModel's server choice, checking texts, flags, toasts and error codes. The Shadowsocks
 * core they run against changes state at once but posts its callbacks to the main looper, so each
 * step is followed by Screens.idle or Screens.until before the asserts. Consent is simulated
 * through ShadowVpnService's prepare result, which setUp resets to null so that by default no
 * consent screen appears. In the first test the connect, the disconnect and the failed attempt
 * each lead through an AdActivity that adThenResult closes to reach the result screen. Server
 * lists are injected as JSON into AdController.remoteConfigBean, and offline hides the active
 * network for the length of one block.
 */
package com.landenia.joynow2023

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService.State
import com.google.android.gms.ads.AdActivity
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.bean.ConfigBean
import com.landenia.joynow2023.bean.LeadersBean
import com.landenia.joynow2023.ui.vm.VpnViewModel
import com.landenia.joynow2023.ui.vpn.VpnActivity
import com.landenia.joynow2023.ui.vpn.VpnGuideDialogActivity
import com.landenia.joynow2023.ui.vpn.VpnResultActivity
import com.landenia.joynow2023.weight.utils.ActivityManager
import com.landenia.joynow2023.weight.utils.VpnUtils
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class VpnTest {
    @get:Rule val fresh = Fresh()
    private val app get() = Screens.app
    /**
     * Expected flag resource on the result screen for each server country code; the code "do"
     * expects R.mipmap.df.
     */
    private val flags = mapOf("us" to R.mipmap.us, "jp" to R.mipmap.jp, "do" to R.mipmap.df)

    private fun offline(block: () -> Unit) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetworkInfo
        // With no active network info the app sees no connection; the saved info is put back after
        // the block.
        shadowOf(cm).setActiveNetworkInfo(null)
        block()
        shadowOf(cm).setActiveNetworkInfo(net)
    }

    @Before
    fun setUp() {
        ActivityManager.activeCount = 1 // reached from the main screen: the app is in the foreground
        // A null prepare result means VpnService.prepare reports the permission as already
        // granted, so connecting starts without a consent intent.
        ShadowVpnService.setPrepareResult(null)
    }

    /**
     * The "state" extra is null when the caller omits it; the result-screen tests pass 1, 2 or 3.
     */
    private fun <T : Activity> open(c: Class<T>, state: Int? = null): T = Screens.start(c, "state" to state).get()

    /** The interstitial is closed, then the result screen it leads to is opened. */
    private fun adThenResult(): VpnResultActivity {
        // Idling first lets the interstitial start before it is looked up and closed; closing it
        // is what lets the app go on to the result screen.
        Screens.idle()
        Screens.close(Screens.follow(AdActivity::class.java))
        Screens.idle()
        return Screens.follow(VpnResultActivity::class.java).get()
    }

    private fun consent(a: Activity) {
        val ask = Screens.nextStarted()!!
        assertEquals("consent", ask.action)
        // Reset before RESULT_OK is delivered, so any further prepare check made after consent
        // finds the permission granted.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null)
        Screens.idle()
    }

    @Test
    fun vpnScreenConnectsDisconnectsAndRetries() {
        // The first prepare call now returns this intent, so the connect click must go through
        // consent().
        ShadowVpnService.setPrepareResult(Intent("consent"))
        val a = open(VpnActivity::class.java)
        val b = a.binding
        Screens.idle(1.0)
        // After one second a native ad has been added to the ad container.
        assertTrue(b.vpnAds.childCount > 0)
        b.connectBtn.performClick()
        consent(a)
        assertEquals(app.getString(R.string.vpn_connecting), b.connectTv.text)
        assertEquals(View.VISIBLE, b.vpnProgress.visibility)
        Screens.until(0.1) { b.connectTv.text == app.getString(R.string.vpn_is_on) }
        assertEquals(View.GONE, b.vpnProgress.visibility)
        assertEquals(ContextCompat.getColor(app, R.color.color_90626A), b.connectTv.currentTextColor)
        val server = VpnUtils.choosed
        // The profile started by the core is built from the chosen server, with port 8388.
        assertEquals(server.ip, Core.currentProfile!!.host)
        assertEquals(8388, Core.currentProfile!!.remotePort)
        val r1 = adThenResult()
        assertEquals(server.name, r1.binding.selectTv.text)
        assertEquals(flags[server.code], shadowOf(r1.binding.countryIv.drawable).createdFromResId)

        // A click while connected disconnects, and the label shows vpn_disconnecting before the
        // core reports Stopped.
        b.connectBtn.performClick()
        Screens.idle()
        assertEquals(app.getString(R.string.vpn_disconnecting), b.connectTv.text)
        Screens.until(0.1) { Core.state == State.Stopped }
        Screens.idle()
        assertEquals(app.getString(R.string.start_connect), b.connectTv.text)
        val r2 = adThenResult().binding
        assertEquals(app.getString(R.string.successful_disconnection), r2.connectResultTv.text)
        assertEquals(View.GONE, r2.tryBtn.visibility)

        lateinit var r3: VpnResultActivity
        offline {
            // Without a network the connect attempt fails, and the result screen reports
            // connection_failed.
            b.connectBtn.performClick()
            r3 = adThenResult()
        }
        assertEquals(app.getString(R.string.connection_failed), r3.binding.connectResultTv.text)
        r3.binding.tryBtn.performClick()
        // Hands the result screen's own intent and result code back to the VPN screen, as if it
        // had returned them; a retry starts connecting again.
        shadowOf(a).receiveResult(r3.intent, shadowOf(r3).resultCode, null)
        Screens.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(r3).resultCode)
        assertEquals(app.getString(R.string.vpn_connecting), b.connectTv.text)
        Screens.until(0.1) { Core.state == State.Connected }
    }

    @Test
    fun guideCountsDownConnectsAndCloses() {
        offline {
            // Opened without a network, the guide fails, and its OK button closes it.
            val failed = open(VpnGuideDialogActivity::class.java)
            failed.binding.okBtn.performClick()
            Screens.idle()
            assertTrue(failed.isFinishing)
        }

        ShadowChoreographer.setPaused(true) // frames only as the clock is advanced
        val a = open(VpnGuideDialogActivity::class.java)
        val b = a.binding
        Screens.idle(0.05)
        // 0.05 s after opening, the skip button counts down from 5 and is disabled; after 5 more
        // seconds it reads "Skip" and is enabled.
        assertEquals("Skip(5)", b.skipBtn.text)
        assertFalse(b.skipBtn.isEnabled)
        Screens.idle(5.0)
        assertEquals("Skip", b.skipBtn.text)
        assertTrue(b.skipBtn.isEnabled)
        ShadowVpnService.setPrepareResult(Intent("consent"))
        b.okBtn.performClick()
        consent(a)
        assertEquals(app.getString(R.string.vpn_connecting), b.okView.text)
        // Skipping while connecting only shows the vpn_is_connecting toast.
        b.skipBtn.performClick()
        assertEquals(app.getString(R.string.vpn_is_connecting), ShadowToast.getTextOfLatestToast())
        // Back is ignored while connecting; the dialog finishes on its own once the core reports
        // Connected.
        Screens.back(a)
        assertFalse(a.isFinishing)
        Screens.until(0.1) { a.isFinishing }
        assertEquals(State.Connected, Core.state)
    }

    @Test
    fun resultRatingOpensStoreAndBackCloses() {
        val a = open(VpnResultActivity::class.java, 3)
        val stars = a.binding.ratingView
        // getChildAt is zero-based, so star 3 is the fourth child. A half tap sends a touch-down
        // at x = 0 before the click. The helper returns the next started intent, or null.
        fun rate(star: Int, half: Boolean = false): Intent? {
            val v = stars.getChildAt(star)
            if (half) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            v.performClick()
            return Screens.nextStarted()
        }
        assertNull(rate(3))
        assertNull(ShadowToast.getLatestToast())
        // With no store activity resolvable, this rating opens nothing and shows the google_tip
        // toast.
        assertNull(rate(4, true))
        assertEquals(app.getString(R.string.google_tip), ShadowToast.getTextOfLatestToast())
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        val web = Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")
        val market = Uri.parse("market://details?id=${app.packageName}")
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), info)
        // Once the web URL resolves, the same rating opens the Play web page.
        assertEquals(web, rate(4, true)!!.data)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, market), info)
        // With the market URI also resolvable, this rating opens the market URI.
        assertEquals(market, rate(4)!!.data)
        a.binding.resultBack.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun resultFlagByCodeAndRounding() {
        // "DO" expects the same flag as "do", so the lookup ignores case; an unknown or null code
        // falls back to the logo.
        mapOf("jp" to R.mipmap.jp, "DO" to R.mipmap.df, "xx" to R.drawable.logo, null to R.drawable.logo).forEach { (code, res) ->
            VpnUtils.setChoosed(LeadersBean(name = "N", code = code))
            val b = open(VpnResultActivity::class.java, 1).binding
            // The code is passed as the failure message.
            assertEquals(code, res, shadowOf(b.countryIv.drawable).createdFromResId)
        }
        val a = open(VpnResultActivity::class.java, 2)
        // Halves round away from zero: 4.5 gives 5, and -2.5 gives -3, not the -2 that Math.round
        // would give.
        listOf(4.5f to 5, 0f to 0, -2.5f to -3).forEach { (f, i) -> assertEquals(i, a.floatToInt(f)) }
    }

    /**
     * Builds a server list with the ip also used as name, and index 1; for example srv("a" to 1)
     * gives [{"ip":"a","name":"a","weight":1,"index":1}].
     */
    private fun srv(vararg s: Pair<String, Int>) =
        s.joinToString(",", "[", "]") { """{"ip":"${it.first}","name":"${it.first}","weight":${it.second},"index":1}""" }

    private fun connect(servers: String, before: () -> Unit = {}): Int? {
        // Only the server list is replaced; vpn_config keeps its value from the current remote
        // config.
        AdController.remoteConfigBean = ConfigBean(vpn_servers = servers, vpn_config = AdController.remoteConfigBean!!.vpn_config)
        val vm = VpnViewModel()
        // The before hook runs after connect has started. The value returned is the first error
        // code posted, and 0 is expected for a success.
        vm.connect(1)
        before()
        return Screens.until(0.1) { vm.errorData.value }
    }

    @Test
    fun serverChoiceKeepsAnsweringServersByWeight() {
        // The broadcast address is used as a server that never answers.
        val noAnswer = "255.255.255.255"
        assertEquals(0, connect(srv("127.0.0.1" to 0, "127.0.0.2" to 1, "127.0.0.3" to 0, "127.0.0.4" to 0, "127.0.0.5" to 0, noAnswer to 100)))
        assertEquals("127.0.0.2", VpnUtils.choosed.ip)
        // Even when every answering server has weight 0, one of them is still chosen.
        assertEquals(0, connect(srv("127.0.0.3" to 0, noAnswer to 0)))
        assertEquals("127.0.0.3", Core.currentProfile!!.host)
    }

    @Test
    fun connectErrors() {
        assertEquals(VpnViewModel.PING_FAILED, connect(srv("255.255.255.255" to 1)))
        // every IO worker held: the server choice cannot finish within 16 s
        val gate = CountDownLatch(1)
        // Dispatchers.IO allows max(64, cores) threads, so this many coroutines waiting on the
        // gate fill every IO worker.
        repeat(maxOf(64, Runtime.getRuntime().availableProcessors())) { CoroutineScope(Dispatchers.IO).launch { gate.await() } }
        // The clock is moved 16.5 s, past the time limit, before the workers are released.
        assertEquals(VpnViewModel.TIMEOUT, connect(srv("127.0.0.1" to 1)) { Screens.idle(16.5); gate.countDown() })
        offline { assertEquals(VpnViewModel.NO_NETWORK, connect(srv("127.0.0.1" to 1))) }
    }
}
