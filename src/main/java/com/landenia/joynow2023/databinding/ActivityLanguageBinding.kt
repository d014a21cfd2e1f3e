package com.landenia.joynow2023.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityLanguageBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerViewLanguage: RecyclerView = rootView.findViewById(R.id.recyclerView_language)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityLanguageBinding(rootView)
    }
}
