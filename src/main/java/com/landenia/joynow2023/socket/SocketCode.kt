/*
 * Names the numeric event_code values carried in socket push messages; SocketReceiver compares
 * incoming codes against these values.
 */
package com.landenia.joynow2023.socket

enum class SocketCode(val code: Int) {
    /**
     * A message with no event_code also reads as 0 in SocketReceiver, because optInt falls back to
     * 0.
     */
    SUCCESS(0),
    NEW_MESSAGE(111),
    NEW_CALL(101),
    ANSWER_CALL(102),
    HANGUP_CALL(103),
    SEND_GIFT_CALL(104),
    ASK_FOR_GIFT(105),
    UPDATE_ACCOUNT(200),
    MATCH_PERSON(311),
    OTHER_SURE(312),   //对方确认匹配
    OTHER_REFUSE(313), //对方拒绝匹配
    REFRESH_USERINFO(301),
    RIGHTS(600),

}
