// Stand-in for Agora RTC's video encoder settings.
package io.agora.rtc2.video

class VideoEncoderConfiguration(
    @JvmField var dimensions: VideoDimensions,
    @JvmField var frameRate: FRAME_RATE,
    @JvmField var bitrate: Int,
    @JvmField var orientationMode: ORIENTATION_MODE,
) {
    class VideoDimensions(@JvmField var width: Int, @JvmField var height: Int)

    /**
     * Single value here; Agora's enum offers several frame rates.
     */
    enum class FRAME_RATE { FRAME_RATE_FPS_15 }

    enum class ORIENTATION_MODE { ORIENTATION_MODE_FIXED_PORTRAIT }

    companion object {
        @JvmField val VD_640x360 = VideoDimensions(640, 360)
    }
}
