package com.landenia.joynow2023

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Test helpers: the app's own activity starts, followed as the system would. */
object Screens {
    val app get() = RuntimeEnvironment.getApplication()

    fun idle(seconds: Double = 0.0) = ShadowLooper.idleMainLooper((seconds * 1000).toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

    fun launcher(): ActivityController<Activity> = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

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
}
