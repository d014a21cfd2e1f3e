package com.landenia.joynow2023.bean

/**
 * tokens is the number of diamonds applied for.
 */
class RightsApplyBean(var tokens: Int = 0) : BaseBean()
