package com.landenia.joynow2023.bean

class LoginBean(val data: Data? = null) : BaseBean() {
    class Data(val id: Int = 0, val api_token: String = "")
}
