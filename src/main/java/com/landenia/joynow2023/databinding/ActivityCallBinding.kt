package com.landenia.joynow2023.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityCallBinding private constructor(private val rootView: View) : ViewBinding {
    val callClose: AppCompatImageView = rootView.findViewById(R.id.call_close)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityCallBinding(rootView)
    }
}
