package com.landenia.joynow2023

import com.google.android.gms.ads.AdActivity
import com.landenia.joynow2023.ui.launch.JCountryActivity
import com.landenia.joynow2023.ui.launch.JFirstActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val fresh = Fresh()

    @Test
    fun newUserGoesFromSplashThroughInterstitialToCountryScreen() {
        val splash = Screens.launcher()
        assertEquals(JFirstActivity::class.java, splash.get().javaClass)
        Screens.idle(2.5)
        Screens.close(Screens.follow(AdActivity::class.java))
        val country = Screens.follow(JCountryActivity::class.java)
        Screens.idle(1.0)
        val grid = country.get().findViewById<RecyclerView>(R.id.recyclerView_country)
        assertEquals(6, grid.adapter!!.itemCount)
    }
}
