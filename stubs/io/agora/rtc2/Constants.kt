// Stand-in for Agora RTC's constants.
package io.agora.rtc2

object Constants {
    const val CHANNEL_PROFILE_COMMUNICATION = 0
}
