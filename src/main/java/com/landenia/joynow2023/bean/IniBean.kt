package com.landenia.joynow2023.bean

import com.google.gson.annotations.SerializedName

class IniBean(val data: Data? = null) : BaseBean() {
    class Data(
        val agora_app_id: String = "",
        @SerializedName("luck_on") val isLuck_on: Boolean = false,
    )
}
