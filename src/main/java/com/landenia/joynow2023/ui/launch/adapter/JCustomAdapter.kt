/*
 * Binds CustomBean items to view_custom rows, and each row shows one image from the item's icon
 * resource id.
 */
package com.landenia.joynow2023.ui.launch.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landenia.joynow2023.R
import com.landenia.joynow2023.bean.CustomBean

class JCustomAdapter(data: MutableList<CustomBean>) :
    BaseQuickAdapter<CustomBean, JCustomAdapter.ViewHolder>(R.layout.view_custom, data) {

    /**
     * The holder looks up custom_icon once, so convert sets the image on each rebind without
     * searching the views again.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        val customIcon: AppCompatImageView = view.findViewById(R.id.custom_icon)
    }

    override fun convert(holder: ViewHolder, item: CustomBean) {
        holder.customIcon.setImageResource(item.icon)
    }
}
