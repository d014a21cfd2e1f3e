/*
 * Provides static advice content for the main screen and three network calls whose results are
 * published through LiveData. getAdviceList and getAdvice read only resources. bindData,
 * getIniData and rightApplyData each send a request via rxHttpSubscribe. On success each posts the
 * server's bean to its own LiveData; on failure it posts the bean built by getErrorBean. Observers
 * therefore get a value whether the call succeeded or not. getIniData also broadcasts a login
 * event on RxBus when the server reports unauthorized.
 */
package com.landenia.joynow2023.ui.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseViewModel
import com.landenia.joynow2023.bean.AdviceBean
import com.landenia.joynow2023.bean.BaseBean
import com.landenia.joynow2023.bean.IniBean
import com.landenia.joynow2023.bean.RightsApplyBean
import com.landenia.joynow2023.event.RxBus
import com.landenia.joynow2023.event.RxEvents
import com.landenia.joynow2023.network.client.RetrofitClient
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.network.server.rxHttpSubscribe

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class MainViewModel : BaseViewModel() {
    /**
     * Cleared and refilled by getAdviceList, which returns this same instance.
     */
    private val adviceList = mutableListOf<AdviceBean>()

    val iniData = MutableLiveData<IniBean>()
    val bindData = MutableLiveData<BaseBean>()
    val rightsApplyData = MutableLiveData<RightsApplyBean>()

    /**
     * Builds six entries in the order v1 to v4, then v6 and v7; v5 is not among them.
     */
    fun getAdviceList(): MutableList<AdviceBean>{
        adviceList.clear()
        adviceList.add(AdviceBean(R.drawable.v1))
        adviceList.add(AdviceBean(R.drawable.v2))
        adviceList.add(AdviceBean(R.drawable.v3))
        adviceList.add(AdviceBean(R.drawable.v4))
        adviceList.add(AdviceBean(R.drawable.v6))
        adviceList.add(AdviceBean(R.drawable.v7))
        return adviceList
    }
    /**
     * Types 1 to 6 select the matching a_tN title and a_tNc content. Any other type, such as 0 or
     * 7, returns a pair of two empty strings.
     */
    fun getAdvice(context: Context,type: Int): Pair<String, String> {
        var title = ""
        var content = ""
        when(type) {
            1 ->{
                title = context.getString(R.string.a_t1)
                content = context.getString(R.string.a_t1c)
            }
            2 ->{
                title = context.getString(R.string.a_t2)
                content = context.getString(R.string.a_t2c)
            }
            3 ->{
                title = context.getString(R.string.a_t3)
                content = context.getString(R.string.a_t3c)
            }
            4 ->{
                title = context.getString(R.string.a_t4)
                content = context.getString(R.string.a_t4c)
            }
            5 ->{
                title = context.getString(R.string.a_t5)
                content = context.getString(R.string.a_t5c)
            }
            6 ->{
                title = context.getString(R.string.a_t6)
                content = context.getString(R.string.a_t6c)
            }
        }
        return Pair(title,content)
    }

    /**
     * Inside the callbacks, bindData refers to the LiveData property rather than this function,
     * because it is called with postValue.
     */
    fun bindData(client_id: String){
        val jsonObject = JSONObject()
        jsonObject.put("client_id", client_id)
        val jsonString = jsonObject.toString()
        val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull()) //设置类型，这里是json类型
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().bindData(requestBody), {
            bindData.postValue(it)
        },{ error ->

            bindData.postValue(getErrorBean(error, BaseBean::class.java))
        })
    }
    fun getIniData(){
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().iniData(), {
            //401 未授权
            if (it.errorCode == HttpCode.UNAUTHORIZED.code){
                RxBus.post(RxEvents.Login())
            }
            iniData.postValue(it)
        },{ error ->
            iniData.postValue(getErrorBean(error, IniBean::class.java))
        })
    }
    /**
     * JSONObject.put with a null value removes the key, so a null id or code is left out of the
     * body rather than sent as null.
     */
    fun rightApplyData(id: Int?,code: String?,token: Int){
        val jsonObject = JSONObject()
        jsonObject.put("id",id)
        jsonObject.put("code",code)
        jsonObject.put("token",token)
        val jsonString = jsonObject.toString()
        val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull()) //设置类型，这里是json类型
        rxHttpSubscribe(this, RetrofitClient.getServiceApi().postRightsApplyData(requestBody), {
            // Copies the token sent in the request onto the response before posting, so observers
            // see it alongside the result.
            it.tokens = token
            rightsApplyData.postValue(it)
        },{ error ->
            rightsApplyData.postValue(getErrorBean(error, RightsApplyBean::class.java))
        })
    }
}
