/*
 * Identifies one ad unit, with its spare id, sort order and ad format.
 */
package com.landenia.joynow2023.ads

class AdIds(val id:String, val spareId:String, val sortId:Int, val type:String)
