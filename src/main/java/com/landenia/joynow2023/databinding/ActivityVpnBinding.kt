package com.landenia.joynow2023.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityVpnBinding private constructor(private val rootView: View) : ViewBinding {
    val vpnBack: AppCompatImageView = rootView.findViewById(R.id.vpn_back)
    val connectTiIv: AppCompatImageView = rootView.findViewById(R.id.connect_ti_iv)
    val connectBtn: LinearLayoutCompat = rootView.findViewById(R.id.connect_btn)
    val vpnProgress: ProgressBar = rootView.findViewById(R.id.vpn_progress)
    val connectTv: AppCompatTextView = rootView.findViewById(R.id.connect_tv)
    val vpnAds: FrameLayout = rootView.findViewById(R.id.vpn_ads)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityVpnBinding(rootView)
    }
}
