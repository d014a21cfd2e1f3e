// Stand-in for Firebase Analytics: keeps the logged events in memory and logs them.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics internal constructor() {
    val events = CopyOnWriteArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
        Log.d("FirebaseAnalytics", "$name $params")
    }
}
