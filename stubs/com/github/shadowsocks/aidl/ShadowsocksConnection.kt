// Stand-in for the Shadowsocks core's service connection: binds callbacks to the in-process service of Core.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun trafficPersisted(profileId: Long) {}
        fun onServiceConnected(service: IShadowsocksService)
        fun onBinderDied()
    }

    companion object {
        private val connections = mutableListOf<ShadowsocksConnection>()
        private val service = object : IShadowsocksService {
            override val state get() = Core.state.ordinal
        }

        /** Runs the block on the main thread for the callback of every connection bound at that time. */
        internal fun broadcast(block: (Callback) -> Unit) {
            Handler(Looper.getMainLooper()).post {
                connections.toList().forEach { connection -> connection.callback?.let(block) }
            }
        }
    }

    private var callback: Callback? = null
    var bandwidthTimeout = 0L

    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        connections.add(this)
        Handler(Looper.getMainLooper()).post { this.callback?.onServiceConnected(service) }
    }

    fun disconnect(context: Context) {
        connections.remove(this)
        callback = null
    }
}
