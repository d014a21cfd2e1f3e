/*
 * Wraps one private SharedPreferences file, named by PreferenceKey.dbName, as a shared key-value
 * store. The lazy instance opens the file through the App context. set picks a typed put from the
 * runtime type of the value, and get picks the matching typed getter from the runtime type of the
 * default. Each write opens its own editor and applies it, so every call is saved on its own.
 */
package com.landenia.joynow2023.tools.preference

import android.content.Context
import android.content.SharedPreferences
import com.landenia.joynow2023.App

class AppPreference {

    companion object {
        /**
         * Built on first use; its initializer needs App.getInstance() to exist by then.
         */
        val instance: AppPreference by lazy { AppPreference() }
    }

    //调用这个系统方法，获取一个文件名，让后对这个文件读取
    private val sharedPreferences: SharedPreferences =
        App.getInstance().getSharedPreferences(PreferenceKey.dbName, Context.MODE_PRIVATE)

    //set写入值，get读取值（不存在时返回传入的默认值）
    fun set(key: String, obj: Any) {
        // Only String, Int, Long, Float and Boolean are written; any other type, such as a Double,
        // falls through and nothing is stored.
        when (obj) {
            is String -> sharedPreferences.edit().putString(key, obj).apply()
            is Int -> sharedPreferences.edit().putInt(key, obj).apply()
            is Long -> sharedPreferences.edit().putLong(key, obj).apply()
            is Float -> sharedPreferences.edit().putFloat(key, obj).apply()
            is Boolean -> sharedPreferences.edit().putBoolean(key, obj).apply()
        }
    }

    /**
     * The default fixes both the getter and the returned type, so read a key with a default of the
     * type it was written with: get("age", 0) yields an Int, while get("age", "") on that key
     * makes SharedPreferences throw ClassCastException.
     */
    operator fun get(key: String, defaultObject: Any): Any? {
        // The else branch reads a String with a null default, so a missing key gives null there.
        return when (defaultObject) {
            is String -> sharedPreferences.getString(key, defaultObject)!!
            is Int -> sharedPreferences.getInt(key, defaultObject)
            is Boolean -> sharedPreferences.getBoolean(key, defaultObject)
            is Float -> sharedPreferences.getFloat(key, defaultObject)
            is Long -> sharedPreferences.getLong(key, defaultObject)
            else -> sharedPreferences.getString(key, null)
        }
    }


    //清除对应key的数据
    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    //清除这个文件的所有数据
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }
    //判断是否存在某个key

    fun contain(key: String): Boolean {
        // This is true for a key written with any type.
        return sharedPreferences.contains(key)
    }
}
