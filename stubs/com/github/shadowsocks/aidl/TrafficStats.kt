// Stand-in for the Shadowsocks core's traffic figures; the in-process service sends none.
package com.github.shadowsocks.aidl

class TrafficStats
