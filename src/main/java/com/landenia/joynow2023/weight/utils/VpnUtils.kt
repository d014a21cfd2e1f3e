package com.landenia.joynow2023.weight.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.landenia.joynow2023.App
import com.landenia.joynow2023.R
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.bean.LeadersBean
import java.net.InetAddress

/**
 * The VPN servers and their shared settings from the app's config, and the server in use.
 */
object VpnUtils {

    /** Stands for "let the app choose": shown before a server has been picked. */
    val smartServer = LeadersBean(name = App.getInstance().getString(R.string.smart_server))

    var choosed: LeadersBean = smartServer
        private set

    fun setChoosed(server: LeadersBean) {
        choosed = server
    }

    fun getPingServerList(): List<LeadersBean>? {
        val servers = AdController.remoteConfigBean?.vpn_servers ?: return null
        return Gson().fromJson(servers, Array<LeadersBean>::class.java)?.toList()
    }

    /**
     * Password, method and remote port, in that order.
     */
    fun getServerConfig(): Triple<String, String, String> {
        val config = AdController.remoteConfigBean?.vpn_config?.let { Gson().fromJson(it, JsonObject::class.java) }
        fun field(key: String) = config?.get(key)?.asString ?: ""
        return Triple(field("password"), field("method"), field("port"))
    }

    /**
     * The time in ms the address takes to answer, or -1 when it does not answer within 2 s.
     */
    fun ping(ip: String): Int {
        val start = System.nanoTime()
        val reachable = try {
            InetAddress.getByName(ip).isReachable(2000)
        } catch (e: Exception) {
            false
        }
        return if (reachable) ((System.nanoTime() - start) / 1_000_000).toInt() else -1
    }
}
