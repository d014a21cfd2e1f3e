/*
 * Exposes each stored setting as a typed property. A getter calls AppPreference.get with a default
 * that fixes the value's type and casts the result. A setter writes back under the same
 * PreferenceKey. There is no caching here, so every access reaches the preference store.
 */
package com.landenia.joynow2023.tools.preference

object ShareHelper {

    /**
     * Reading any property first builds AppPreference.instance, so App must already exist when
     * this object is first touched.
     */
    private val edit = AppPreference.instance

    /**
     * The false default routes the read through getBoolean, so the cast holds as long as this key
     * is only ever written as a Boolean.
     */
    var login
        get() = (edit[PreferenceKey.login, false] as Boolean)
        set(login) = edit.set(PreferenceKey.login, login)

    /**
     * An unset key yields "", because a non-null String default makes the getString result
     * non-null.
     */
    var name: String
        get() = (edit[PreferenceKey.name, ""] as String)
        set(name) = edit.set(PreferenceKey.name, name)

    var age
        get() = (edit[PreferenceKey.age, 0] as Int)
        set(age) = edit.set(PreferenceKey.age, age)

    var headInt
        get() = (edit[PreferenceKey.headInt, 0] as Int)
        set(headInt) = edit.set(PreferenceKey.headInt, headInt)

    var headString: String
        get() = (edit[PreferenceKey.headString, ""] as String)
        set(headString) = edit.set(PreferenceKey.headString, headString)

    var token: String
        get() = (edit[PreferenceKey.token, ""] as String)
        set(token) = edit.set(PreferenceKey.token, token)
    var agoraId: String
        get() = (edit[PreferenceKey.agoraId, ""] as String)
        set(agoraId) = edit.set(PreferenceKey.agoraId, agoraId)
    var userId
        get() = (edit[PreferenceKey.userId, 0] as Int)
        set(userId) = edit.set(PreferenceKey.userId, userId)

    /**
     * The property name differs from its key: showAds is stored under "show", and clickAds under
     * "click".
     */
    var showAds
        get() = (edit[PreferenceKey.show, 0] as Int)
        set(show) = edit.set(PreferenceKey.show, show)

    var clickAds
        get() = (edit[PreferenceKey.click, 0] as Int)
        set(click) = edit.set(PreferenceKey.click, click)

    /**
     * Stored under the key "referVersion".
     */
    var referrerVersion
        get() = (edit[PreferenceKey.referVersion, 0] as Int)
        set(referVersion) = edit.set(PreferenceKey.referVersion, referVersion)

    /**
     * Unlike the other Int settings, this one reads as 1, not 0, when nothing has been saved.
     */
    var adsRadicalModel
        get() = (edit[PreferenceKey.radical, 1] as Int)
        set(radical) = edit.set(PreferenceKey.radical, radical)

    var adsTime: String
        get() = (edit[PreferenceKey.adTime, ""] as String)
        set(adTime) = edit.set(PreferenceKey.adTime, adTime)

    var adsModel
        get() = (edit[PreferenceKey.adsModel, false] as Boolean)
        set(adsModel) = edit.set(PreferenceKey.adsModel, adsModel)

    var jewel
        get() = (edit[PreferenceKey.jewel,  0] as Int)
        set(jewel) = edit.set(PreferenceKey.jewel, jewel)
    var isFirst
        get() = (edit[PreferenceKey.isFirst,  false] as Boolean)
        set(isFirst) = edit.set(PreferenceKey.isFirst, isFirst)
}
