package com.landenia.joynow2023.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityVpnDialogBinding private constructor(private val rootView: View) : ViewBinding {
    val okBtn: LinearLayoutCompat = rootView.findViewById(R.id.ok_btn)
    val vpnGuideProgress: ProgressBar = rootView.findViewById(R.id.vpn_guide_progress)
    val okView: AppCompatTextView = rootView.findViewById(R.id.ok_view)
    val skipBtn: AppCompatTextView = rootView.findViewById(R.id.skip_btn)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityVpnDialogBinding(rootView)
    }
}
