/*
 * Holds the daily click and show caps and the cache lifetime maxTime, in seconds.
 */
package com.landenia.joynow2023.ads

class AdSetting(val clickNum:Int, val showNum:Int, val maxTime:Int, val isClickGlobalZone:Boolean, val isSeparate:Boolean) {
}
