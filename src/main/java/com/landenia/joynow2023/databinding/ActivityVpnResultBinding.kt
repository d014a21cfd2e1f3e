package com.landenia.joynow2023.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R
import com.landenia.joynow2023.weight.RatingBar

class ActivityVpnResultBinding private constructor(private val rootView: View) : ViewBinding {
    val resultBack: AppCompatImageView = rootView.findViewById(R.id.result_back)
    val funcView: LinearLayoutCompat = rootView.findViewById(R.id.func_view)
    val countryIv: AppCompatImageView = rootView.findViewById(R.id.country_iv)
    val selectTv: AppCompatTextView = rootView.findViewById(R.id.select_tv)
    val otherFunView: LinearLayoutCompat = rootView.findViewById(R.id.other_fun_view)
    val connectResultIv: AppCompatImageView = rootView.findViewById(R.id.connect_result_iv)
    val connectResultTv: AppCompatTextView = rootView.findViewById(R.id.connect_result_tv)
    val connectResultIp: AppCompatTextView = rootView.findViewById(R.id.connect_result_ip)
    val tryBtn: AppCompatTextView = rootView.findViewById(R.id.try_btn)
    val ratingView: RatingBar = rootView.findViewById(R.id.rating_view)
    val vpnResultAds: FrameLayout = rootView.findViewById(R.id.vpn_result_ads)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityVpnResultBinding(rootView)
    }
}
