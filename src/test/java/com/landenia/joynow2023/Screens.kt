package com.landenia.joynow2023

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.backend.Backend
import com.landenia.joynow2023.network.client.RetrofitClient
import com.landenia.joynow2023.tools.preference.AppPreference
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.vm.VpnViewModel
import com.landenia.joynow2023.weight.utils.ActivityManager
import com.landenia.joynow2023.weight.utils.VpnUtils
import io.agora.rtc2.RtcEngine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.io.Serializable
import java.util.concurrent.TimeUnit

/** Test helpers: the app's own activity starts, followed as the system would. */
object Screens {
    val app get() = RuntimeEnvironment.getApplication()

    fun idle(seconds: Double = 0.0) = ShadowLooper.idleMainLooper((seconds * 1000).toLong(), TimeUnit.MILLISECONDS)

    /** Polls f, idling the main looper (its clock moved on by step s), until f gives neither null nor false; up to 10 s. */
    fun <T> until(step: Double = 0.0, f: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            f()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
            idle(step)
        }
        error("timed out")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

    fun <T : Activity> start(c: Class<T>, vararg extras: Pair<String, Serializable?>): ActivityController<T> =
        start(Intent(app, c).apply { extras.forEach { putExtra(it.first, it.second) } })

    fun launcher(): ActivityController<Activity> = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun started() = nextStarted()?.component?.className

    fun back(a: Activity) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    /** Logs in at the backend and saves the session as the login screen does. */
    fun login(json: String) = RetrofitClient.getServiceApi().login(json.toRequestBody("application/json".toMediaType())).blockingFirst().data!!
        .let { ShareHelper.token = it.api_token; ShareHelper.userId = it.id; ShareHelper.login = true }

    /** Starts the next activity the app asked for, which must be of the given class. */
    fun <T : Activity> follow(clazz: Class<T>): ActivityController<T> {
        val intent = nextStarted() ?: error("no activity was started, expected ${clazz.simpleName}")
        check(intent.component!!.className == clazz.name) { "started ${intent.component!!.className}, expected ${clazz.name}" }
        return start(intent)
    }

    /** Closes an activity the way the system does after finish(). */
    fun close(controller: ActivityController<out Activity>) {
        controller.get().finish()
        controller.pause().stop().destroy()
    }

    /** Empties the ad slots (cache, running load, ids, settings) and their show times. */
    fun resetAds() {
        AdController.values().forEach { c ->
            ReflectionHelpers.getField<MutableList<*>>(c, "adsCaches").clear()
            for (n in listOf("loadJob", "idList")) ReflectionHelpers.setField(c, n, null)
        }
        AdController.adSetting = null
        ShowAds.showTimeList.clear()
    }
}

/** Each test: first the app's Kotlin objects reset (Robolectric resets only Android's state); last its backend shut down. */
class Fresh : ExternalResource() {
    var backend: Backend? = null
        private set

    /** Starts the backend replacement at the app's own address (its default port, 8765). */
    fun serve(b: Backend = Backend()) = b.also { backend?.shutdown(); it.start(); backend = it }

    override fun before() {
        AppPreference.instance.clear()
        Screens.resetAds()
        ActivityManager.activeCount = 0
        ActivityManager.backAppPendingAction = null
        Firebase.analytics.events.clear()
        ReflectionHelpers.getStaticField<MutableList<*>>(ShadowsocksConnection::class.java, "connections").clear()
        Core.stopService()
        Screens.idle()
        VpnViewModel.isConnected = false
        VpnUtils.setChoosed(VpnUtils.smartServer)
        while (RtcEngine.engines.isNotEmpty()) RtcEngine.destroy()
    }

    override fun after() { backend?.shutdown() }
}
