package com.landenia.joynow2023.databinding

import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.landenia.joynow2023.R
import com.landenia.joynow2023.weight.DyProgressView

class ActivityChatBinding private constructor(private val rootView: View) : ViewBinding {
    val remoteVideoViewContainer: FrameLayout = rootView.findViewById(R.id.remote_video_view_container)
    val localVideoViewContainer: FrameLayout = rootView.findViewById(R.id.local_video_view_container)
    val chatNameTv: AppCompatTextView = rootView.findViewById(R.id.chat_name_tv)
    val videoChronometer: Chronometer = rootView.findViewById(R.id.video_chronometer)
    val bottomView: LinearLayoutCompat = rootView.findViewById(R.id.bottom_view)
    val dyProgress: DyProgressView = rootView.findViewById(R.id.dy_progress)
    val quitBtn: AppCompatImageView = rootView.findViewById(R.id.quit_btn)
    val closeOpenVideo: AppCompatCheckBox = rootView.findViewById(R.id.close_open_video)
    val huangBtn: AppCompatImageView = rootView.findViewById(R.id.huang_btn)
    val closeOpenAudio: AppCompatCheckBox = rootView.findViewById(R.id.close_open_audio)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityChatBinding(rootView)
    }
}
