/*
 * Edits the stored name and age. initView fills both fields from ShareHelper, and the confirm
 * button wired in createDialog writes back each field that is not blank, then closes the dialog.
 */
package com.landenia.joynow2023.weight.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.landenia.joynow2023.R
import com.landenia.joynow2023.tools.basexpopup.CenterDialog
import com.landenia.joynow2023.tools.preference.ShareHelper

class JEditDialog(context: Context) : CenterDialog(context) {

    override fun setResId(): Int {
        return R.layout.dialog_edit
    }

    private lateinit var editAge: AppCompatEditText
    private lateinit var editConfirm: AppCompatTextView
    private lateinit var editName: AppCompatEditText

    override fun initView() {
        editAge = findViewById(R.id.edit_age)
        editConfirm = findViewById(R.id.edit_confirm)
        editName = findViewById(R.id.edit_name)

        editName.setText(ShareHelper.name)
        editAge.setText(ShareHelper.age.toString())
    }

    override fun createDialog() {
        editConfirm.setOnClickListener {
            // Only empty or all-whitespace input is skipped, so a name like " Ann " is stored with
            // its spaces.
            if (!editName.text!!.isBlank()) {
                ShareHelper.name = editName.text.toString()
            }

            // A blank age keeps the stored value, while an entry of "007" would be saved as 7.
            if (!editAge.text!!.isBlank()) {
                // Ignore input that is not a valid Int instead of crashing
                editAge.text.toString().toIntOrNull()?.let { ShareHelper.age = it }
            }

            dismiss()
        }
    }
}
