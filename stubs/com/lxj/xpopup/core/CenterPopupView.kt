// Stand-in for XPopup (not served): a small working replacement of the members the app calls. A popup
// is a view laid over the activity's content, its layout centred on a dim background.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

class PopupInfo {
    var isDestroyOnDismiss = false
    var isDismissOnTouchOutside = true
    var isDismissOnBackPressed = true
}

open class CenterPopupView(context: Context) : FrameLayout(context) {
    val popupInfo = PopupInfo()
    private var created = false

    protected open fun getImplLayoutId(): Int = 0
    protected open fun onCreate() {}
    protected open fun onDismiss() {}

    fun show(): CenterPopupView {
        if (parent != null) return this
        if (!created) {
            removeAllViews()
            setBackgroundColor(Color.parseColor("#80000000"))
            val content = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            content.isClickable = true
            addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            setOnClickListener { if (popupInfo.isDismissOnTouchOutside) dismiss() }
            isFocusableInTouchMode = true
            setOnKeyListener { _, keyCode, event ->
                val back = keyCode == KeyEvent.KEYCODE_BACK && popupInfo.isDismissOnBackPressed
                if (back && event.action == KeyEvent.ACTION_UP) dismiss()
                back
            }
            created = true
            onCreate()
        }
        val decor = (context as Activity).window.decorView as ViewGroup
        decor.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        requestFocus()
        return this
    }

    open fun dismiss() {
        val group = parent as? ViewGroup ?: return
        group.removeView(this)
        // A destroyed popup builds its content again on the next show.
        if (popupInfo.isDestroyOnDismiss) created = false
        onDismiss()
    }
}
