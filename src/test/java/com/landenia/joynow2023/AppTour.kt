/*
 * Walks a new user from the launcher to MainActivity under native graphics, saving a PNG of each
 * screen reached. act() picks the move for each screen by its class name, and the loop then opens
 * whatever activity start was recorded next. The loop ends at MainActivity or once 12 shots exist,
 * and one last shot is taken of the screen it stops on.
 */
package com.landenia.joynow2023

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.landenia.joynow2023.ui.main.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start: the app from its launcher, a PNG of each screen it reaches in target/screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTour {
    @get:Rule val fresh = Fresh()
    private var n = 0

    private fun shot(a: Activity) {
        Screens.idle()
        // The bitmap takes the full display size in pixels.
        val (w, h) = a.resources.displayMetrics.run { widthPixels to heightPixels }
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The decor view is measured and laid out at that size before drawing, so it draws at full
        // size into the bitmap.
        a.window.decorView.apply { measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY)); layout(0, 0, w, h) }.draw(Canvas(bmp))
        // Files are numbered in shot order with two digits, then the activity's simple name, so
        // they sort by step.
        val f = File("target/screens/%02d-%s.png".format(++n, a.javaClass.simpleName))
        f.parentFile!!.mkdirs()
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * With row ≥ 0 the click goes to that RecyclerView row's item view, which must already have a
     * view holder or the !! fails.
     */
    private fun tap(a: Activity, id: Int, row: Int = -1) =
        (if (row < 0) a.findViewById<View>(id) else a.findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(row)!!.itemView).performClick()

    /** A new user's move on each screen. */
    private fun act(c: ActivityController<Activity>, a: Activity = c.get()) {
        // Screens not listed take no action; the loop just waits for the next recorded start.
        when (a.javaClass.simpleName) {
            "JFirstActivity" -> Screens.idle(2.5)
            "AdActivity" -> Screens.close(c)
            "JCountryActivity" -> tap(a, R.id.recyclerView_country, 0)
            "JPrivacyActivity" -> tap(a, R.id.privacy_accept)
            "JLanguageActivity" -> tap(a, R.id.recyclerView_language, 0)
            "JPermissionActivity" -> {
                tap(a, R.id.permission_next)
                // Takes the permission request's start off the queue before granting.
                Screens.nextStarted()
                val req = shadowOf(a).lastRequestedPermission
                // Grants every requested permission and delivers them as granted (zeros are
                // PERMISSION_GRANTED).
                shadowOf(Screens.app).grantPermissions(*req.requestedPermissions)
                a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size))
                // An extra shot shows the screen after the result and before next is tapped again;
                // it also advances n.
                shot(a)
                tap(a, R.id.permission_next)
            }
            "JAvatarActivity" -> {
                a.findViewById<EditText>(R.id.avatar_name).setText("Ann")
                a.findViewById<EditText>(R.id.avatar_age).setText("25")
                tap(a, R.id.avatar_next)
            }
        }
    }

    @Test
    fun tour() {
        fresh.serve()
        var c = Screens.launcher()
        // n < 12 stops the loop if the flow never reaches MainActivity.
        while (c.get() !is MainActivity && n < 12) {
            shot(c.get())
            act(c)
            // Waits until an activity start is recorded and opens it as the next screen.
            c = Screens.start(Screens.until { Screens.nextStarted() })
        }
        shot(c.get())
    }
}
