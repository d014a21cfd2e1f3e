/*
 * Logs Firebase Analytics events. One overload attaches a single string parameter supplied by the
 * caller, and the other attaches the current epoch milliseconds as all_connect_time.
 */
package com.landenia.joynow2023.weight.utils

import android.os.Bundle

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object FirebaseUtils {

    fun fireBase(key: String, messageKey: String, content: String) {
        Firebase.analytics.logEvent(key, Bundle().apply {
            putString(messageKey, content)
        })
    }

    fun fireBase(key: String) {
        Firebase.analytics.logEvent(key, Bundle().apply {
            putString(
                "all_connect_time", System.currentTimeMillis().toString(),
            )
        })
    }
}
