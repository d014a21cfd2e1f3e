/*
 * Opens an OkHttp web socket to BindSocket.pushUrl when bound, sending the saved token as a bearer
 * header. Each text frame it receives is rebroadcast as an intent inside the app's own package. On
 * unbind the socket is closed with the normal-closure code 1000. The socket lives from onBind to
 * onUnbind, so BindSocket.pushUrl and ShareHelper.token must be set before initSocket is called.
 */
package com.landenia.joynow2023.socket

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.landenia.joynow2023.tools.preference.ShareHelper

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Keeps the push socket (with the saved token) while bound and broadcasts each message to
 * SocketReceiver.
 */
class PushService : Service() {
    private var socket: WebSocket? = null

    override fun onBind(intent: Intent?): IBinder {
        val request = Request.Builder().url(BindSocket.pushUrl)
            .header("Authorization", "Bearer ${ShareHelper.token}")
            .build()
        // The listener overrides only onMessage, so failures and closes from the server are not
        // acted on here.
        socket = OkHttpClient().newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // setPackage keeps the broadcast inside this app, and the frame's text travels in
                // the "message" extra.
                sendBroadcast(Intent("com.ACTION_NOTIFICATION_MESSAGE")
                    .setPackage(packageName)
                    .putExtra("message", text))
            }
        })
        return Binder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        socket?.close(1000, null)
        // Returning false asks for no onRebind callback on later binds.
        return false
    }
}
