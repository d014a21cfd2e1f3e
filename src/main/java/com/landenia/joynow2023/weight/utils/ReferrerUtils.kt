package com.landenia.joynow2023.weight.utils

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.landenia.joynow2023.tools.preference.ShareHelper

/**
 * Asks the store once per launch where the install came from; the answer is kept in
 * ShareHelper.referrerVersion.
 */
object ReferrerUtils {

    fun init(context: Context) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ShareHelper.referrerVersion = if (fromCampaign(client.installReferrer.installReferrer)) 1 else 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    /**
     * 1 when the install came from an ad campaign, else 0 (also before or without a store answer).
     */
    fun getReferrerResult(): Int = ShareHelper.referrerVersion

    private fun fromCampaign(referrer: String?): Boolean {
        val uri = Uri.parse("?" + (referrer ?: ""))
        val medium = uri.getQueryParameter("utm_medium")
        return uri.getQueryParameter("gclid") != null
                || (!medium.isNullOrBlank() && medium != "organic" && medium != "(not set)")
    }
}
