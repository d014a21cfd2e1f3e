// Stand-in for the Shadowsocks core's VPN service: its states, in the order the service index uses.
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
