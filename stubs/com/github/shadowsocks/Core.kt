// Stand-in for the Shadowsocks core: an in-process VPN service that only keeps its state (no real tunnel).
package com.github.shadowsocks

import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager

object Core {
    var currentProfile: Profile? = null
        private set
    var state = State.Idle
        private set

    fun switchProfile(id: Long) {
        currentProfile = ProfileManager.getProfile(id)
    }

    /**
     * Unlike the Shadowsocks core, which starts the VPN service through an Intent and reports its
     * state later over the binder, this stub moves to Connecting and then Connected at once in
     * memory; only the callbacks wait, posted to the main looper.
     */
    fun startService() {
        if (currentProfile == null || (state != State.Idle && state != State.Stopped)) return
        changeState(State.Connecting)
        changeState(State.Connected)
    }

    fun stopService() {
        if (state != State.Connecting && state != State.Connected) return
        changeState(State.Stopping)
        changeState(State.Stopped)
    }

    private fun changeState(newState: State) {
        state = newState
        val name = currentProfile?.name
        ShadowsocksConnection.broadcast { it.stateChanged(newState, name, null) }
    }
}
