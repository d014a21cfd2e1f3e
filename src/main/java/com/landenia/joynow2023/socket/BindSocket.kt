/*
 * Binds PushService with BIND_AUTO_CREATE, so the first bind creates the service and opens its
 * socket, and unbinds it again. pushUrl is read by PushService each time it binds.
 */
package com.landenia.joynow2023.socket

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Binds PushService, which keeps the push socket open while bound.
 */
object BindSocket {
    var pushUrl = "ws://127.0.0.1:8765/push"

    /**
     * unbindService needs the same connection instance that bindService got, so one instance is
     * kept for the object's life.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    fun initSocket(context: Context) {
        context.bindService(Intent(context, PushService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun unBindService(context: Context) {
        context.unbindService(connection)
    }
}
