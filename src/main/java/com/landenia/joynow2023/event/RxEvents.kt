package com.landenia.joynow2023.event

import com.landenia.joynow2023.bean.AnswerBean
import com.landenia.joynow2023.bean.BalanceUpdateBean
import com.landenia.joynow2023.bean.HangUpBean
import com.landenia.joynow2023.bean.MatchToUserBean
import com.landenia.joynow2023.bean.NewCallBean

/**
 * The events posted on RxBus.
 */
object RxEvents {
    class BindData(val client_id: String)
    class InCallData(val newCallBean: NewCallBean)
    class NewCallData(val newCallBean: NewCallBean)
    class AnswerData(val answerBean: AnswerBean)
    class HangUpData(val hangUpBean: HangUpBean)
    class MatchToUserInfo(val matchToUserBean: MatchToUserBean)
    class OtherAgree
    class OtherRefuse
    class UpdateAmount
    class UpdateBalanceData(val balanceUpdateBean: BalanceUpdateBean)
    class ShowLucky
    class Login
}
