/*
 * Shows a centered notice from the dialog_again layout whose single button only closes it.
 * createDialog uses againTry, so initView must have bound it first.
 */
package com.landenia.joynow2023.weight.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.landenia.joynow2023.R
import com.landenia.joynow2023.tools.basetools.setSpannable
import com.landenia.joynow2023.tools.basexpopup.CenterDialog

class JAgainDialog(context: Context) : CenterDialog(context) {

    private lateinit var againText: AppCompatTextView
    private lateinit var againTry: AppCompatTextView

    override fun setResId(): Int {
        return R.layout.dialog_again
    }

    override fun initView() {
        againText = findViewById(R.id.again_text)
        againTry = findViewById(R.id.again_try)

        // The hint string, the fragment "5" and a color are handed to setSpannable, and its result
        // becomes the displayed text.
        againText.text = context.setSpannable(context.getString(R.string.again_hint), arrayOf("5"), R.color.color_EF3672)
    }

    override fun createDialog() {
        againTry.setOnClickListener {
            dismiss()
        }
    }
}
