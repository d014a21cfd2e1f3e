/*
 * Registers a receiver in init for ACTION_CLOSE_SYSTEM_DIALOGS and maps the broadcast's "reason"
 * extra to the listener's two callbacks. The receiver stays registered from construction until
 * unregister(), which must be called once with the same context. A second call makes
 * unregisterReceiver throw.
 */
package com.landenia.joynow2023.weight.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Tells its listener when the home or the recent-apps key is pressed, from the system's
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcast, until unregister().
 */
class DeviceKeyMonitor(private val context: Context, private val listener: OnKeyListener) {
    interface OnKeyListener {
        fun onHomeClick()
        fun onRecentClick()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null or unknown reason matches neither branch and is ignored.
            when (intent.getStringExtra("reason")) {
                "homekey" -> listener.onHomeClick()
                "recentapps" -> listener.onRecentClick()
            }
        }
    }

    init {
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // From API 33 the export flag is passed explicitly; older versions have no such parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    fun unregister() {
        context.unregisterReceiver(receiver)
    }
}
