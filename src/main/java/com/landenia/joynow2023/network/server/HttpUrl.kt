/*
 * Holds the relative endpoint paths used by the HttpService annotations; they have to stay
 * compile-time constants because annotation arguments cannot be computed at runtime.
 */
package com.landenia.joynow2023.network.server

object HttpUrl {
    //登录
    const val login = "login"
    //获取初始化配置数据
    const val ini="ini"
    //socket推送id
    const val user_bind = "pusher/bind"
    //匹配列表
    const val match_list = "match"
    //取消匹配
    const val cancel_match = "match/refuse"
    //确认匹配
    const val sure_match = "match/confirm"
    //接通电话
    const val call_up = "call/answer"
    //挂断电话
    const val hang_up = "call/hangup"
    //获取通话数据
    const val callMessage = "call"
    //权益申请接口
    const val get_rights="right/apply"
}
