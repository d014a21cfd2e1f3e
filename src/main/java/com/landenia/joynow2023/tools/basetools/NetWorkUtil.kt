/*
 * Reports connectivity through the application's ConnectivityManager. With no active network,
 * activeNetworkInfo is null and the result is false.
 */
package com.landenia.joynow2023.tools.basetools

import android.content.Context
import android.net.ConnectivityManager
import com.landenia.joynow2023.App

object NetWorkUtil {

    fun netWorkAvailable(): Boolean {
        val manager = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
