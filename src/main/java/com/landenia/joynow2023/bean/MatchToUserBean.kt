package com.landenia.joynow2023.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Push event 311: a partner was found; passed on to the chat screen in a Bundle.
 */
class MatchToUserBean(val data: Data = Data()) : Serializable {
    class Data(
        val id: Int = 0,
        @SerializedName("need_confirm") val isNeed_confirm: Boolean = false,
        val other_people: OtherPeople? = null,
    ) : Serializable

    class OtherPeople(val profile: Profile? = null) : Serializable

    class Profile(val nickname: String = "", val age: Int = 0, val gender: Int = 0) : Serializable
}
