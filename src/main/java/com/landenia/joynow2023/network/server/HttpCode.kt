package com.landenia.joynow2023.network.server

/**
 * The errorCode values of the server's answers.
 */
enum class HttpCode(val code: Int) {
    SUCCESS(0),
    FAIL(400),
    UNAUTHORIZED(401),
    INSUFFICIENT(402),
}
