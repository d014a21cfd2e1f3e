/*
 * Robolectric tests of matching and video calls in which a second user, Partner, works the same
 * local backend through plain OkHttp requests and a push WebSocket of its own. The app runs
 * through JCallActivity for matching and JChatActivity for the call. Meanwhile the partner posts
 * match, confirm, answer and hang-up requests and waits for the push codes the backend relays to
 * it. setUp binds real services, logs the app in and records every RxBus event into events, which
 * last and push read. Tests check RtcEngine.engines for the app's engine and create a second one
 * that joins as the partner.
 */
package com.landenia.joynow2023

import android.Manifest.permission.*
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import com.google.android.gms.ads.AdActivity
import com.landenia.joynow2023.Screens.until
import com.landenia.joynow2023.bean.MatchToUserBean
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.network.client.RetrofitClient
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.network.server.RightsCode
import com.landenia.joynow2023.socket.BindSocket
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.main.MainActivity
import com.landenia.joynow2023.ui.video.JCallActivity
import com.landenia.joynow2023.ui.video.JChatActivity
import com.landenia.joynow2023.ui.video.JGenderActivity
import com.landenia.joynow2023.weight.utils.ActivityManager
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Serializes the pairs as one JSON object and wraps it as an application/json request body.
 */
private fun body(vararg p: Pair<String, Any>) = JSONObject(mapOf(*p)).toString().toRequestBody("application/json".toMediaType())

/** The second user: a client of the backend's API and push socket of its own. */
class Partner : WebSocketListener() {
    private val http = OkHttpClient()
    // Filled on OkHttp's socket thread and polled on the test thread; pushes that await skips are
    // dropped.
    private val pushes = LinkedBlockingQueue<JSONObject>()
    private var token = ""
    private var socket: WebSocket? = null

    // The path is appended to baseUrl as is, so it takes no leading slash; the reply must be JSON
    // or parsing throws, and type lets hang-up send a form body.
    fun post(path: String, body: String, type: String = "application/json") = JSONObject(http.newCall(Request.Builder()
        .url(RetrofitClient.baseUrl + path).header("Authorization", "Bearer $token")
        .post(body.toRequestBody(type.toMediaType())).build()).execute().body!!.string())

    fun login() {
        // Logs in with a profile of gender 1, opens the push socket with the new token and waits
        // for push 0, the bind, so the socket is known before anything else; then applies
        // luck_reward for 100 tokens.
        token = post("login", """{"udid":"p","profile":{"nickname":"Ann","age":25,"gender":1}}""").getJSONObject("data").getString("api_token")
        socket = http.newWebSocket(Request.Builder().url(BindSocket.pushUrl).header("Authorization", "Bearer $token").build(), this)
        await(0)
        post("right/apply", """{"code":"luck_reward","token":100}""")
    }

    override fun onMessage(webSocket: WebSocket, text: String) { pushes.add(JSONObject(text)) }

    /** The data of the next push of this code; pushes of other codes before it are dropped. */
    fun await(code: Int): JSONObject = until { pushes.poll()?.takeIf { it.getInt("event_code") == code }?.getJSONObject("data") }

    fun close() = socket?.cancel()
}

@RunWith(RobolectricTestRunner::class)
class VideoChatTest {
    @get:Rule val fresh = Fresh()
    private lateinit var bus: Disposable
    private val partner = Partner()
    /**
     * Every RxBus event since setUp, in order, unless push clears it; written by the bus
     * subscription, read by the test.
     */
    private val events = CopyOnWriteArrayList<Any>()
    private val app get() = Screens.app
    private val api get() = RetrofitClient.getServiceApi()

    private inline fun <reified T> last() = events.filterIsInstance<T>().lastOrNull()

    /** A partner as the matching screen hands it on from push 311. */
    private val partnerBean = MatchToUserBean(MatchToUserBean.Data(5, true, MatchToUserBean.OtherPeople(MatchToUserBean.Profile("Ann", 25, 1))))

