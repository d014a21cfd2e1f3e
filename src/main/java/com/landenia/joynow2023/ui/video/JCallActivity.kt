/*
 * Runs a timed match search. After the looping ringtone starts, a coroutine sends a request with
 * gender, need_confirm and auto_all through the view model every 3 seconds. An RxBus event
 * carrying a confirmable partner cancels both jobs and hands the bean to JChatActivity. An
 * INSUFFICIENT error from matchUserData posts ShowLucky and closes the screen. Otherwise, after
 * ten polls the retry dialog appears, and its dismissal, the close button or a 5-second timer ends
 * the activity, while onDestroy stops the jobs and releases the player.
 */
package com.landenia.joynow2023.ui.video

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.bean.MatchToUserBean
import com.landenia.joynow2023.databinding.ActivityCallBinding
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.ui.vm.VideoViewModel
import com.landenia.joynow2023.weight.dialog.JAgainDialog
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

class JCallActivity : BaseBindingActivity<VideoViewModel, ActivityCallBinding>() {

    private var mediaPlayer: MediaPlayer? = null
    private var gender = 0
    private lateinit var againDialog: JAgainDialog
    /**
     * Number of requests sent so far; multiplied by 3 it gives elapsed seconds for the 30-second
     * limit.
     */
    private var count = 0
    private var matchJob: Job? = null
    private var matchToUserBean: MatchToUserBean? = null
    override fun setLayout(): Int {
        return R.layout.activity_call
    }

    private var waitJob: Job? = null

    override fun initView() {
        immersion(false, true)
    }

    override fun initData() {
        againDialog = JAgainDialog(this)
        initPlayer()
        startMatch()
        // This runs after startMatch, but the loop first reads gender only after its 3-second
        // delay, so the intent value is set before the first request.
        gender = intent.getIntExtra("gender", 0)
    }

    override fun actionEvent() {
        againDialog.setOnDismissListener {
            finish()
        }
        binding.callClose.setOnClickListener {
            finish()
        }
        subscribeEvent(RxBus.receive(RxEvents.MatchToUserInfo::class.java).subscribe {
            runOnUiThread {
                matchToUserBean = it.matchToUserBean
                // Any other result is stored but ignored, and polling continues; only a
                // confirmable match with another person moves on to chat.
                if (matchToUserBean!!.data != null && matchToUserBean!!.data.other_people != null && matchToUserBean!!.data.isNeed_confirm) {
                    // Both jobs stop before navigating, so no further request goes out and the
                    // timer cannot close the screen on its own.
                    matchJob?.cancel()
                    waitJob?.cancel()
                    FirebaseUtils.fireBase("click_pass")
                    val bundle = Bundle()
                    bundle.putSerializable("matchToUserBean", matchToUserBean)
                    launch(JChatActivity::class.java, bundle)
                    finish()
                }
            }
        })

        viewModel.matchUserData.observe(this) {
            // Any other error code is ignored here and polling simply continues.
            if (it.errorCode == HttpCode.INSUFFICIENT.code) {
                RxBus.post(RxEvents.ShowLucky())
                finish()
            }
        }
    }

    private fun startMatch() {
        // Poll for a match every 3 seconds; after 30 seconds show the retry dialog
        matchJob = lifecycleScope.launch {
            while (isActive) {
                delay(3000)
                count++
                val jsonObj = JSONObject()
                jsonObj.put("gender", gender)
                jsonObj.put("need_confirm", true)
                jsonObj.put("auto_all", true)
                viewModel.postMatchData(jsonObj)
                // On the tenth pass count is 10, and 10 * 3 = 30, so the dialog appears right
                // after the tenth request, about 30 seconds in. Cancelling ends the loop at the
                // next isActive check, which lets waitJob resume.
                if (count * 3 >= 30) {
                    againDialog.showDialog(false)
                    matchJob?.cancel()
                }
            }
        }

        // This suspends until the polling job ends by timeout or cancel, then closes the screen 5
        // seconds later unless it is cancelled itself.
        waitJob = lifecycleScope.launch {
            matchJob?.join()
            delay(5000)
            finish()
        }
    }

    private fun initPlayer() {
        mediaPlayer = MediaPlayer()
        try {
            // 设置播放资源路径
            val mp3Uri = Uri.parse("android.resource://$packageName/${R.raw.invite}")
            mediaPlayer?.apply {
                setDataSource(this@JCallActivity, mp3Uri)
                isLooping = true
                // prepare is synchronous, so start runs on a ready player. If any step throws, the
                // error is only logged and the screen stays silent.
                prepare()
                start()
            }
        } catch (e: Exception) {
            LogUtils.i("=====>初始化异常:${e.message}")
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        waitJob?.cancel()
        matchJob?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
