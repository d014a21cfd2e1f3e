/*
 * Receives socket push messages delivered as broadcasts, reads their event_code, parses the JSON
 * with Gson into the bean for that code, and republishes it on RxBus so other components react
 * without touching the socket. The balance update also writes the new balance to ShareHelper
 * before posting. Codes with no branch here, and broadcasts with another action or no message
 * extra, produce no event.
 */
package com.landenia.joynow2023.socket

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.LogUtils
import com.landenia.joynow2023.bean.AnswerBean
import com.landenia.joynow2023.bean.BalanceUpdateBean
import com.landenia.joynow2023.bean.ConnectSocketBean
import com.landenia.joynow2023.bean.HangUpBean
import com.landenia.joynow2023.bean.MatchToUserBean
import com.landenia.joynow2023.bean.NewCallBean
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.google.gson.Gson

import org.json.JSONObject

class SocketReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if ("com.ACTION_NOTIFICATION_MESSAGE" == intent.action) {
            val message: String? = intent.getStringExtra("message")
            LogUtils.i("==============ChatMessageReceiver:" + message)
            if (message != null) {
                // A string that is not valid JSON makes the JSONObject constructor throw inside
                // onReceive, and a missing event_code yields 0 and so takes the SUCCESS branch.
                val eventCode = JSONObject(message).optInt("event_code")
                if (eventCode == SocketCode.SUCCESS.code){
                    val socketData =Gson().fromJson(message, ConnectSocketBean::class.java)
                    RxBus.post(RxEvents.BindData(socketData.data.client_id))
                }else if (eventCode == SocketCode.NEW_CALL.code){
                    val callData =Gson().fromJson(message, NewCallBean ::class.java)
                    // An incoming call is posted only when the payload has data, so InCallData
                    // subscribers always get a call with data.
                    if(callData.data!=null) {
                        RxBus.post(RxEvents.InCallData(callData))
                    }
                }else if (eventCode == SocketCode.ANSWER_CALL.code){
                    val answerData =Gson().fromJson(message, AnswerBean ::class.java)
                            RxBus.post(RxEvents.AnswerData(answerData))
                }else if (eventCode == SocketCode.HANGUP_CALL.code){ //对方挂断电话
                    val hangUpData =Gson().fromJson(message, HangUpBean::class.java)
                            RxBus.post(RxEvents.HangUpData(hangUpData))
                }else if (eventCode == SocketCode.MATCH_PERSON.code){ //匹配到用户
                    val matchData =Gson().fromJson(message, MatchToUserBean::class.java)
                    RxBus.post(RxEvents.MatchToUserInfo(matchData))
                }else if (eventCode == SocketCode.OTHER_SURE.code){ //对方确认匹配
                    // The confirm and refuse events carry no payload, so the message is not parsed
                    // for them.
                    RxBus.post(RxEvents.OtherAgree())
                }else if (eventCode == SocketCode.OTHER_REFUSE.code){
                    RxBus.post(RxEvents.OtherRefuse()) //对方拒绝匹配
                }else if (eventCode == SocketCode.UPDATE_ACCOUNT.code){
                    //更新余额数据
                    val socketData =Gson().fromJson(message, BalanceUpdateBean::class.java)
                    if (socketData!=null && socketData.data!=null){
                        // Stored before the events below are posted, so subscribers that read
                        // ShareHelper.jewel already see the new balance.
                        ShareHelper.jewel = socketData.data.balance
                    }
                    RxBus.post(RxEvents.UpdateAmount())
                    // UpdateBalanceData gets the whole parsed bean, whose data may still be null
                    // because the guard above only protects the stored balance.
                    RxBus.post(RxEvents.UpdateBalanceData(socketData))
                }
            }
        }
    }
}
