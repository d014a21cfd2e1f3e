package com.landenia.joynow2023.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityPrivacyBinding private constructor(private val rootView: View) : ViewBinding {
    val privacyReject: AppCompatTextView = rootView.findViewById(R.id.privacy_reject)
    val privacyAccept: AppCompatTextView = rootView.findViewById(R.id.privacy_accept)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityPrivacyBinding(rootView)
    }
}
