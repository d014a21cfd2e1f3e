// Stand-in for Agora RTC's engine: engines of one process meet in named channels; no media is sent.
package io.agora.rtc2

import android.content.Context
import android.view.SurfaceView
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlin.random.Random

class RtcEngine private constructor(private val handler: IRtcEngineEventHandler?) {
    companion object {
        private val live = mutableListOf<RtcEngine>()

        /** The engines created and not yet destroyed, oldest first. */
        val engines: List<RtcEngine> get() = live.toList()

        @JvmStatic
        fun create(config: RtcEngineConfig): RtcEngine {
            require(!config.mAppId.isNullOrBlank()) { "invalid app id" }
            return RtcEngine(config.mEventHandler).also { live.add(it) }
        }

        /** Destroys the newest engine out of a channel (the caller leaves first), else the newest one. */
        @JvmStatic
        fun destroy() {
            val engine = live.lastOrNull { it.channelId == null } ?: live.lastOrNull() ?: return
            engine.leaveChannel()
            live.remove(engine)
        }

        @JvmStatic
        fun CreateRendererView(context: Context): SurfaceView = SurfaceView(context)
    }

    var previewing = false
        private set
    var localVideoEnabled = true
        private set
    var localAudioEnabled = true
        private set
    var localCanvas: VideoCanvas? = null
        private set
    var remoteCanvas: VideoCanvas? = null
        private set
    var channelId: String? = null
        private set
    var uid = 0
        private set

    // Settings of the media path, which this stand-in does not have.
    fun enableVideo() = 0
    fun setChannelProfile(profile: Int) = 0
    fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean) = 0
    fun adjustRecordingSignalVolume(volume: Int) = 0
    fun adjustPlaybackSignalVolume(volume: Int) = 0
    fun setAudioProfile(profile: Int, scenario: Int) = 0
    fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration) = 0

    fun startPreview(): Int {
        previewing = true
        return 0
    }

    fun enableLocalVideo(enabled: Boolean): Int {
        localVideoEnabled = enabled
        return 0
    }

    fun enableLocalAudio(enabled: Boolean): Int {
        localAudioEnabled = enabled
        return 0
    }

    fun setupLocalVideo(canvas: VideoCanvas?): Int {
        localCanvas = canvas
        return 0
    }

    fun setupRemoteVideo(canvas: VideoCanvas?): Int {
        remoteCanvas = canvas
        return 0
    }

    /** A uid of 0 lets the engine pick one. Everyone already in the channel and the joiner see each other. */
    fun joinChannel(token: String?, channelId: String, optionalInfo: String?, uid: Int): Int {
        if (channelId.isBlank()) return -2
        if (this.channelId != null) return -17
        this.channelId = channelId
        this.uid = if (uid != 0) uid else Random.nextInt(1, Int.MAX_VALUE)
        handler?.onJoinChannelSuccess(channelId, this.uid, 0)
        live.filter { it !== this && it.channelId == channelId }.forEach {
            meet(it)
            it.meet(this)
        }
        return 0
    }

    fun leaveChannel(): Int {
        val channel = channelId ?: return 0
        channelId = null
        live.filter { it.channelId == channel }.forEach { it.handler?.onUserOffline(uid, 0) }
        return 0
    }

    private fun meet(other: RtcEngine) {
        handler?.onUserJoined(other.uid, 0)
        handler?.onFirstRemoteVideoDecoded(other.uid, 0, 0, 0)
    }
}
