package com.landenia.joynow2023.network.server

/**
 * The code sent with right/apply: which right is applied for.
 */
enum class RightsCode(val code: String) {
    LUCKREWARD("luck_reward"),
}
