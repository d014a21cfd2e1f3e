package com.landenia.joynow2023.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R
import com.landenia.joynow2023.tools.preference.ShareHelper

class ActivitySetBinding private constructor(private val rootView: View) : ViewBinding {
    val setHead: AppCompatImageView = rootView.findViewById(R.id.set_head)
    val setName: AppCompatTextView = rootView.findViewById(R.id.set_name)
    val setAge: AppCompatTextView = rootView.findViewById(R.id.set_age)
    val setEdit: AppCompatTextView = rootView.findViewById(R.id.set_edit)
    val setMore: AppCompatTextView = rootView.findViewById(R.id.set_more)
    val setPrivacy: AppCompatTextView = rootView.findViewById(R.id.set_privacy)
    val setPurchase: AppCompatTextView = rootView.findViewById(R.id.set_purchase)
    val setRate: AppCompatTextView = rootView.findViewById(R.id.set_rate)

    fun setData(helper: ShareHelper) {
        setName.text = helper.name
        setAge.text = rootView.context.getString(R.string.year, helper.age)
    }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivitySetBinding(rootView)
    }
}
