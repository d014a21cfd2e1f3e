package com.landenia.joynow2023.bean

/**
 * One avatar: head is a drawable id, type 0 a preset and 1 the album entry.
 */
class HeadBean(val head: Int, val type: Int, var select: Boolean)
