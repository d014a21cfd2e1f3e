/*
 * Sends the video matching and calling requests to the service API and exposes each result through
 * its own LiveData. Each public method builds its request, a JSON body for match confirmation,
 * cancellation, call-up and matching, or plain arguments for hang-up and call messages. It then
 * hands the call to rxHttpSubscribe along with this view model. Success and failure both end in a
 * postValue on the same LiveData, and getErrorBean turns a failure into a bean of that type, so
 * observers read one stream per request. An unauthorized error code also posts a Login event on
 * RxBus before the bean is delivered.
 */
package com.landenia.joynow2023.ui.vm

import androidx.lifecycle.MutableLiveData

import com.landenia.joynow2023.base.BaseViewModel
import com.landenia.joynow2023.bean.BaseBean
import com.landenia.joynow2023.bean.CallMessageBean
import com.landenia.joynow2023.bean.CallUpBean
import com.landenia.joynow2023.bean.HungUpBean
import com.landenia.joynow2023.bean.MatchUserBean
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.network.client.RetrofitClient
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.network.server.rxHttpSubscribe

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class VideoViewModel : BaseViewModel() {
    /**
     * Each field holds the latest response or error bean. postValue lets the callbacks run off the
     * main thread, and LiveData delivers the value on the main thread.
     */
    val matchUserData = MutableLiveData<MatchUserBean>()
    val sureMatchData = MutableLiveData<BaseBean>()
    val cancelMatchData = MutableLiveData<BaseBean>()
    val callUpData = MutableLiveData<CallUpBean>()
    val hangUpData = MutableLiveData<HungUpBean>()
    val callMessageData = MutableLiveData<CallMessageBean>()
    /**
     * Sends {"id": id} as application/json, so id 7 gives the body {"id":7}.
     */
    fun postSureMatchData(id: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        val json = jsonObject.toString()
        val requestBody = json.toRequestBody("application/json".toMediaType())
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().sureMatchData(requestBody),
            { bean ->
                if (bean.errorCode == HttpCode.UNAUTHORIZED.code) RxBus.post(RxEvents.Login())
                // The bean is posted even after the Login event, so observers still receive the
                // unauthorized response.
                sureMatchData.postValue(bean)
            }, { error ->
                sureMatchData.postValue(getErrorBean(error, BaseBean::class.java))
            })
    }

    /**
     * Uses the same body shape as postSureMatchData but sends it to cancelMatchData.
     */
    fun postCancelMatchData(id: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        val json = jsonObject.toString()
        val requestBody = json.toRequestBody("application/json".toMediaType())
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().cancelMatchData(requestBody),
            { bean ->
                if (bean.errorCode == HttpCode.UNAUTHORIZED.code) RxBus.post(RxEvents.Login())
                cancelMatchData.postValue(bean)
            }, { error ->
                cancelMatchData.postValue(getErrorBean(error, BaseBean::class.java))
            })
    }

    /**
     * The body key here is call_id rather than id, so call_id 12 sends {"call_id":12}.
     */
    fun getCallUpData(call_id: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("call_id", call_id)
        val json = jsonObject.toString()
        val requestBody = json.toRequestBody("application/json".toMediaType())
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().callUpData(requestBody),
            { bean ->
                if (bean.errorCode == HttpCode.UNAUTHORIZED.code) RxBus.post(RxEvents.Login())
                callUpData.postValue(bean)
            }, { error ->
                callUpData.postValue(getErrorBean(error, CallUpBean::class.java))
            })
    }

    /**
     * Both arguments go straight to hangUp with no JSON body, and their nullability passes through
     * unchanged.
     */
    fun getHangUpData(call_id: Int?, reason: String?) {
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().hangUp(call_id, reason),
            { bean ->
                if (bean.errorCode == HttpCode.UNAUTHORIZED.code) RxBus.post(RxEvents.Login())
                hangUpData.postValue(bean)
            }, { error ->
                hangUpData.postValue(getErrorBean(error, HungUpBean::class.java))
            })
    }

    fun getCallMessageData(call_id: Int) {
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().callMessageData(call_id),
            { bean ->
                if (bean.errorCode == HttpCode.UNAUTHORIZED.code) RxBus.post(RxEvents.Login())
                callMessageData.postValue(bean)
            }, { error ->
                callMessageData.postValue(getErrorBean(error, CallMessageBean::class.java))
            })
    }

    /**
     * The caller's JSONObject is serialized as is, so its keys alone define the match request.
     */
    fun postMatchData(json: JSONObject) {
        val requestBody = json.toString().toRequestBody("application/json".toMediaType())
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().matchUserData(requestBody),
            { bean ->
                if (bean.errorCode == HttpCode.UNAUTHORIZED.code) RxBus.post(RxEvents.Login())
                matchUserData.postValue(bean)
            }, { error ->
                matchUserData.postValue(getErrorBean(error, MatchUserBean::class.java))
            })
    }
}
