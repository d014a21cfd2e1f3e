// Stand-in for Agora RTC's video canvas: the view a user's video is drawn into.
package io.agora.rtc2.video

import android.view.View

class VideoCanvas(@JvmField var view: View?, @JvmField var renderMode: Int, @JvmField var uid: Int) {
    companion object {
        const val RENDER_MODE_HIDDEN = 1
    }
}
