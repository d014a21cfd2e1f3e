package com.landenia.joynow2023.bean

/**
 * Push event 103: the other side hung up.
 */
class HangUpBean(val data: Data? = null) {
    class Data(val call_id: Int = 0)
}
