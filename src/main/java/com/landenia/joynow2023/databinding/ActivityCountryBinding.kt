package com.landenia.joynow2023.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityCountryBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerViewCountry: RecyclerView = rootView.findViewById(R.id.recyclerView_country)
    val adCountry: FrameLayout = rootView.findViewById(R.id.ad_country)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityCountryBinding(rootView)
    }
}
