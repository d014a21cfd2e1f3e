// Replacement of the app's own server (the HttpUrl API and the push socket), in memory, on MockWebServer.
// The tests and the README's start run it in-process.
package com.landenia.joynow2023.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.network.server.HttpUrl
import com.landenia.joynow2023.network.server.RightsCode
import com.landenia.joynow2023.socket.SocketCode

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Prices are in diamonds; a running call costs callPrice for each started minute of minuteMs.
 */
class Backend(
    val port: Int = 8765,
    val agoraAppId: String = "local-agora-app",
    val luckOn: Boolean = true,
    val matchPrice: Int = 10,
    val startBalance: Int = 0,
    val callPrice: Int = 60,
    val minuteMs: Long = 60_000,
) {
    private class User(val id: Int, val udid: String, val token: String, val profile: Map<String, Any>) {
        var balance = 0
        var clientId: String? = null
        var needConfirm = false
        var waitingSince = 0L
    }

    private class Match(val id: Int, val a: User, val b: User) {
        val confirmed = mutableSetOf<User>()
        fun other(user: User) = if (user == a) b else a
    }

    private class Call(val id: Int, val caller: User, val callee: User) {
        var status = 1
        var billing: ScheduledFuture<*>? = null
        fun other(user: User) = if (user == caller) callee else caller
    }

    private val server = MockWebServer()
    private val timer = Executors.newSingleThreadScheduledExecutor()
    private val gson = Gson()
    private val users = mutableListOf<User>()
    private val sockets = mutableMapOf<String, WebSocket>()
    private val matches = mutableMapOf<Int, Match>()
    private val calls = mutableMapOf<Int, Call>()
    private var lastId = 0

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
    }

    fun start() = server.start(InetAddress.getByName("127.0.0.1"), port)

    fun shutdown() {
        timer.shutdownNow()
        server.shutdown()
    }

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.removePrefix("/")
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val user = users.find { it.token == token }
        if (path == "push") return MockResponse().withWebSocketUpgrade(pushListener(user))
        val body = request.body.readUtf8()
        if (path == HttpUrl.login) return login(json(body))
        if (user == null) return answer(HttpCode.UNAUTHORIZED, "unauthorized")
        return when (path) {
            HttpUrl.ini -> answer(data = mapOf("agora_app_id" to agoraAppId, "luck_on" to luckOn))
            HttpUrl.user_bind -> bind(user, json(body).get("client_id")?.asString)
            HttpUrl.match_list -> match(user, json(body))
            HttpUrl.sure_match -> confirm(user, json(body).get("id")?.asInt)
            HttpUrl.cancel_match -> refuse(user, json(body).get("id")?.asInt)
            HttpUrl.call_up -> answerCall(user, json(body).get("call_id")?.asInt)
            HttpUrl.hang_up -> hangUp(user, form(body)["call_id"]?.toIntOrNull())
            HttpUrl.callMessage -> callStatus(user, request.requestUrl!!.queryParameter("call_id")?.toIntOrNull())
            HttpUrl.get_rights -> rightApply(user, json(body))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun login(json: JsonObject): MockResponse {
        val udid = json.get("udid")?.asString ?: return answer(HttpCode.FAIL, "udid missing")
        var user = users.find { it.udid == udid }
        if (user == null) {
            val id = ++lastId
            val profile = json.getAsJsonObject("profile")
            user = User(id, udid, UUID.randomUUID().toString(), mapOf(
                "nickname" to (profile?.get("nickname")?.asString ?: "user$id"),
                "age" to (profile?.get("age")?.asInt ?: 0),
                "gender" to (profile?.get("gender")?.asInt ?: 0),
            ))
            user.balance = startBalance
            users += user
        }
        return answer(data = mapOf("id" to user.id, "api_token" to user.token))
    }

    private fun bind(user: User, clientId: String?): MockResponse {
        if (clientId !in sockets) return answer(HttpCode.FAIL, "unknown client")
        user.clientId = clientId
        return answer()
    }

    private fun match(user: User, json: JsonObject): MockResponse {
        if (user.balance < matchPrice) return answer(HttpCode.INSUFFICIENT, "not enough diamonds")
        val now = System.currentTimeMillis()
        user.needConfirm = json.get("need_confirm")?.asBoolean ?: false
        user.waitingSince = now
        val partner = users.find { it != user && it.waitingSince > now - 10_000 && it.balance >= matchPrice }
            ?: return answer()
        val match = Match(++lastId, partner, user)
        matches[match.id] = match
        for (u in listOf(user, partner)) {
            u.waitingSince = 0
            u.balance -= matchPrice
            push(u, SocketCode.MATCH_PERSON, mapOf("id" to match.id, "need_confirm" to u.needConfirm,
                "other_people" to mapOf("profile" to match.other(u).profile)))
        }
        return answer()
    }

    private fun confirm(user: User, id: Int?): MockResponse {
        val match = matches[id]
        if (match == null || (user != match.a && user != match.b)) return answer(HttpCode.FAIL, "unknown match")
        val partner = match.other(user)
        match.confirmed += user
        push(partner, SocketCode.OTHER_SURE, mapOf("id" to match.id))
        if (match.confirmed.size == 2) {
            matches.remove(match.id)
            val call = Call(++lastId, user, partner)
            calls[call.id] = call
            push(partner, SocketCode.NEW_CALL, mapOf("type" to 2, "direction" to 1, "call_id" to call.id))
            push(user, SocketCode.NEW_CALL, mapOf("type" to 2, "direction" to 2, "call_id" to call.id))
        }
        return answer()
    }

    private fun refuse(user: User, id: Int?): MockResponse {
        val match = matches[id]
        if (match == null || (user != match.a && user != match.b)) return answer(HttpCode.FAIL, "unknown match")
        matches.remove(match.id)
        push(match.other(user), SocketCode.OTHER_REFUSE, mapOf("id" to match.id))
        return answer()
    }

    private fun answerCall(user: User, id: Int?): MockResponse {
        val call = calls[id]
        if (call == null || user != call.callee || call.status != 1) return answer(HttpCode.FAIL, "unknown call")
        call.status = 2
        val channel = mapOf("channel_token" to UUID.randomUUID().toString(), "channel_id" to "call_${call.id}")
        push(call.caller, SocketCode.ANSWER_CALL, mapOf("type" to 2, "call_id" to call.id) + channel)
        call.billing = timer.scheduleAtFixedRate({ synchronized(this) { charge(call) } }, 0, minuteMs, TimeUnit.MILLISECONDS)
        return answer(data = channel)
    }

    private fun charge(call: Call) {
        val caller = call.caller
        if (call.status != 2) return
        if (caller.balance >= callPrice) {
            caller.balance -= callPrice
            push(caller, SocketCode.UPDATE_ACCOUNT, mapOf("balance" to caller.balance,
                "biz" to mapOf("type" to 2, "hunting_finished" to false)))
        } else {
            push(caller, SocketCode.UPDATE_ACCOUNT, mapOf("balance" to caller.balance,
                "biz" to mapOf("type" to 2, "hunting_finished" to true,
                    "notify_recharge" to mapOf("recharge" to "Not enough diamonds, please recharge"))))
            end(call, call.callee)
        }
    }

    private fun end(call: Call, notified: User) {
        call.status = 3
        call.billing?.cancel(false)
        push(notified, SocketCode.HANGUP_CALL, mapOf("call_id" to call.id))
    }

    private fun hangUp(user: User, id: Int?): MockResponse {
        val call = calls[id]
        if (call == null || (user != call.caller && user != call.callee)) return answer(HttpCode.FAIL, "unknown call")
        if (call.status != 3) end(call, call.other(user))
        return answer()
    }

    private fun callStatus(user: User, id: Int?): MockResponse {
        val call = calls[id]
        if (call == null || (user != call.caller && user != call.callee)) return answer(HttpCode.FAIL, "unknown call")
        return answer(data = mapOf("status" to call.status))
    }

    private fun rightApply(user: User, json: JsonObject): MockResponse {
        if (json.get("code")?.asString != RightsCode.LUCKREWARD.code) return answer(HttpCode.FAIL, "unknown right")
        val tokens = json.get("token")?.asInt ?: 0
        user.balance += tokens
        push(user, SocketCode.UPDATE_ACCOUNT, mapOf("balance" to user.balance))
        return answer()
    }

    private fun pushListener(user: User?) = object : WebSocketListener() {
        val clientId = UUID.randomUUID().toString()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@Backend) {
                sockets[clientId] = webSocket
                user?.clientId = clientId
                webSocket.send(gson.toJson(mapOf("event_code" to SocketCode.SUCCESS.code, "data" to mapOf("client_id" to clientId))))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            closed()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            closed()
        }

        private fun closed() {
            synchronized(this@Backend) {
                sockets.remove(clientId)
            }
        }
    }

    private fun push(user: User, code: SocketCode, data: Map<String, Any>) {
        sockets[user.clientId]?.send(gson.toJson(mapOf("event_code" to code.code, "data" to data)))
    }

    private fun json(body: String): JsonObject = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject

    private fun form(body: String) = body.split("&").associate {
        it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    private fun answer(code: HttpCode = HttpCode.SUCCESS, message: String = "", data: Any? = null) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(mapOf("errorCode" to code.code, "message" to message, "data" to data)))
}
