// Stand-in for the Shadowsocks core's server profile.
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var name = ""
    var host = ""
    var remotePort = 0
    var method = ""
    var password = ""
}
