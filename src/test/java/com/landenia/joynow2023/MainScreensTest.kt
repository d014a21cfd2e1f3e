/*
 * Robolectric tests for the main screen, its tip, retain and raffle dialogs, the advice screen and
 * settings, run against a local Backend that the Fresh rule starts per test. setUp logs in first.
 * Tests then start screens through Screens, move the main looper's clock on so timers and replies
 * land, and check views, saved ShareHelper values and the intents the app asked to start. Those
 * starts are only recorded, so tests read them with started or nextStarted and launch the next
 * screen themselves with follow.
 */
package com.landenia.joynow2023

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdActivity
import com.landenia.joynow2023.Screens.started
import com.landenia.joynow2023.backend.Backend
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.launch.JPrivacyActivity
import com.landenia.joynow2023.ui.main.JAdviceActivity
import com.landenia.joynow2023.ui.main.JSetActivity
import com.landenia.joynow2023.ui.main.MainActivity
import com.landenia.joynow2023.ui.video.JGenderActivity
import com.landenia.joynow2023.ui.vpn.VpnActivity
import com.landenia.joynow2023.weight.dialog.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Dialogs are views added to the decor view; only its direct children are searched and the last
 * one of type T is returned, so the newest dialog wins and null means none is showing.
 */
private inline fun <reified T : View> Activity.popup(): T? =
    (window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).filterIsInstance<T>().lastOrNull() }

private fun View.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

/**
 * Scrolls first and idles 0.1 s so the row is laid out and bound; an unbound row has no view
 * holder and the !! fails the test.
 */
