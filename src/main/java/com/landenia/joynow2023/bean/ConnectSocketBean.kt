package com.landenia.joynow2023.bean

/**
 * Push event 0: the socket's client id, to be bound to the user.
 */
class ConnectSocketBean(val data: Data = Data()) {
    class Data(val client_id: String = "")
}
