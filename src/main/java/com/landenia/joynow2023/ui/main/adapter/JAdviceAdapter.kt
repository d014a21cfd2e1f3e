/*
 * Feeds AdviceBean items to a list in which each row inflates view_advice and shows only the
 * item's icon. BaseQuickAdapter creates a ViewHolder for each row and calls convert to bind it.
 */
package com.landenia.joynow2023.ui.main.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landenia.joynow2023.R
import com.landenia.joynow2023.bean.AdviceBean

class JAdviceAdapter(data:MutableList<AdviceBean>):BaseQuickAdapter<AdviceBean,JAdviceAdapter.ViewHolder>(R.layout.view_advice,data) {

    override fun convert(holder: ViewHolder, item: AdviceBean) {
        holder.adviceIv.setImageResource(item.icon)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Looked up once per holder; the !! throws if the layout lacks advice_iv.
         */
        val adviceIv = itemView.findViewById<AppCompatImageView>(R.id.advice_iv)!!
    }
}
