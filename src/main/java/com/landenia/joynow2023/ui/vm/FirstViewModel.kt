/*
 * Supplies fixed resource lists for the first-run screens and sends the login request. Each list
 * getter clears and refills one private list and returns that same instance, so a list held from
 * an earlier call changes when the getter runs again. login posts both success and failure to
 * loginData, so observers need only watch that one LiveData.
 */
package com.landenia.joynow2023.ui.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.DeviceUtils
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseViewModel
import com.landenia.joynow2023.bean.CustomBean
import com.landenia.joynow2023.bean.HeadBean
import com.landenia.joynow2023.bean.LoginBean
import com.landenia.joynow2023.bean.PermissionBean
import com.landenia.joynow2023.network.client.RetrofitClient
import com.landenia.joynow2023.network.server.rxHttpSubscribe
import com.landenia.joynow2023.tools.preference.ShareHelper

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class FirstViewModel : BaseViewModel() {
    /**
     * Reused by getData, which returns this object itself; callers share it with later calls.
     */
    private val dataList = mutableListOf<CustomBean>()
    private val permissionList = mutableListOf<PermissionBean>()
    private val headList = mutableListOf<HeadBean>()

    /**
     * Type 1 yields the six c drawables and type 2 the six l drawables. Any other type leaves the
     * list empty, so getData(3) returns size 0.
     */
    fun getData(type: Int): MutableList<CustomBean> {
        dataList.clear()
        when (type) {
            1 ->{
                dataList.add(CustomBean(R.drawable.c1))
                dataList.add(CustomBean(R.drawable.c2))
                dataList.add(CustomBean(R.drawable.c3))
                dataList.add(CustomBean(R.drawable.c4))
                dataList.add(CustomBean(R.drawable.c5))
                dataList.add(CustomBean(R.drawable.c6))
            }
            2 ->{
                dataList.add(CustomBean(R.drawable.l1))
                dataList.add(CustomBean(R.drawable.l2))
                dataList.add(CustomBean(R.drawable.l3))
                dataList.add(CustomBean(R.drawable.l4))
                dataList.add(CustomBean(R.drawable.l5))
                dataList.add(CustomBean(R.drawable.l6))
            }
        }
        return dataList
    }

    /**
     * Builds four entries, each pairing a p string with its matching ps string and passing false
     * as the third argument. It needs a Context because the text comes from resources.
     */
    fun getPsList(context: Context): MutableList<PermissionBean> {
        permissionList.clear()
        permissionList.add(PermissionBean(
            context.getString(R.string.p1),
            context.getString(R.string.ps1), false))
        permissionList.add(PermissionBean(
            context.getString(R.string.p2),
            context.getString(R.string.ps2), false))
        permissionList.add(PermissionBean(
            context.getString(R.string.p3),
            context.getString(R.string.ps3), false))
        permissionList.add(PermissionBean(
            context.getString(R.string.p4),
            context.getString(R.string.ps4), false))
        return permissionList
    }
    //0-default   1-custom
    fun getHeadList(): MutableList<HeadBean> {
        headList.clear()
        headList.add(HeadBean(R.drawable.a1,0,true))
        headList.add(HeadBean(R.drawable.a2,0,false))
        headList.add(HeadBean(R.drawable.a3,0,false))
        headList.add(HeadBean(R.drawable.a4,0,false))
        headList.add(HeadBean(R.drawable.a5,0,false))
        headList.add(HeadBean(R.drawable.a6,0,false))
        headList.add(HeadBean(R.drawable.a7,0,false))
        headList.add(HeadBean(R.drawable.a_ca,1,false))
        return headList
    }

    /**
     * The body sent has the shape {app_id, udid, profile:{gender}}, with genderType placed
     * unchanged inside profile.
     */
    fun login(genderType: Int){
        val jsonObject = JSONObject()
        jsonObject.put("app_id", "YOUR_APP_ID")
        jsonObject.put("udid",DeviceUtils.getUniqueDeviceId())
        val jsonProfile = JSONObject()
        jsonProfile.put("gender",genderType)
        jsonObject.put("profile",jsonProfile)
        val jsonString = jsonObject.toString()
        val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull()) //设置类型，这里是json类型
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().login(requestBody), {
            loginData.postValue(it)
        },{ error ->
            ShareHelper.login = false
            loginData.postValue(getErrorBean(error, LoginBean::class.java))
        })
    }

    /**
     * Values are set with postValue from the callbacks. If several are posted before the main
     * thread runs, observers may see only the last.
     */
    val loginData = MutableLiveData<LoginBean>()
}
