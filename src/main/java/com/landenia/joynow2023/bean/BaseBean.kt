package com.landenia.joynow2023.bean

/**
 * The base of every server answer: errorCode holds an HttpCode value.
 */
open class BaseBean(var errorCode: Int = 0, var message: String = "")
