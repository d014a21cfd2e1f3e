package com.landenia.joynow2023.tools.basexpopup

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * A centred popup: its layout comes from setResId(); initView() and createDialog() run once it is built.
 */
abstract class CenterDialog(context: Context) : CenterPopupView(context) {
    private var dismissListener: (() -> Unit)? = null

    abstract fun setResId(): Int
    abstract fun initView()
    abstract fun createDialog()

    override fun getImplLayoutId(): Int = setResId()

    override fun onCreate() {
        super.onCreate()
        initView()
        createDialog()
    }

    /**
     * cancelable lets a tap outside or Back close it.
     */
    fun showDialog(cancelable: Boolean) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(cancelable)
            .dismissOnBackPressed(cancelable)
            .asCustom(this)
            .show()
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissListener?.invoke()
    }
}
