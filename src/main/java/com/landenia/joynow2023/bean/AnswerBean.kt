package com.landenia.joynow2023.bean

/**
 * Push event 102: the call was answered; the channel to join.
 */
class AnswerBean(val data: Data? = null) {
    class Data(
        val type: Int = 0,
        val call_id: Int = 0,
        val channel_token: String = "",
        val channel_id: String = "",
    )
}
