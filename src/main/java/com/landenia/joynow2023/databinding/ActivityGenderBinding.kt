package com.landenia.joynow2023.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityGenderBinding private constructor(private val rootView: View) : ViewBinding {
    val genderMan: LinearLayoutCompat = rootView.findViewById(R.id.gender_man)
    val genderMan1: AppCompatImageView = rootView.findViewById(R.id.gender_man1)
    val genderMan2: AppCompatImageView = rootView.findViewById(R.id.gender_man2)
    val genderWoman: LinearLayoutCompat = rootView.findViewById(R.id.gender_woman)
    val genderWoman1: AppCompatImageView = rootView.findViewById(R.id.gender_woman1)
    val genderWoman2: AppCompatImageView = rootView.findViewById(R.id.gender_woman2)
    val genderNext: AppCompatTextView = rootView.findViewById(R.id.gender_next)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityGenderBinding(rootView)
    }
}
