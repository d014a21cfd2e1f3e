// Stand-in for the Shadowsocks core's service interface: the service state as an index of BaseService.State.
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
}
