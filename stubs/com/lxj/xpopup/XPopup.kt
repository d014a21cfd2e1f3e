// Stand-in for XPopup (not served): the builder the app's CenterDialog calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

class XPopup {
    class Builder(context: Context) {
        private var touchOutside = true
        private var backPressed = true

        fun dismissOnTouchOutside(value: Boolean) = apply { touchOutside = value }
        fun dismissOnBackPressed(value: Boolean) = apply { backPressed = value }

        /**
         * Accepts and returns only CenterPopupView here, unlike XPopup, whose asCustom takes any
         * BasePopupView.
         */
        fun asCustom(popup: CenterPopupView): CenterPopupView {
            popup.popupInfo.isDismissOnTouchOutside = touchOutside
            popup.popupInfo.isDismissOnBackPressed = backPressed
            return popup
        }
    }
}
