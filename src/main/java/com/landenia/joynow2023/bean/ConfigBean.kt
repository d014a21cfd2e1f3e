package com.landenia.joynow2023.bean

/**
 * The app's config, read by App from R.xml.remote_config_defaults. The ad and VPN entries stay JSON
 * text; FastParse and VpnUtils parse them.
 */
class ConfigBean(
    val ads_config: String? = null,
    val ads_setting: String? = null,
    val review_model: List<String> = emptyList(),
    val radical_model: List<String> = emptyList(),
    val ads_model: Boolean = false,
    val vpn_servers: String? = null,
    val vpn_config: String? = null,
)
