package com.landenia.joynow2023.bean

import com.google.gson.annotations.SerializedName

/**
 * Push event 200: the new balance; biz type 2 tells of a paid call.
 */
class BalanceUpdateBean(val data: Data? = null) {
    class Data(val balance: Int = 0, val biz: Biz? = null)

    class Biz(
        val type: Int = 0,
        @SerializedName("hunting_finished") val isHunting_finished: Boolean = false,
        val notify_recharge: NotifyRecharge? = null,
    )

    class NotifyRecharge(val recharge: String? = null)
}
