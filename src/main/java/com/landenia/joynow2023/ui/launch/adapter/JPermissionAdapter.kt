/*
 * Binds PermissionBean rows that show a name and a hint. Until setCheck is called, convert sets
 * only the two texts. After that, each row hides ps_set and shows an icon chosen from granted.
 */
package com.landenia.joynow2023.ui.launch.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landenia.joynow2023.R
import com.landenia.joynow2023.bean.PermissionBean
import com.landenia.joynow2023.tools.basetools.isGone
import com.landenia.joynow2023.tools.basetools.isVisible

class JPermissionAdapter(data: MutableList<PermissionBean>) :
    BaseQuickAdapter<PermissionBean, JPermissionAdapter.ViewHolder>(R.layout.view_permission, data) {
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        val psName:AppCompatTextView = view.findViewById(R.id.ps_name)
        val psHint:AppCompatTextView = view.findViewById(R.id.ps_hint)
        val psSet:AppCompatTextView = view.findViewById(R.id.ps_set)
        val psIv: AppCompatImageView = view.findViewById(R.id.ps_iv)
    }

    override fun convert(holder: ViewHolder, item: PermissionBean) {
        holder.psName.text = item.name
        holder.psHint.text = item.hint
        // All rows share this flag and nothing resets it, so once it is set every later bind uses
        // the icon form.
        if (type) {
            holder.psSet.isGone()
            holder.psIv.isVisible()
            if (item.granted) {
                holder.psIv.setImageResource(R.drawable.p_c)
            } else {
                holder.psIv.setImageResource(R.drawable.p_n)
            }
        }
    }

    private var type = false
    /**
     * This changes no row by itself, so the caller must trigger a rebind for the rows to show the
     * new mode.
     */
    fun setCheck() {
        type = true
    }
}
