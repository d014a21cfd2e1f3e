/*
 * Loads one ad per format as a suspend call, returning null when nothing loaded.
 */
package com.landenia.joynow2023.ads

interface AdLoad {
    suspend fun loadInter(adController: AdController, id:AdIds): ShowAds?
    suspend fun loadReward(adController: AdController, id:AdIds): ShowAds?
    suspend fun loadNative(adController: AdController, id:AdIds): ShowAds?
}
