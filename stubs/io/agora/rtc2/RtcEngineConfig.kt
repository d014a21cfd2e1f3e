// Stand-in for Agora RTC's engine settings.
package io.agora.rtc2

import android.content.Context

class RtcEngineConfig {
    @JvmField var mContext: Context? = null
    @JvmField var mAppId: String? = null
    @JvmField var mEventHandler: IRtcEngineEventHandler? = null
}
