package com.landenia.joynow2023.bean

/**
 * One picture of the country or language grid; icon is a drawable id.
 */
class CustomBean(val icon: Int)
