package com.landenia.joynow2023.bean

/**
 * One picture of the advice strip; icon is a drawable id.
 */
class AdviceBean(val icon: Int)
