package com.landenia.joynow2023.bean

/**
 * One permission row; granted tells whether it was granted.
 */
class PermissionBean(val name: String, val hint: String, var granted: Boolean)
