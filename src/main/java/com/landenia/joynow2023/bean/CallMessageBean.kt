package com.landenia.joynow2023.bean

/**
 * status 3 means the call has ended.
 */
class CallMessageBean(val data: Data? = null) : BaseBean() {
    class Data(val status: Int = 0)
}
