/*
 * Shows a centered reward notice whose count comes from setTokens and whose single button closes
 * it. The text is written in onAttachedToWindow, so setTokens must be called before the dialog is
 * shown. A call made while it is on screen is not reflected until it is attached again.
 */
package com.landenia.joynow2023.weight.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.landenia.joynow2023.R
import com.landenia.joynow2023.tools.basexpopup.CenterDialog

class JPublicDialog(context: Context) : CenterDialog(context) {

    private lateinit var publicOk: AppCompatTextView
    private lateinit var publicTv: AppCompatTextView

    private var tokens: Int = 0
    override fun setResId(): Int {
        return R.layout.dialog_public
    }

    override fun initView() {
        popupInfo.isDestroyOnDismiss = true
        publicTv = findViewById(R.id.public_tv)
        publicOk = findViewById(R.id.public_ok)
    }

    override fun createDialog() {
        publicOk.setOnClickListener {
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        publicTv.text = "+$tokens diamonds"
    }

    fun setTokens(tokens:Int){
        this.tokens = tokens
    }
}
