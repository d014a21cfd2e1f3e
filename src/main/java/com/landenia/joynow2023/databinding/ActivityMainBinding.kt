package com.landenia.joynow2023.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityMainBinding private constructor(private val rootView: View) : ViewBinding {
    val mainRaffle: AppCompatImageView = rootView.findViewById(R.id.main_raffle)
    val mainSet: AppCompatImageView = rootView.findViewById(R.id.main_set)
    val mainRoom: LinearLayoutCompat = rootView.findViewById(R.id.main_room)
    val mainOnline1: AppCompatTextView = rootView.findViewById(R.id.main_online1)
    val mainOnline2: AppCompatTextView = rootView.findViewById(R.id.main_online2)
    val mainOnline3: AppCompatTextView = rootView.findViewById(R.id.main_online3)
    val vpnBtn: AppCompatImageView = rootView.findViewById(R.id.vpn_btn)
    val recyclerViewAdvice: RecyclerView = rootView.findViewById(R.id.recyclerView_advice)
    val adMain: FrameLayout = rootView.findViewById(R.id.ad_main)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityMainBinding(rootView)
    }
}
