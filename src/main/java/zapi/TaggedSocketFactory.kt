package zapi

import android.net.TrafficStats
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * Creates the default sockets with a traffic-stats tag, so the app's HTTP traffic is counted
 * under one tag (and StrictMode does not report untagged sockets).
 */
class TaggedSocketFactory(private val delegate: SocketFactory = getDefault()) : SocketFactory() {
    private fun tag(create: () -> Socket): Socket {
        TrafficStats.setThreadStatsTag(SOCKET_TAG)
        return create()
    }

    override fun createSocket(): Socket = tag { delegate.createSocket() }
    override fun createSocket(host: String?, port: Int): Socket = tag { delegate.createSocket(host, port) }
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        tag { delegate.createSocket(host, port, localHost, localPort) }
    override fun createSocket(host: InetAddress?, port: Int): Socket = tag { delegate.createSocket(host, port) }
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        tag { delegate.createSocket(address, port, localAddress, localPort) }

    private companion object {
        const val SOCKET_TAG = 0x5a41
    }
}
