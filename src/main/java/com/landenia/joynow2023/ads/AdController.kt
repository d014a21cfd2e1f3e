/*
 * Each enum constant is one ad placement with its own id list, cache of loaded ads and load job,
 * while the companion holds the shared remote config, loader and daily show and click counters
 * stored through ShareHelper. init should run first so the counters reset on a new day and
 * remoteConfigBean is set before adSetting is first parsed. get hands out the cached ad with the
 * lowest sortId and triggers loadAd to refill. adShow and adClick raise the counters that
 * isAdLimited compares against the caps.
 */
package com.landenia.joynow2023.ads

import com.blankj.utilcode.util.LogUtils
import com.landenia.joynow2023.bean.ConfigBean
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.weight.utils.ReferrerUtils
import java.util.Calendar
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

//广告代理类(广告拉取)
enum class AdController(val tag:String, val preload:Boolean, val type:String) {
    INT_LOADING("loading_inter", true, "Inter"),
    INT_VPN("vpn_inter", true, "Inter"),
    INT_CALLEND("callEnd_inter", true, "Inter"),
    INT_REWARD("reward_inter", true, "Reward"),
    NAT_MAIN("main_native", true, "Native"),
    NAT_COUNTRY("country_native", true, "Native"),
    NAT_VPN("vpn_native", true, "Native"),
    NAT_RESULT("result_native", true, "Native");

    /**
     * Kept once a non-empty list is found; a null or empty lookup is retried on every call.
     */
    private var idList:List<AdIds>? = null
    private val adsCaches = LinkedList<ShowAds>()
    private var loadJob:Job? = null
    private fun getCurrentIdList():List<AdIds>?{
        if(idList == null || idList?.isEmpty() == true){
            // Picks this placement's id list from the parsed map by its tag.
            idList = FastParse.getAds(remoteConfigBean, adSetting)?.get(tag)
        }
        return idList
    }

    private fun trimCaches(){
        //去除到期广告
        val trimCaches = mutableListOf<ShowAds>()
        adsCaches.forEach {
            // maxTime is in seconds, so maxTime 3000 drops ads older than 3,000,000 ms; the Long
            // multiply keeps the Int.MAX_VALUE fallback from overflowing.
            if(System.currentTimeMillis() - it.createTime >= (adSetting?.maxTime ?:Int.MAX_VALUE) * 1000L){
                trimCaches.add(it)
            }
        }
        // Expired ads are collected first and removed afterwards so the list is not changed while
        // it is being iterated.
        adsCaches.removeAll(trimCaches.toSet())
    }

    /**
     * Returns null when there is nothing to load, or the running job if a load is already in
     * progress.
     */
    fun loadAd():Job?{
        val idList = this.getCurrentIdList()
        if(idList == null || idList.isEmpty()){
            return null
        }
        if(isReviewAdLimited(tag)){      //判断审核广告展示
            return null
        }
        if (isAuditAdLimited(tag)){      //判断除autit渠道是否显示广告
            return null
        }
        if(isAdLimited(tag)) {      //判断上限
            return null
        }
        trimCaches()
        // An unexpired cached ad is still available, so no new load starts.
        if(adsCaches.isNotEmpty()){
            return null
        }
        if(loadJob?.isActive == true){
            return loadJob
        }
        // Ids are tried in list order, and the first one that yields an ad fills the cache and
        // ends the loop; if every id fails, the cache stays empty until loadAd is called again.
        loadJob = adLoadScope.launch {
            getCurrentIdList()?.let { list ->
                for (id in list) {
                    LogUtils.d("========>start load ad id:${id.id}" + "=========>name:${this@AdController.tag}")
                    // Chooses the loader by each id's own type rather than the placement's type;
                    // an unknown type gives null, so the next id is tried.
                    val showAds = when(id.type){
                        "Inter" -> {
                            adUtilLoader.loadInter(this@AdController, id)
                        }
                        "Reward" -> {
                            adUtilLoader.loadReward(this@AdController, id)
                        }
                        "Native" -> {
                            adUtilLoader.loadNative(this@AdController, id)
                        }
                        else -> {null}
                    }
                    if(showAds != null) {
                        adsCaches.add(showAds)
                        break
                    }
                }
            }
        }
        return loadJob
    }

