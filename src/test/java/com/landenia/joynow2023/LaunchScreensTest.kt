/*
 * Robolectric tests of the launch flow on a 1000dp tall screen: splash, country, privacy,
 * language, permission and profile screens. Each test drives activities through Screens and checks
 * the next started intent, values saved in ShareHelper, Firebase analytics events and the shown
 * views. Timing is checked by idling just before and just after each expected moment, for example
 * 1.9 and 2.1 s for the splash ad.
 */
package com.landenia.joynow2023

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.landenia.joynow2023.Screens.started
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.launch.*
import com.landenia.joynow2023.ui.main.MainActivity
import com.landenia.joynow2023.ui.vm.VpnViewModel
import com.landenia.joynow2023.ui.vpn.VpnGuideDialogActivity
import com.landenia.joynow2023.weight.utils.ActivityManager
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class LaunchScreensTest {
    @get:Rule val fresh = Fresh()
    /**
     * The four permissions the permission screen requests, in the order the request lists them.
     */
    private val perms = arrayOf(CAMERA, READ_EXTERNAL_STORAGE, RECORD_AUDIO, BLUETOOTH)

    /**
     * Starts the activity and idles 0.1 s so its first posted work runs.
     */
    private fun <T : Activity> open(c: Class<T>) = Screens.start(c).get().also { Screens.idle(0.1) }

    /**
     * The !! fails the test if row i has no view holder yet.
     */
    private fun row(a: Activity, list: Int, i: Int) =
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Counts logged analytics events with that name.
     */
    private fun count(event: String) = Firebase.analytics.events.count { it.first == event }

    @Test
    fun splashWaitsShowsInterstitialAndSwallowsBack() {
        val s = Screens.launcher().get()
        // The splash logs firstApp_s once and marks the first launch.
        assertEquals(1, count("firstApp_s"))
        assertTrue(ShareHelper.isFirst)
        // Back is swallowed: the splash does not finish.
        Screens.back(s)
        assertFalse(s.isFinishing)
        // Nothing starts before 1.9 s; by 2.1 s the interstitial has opened.
        Screens.idle(1.9)
        assertNull(started())
        Screens.idle(0.2)
        Screens.close(Screens.follow(AdActivity::class.java))
        // After the ad closes the country screen opens and the splash finishes.
        Screens.follow(JCountryActivity::class.java)
        assertTrue(s.isFinishing)
    }

    @Test
    fun loggedInUserReachesMainWith111AfterAtMost15s() {
        ShareHelper.isFirst = true
        ShareHelper.login = true
        // A bare Job set as the loading slot's loadJob never completes, so no splash ad arrives.
        ReflectionHelpers.setField(AdController.INT_LOADING, "loadJob", Job())
        Screens.launcher()
        // With isFirst already true, no firstApp_s event is logged.
        assertEquals(0, count("firstApp_s"))
        // The fallback falls between 14.9 and 15.1 s, after which MainActivity opens with type
        // 111.
        Screens.idle(14.9)
        assertNull(started())
        Screens.idle(0.2)
        val main = Screens.nextStarted()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(111, main.getIntExtra("type", 0))
    }

    @Test
    fun comingBackShowsSplashWithAdsModelAndRunsPendingMove() {
        // With adsModel on, returning from the background to a screen opens the splash.
        ShareHelper.adsModel = true
        val c = Screens.start(JPrivacyActivity::class.java)
        Screens.nextStarted()
        c.pause().stop().restart()
        assertEquals(JFirstActivity::class.java.name, started())
        // With adsModel off, the same return starts nothing.
        ShareHelper.adsModel = false
        c.stop().restart()
        assertNull(started())
        c.stop()

        // The splash is stopped before its 2.5 s move is due.
        val s = Screens.launcher()
        s.pause().stop()
        Screens.idle(2.5)
        assertNull(started())
        // The move is held in backAppPendingAction instead of starting while in the background.
        assertNotNull(ActivityManager.backAppPendingAction)
        s.restart()
        // On restart the held move runs, and the drained starts include the country screen.
        assertTrue(generateSequence { started() }.toList().contains(JCountryActivity::class.java.name))
    }

    @Test
    fun countryShowsSixPicturesAndAdAndOpensPrivacy() {
        val a = open(JCountryActivity::class.java)
        // The country list has six entries.
        assertEquals(6, a.findViewById<RecyclerView>(R.id.recyclerView_country).adapter!!.itemCount)
        // After 0.6 s the country ad container holds a view.
        Screens.idle(0.6)
        assertTrue(a.findViewById<android.view.ViewGroup>(R.id.ad_country).childCount > 0)
        // Tapping a row opens privacy and finishes the country screen.
        row(a, R.id.recyclerView_country, 3).performClick()
        assertEquals(JPrivacyActivity::class.java.name, started())
        assertTrue(a.isFinishing)
    }

    @Test
    fun vpnGuideOnSomeLaunchesOnlyWithReferrer1AndVpnOff() {
        // Launches the country screen 20 times and counts the launches whose started intents
        // include the VPN guide; each launch's starts are drained.
        fun guides() = (1..20).count {
            Screens.start(JCountryActivity::class.java)
            generateSequence { started() }.toList().contains(VpnGuideDialogActivity::class.java.name)
        }
        // The guide never shows with referrerVersion 0.
        assertEquals(0, guides())
        ShareHelper.referrerVersion = 1
        // With referrerVersion 1 it shows on some but not all of the 20 launches.
        assertTrue(guides() in 1..19)
        VpnViewModel.isConnected = true
        // While the VPN is connected it never shows.
        assertEquals(0, guides())
    }

    @Test
    fun privacyRejectClosesAcceptOpensLanguageOnlyWhenLoggedOut() {
        var a = open(JPrivacyActivity::class.java)
        // Reject finishes the screen and starts nothing.
        a.findViewById<View>(R.id.privacy_reject).performClick()
        assertTrue(a.isFinishing)
        assertNull(started())
        a = open(JPrivacyActivity::class.java)
        // Accept opens language while the user is logged out.
        a.findViewById<View>(R.id.privacy_accept).performClick()
        assertTrue(a.isFinishing)
        assertEquals(JLanguageActivity::class.java.name, started())
        // When logged in, accept only finishes the screen.
        ShareHelper.login = true
        a = open(JPrivacyActivity::class.java)
        a.findViewById<View>(R.id.privacy_accept).performClick()
        assertTrue(a.isFinishing)
        assertNull(started())
    }

    @Test
    fun languageShowsSixPicturesAndOpensPermissions() {
        val a = open(JLanguageActivity::class.java)
        // The language list has six entries, and tapping the last row opens permissions.
        assertEquals(6, a.findViewById<RecyclerView>(R.id.recyclerView_language).adapter!!.itemCount)
        row(a, R.id.recyclerView_language, 5).performClick()
        assertEquals(JPermissionActivity::class.java.name, started())
        assertTrue(a.isFinishing)
    }

    @Test
    fun permissionsAskTheSystemThenShowGrantIconsAndNext() {
        val b = open(JPermissionActivity::class.java)
        // Next asks the system for all four permissions; the request's start is drained
        // afterwards.
        b.findViewById<View>(R.id.permission_next).performClick()
        assertArrayEquals(perms, shadowOf(b).lastRequestedPermission.requestedPermissions)
        Screens.nextStarted()

        val a = open(JPermissionActivity::class.java)
        val names = listOf(R.string.p1, R.string.p2, R.string.p3, R.string.p4).map { a.getString(it) }
        val hints = listOf(R.string.ps1, R.string.ps2, R.string.ps3, R.string.ps4).map { a.getString(it) }
        // The four rows show the p1 to p4 names and the ps1 to ps4 hints in order.
        assertEquals(names, (0..3).map { row(a, R.id.recyclerView_permission, it).findViewById<TextView>(R.id.ps_name).text.toString() })
        assertEquals(hints, (0..3).map { row(a, R.id.recyclerView_permission, it).findViewById<TextView>(R.id.ps_hint).text.toString() })
        // Tapping a row requests the same four permissions.
        row(a, R.id.recyclerView_permission, 2).performClick()
        val req = shadowOf(a).lastRequestedPermission
        assertArrayEquals(perms, req.requestedPermissions)
        Screens.nextStarted()
        // Results of granted, denied, granted, denied, delivered in request order.
        val g = intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_DENIED)
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, g)
        Screens.idle(0.1)
        // Every row hides ps_set, and its icon is p_c when granted and p_n when denied.
        val icons = (0..3).map { row(a, R.id.recyclerView_permission, it) }.map {
            assertEquals(View.GONE, it.findViewById<View>(R.id.ps_set).visibility)
            shadowOf(it.findViewById<ImageView>(R.id.ps_iv).drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.p_c, R.drawable.p_n, R.drawable.p_c, R.drawable.p_n), icons)
        // Once the result is in, the button reads next and opens the avatar screen.
        val next = a.findViewById<TextView>(R.id.permission_next)
        assertEquals(a.getString(R.string.next), next.text.toString())
        next.performClick()
        assertEquals(JAvatarActivity::class.java.name, started())
        assertTrue(a.isFinishing)
    }

    /**
     * Enters name and age, then taps next.
     */
    private fun fill(a: Activity, name: String, age: String) {
        a.findViewById<EditText>(R.id.avatar_name).setText(name)
        a.findViewById<EditText>(R.id.avatar_age).setText(age)
        a.findViewById<View>(R.id.avatar_next).performClick()
    }

    @Test
    fun profileLogsInAndOpensMainWith123() {
        fresh.serve()
        val a = open(JAvatarActivity::class.java)
        // Picking head 2 of the first seven shows only its select mark and puts a3 in the preview.
        row(a, R.id.recyclerView_head, 2).performClick()
        Screens.idle(0.1)
        val selected = (0..6).map { row(a, R.id.recyclerView_head, it).findViewById<View>(R.id.head_select).visibility }
        assertEquals(List(7) { if (it == 2) View.VISIBLE else View.GONE }, selected)
        assertEquals(R.drawable.a3, shadowOf(a.findViewById<ImageView>(R.id.avatar_icon).drawable).createdFromResId)
        // A successful login saves name, age as an Int, token, a positive userId, the login flag
        // and the head resource, then opens main with type 123.
        fill(a, "Ann", "25")
        val main = Screens.until { Screens.nextStarted() }
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(123, main.getIntExtra("type", 0))
        assertEquals("Ann" to 25, ShareHelper.name to ShareHelper.age)
        assertTrue(ShareHelper.token.isNotEmpty() && ShareHelper.userId > 0 && ShareHelper.login)
        assertEquals(R.drawable.a3, ShareHelper.headInt)
    }

    @Test
    fun profileBlankFieldsSendNothingAvatarChoiceSavedFailedLoginSavesNothing() {
        val a = open(JAvatarActivity::class.java)
        // An age of a single space counts as blank: the hint toast shows and nothing is
        // subscribed.
        fill(a, "Ann", " ")
        assertEquals(a.getString(R.string.information_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, a.viewModel.disposable.size())
        // The head stays at the default a1.
        assertEquals(R.drawable.a1, ShareHelper.headInt)

        // Row 7 opens a picker; cancelling it changes nothing, even after a submit.
        row(a, R.id.recyclerView_head, 7).performClick()
        shadowOf(a).receiveResult(Screens.nextStarted()!!, Activity.RESULT_CANCELED, null)
        fill(a, "", "25")
        assertEquals(R.drawable.a1, ShareHelper.headInt)
        row(a, R.id.recyclerView_head, 7).performClick()
        // The picker is an ACTION_GET_CONTENT intent, answered with a PNG served from a content
        // URI.
        val pick = Screens.nextStarted()!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val uri = Uri.parse("content://pics/1")
        val png = File("src/main/res/drawable/a2.png")
        shadowOf(a.contentResolver).registerInputStream(uri, png.inputStream())
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        val icon = a.findViewById<ImageView>(R.id.avatar_icon)
        // Waits until the preview holds a drawable that was not created from a resource id (-1).
        Screens.until { icon.drawable?.let { shadowOf(it).createdFromResId == -1 } }
        // A submit with a blank name still saves the picked image: headString is set and headInt
        // becomes 0.
        fill(a, "", "25")
        assertNotEquals("", ShareHelper.headString)
        assertEquals(0, ShareHelper.headInt)

        fill(a, "Ann", "25")
        // Once loginData has a value nothing has started, login is false and none of the user
        // fields were saved.
        Screens.until { a.viewModel.loginData.value }
        assertNull(started())
        assertFalse(ShareHelper.login)
        assertEquals(listOf("", 0, "", 0), listOf(ShareHelper.name, ShareHelper.age, ShareHelper.token, ShareHelper.userId))
    }
}