private fun RecyclerView.tap(pos: Int) {
    scrollToPosition(pos)
    Screens.idle(0.1)
    findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
}

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    @get:Rule val fresh = Fresh()

    /**
     * Every test starts logged in against a backend with luck on, as Ann aged 20; a test that
     * needs luck off calls serve again.
     */
    @Before
    fun setUp() = serve(true)

    /** Starts the backend replacement and logs in as the login screen would. */
    private fun serve(luck: Boolean) {
        // Fresh.serve shuts any earlier backend down first, so a second serve in one test replaces
        // the first; login must come after, as it blocks on a request to it.
        fresh.serve(Backend(luckOn = luck))
        Screens.login("""{"udid":"t2"}""")
        ShareHelper.name = "Ann"
        ShareHelper.age = 20
    }

    /**
     * Waits up to 10 s for iniData to hold something other than null or false, failing with "timed
     * out" otherwise.
     */
    private fun main(type: Int = 0): MainActivity {
        val main = Screens.start(MainActivity::class.java, "type" to type).get()
        Screens.until { main.viewModel.iniData.value }
        return main
    }

    @Test
    fun mainScreen() {
        // The launcher is followed by hand: 2.5 s of looper time later it must have asked for
        // AdActivity, which is closed as after finish(), and the next start must be MainActivity.
        Screens.launcher()
        Screens.idle(2.5)
        Screens.close(Screens.follow(AdActivity::class.java))
        val main = Screens.follow(MainActivity::class.java).get()
        Screens.until { main.viewModel.iniData.value }
        assertEquals("local-agora-app", ShareHelper.agoraId)
        assertEquals(View.VISIBLE, main.binding.mainRaffle.visibility)
        val counters = listOf(main.binding.mainOnline1, main.binding.mainOnline2, main.binding.mainOnline3)
        Screens.idle(1.0)
        val first = counters.map { it.text.toString() }
        // Each counter reads like "37 online"; one more second later at least one of the three has
        // changed.
        assertTrue(first.all { it.matches(Regex("\\d+ online")) })
        Screens.idle(1.0)
        assertNotEquals(first, counters.map { it.text.toString() })
        assertEquals("Ad", main.findViewById<TextView>(R.id.tv_headline).text)
        assertEquals(6, main.binding.recyclerViewAdvice.adapter!!.itemCount)
        // Row positions map to types one higher: tapping row 3 opens JAdviceActivity with type 4.
        main.binding.recyclerViewAdvice.tap(3)
        val advice = Screens.nextStarted()!!
        assertEquals(JAdviceActivity::class.java.name, advice.component!!.className)
        assertEquals(4, advice.getIntExtra("type", 0))
        main.binding.vpnBtn.performClick()
        assertEquals(VpnActivity::class.java.name, started())
        main.binding.mainSet.performClick()
        assertEquals(JSetActivity::class.java.name, started())
        Screens.back(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainTipRetainLuckyAndPush() {
        System.setProperty("robolectric.bindRealServices", "true")
        // Real service binding is on only while main starts; finally clears it even when main
        // fails, so the property does not carry into later tests.
        val main = try { main() } finally { System.clearProperty("robolectric.bindRealServices") }
        // The first room click shows JTipDialog and starts nothing; after its confirm, a second
        // click goes straight to JGenderActivity with no tip.
        main.binding.mainRoom.performClick()
        assertNull(Screens.nextStarted())
        main.popup<JTipDialog>()!!.click(R.id.tip_confirm)
        assertEquals(JGenderActivity::class.java.name, started())
        main.binding.mainRoom.performClick()
        assertEquals(JGenderActivity::class.java.name, started())
        assertNull(main.popup<JTipDialog>())
        // A close-system-dialogs broadcast with reason "homekey" is what the home key sends, and
        // main answers with JRetainDialog; ok_btn goes on to JGenderActivity, cancel_btn finishes
        // main.
        Screens.app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        Screens.idle()
        main.popup<JRetainDialog>()!!.click(R.id.ok_btn)
        assertEquals(JGenderActivity::class.java.name, started())
        // ShowLucky opens the raffle dialog with luck on; mainWithoutLuckOrIni checks that it does
        // not with luck off.
        RxBus.post(RxEvents.ShowLucky())
        Screens.idle()
        assertNotNull(main.popup<JRaffleDialog>())
        assertEquals(0, Screens.until { main.viewModel.bindData.value }.errorCode)
        Screens.app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        Screens.idle()
        main.popup<JRetainDialog>()!!.click(R.id.cancel_btn)
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainWithoutLuckOrIni() {
        serve(false)
        val main = main(123)
        assertEquals(View.GONE, main.binding.mainRaffle.visibility)
        RxBus.post(RxEvents.ShowLucky())
        Screens.idle()
        assertNull(main.popup<JRaffleDialog>())
        // With a token the backend refuses, the next main's requests fail and the app toasts
        // "unauthorized"; main() still returns, since until only needs iniData to be non-null and
        // not false.
        ShareHelper.token = "bad"
        main()
        assertEquals("unauthorized", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun raffle() {
        val main = main(123)
        // With start type 123 the raffle dialog is already open; a spin takes 3.5 s, then an
        // AdActivity is followed and closed before JPublicDialog shows the prize.
        main.popup<JRaffleDialog>()!!.click(R.id.raffle_start)
        Screens.idle(3.5)
        Screens.close(Screens.follow(AdActivity::class.java))
        assertEquals("+400 diamonds", Screens.until { main.popup<JPublicDialog>() }.findViewById<TextView>(R.id.public_tv).text)
    }

    @Test
    fun rafflePayoutsAndFailure() {
        val main = main()
        val won = mutableSetOf<Int>()
        // Each round opens a fresh non-first dialog whose listener records the prize; over 15
        // spins more than one distinct prize must come up, all among the six listed.
        repeat(15) {
            JRaffleDialog(main).apply { setOnListener { won += it }; isFirst(false); showDialog(false) }
            main.popup<JRaffleDialog>()!!.click(R.id.raffle_start)
            Screens.idle(3.5)
        }
        assertTrue(won.size > 1 && setOf(50, 150, 80, 200, 30, 400).containsAll(won))
        // With a bad token the spin and its ad still run, but the run ends in the "unauthorized"
        // toast.
        ShareHelper.token = "bad"
        main.binding.mainRaffle.performClick()
        main.popup<JRaffleDialog>()!!.click(R.id.raffle_start)
        Screens.idle(3.5)
        Screens.close(Screens.follow(AdActivity::class.java))
        assertEquals("unauthorized", Screens.until { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun advice() {
        val advice = Screens.start(JAdviceActivity::class.java, "type" to 4).get()
        assertEquals(advice.getString(R.string.a_t4), advice.binding.adviceTitle.text)
        assertEquals(advice.getString(R.string.a_t4c), advice.binding.adviceContent.text)
        advice.binding.recyclerViewAdvice.tap(5)
        assertEquals(advice.getString(R.string.a_t6), advice.binding.adviceTitle.text)
        assertEquals("" to "", advice.viewModel.getAdvice(advice, 7))
    }

    private fun settings() = Screens.start(JSetActivity::class.java).get()

    @Test
    fun settingsScreen() {
        ShareHelper.headInt = R.drawable.a3
        val set = settings()
        assertEquals("Ann", set.binding.setName.text)
        assertEquals("20 years old", set.binding.setAge.text)
        assertEquals(R.drawable.a3, shadowOf(set.binding.setHead.drawable).createdFromResId)
        set.binding.setRate.performClick()
        val store = Screens.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.landenia.joynow2023", store.dataString)
        set.binding.setPrivacy.performClick()
        assertEquals(JPrivacyActivity::class.java.name, started())
    }

    @Test
    fun settingsAvatar() {
        ShareHelper.headInt = R.drawable.a3
        val set = settings()
        set.binding.setHead.performClick()
        val dialog = set.popup<JAvatarDialog>()!!
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerView_avatar)
        Screens.idle(0.1)
        // Rows 0 to 6 hold avatars a1 to a7, so a3 is marked at row 2 and tapping row 4 previews
        // a5; headInt changes only on confirm.
        val marked = (0..6).filter { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.head_select).visibility == View.VISIBLE }
        assertEquals(listOf(2), marked)
        rows.tap(4)
        assertEquals(R.drawable.a5, shadowOf(set.binding.setHead.drawable).createdFromResId)
        assertEquals(R.drawable.a3, ShareHelper.headInt)
        dialog.click(R.id.avatar_confirm)
        assertEquals(R.drawable.a5, ShareHelper.headInt)
        set.binding.setHead.performClick()
        rows.tap(7)
        assertEquals(R.drawable.a5, shadowOf(set.binding.setHead.drawable).createdFromResId)
        val pick = shadowOf(set).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val png = File(set.cacheDir, "me.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // An 8x8 PNG in cacheDir comes back as a file URI; the result alone sets headInt to 0 and
        // headString to a path, before any confirm.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        assertEquals(0, ShareHelper.headInt)
        val path = ShareHelper.headString
        assertNotEquals("", path)
        set.binding.setHead.performClick()
        dialog.click(R.id.avatar_confirm)
        assertEquals(0 to path, ShareHelper.headInt to ShareHelper.headString)
        // Both this screen and a newly started one must end up with a drawable not made from a
        // resource (id -1); polled because it may appear only after later looper runs.
        for (head in listOf(set.binding.setHead, settings().binding.setHead))
            Screens.until { head.drawable?.let { shadowOf(it).createdFromResId } == -1 }
    }

    @Test
    fun settingsEdit() {
        val set = settings()
        set.binding.setEdit.performClick()
        val dialog = set.popup<JEditDialog>()!!
        val name = dialog.findViewById<TextView>(R.id.edit_name)
        val age = dialog.findViewById<TextView>(R.id.edit_age)
        assertEquals("Ann", name.text.toString())
        name.text = "Bob"
        age.text = "31"
        dialog.click(R.id.edit_confirm)
        assertEquals("Bob" to 31, ShareHelper.name to ShareHelper.age)
        assertEquals("31 years old", set.binding.setAge.text)
        assertEquals("Bob", set.binding.setName.text)
        // A blank name with a non-numeric age, and both empty, are rejected: the saved Bob and 31
        // stay.
        for ((n, a) in listOf(" " to "abc", "" to "")) {
            set.binding.setEdit.performClick()
            name.text = n
            age.text = a
            dialog.click(R.id.edit_confirm)
            assertEquals("Bob" to 31, ShareHelper.name to ShareHelper.age)
        }
    }
}
