/*
 * Runs a one-to-one video call for a matched user on top of the Agora RtcEngine. It reads the
 * match from the intent, fills the name header and confirms the match with the view model, then
 * asks for runtime permissions before it creates the engine and the local preview. The channel is
 * joined only later, when a call-up response or an RxBus answer event supplies a token and channel
 * id; remote video is attached once the first remote frame is decoded. Server results, bus events,
 * the back key and the remote user leaving all end in leaveRoom, and onDestroy then tears down the
 * engine. callId and newCallBean are shared state, written by bus events and read by observers and
 * the delayed status query.
 */
package com.landenia.joynow2023.ui.video

import android.Manifest
import android.os.Build
import android.os.SystemClock
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.landenia.joynow2023.R
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.bean.MatchToUserBean
import com.landenia.joynow2023.bean.NewCallBean
import com.landenia.joynow2023.databinding.ActivityChatBinding
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.tools.basetools.toastShort
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.vm.VideoViewModel
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class JChatActivity : BaseBindingActivity<VideoViewModel, ActivityChatBinding>() {
    override fun setLayout(): Int = R.layout.activity_chat

    /**
     * Stays null until permissions are granted and setLocal runs; calls made through ?. before
     * that do nothing.
     */
    private var mRtcEngine: RtcEngine? = null

    private var matchToUserBean: MatchToUserBean? = null

    /**
     * Written by the NewCallData and InCallData events; the callUpData observer and the AnswerData
     * handler act only when it is non-null.
     */
    private var newCallBean: NewCallBean? = null

    private var isUserJoined = false

    /**
     * Holds the delayed call-status query started in onUserJoined so that onDestroy can cancel it.
     */
    private var callJob: Job? = null

    private var localSurfaceView: SurfaceView? = null
    private var mLocalVideo: VideoCanvas? = null

    private var remoteSurfaceView: SurfaceView? = null
    private var mRemoteVideo: VideoCanvas? = null

    /**
     * Zero until a call-up response or answer event assigns it; the delayed query skips zero, and
     * the hang-up button sends whatever value it holds.
     */
    var callId: Int = 0


    /**
     * Preloads the call-end interstitial so that leaveRoom can show it; the progress animation
     * started here is stopped in onDestroy.
     */
    override fun initView() {
        immersion(true, false)
        FirebaseUtils.fireBase("kd_enter_11")
        AdController.INT_CALLEND.loadAd()
        binding.dyProgress.startRun()
    }

    /**
     * The header is filled only when data, other_people and profile are all non-null, but the
     * match is confirmed whenever data is non-null, and initVideo runs in every case.
     */
    override fun initData() {
        matchToUserBean = intent.extras?.getSerializable("matchToUserBean") as MatchToUserBean
        matchToUserBean?.let {
            if (it.data != null) {
                if (matchToUserBean?.data?.other_people != null) {
                    if (matchToUserBean?.data?.other_people?.profile != null) {
                        val data = matchToUserBean?.data?.other_people?.profile
                        // For example, nickname "Ann" with age 24 shows "Ann,24".
                        binding.chatNameTv.text = "${data?.nickname}," + data?.age
                        // Gender 1 shows chat_man; any other value, including null, shows
                        // chat_woman.
                        if (data?.gender == 1) {
                            binding.chatNameTv.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.chat_man,
                                0
                            )
                        } else {
                            binding.chatNameTv.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.chat_woman,
                                0
                            )
                        }
                    }
                }
                viewModel.postSureMatchData(it.data.id)
            }
        }

        initVideo()

    }

    override fun actionEvent() {
        // Sends the current callId and shows a loading state that the hangUpData observer
        // dismisses.
        binding.huangBtn.setOnClickListener {
            viewModel.getHangUpData(callId, "")
            showLoading()
        }
        binding.quitBtn.setOnClickListener {
            // Cancels the match by its id; !! requires the intent to have carried the bean.
            viewModel.postCancelMatchData(matchToUserBean!!.data.id)
        }

        // A failed match confirmation only shows a toast and the screen stays open.
        viewModel.sureMatchData.observe(this) {
            if (it.errorCode != HttpCode.SUCCESS.code) {
                toastShort(this, it.message)
            }
        }
        // Result of the delayed query started in onUserJoined; status 3 ends the call, and any
        // other status changes nothing.
        viewModel.callMessageData.observe(this) {
            if (it.errorCode == HttpCode.SUCCESS.code) {
                if (it.data?.status == 3) {
                    leaveRoom()
                }
            }
        }
        viewModel.cancelMatchData.observe(this) {
            if (it.errorCode == HttpCode.SUCCESS.code) {
                leaveRoom()
            } else {
                toastShort(this, it.message)
            }
        }

        // Only records the bean; nothing is joined until an answer or call-up arrives.
        subscribeEvent(RxBus.receive(RxEvents.NewCallData::class.java).subscribe {
            newCallBean = it.newCallBean
        })

        // Records the bean and requests call-up only for type 2 with direction 1; the response
        // reaches the callUpData observer below.
        subscribeEvent(RxBus.receive(RxEvents.InCallData::class.java).subscribe {
            newCallBean = it.newCallBean
            if (newCallBean != null && newCallBean!!.data != null && newCallBean!!.data.type == 2 && newCallBean!!.data.direction == 1) {
                viewModel.getCallUpData(newCallBean!!.data.call_id)
            }
        })

        // Leaves only when the pushed call id equals the current callId, so hang-ups for other
        // calls are ignored.
        subscribeEvent(RxBus.receive(RxEvents.HangUpData::class.java).subscribe {
            val hangUpBean = it.hangUpBean
            if (hangUpBean.data != null && hangUpBean.data.call_id == callId) {
                leaveRoom()
            }
        })

        // Leaves when the business type is 2, hunting is finished and a recharge notice is
        // present, switching to the UI thread before leaving.
        subscribeEvent(RxBus.receive(RxEvents.UpdateBalanceData::class.java).subscribe {
            val balanceUpdateBean = it.balanceUpdateBean
            if (balanceUpdateBean.data != null) {
                runOnUiThread {
                    if (balanceUpdateBean.data.biz != null && balanceUpdateBean.data.biz.type == 2) {
                        if (balanceUpdateBean.data.biz.isHunting_finished && balanceUpdateBean.data.biz.notify_recharge != null && balanceUpdateBean.data.biz.notify_recharge.recharge != null) {
                            leaveRoom()
                        }
                    }
                }
            }
        })

        // Token and channel come from the response, while callId comes from newCallBean; loading
        // is dismissed on both success and failure.
        viewModel.callUpData.observe(this) {
            if (it.errorCode == HttpCode.SUCCESS.code) {
                if (it.data != null && newCallBean != null && newCallBean!!.data != null && newCallBean!!.data.type == 2) {
                    val channelToken = it.data!!.channel_token
                    callId = newCallBean!!.data.call_id
                    val channelId = it.data!!.channel_id
                    joinChannelAndSetRemote(channelToken, channelId)
                }
            } else {
                toastShort(this, it.message)
            }
            dismissLoading()
        }

        // Acts only after a call bean has arrived, and takes the call id, token and channel from
        // the answer itself.
        subscribeEvent(RxBus.receive(RxEvents.AnswerData::class.java).subscribe {
            if (newCallBean != null) {
                val answerBean = it.answerBean
                if (answerBean.data != null && answerBean.data.type == 2) {
                    val channelToken = answerBean.data.channel_token
                    callId = answerBean.data.call_id
                    val channelId = answerBean.data.channel_id
                    joinChannelAndSetRemote(channelToken, channelId)
                }
            }
        })

        // Once the other side agrees, the quit button is hidden, so the match can no longer be
        // cancelled from here.
        subscribeEvent(RxBus.receive(RxEvents.OtherAgree::class.java).subscribe {
            runOnUiThread {
                binding.quitBtn.visibility = View.GONE
            }
        })

        // Loading is dismissed on both branches; a success closes the screen through leaveRoom.
        viewModel.hangUpData.observe(this) {
            if (it.errorCode == HttpCode.SUCCESS.code) {
                leaveRoom()
            } else {
                toastShort(this, it.message)
            }
            dismissLoading()
        }
    }


    private fun initVideo() {
        // From Android 12 (S), BLUETOOTH_CONNECT is a runtime permission, so it is requested only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionArray = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
            launch(permissionArray) {
                // A single denied permission in the result map leaves the room; only a fully
                // granted set builds the engine.
                if (it.containsValue(false)) {
                    leaveRoom()
                } else {
                    setLocal()
                }
            }
        } else {
            val permissionArray = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH,
            )
            launch(permissionArray) {
                if (it.containsValue(false)) {
                    leaveRoom()
                } else {
                    setLocal()
                }
            }
        }

        // 1.是否关闭视频
        binding.closeOpenVideo.setOnClickListener {
            // Checked means off: isChecked true calls enableLocalVideo(false). Before the engine
            // exists, the tap has no effect.
            mRtcEngine?.enableLocalVideo(!binding.closeOpenVideo.isChecked)
        }
        // 2.是否静音
        binding.closeOpenAudio.setOnClickListener {
            // Same inverted mapping as the video toggle: checked mutes the local microphone.
            mRtcEngine?.enableLocalAudio(!binding.closeOpenAudio.isChecked)
        }
    }

    /**
     * The engine must be created first, because the configuration and canvas calls below go
     * through the nullable mRtcEngine.
     */
    private fun setLocal() {
        initializeEngine()
        setupVideoConfig()
        setupLocalVideo()
    }


    /**
     * Sets the communication profile before joining, then applies the speaker route and recording
     * volume again after the join request.
     */
    private fun joinChannelAndSetRemote(channelToken: String, channelId: String) {
        mRtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
        joinChannel(channelToken, channelId)
        mRtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
        mRtcEngine?.adjustRecordingSignalVolume(200)
    }


    /**
     * Attaches mRtcEventHandler here, so every callback below exists only for an engine created by
     * this method; a creation failure is logged and rethrown, ending the activity.
     */
    private fun initializeEngine() {
        try {
            mRtcEngine = RtcEngine.create(RtcEngineConfig().apply {
                mContext = baseContext
                mAppId = ShareHelper.agoraId
                mEventHandler = mRtcEventHandler
            })
        } catch (e: Exception) {
            LogUtils.i("==============>报错")
            throw RuntimeException("Check the error.")
        }
    }


    private fun setupVideoConfig() {
        mRtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
        mRtcEngine?.enableVideo()
        mRtcEngine?.startPreview()
        mRtcEngine?.adjustRecordingSignalVolume(200)
        mRtcEngine?.adjustPlaybackSignalVolume(200)
        mRtcEngine?.setAudioProfile(2, 3)
        // Encodes 640x360 at 15 fps with the orientation fixed to portrait.
        mRtcEngine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
    }

    private fun setupLocalVideo() {
        // Placing the local surface as a media overlay draws it above the remote SurfaceView in
        // the same window.
        localSurfaceView = RtcEngine.CreateRendererView(this)
        localSurfaceView?.setZOrderMediaOverlay(true)
        binding.localVideoViewContainer.removeAllViews()
        binding.localVideoViewContainer.addView(localSurfaceView)
        // Bound to ShareHelper.userId, the same uid that joinChannel uses.
        mLocalVideo = VideoCanvas(
            localSurfaceView,
            VideoCanvas.RENDER_MODE_HIDDEN, ShareHelper.userId
        )
        mRtcEngine?.setupLocalVideo(mLocalVideo)
    }

    private fun joinChannel(channelToken: String, channelId: String) {
        // The empty string is the optional info argument; the local uid is ShareHelper.userId.
        mRtcEngine?.joinChannel(
            channelToken,
            channelId,
            "",
            ShareHelper.userId
        )

    }

    /**
     * Clearing the container first keeps a repeated decode callback from stacking views; !! holds
     * because this runs only from a callback of an existing engine.
     */
    private fun setupRemoteVideo(uid: Int) {
        binding.bottomView.visibility = View.GONE
        binding.remoteVideoViewContainer.removeAllViews()
        remoteSurfaceView = RtcEngine.CreateRendererView(this)
        binding.remoteVideoViewContainer.addView(remoteSurfaceView)
        mRemoteVideo = VideoCanvas(
            remoteSurfaceView,
            VideoCanvas.RENDER_MODE_HIDDEN,
            uid
        )
        mRtcEngine!!.setupRemoteVideo(mRemoteVideo)
    }


    /**
     * Any remote departure ends the call; the uid is not checked.
     */
    private fun onRemoteUserLeft(uid: Int) {
        leaveRoom()
    }

    /**
     * Logs two events, then shows the interstitial and finishes in its callback; engine teardown
     * is left to onDestroy.
     */
    private fun leaveRoom() {
        FirebaseUtils.fireBase("click_call")
        FirebaseUtils.fireBase("kd_start_10")
        ShowAds.showInter(AdController.INT_CALLEND, this, lifecycle){
            finish()
        }
    }

    /**
     * The back key is consumed and routed through leaveRoom, so the ad flow runs before the screen
     * closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            leaveRoom()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Leaves the channel before destroying the engine, and cancels the pending status query so it
     * cannot fire after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.dyProgress.stopRun()
        binding.videoChronometer.stop()
        mRtcEngine?.leaveChannel()
        RtcEngine.destroy()
        if (callJob != null) {
            callJob?.cancel()
        }
    }


    /**
     * Callbacks that touch views switch to the UI thread with runOnUiThread.
     */
    private val mRtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            runOnUiThread {
            }
        }

        // Starts the chronometer from now; the "%s" format shows only the elapsed time.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            runOnUiThread {
                isUserJoined = true
                binding.videoChronometer.base = SystemClock.elapsedRealtime()
                binding.videoChronometer.format = "%s"
                binding.videoChronometer.start()
                // Query the call state 15 seconds after the remote user joins
                callJob = lifecycleScope.launch {
                    delay(15000L)
                    if (callId != 0) {
                        viewModel.getCallMessageData(callId)
                    }
                }
            }
        }

        override fun onAudioRouteChanged(routing: Int) {
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
        }

        // Remote video is attached on the first decoded frame rather than on join, so the bottom
        // view stays visible until video arrives.
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            runOnUiThread { setupRemoteVideo(uid) }
        }

        // Going offline for any reason ends the call through onRemoteUserLeft.
        override fun onUserOffline(uid: Int, reason: Int) {
            runOnUiThread { onRemoteUserLeft(uid) }
        }

        override fun onError(err: Int) {
        }
    }
}
