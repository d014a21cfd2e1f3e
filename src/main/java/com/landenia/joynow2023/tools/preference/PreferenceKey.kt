/*
 * Holds the keys under which AppPreference stores each value. dbName is different: it names the
 * preference file itself, not an entry in it.
 */
package com.landenia.joynow2023.tools.preference

object PreferenceKey {
    const val dbName = "dbName"

    const val login = "login"
    const val name = "name"
    const val age = "age"

    const val headInt = "headInt"
    const val headString = "headString"

    const val token = "token"
    const val agoraId = "agoraId"
    const val userId = "userId"

    const val referVersion = "referVersion"
    const val adTime = "adTime"
    const val adsModel = "adsModel"
    /**
     * This key and click store ShareHelper.showAds and clickAds.
     */
    const val show = "show"
    const val click = "click"

    const val isFirst = "isFirst"

    const val jewel = "jewel"
    /**
     * Backs ShareHelper.adsRadicalModel.
     */
    const val radical = "radical"
}
