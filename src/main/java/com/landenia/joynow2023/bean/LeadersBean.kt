package com.landenia.joynow2023.bean

/**
 * One VPN server of the config; index groups the servers for pinging, weight biases the choice.
 */
class LeadersBean(
    val ip: String = "",
    val name: String = "",
    val code: String? = null,
    val weight: Int = 0,
    val index: Int = 0,
)
