package com.landenia.joynow2023.ads

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landenia.joynow2023.bean.ConfigBean

/**
 * Parses the JSON text of ConfigBean.ads_config and ads_setting; null when missing or unparseable.
 */
object FastParse {
    private val gson = Gson()

    /**
     * Ids per slot tag, each list sorted by sortId.
     */
    fun getAds(config: ConfigBean?, setting: AdSetting?): Map<String, List<AdIds>>? {
        val json = config?.ads_config ?: return null
        val type = object : TypeToken<Map<String, List<AdIds>>>() {}.type
        val ads: Map<String, List<AdIds>>? = try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
        return ads?.mapValues { entry -> entry.value.sortedBy { it.sortId } }
    }

    fun getAdsSetting(config: ConfigBean?): AdSetting? {
        val json = config?.ads_setting ?: return null
        return try {
            gson.fromJson(json, AdSetting::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
