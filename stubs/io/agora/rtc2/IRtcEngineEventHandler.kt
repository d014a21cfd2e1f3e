// Stand-in for Agora RTC's event callbacks.
package io.agora.rtc2

/**
 * Declares only seven callbacks, unlike Agora's handler, which has many more.
 */
open class IRtcEngineEventHandler {
    open fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    open fun onUserJoined(uid: Int, elapsed: Int) {}
    open fun onAudioRouteChanged(routing: Int) {}
    open fun onConnectionStateChanged(state: Int, reason: Int) {}
    open fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {}
    open fun onUserOffline(uid: Int, reason: Int) {}
    open fun onError(err: Int) {}
}
