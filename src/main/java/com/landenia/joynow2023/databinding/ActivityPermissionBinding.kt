package com.landenia.joynow2023.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R

class ActivityPermissionBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerViewPermission: RecyclerView = rootView.findViewById(R.id.recyclerView_permission)
    val permissionNext: AppCompatTextView = rootView.findViewById(R.id.permission_next)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityPermissionBinding(rootView)
    }
}
