package com.landenia.joynow2023.bean

/**
 * Push event 101: direction 1 to the one who answers the call, 2 to the caller.
 */
class NewCallBean(val data: Data) {
    class Data(val type: Int = 0, val direction: Int = 0, val call_id: Int = 0)
}
