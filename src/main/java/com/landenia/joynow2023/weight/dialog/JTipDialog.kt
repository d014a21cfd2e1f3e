/*
 * Shows a centered dialog with one confirm button, which calls the optional listener and then
 * dismisses.
 */
package com.landenia.joynow2023.weight.dialog

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.landenia.joynow2023.R
import com.landenia.joynow2023.tools.basexpopup.CenterDialog

class JTipDialog(context: Context) : CenterDialog(context) {

    private lateinit var tipConfirm: AppCompatTextView

    private var listener: (() -> Unit)? = null

    fun onListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun initView() {
        tipConfirm = findViewById(R.id.tip_confirm)
    }

    override fun createDialog() {
        // The listener runs before dismiss, and a missing listener is skipped.
        tipConfirm.setOnClickListener {
            listener?.invoke()
            dismiss()
        }
    }

    override fun setResId(): Int {
        return R.layout.dialog_tip
    }
}
