package com.landenia.joynow2023.bean

/**
 * One permission row; granted is set once the system has answered for it.
 */
class PermissionBean(val name: String, val hint: String, var granted: Boolean)