    /**
     * Only the show and click cap is checked here; the other gates run inside loadAd when a refill
     * starts.
     */
    fun get(adController: AdController):ShowAds?{
        if(isAdLimited(tag)) {      //判断上限
            return null
        }
        trimCaches()
        if(adsCaches.isEmpty()){
            // The refill goes through the passed controller, and this call still returns null
            // because loading is asynchronous.
            adController.loadAd()
            return null
        }
        if(adsCaches.size > 1){
            // Lowest sortId is served first.
            adsCaches.sortBy { it.sortId }
        }
        val ads = adsCaches.removeFirst()
        // The cache is refilled only for preload placements, and only once it has been emptied.
        if(preload && adsCaches.isEmpty()){
            loadAd()
        }
        return ads
    }

    fun getSetting():AdSetting? = adSetting

    companion object{
        private val adLoadScope = CoroutineScope(Dispatchers.Main)
        var adUtilLoader = AdUtilLoader()
        var remoteConfigBean: ConfigBean? = null
        /**
         * Parsed lazily on first read; a null result is parsed again on the next read.
         */
        var adSetting:AdSetting? = null
            get() {
                if (field == null) {
                    field = FastParse.getAdsSetting(remoteConfigBean)
                }
                return field
            }
        /**
         * Persisted through ShareHelper so the count survives restarts; init clears it when the
         * day changes.
         */
        private var showNum:Int
            get() = ShareHelper.showAds
            set(value) {
                ShareHelper.showAds = value
            }

        private var clickNum:Int
            get() = ShareHelper.clickAds
            set(value) {
                ShareHelper.clickAds = value
            }

        fun isAdLimited(tag: String): Boolean {
            // The reward placement is never capped.
            if (tag == "reward_inter") {
                return false
            }
            val setting = adSetting
            // Limited once either count reaches its cap, for example 10 shows against showNum 10;
            // with no setting, nothing is capped.
            return setting != null && (showNum >= setting.showNum || clickNum >= setting.clickNum)
        }

        /**
         * 审核渠道判断广告
         */
        fun isAuditAdLimited(ads: String): Boolean {
            var result = false
            if (remoteConfigBean != null && remoteConfigBean?.radical_model?.isNotEmpty() == true) {
                val auditAdsArray = remoteConfigBean?.radical_model?.toList()
                // Blocks the tag only when radical_model lists it and the referrer result is not
                // 1.
                if (auditAdsArray?.contains(ads) == true && ReferrerUtils.getReferrerResult() != 1) {
                    result = true
                }
            }
            return result
        }
        fun isReviewAdLimited(ads: String): Boolean {
            var result = false
            if (remoteConfigBean != null && remoteConfigBean?.review_model?.isNotEmpty() == true) {
                val reviewAdsArray = remoteConfigBean?.review_model?.toList()
                // Any tag listed in review_model is blocked unconditionally.
                if (reviewAdsArray?.contains(ads) == true) {
                    result = true
                }
            }
            return result
        }

        fun adShow(adController: AdController){
            // Counts are shared by every placement, not kept per tag.
            showNum = showNum.inc()
        }
        fun adClick(adController: AdController){
            clickNum = clickNum.inc()
        }

        fun preload(){
            // All eight constants currently set preload to true, so each one starts a load.
            values().forEach{
                if(it.preload){
                    it.loadAd()
                }
            }
        }

        fun init(configBean: ConfigBean?) {
            remoteConfigBean = configBean
            val aty = ShareHelper.adsTime
            val c: Calendar = Calendar.getInstance()
            c.timeInMillis = System.currentTimeMillis()
            // The key combines the year and the day of the year, so a change in either one resets
            // both counters.
            val dayStr = "${c[Calendar.YEAR]}-${c[Calendar.DAY_OF_YEAR]}"
            if(aty != dayStr){  //跨天
                showNum = 0
                clickNum = 0
                ShareHelper.adsTime = dayStr
            }
        }

    }
}
