package com.landenia.joynow2023.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

class ActivityFirstBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityFirstBinding(rootView)
    }
}
