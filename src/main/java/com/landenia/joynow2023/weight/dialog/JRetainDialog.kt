/*
 * Shows a centered two-button dialog that reports which button was tapped to one listener and then
 * dismisses itself. Set onListener before a tap, or the tap only dismisses.
 */
package com.landenia.joynow2023.weight.dialog

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.landenia.joynow2023.R
import com.landenia.joynow2023.tools.basexpopup.CenterDialog

class JRetainDialog(context: Context) : CenterDialog(context) {

    private lateinit var cancelBtn: AppCompatTextView
    private lateinit var okBtn: AppCompatImageView

    /**
     * Receives true from the cancel button and false from the ok button.
     */
    private var listener: ((cancel: Boolean) -> Unit)? = null

    fun onListener(listener: (cancel: Boolean) -> Unit) {
        this.listener = listener
    }

    override fun initView() {
        popupInfo.isDestroyOnDismiss = true
        cancelBtn = findViewById(R.id.cancel_btn)
        okBtn = findViewById(R.id.ok_btn)
    }

    override fun createDialog() {
        cancelBtn.setOnClickListener {
            listener?.invoke(true)
            dismiss()
        }
        okBtn.setOnClickListener {
            listener?.invoke(false)
            dismiss()
        }
    }

    override fun setResId(): Int {
        return R.layout.dialog_retain
    }
}
