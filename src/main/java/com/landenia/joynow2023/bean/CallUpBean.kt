package com.landenia.joynow2023.bean

class CallUpBean(val data: Data? = null) : BaseBean() {
    class Data(val channel_token: String = "", val channel_id: String = "")
}
