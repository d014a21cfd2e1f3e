/*
 * Drives a Shadowsocks VPN connection for the UI: it binds to the service through a
 * ShadowsocksConnection, pings candidate servers, draws one at random weighted by its weight
 * field, writes it into a new profile and starts or stops the service through Core. Outcomes reach
 * the UI through LiveData: stateData carries connection states and errorData carries the connect
 * result code. init must run first, because it stores the context and registers this object as the
 * callback whose stateChanged and onServiceConnected feed stateData. cancel only has an effect
 * while a connect or disconnect coroutine is still active.
 */
package com.landenia.joynow2023.ui.vm

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.base.BaseViewModel
import com.landenia.joynow2023.bean.BaseBean
import com.landenia.joynow2023.bean.LeadersBean
import com.landenia.joynow2023.tools.basetools.NetWorkUtil
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.landenia.joynow2023.weight.utils.VpnUtils
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class VpnViewModel : BaseViewModel(), ShadowsocksConnection.Callback {
    companion object {
        /**
         * Result codes posted to errorData are negative, and 0 means a server was chosen and the
         * profile set.
         */
        const val NO_NETWORK: Int = -1
        const val PING_FAILED: Int = -2
        const val TIMEOUT: Int = -3
        /**
         * Shared by every instance, and set only by stateChanged on Connected or Stopped.
         */
        var isConnected: Boolean = false
    }

    private val connection = ShadowsocksConnection()
    val postData = MutableLiveData<BaseBean>()
    private var timeJob: Job? = null
    private var connectJob: Job? = null
    private var disconnectJob: Job? = null
    private var timeInSecond: Int = 0

    private var contextRef: WeakReference<Context>? = null

    val errorData = MutableLiveData<Int>()
    val stateData = MutableLiveData<BaseService.State>()

    var isBack: Boolean = false
    var skipShowAd = false

    /**
     * Keeps only a weak reference to the context, so onCleared, onBinderDied and connDisconnect do
     * nothing once it has been collected.
     */
    fun init(context: Context) {
        contextRef = WeakReference(context)
        connection.connect(context, this)
        connection.bandwidthTimeout = 1000L
    }

    fun connect(type: Int) {
        if (!NetWorkUtil.netWorkAvailable()) {
            errorData.postValue(NO_NETWORK)
            return
        }
        FirebaseUtils.fireBase("link_3")

        timeInSecond = 0

        stateData.postValue(BaseService.State.Connecting)

        // Starts as TIMEOUT, so if the 16 s limit cancels the block before chooseServer returns,
        // TIMEOUT is what gets posted.
        var error = TIMEOUT

        connectJob = viewModelScope.launch {

            // withTimeoutOrNull waits for all three children, so the 2.1 s delay makes preparation
            // last at least that long even when pinging is faster. The type 1 branch also loads an
            // interstitial ad in parallel.
            withTimeoutOrNull(16000L) {
                launch {
                    delay(2100L)
                }
                launch(Dispatchers.IO) {
                    error = chooseServer()
                }
                launch {
                    if (type == 1) {
                        FirebaseUtils.fireBase("kd_enter_4")
                        AdController.INT_VPN.loadAd()
                    }
                }
            }
            if (error != 0) {
                errorData.postValue(error)
                return@launch
            }

            // Posts 0 so the UI sees success, then waits about a second before starting the
            // service.
            errorData.postValue(error)
            delay(999L)
            Core.startService()
        }
    }

    /**
     * 断开连接
     */
    fun disconnect(isReconnect: Boolean = false, isConnectBack: Boolean = false) {
        stateData.postValue(BaseService.State.Stopping)
        // Stopping is posted at once, but stopService only runs after at least 2.1 s, which leaves
        // a window for cancel to abort the disconnect.
        disconnectJob = viewModelScope.launch {
            coroutineScope {
                launch {
                    delay(2100L)
                }
                launch {
                }

                launch {
                }
            }

            if (isReconnect) {
                skipShowAd = true
            }

            isBack = isConnectBack
            Core.stopService()
        }
    }

    /**
     * Cancelling connect resets the chosen server to smartServer. Cancelling disconnect restores
     * Connected, because stopService has not been called yet.
     */
    fun cancel() {
        connectJob?.let {
            if (it.isActive) {
                VpnUtils.setChoosed(VpnUtils.smartServer)
                it.cancel()
                stateData.postValue(BaseService.State.Idle)
            }
        }
        disconnectJob?.let {
            if (it.isActive) {
                it.cancel()
                skipShowAd = true
                isBack = false
                stateData.postValue(BaseService.State.Connected)
            }
        }
    }

    private suspend fun chooseServer(): Int {
        val postServer = VpnUtils.getPingServerList()

        if (postServer.isNullOrEmpty()) {
            return PING_FAILED
        }

        var index = 1
        // The index++ in the lambda is a post-increment, so it returns the old key. Entries with
        // index 0 get key 1, entries 1 to 20 get key 2, and entries 21 to 40 get key 3. Every
        // group is still pinged.
        val subList = postServer.groupBy {
            if (it.index % 20 == 0) {
                index++
            } else {
                index
            }
        }

        // The pings below run at once on the IO pool, so their results go into a synchronized list.
        val successList = Collections.synchronizedList(mutableListOf<LeadersBean>())

        // Returns only after every ping child ends. The children inherit the IO dispatcher from
        // the caller's launch.
        coroutineScope {
            subList.forEach { map ->
                map.value.forEach {
                    launch {
                        LogUtils.d("=========>Ping:start ping address: ${it.ip}")
                        FirebaseUtils.fireBase("link1_s", "rot", it.ip)
                        val time = VpnUtils.ping(it.ip)
                        LogUtils.d("=========>Ping:end ping address: ${it.ip}, time: ${time}")
                        // Only round trips from 0 to 2000 inclusive count, and any negative or
                        // larger value drops the server.
                        if (time in 0..2000) {
                            FirebaseUtils.fireBase("linsk1_s", "rot", it.ip)
                            successList.add(it)
                        }
                    }
                }
            }
        }
        LogUtils.d("=========>Ping:ping successList, end" + Gson().toJson(successList))
        val weightServer = getWeightServer(successList)

        if (weightServer == null) {
            LogUtils.d("=========>Ping:ping failed, end")
            return PING_FAILED
        }

        FirebaseUtils.fireBase("lisnk_s")
        setProfile(weightServer)
        return 0
    }

    //权重
    private fun getWeightServer(succeedList: MutableList<LeadersBean>): LeadersBean? {
        var maxWeight = 0//最大权限值
        var minWeight = 0
        succeedList.forEach { maxWeight += it.weight }//总权限
        if (maxWeight <= 0) {
            // This also covers an empty list, where randomOrNull returns null and chooseServer
            // reports PING_FAILED.
            return succeedList.randomOrNull()
        }
        // With weights 3, 0 and 5 the total is 8 and randomNum falls in 0 to 7. Values 0 to 2 pick
        // the first server and 3 to 7 pick the third, while the zero-weight server has an empty
        // range and is never picked.
        val randomNum = Random(System.currentTimeMillis()).nextInt(maxWeight)//随机数
        succeedList.forEach {
            if (minWeight <= randomNum && randomNum < minWeight + it.weight) {
                return it
            }
            minWeight += it.weight
        }
        return null
    }

    private fun setProfile(server: LeadersBean) {
        VpnUtils.setChoosed(server)

        // The triple is read as password, method and port text. toInt throws if the port is not
        // numeric.
        val config = VpnUtils.getServerConfig()
        val method = config.second
        val password = config.first
        val remotePort = config.third.toInt()
        Log.d("connection----------", "host:" + server.ip + "=====name:" + server.name + "======>remotePort:" + remotePort + "=======>method:" + method)
        val profile = Profile()
        profile.host = server.ip
        profile.name = server.name
        profile.remotePort = remotePort
        profile.method = method
        profile.password = password
        // Each call creates and stores a new profile, then makes its id the active one.
        Core.switchProfile(ProfileManager.createProfile(profile).id)
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        Log.d("connection state----------", "stateChanged,state=" + state)
        println("connection state:$state")
        // Only Connected and Stopped are forwarded. Connecting, Stopping and Idle reach stateData
        // only from connect, disconnect and cancel.
        if (state == BaseService.State.Connected) {
            isConnected = true
            stateData.postValue(state)
        }
        if (state == BaseService.State.Stopped) {
            isConnected = false
            stateData.postValue(state)
            timeJob?.cancel()
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        val state: Any = try {
            // service.state is used as an ordinal, and an out-of-range value is caught. In that
            // case state becomes Unit and matches nothing.
            BaseService.State.values()[service.state]
        } catch (e: Exception) {
            e.printStackTrace()
            Unit
        }
        if (state == BaseService.State.Connected) {
            // Binding to a service that is already connected restores the Connected state and sets
            // skipShowAd.
            skipShowAd = true
            stateData.postValue(BaseService.State.Connected)
        }
    }

    override fun onCleared() {
        super.onCleared()
        contextRef?.get()?.let {
            connection.disconnect(it)
        }
        contextRef = null
    }

    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        super.trafficUpdated(profileId, stats)
    }

    /**
     * Rebinds with this object as the callback so state updates resume after the service process
     * dies.
     */
    override fun onBinderDied() {
        contextRef?.get()?.let {
            connection.disconnect(it)
            connection.connect(it, this)
        }
    }

    override fun trafficPersisted(profileId: Long) {
        super.trafficPersisted(profileId)
    }

    /**
     * Unbinds but keeps contextRef, so a later onBinderDied can still rebind.
     */
    fun connDisconnect(){
        contextRef?.get()?.let {
            connection.disconnect(it)
        }
    }


}
