package com.landenia.joynow2023.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityAdviceBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerViewAdvice: RecyclerView = rootView.findViewById(R.id.recyclerView_advice)
    val adviceTitle: AppCompatTextView = rootView.findViewById(R.id.advice_title)
    val adviceContent: AppCompatTextView = rootView.findViewById(R.id.advice_content)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityAdviceBinding(rootView)
    }
}
