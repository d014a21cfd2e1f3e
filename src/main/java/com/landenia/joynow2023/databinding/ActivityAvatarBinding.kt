package com.landenia.joynow2023.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityAvatarBinding private constructor(private val rootView: View) : ViewBinding {
    val avatarIcon: AppCompatImageView = rootView.findViewById(R.id.avatar_icon)
    val recyclerViewHead: RecyclerView = rootView.findViewById(R.id.recyclerView_head)
    val avatarName: AppCompatEditText = rootView.findViewById(R.id.avatar_name)
    val avatarAge: AppCompatEditText = rootView.findViewById(R.id.avatar_age)
    val avatarNext: AppCompatTextView = rootView.findViewById(R.id.avatar_next)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityAvatarBinding(rootView)
    }
}
