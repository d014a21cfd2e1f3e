/*
 * Binds HeadBean items to view_head rows. Every row shows the item's head drawable, but only items
 * of type 0 show or hide the selection mark from select.
 */
package com.landenia.joynow2023.ui.launch.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landenia.joynow2023.R
import com.landenia.joynow2023.bean.HeadBean
import com.landenia.joynow2023.tools.basetools.isGone
import com.landenia.joynow2023.tools.basetools.isVisible

class JHeadAdapter(data: MutableList<HeadBean>) :
    BaseQuickAdapter<HeadBean, JHeadAdapter.ViewHolder>(R.layout.view_head, data) {
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        val headIcon:AppCompatImageView = view.findViewById(R.id.head_icon)
        val headSelect:AppCompatImageView = view.findViewById(R.id.head_select)
    }

    override fun convert(holder: ViewHolder, item: HeadBean) {
        holder.headIcon.setImageResource(item.head)
        // For any other type, convert leaves headSelect as it is, so its visibility comes from the
        // layout or from an earlier bind of a reused view.
        if (item.type==0){
            if (item.select) holder.headSelect.isVisible() else holder.headSelect.isGone()
        }
    }
}