    @Before
    fun setUp() {
        System.setProperty("robolectric.bindRealServices", "true")
        fresh.serve()
        ActivityManager.activeCount = 1
        Screens.login("""{"udid":"me","profile":{"nickname":"Me","age":20}}""")
        // Matches the app id the partner's engine is created with in inCall.
        ShareHelper.agoraId = "agora"
        // Granted up front so the chat screen gets what it asks for; the last test denies CAMERA
        // to take the other path.
        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA, READ_EXTERNAL_STORAGE, BLUETOOTH, BLUETOOTH_CONNECT)
        bus = RxBus.receive(Any::class.java).subscribe { events += it }
    }

    @After
    fun tearDown() {
        bus.dispose()
        partner.close()
        System.clearProperty("robolectric.bindRealServices")
    }

    /**
     * Gives the app user a balance through the luck-reward right; without it matching ends at once
     * with ShowLucky, and 20 runs out during a paid call.
     */
    private fun fund(tokens: Int) = api.postRightsApplyData(body("code" to RightsCode.LUCKREWARD.code, "token" to tokens)).blockingFirst()

    private fun matching(): ActivityController<JCallActivity> = Screens.start(JCallActivity::class.java, "gender" to 1)

    /**
     * Starts the app's push socket and waits for its BindData event, returning the client id the
     * backend assigned.
     */
    private fun bindSocket() = BindSocket.initSocket(app).let { until { last<RxEvents.BindData>() }.client_id }

    /** The app matched with the partner: the chat screen the matching screen opens. */
    private fun matched(): ActivityController<JChatActivity> {
        // The partner must be logged in and the app funded; 3 s of looper time let the matching
        // screen find the partner and ask for the chat, whose intent carries the partner as
        // matchToUserBean.
        val call = matching()
        partner.post("match", "{}")
        Screens.idle(3.0)
        val chat = until { Screens.nextStarted() }
        Screens.close(call)
        return Screens.start(chat)
    }

    /** In a call answered by the app, the partner's engine in its channel. */
    private fun inCall(): Pair<ActivityController<JChatActivity>, Int> {
        val chat = matched()
        // Push 312 reaches the partner once the app agreed and carries the match id it confirms;
        // push 102 then reports the app's answer with channel_id and call_id.
        partner.post("match/confirm", """{"id":${partner.await(312).getInt("id")}}""")
        val answered = partner.await(102)
        // Waits for the app's single engine to join a channel before a second engine, uid 99,
        // joins the answered channel as the partner.
        until { RtcEngine.engines.single().channelId }
        RtcEngine.create(RtcEngineConfig().apply { mAppId = "agora" }).joinChannel("", answered.getString("channel_id"), "", 99)
        return chat to answered.getInt("call_id")
    }

    private fun stays(chat: ActivityController<JChatActivity>) {
        Screens.idle()
        assertNull(Screens.nextStarted())
        assertFalse(chat.get().isFinishing)
    }

    /** Leaving: the call-end interstitial, then the screen closes. */
    private fun leaves(chat: ActivityController<JChatActivity>) {
        // The chat asks for AdActivity but keeps running until that ad is closed; only then is it
        // finishing.
        val ad = until { Screens.nextStarted() }
        assertEquals(AdActivity::class.java.name, ad.component!!.className)
        assertFalse(chat.get().isFinishing)
        Screens.close(Screens.start(ad))
        assertTrue(chat.get().isFinishing)
        Screens.close(chat)
    }

    /**
     * Polls bindData with the old client id until the backend answers FAIL for it, i.e. no longer
     * holds that socket.
     */
    private fun socketGone(clientId: String) =
        until { api.bindData(body("client_id" to clientId)).blockingFirst().takeIf { it.errorCode == HttpCode.FAIL.code } }

    private fun push(message: String): List<Any> {
        // Clears events, hands the message to the app's receiver as the broadcast it listens for,
        // limited to this package, and returns what the receiver posted after idling.
        events.clear()
        app.sendBroadcast(Intent("com.ACTION_NOTIFICATION_MESSAGE").setPackage(app.packageName).putExtra("message", message))
        Screens.idle()
        return events.toList()
    }

    @Test
    fun receiverTurnsCodesIntoEvents() {
        // Code 0 becomes BindData and 101 with data InCallData; 101 with no data and code 104 post
        // nothing.
        assertEquals("c1", (push("""{"event_code":0,"data":{"client_id":"c1"}}""").single() as RxEvents.BindData).client_id)
        assertEquals(7, (push("""{"event_code":101,"data":{"type":2,"call_id":7}}""").single() as RxEvents.InCallData).newCallBean.data.call_id)
        assertEquals(emptyList<Any>(), push("""{"event_code":101}"""))
        val table = mapOf(102 to RxEvents.AnswerData::class, 103 to RxEvents.HangUpData::class,
            311 to RxEvents.MatchToUserInfo::class, 312 to RxEvents.OtherAgree::class, 313 to RxEvents.OtherRefuse::class)
        for ((code, event) in table) assertEquals(listOf(event), push("""{"event_code":$code,"data":{}}""").map { it::class })
        assertEquals(emptyList<Any>(), push("""{"event_code":104,"data":{}}"""))
        var saved = 0
        // Reads jewel when UpdateAmount arrives, so 42 here shows the balance was saved before
        // that event was posted.
        RxBus.receive(RxEvents.UpdateAmount::class.java).subscribe { saved = ShareHelper.jewel }.also { bus = it }
        val balance = push("""{"event_code":200,"data":{"balance":42}}""")
        assertEquals(listOf(RxEvents.UpdateAmount::class, RxEvents.UpdateBalanceData::class), balance.map { it::class })
        assertEquals(42, saved)
    }

    @Test
    fun genderPicksWhomToMatch() {
        val main = Screens.start(MainActivity::class.java)
        main.get().binding.mainRoom.performClick()
        main.get().window.decorView.findViewById<View>(R.id.tip_confirm).performClick()
        Screens.close(main)
        val screen = Screens.follow(JGenderActivity::class.java)
        val gender = screen.get()
        // Choosing woman swaps all four images and makes next ask for JCallActivity with gender 1,
        // finishing the gender screen.
        gender.binding.genderWoman.performClick()
        with(gender.binding) {
            assertEquals(listOf(R.drawable.g_icon_mn, R.drawable.g_mann, R.drawable.g_icon_w, R.drawable.g_woman),
                listOf(genderMan1, genderMan2, genderWoman1, genderWoman2).map { shadowOf(it.drawable).createdFromResId })
        }
        gender.binding.genderNext.performClick()
        val next = Screens.nextStarted()!!
        assertEquals(JCallActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("gender", 0))
        assertTrue(gender.isFinishing)
        Screens.close(screen)
    }

    @Test
    fun matchingRingsAndOpensChatWithPartner() {
        fund(100)
        partner.login()
        bindSocket()
        val uri = Uri.parse("android.resource://${app.packageName}/${R.raw.invite}")
        // Robolectric's MediaPlayer needs media info registered for the ringtone's data source:
        // 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val call = matching()
        partner.post("match", "{}")
        val player = ReflectionHelpers.getField<MediaPlayer>(call.get(), "mediaPlayer")
        assertTrue(player.isPlaying)
        Screens.idle(3.0)
        val chat = until { Screens.nextStarted() }
        assertEquals(JChatActivity::class.java.name, chat.component!!.className)
        val bean = chat.getSerializableExtra("matchToUserBean") as MatchToUserBean
        assertEquals(partner.await(311).getInt("id"), bean.data.id)
        assertTrue(call.get().isFinishing)
        Screens.close(call)
    }

    @Test
    fun matchingEndsOnShortBalanceCloseOrTimeout() {
        var call = matching()
        // Unfunded, matching finishes on its own and posts ShowLucky.
        Screens.idle(3.0)
        until { call.get().isFinishing }
        assertNotNull(last<RxEvents.ShowLucky>())
        Screens.close(call)
        call = matching()
        call.get().binding.callClose.performClick()
        assertTrue(call.get().isFinishing)
        Screens.close(call)
        fund(100)
        call = matching()
        // Funded: after 29.9 s there is no again_try view yet; 0.1 s later, at 30 s, it is showing
        // while the screen stays open.
        Screens.idle(29.9)
        assertNull(call.get().window.decorView.findViewById(R.id.again_try))
        Screens.idle(0.1)
        assertFalse(call.get().isFinishing)
        // The polls reached the backend: 1 short of diamonds, then 10 in 30 s.
        val server = ReflectionHelpers.getField<MockWebServer>(fresh.backend, "server")
        // Each of the 11 waits pulls requests until one for /match; a 5 s wait that returns null
        // ends the sequence, and first then throws, failing the test.
        repeat(11) { generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.path == "/match" } }
        call.get().window.decorView.findViewById<View>(R.id.again_try).performClick()
        assertTrue(call.get().isFinishing)
        Screens.close(call)
    }

    @Test
    fun videoChatWithPartner() {
        fund(100)
        partner.login()
        bindSocket()
        val (chat, callId) = inCall()
        val screen = chat.get().binding
        // The partner's nickname and age from its login profile, with chat_man for its gender 1.
        assertEquals("Ann,25", screen.chatNameTv.text.toString())
        assertEquals(R.drawable.chat_man, shadowOf(screen.chatNameTv.compoundDrawables[2]).createdFromResId)
        val engine = RtcEngine.engines.first()
        assertTrue(engine.previewing)
        assertSame(screen.localVideoViewContainer.getChildAt(0), engine.localCanvas!!.view)
        // The app's engine previews into the local container and joins channel "call_<id>", e.g.
        // call_7 for call 7.
        assertEquals("call_$callId", engine.channelId)
        // Waits until the quit button is hidden; by then the bottom view is gone and the remote
        // canvas is set.
        assertEquals(View.GONE, until { screen.quitBtn.visibility.takeIf { it == View.GONE } })
        assertEquals(View.GONE, screen.bottomView.visibility)
        assertSame(screen.remoteVideoViewContainer.getChildAt(0), engine.remoteCanvas!!.view)
        // 15 s in, the chronometer runs and the call status check reports status 2.
        Screens.idle(15.0)
        assertTrue(ReflectionHelpers.getField(screen.videoChronometer, "mStarted"))
        assertEquals(2, until { chat.get().viewModel.callMessageData.value }.data!!.status)
        // Turning camera and microphone off disables local video and audio but keeps the chat
        // open.
        screen.closeOpenVideo.performClick()
        screen.closeOpenAudio.performClick()
        assertFalse(engine.localVideoEnabled || engine.localAudioEnabled)
        stays(chat)
        screen.huangBtn.performClick()
        assertEquals(callId, partner.await(103).getInt("call_id"))
        leaves(chat)
    }

    @Test
    fun chatLeavesOnQuitEndedCallOrPaidTimeOver() {
        // 20 is enough to match but runs out in the paid call of the third part.
        fund(20)
        partner.login()
        val clientId = bindSocket()
        // Pushes for another call or without a recharge notice keep the chat; the hang-up of this call leaves.
        var chat = Screens.start(JChatActivity::class.java, "matchToUserBean" to partnerBean)
        push("""{"event_code":101,"data":{"type":2,"direction":2,"call_id":5}}""")
        push("""{"event_code":102,"data":{"type":2,"call_id":5,"channel_token":"t","channel_id":"c5"}}""")
        push("""{"event_code":103,"data":{"call_id":6}}""")
        push("""{"event_code":200,"data":{"balance":0,"biz":{"type":2,"hunting_finished":true}}}""")
        stays(chat)
        // Only the hang-up carrying call_id 5 ends the chat; 6 did not.
        push("""{"event_code":103,"data":{"call_id":5}}""")
        leaves(chat)
        // Quit refuses the match.
        chat = matched()
        chat.get().binding.quitBtn.performClick()
        partner.await(313)
        leaves(chat)
        // The partner's confirm came first: the app calls, is answered (102) and pays until its diamonds run out.
        val call = matching()
        partner.post("match", "{}")
        Screens.idle(3.0)
        val intent = until { Screens.nextStarted() }
        partner.post("match/confirm", """{"id":${partner.await(311).getInt("id")}}""")
        Screens.close(call)
        chat = Screens.start(intent)
        // The partner answers the call the app placed (push 101); the app's engine joins the
        // channel given in that answer.
        val answered = partner.post("call/answer", """{"call_id":${partner.await(101).getInt("call_id")}}""")
        assertEquals(answered.getJSONObject("data").getString("channel_id"), until { RtcEngine.engines.firstOrNull()?.channelId })
        leaves(chat)
        assertEquals(true, last<RxEvents.UpdateBalanceData>()!!.balanceUpdateBean.data!!.biz!!.isHunting_finished)
        // The call ended while its hang-up push was lost: the status check 15 s after the partner came leaves.
        fund(10)
        // After unbinding and socketGone, the backend no longer holds the app's socket when the
        // partner hangs up with a form body.
        chat = inCall().let { (c, id) ->
            BindSocket.unBindService(app)
            socketGone(clientId)
            partner.post("call/hangup", "call_id=$id&reason=", "application/x-www-form-urlencoded")
            c
        }
        stays(chat)
        Screens.idle(15.0)
        leaves(chat)
        // A denied permission leaves as well.
        shadowOf(app).denyPermissions(CAMERA)
        chat = Screens.start(JChatActivity::class.java, "matchToUserBean" to partnerBean)
        val asked = shadowOf(chat.get()).lastRequestedPermission
        // Answers the chat's own permission request with -1, PERMISSION_DENIED, for every
        // permission asked.
        chat.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        leaves(chat)
    }
}
