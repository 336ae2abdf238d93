package analytics.payload

/**
 * A Payload holds the information for a specific piece of data.
 */
data class Payload(
    val networkInfo: NetworkInfo,
    val timingInfo: TimingInfo? = null,
    val streamInfo: StreamInfo? = null,
    val userInfo: UserInfo,
    val deviceInfo: DeviceInfo
) {

    data class NetworkInfo(
        val networkType: String,
        val bssid: String,
        val ssid: String,
        val channel: Int,
        val frequency: Int,
        val signal: Int,
        val linkSpeed: Int,
        val wifiState: String
    )

    data class UserInfo(val publicId: String, val globalAccountId: String = "")

    data class DeviceInfo(
        val appProject: String = "",
        val appVersion: String = "",
        val deviceResolution: String = "",
        var uuid: String = ""
    )

    class StreamInfo

    class TimingInfo

    /**
     * Converts this payload into a URL query string. The string includes an
     * ampersand (&) as a prefix so that query parameters can be concatenated
     * together easily.
     */
    fun toQueryString(): String {
        // The sections are appended in the order device, user, network. Each starts with "&", so
        // the result starts with "&" too, or is empty only if no section emits.
        val query: StringBuilder = StringBuilder()
        query.append(deviceInfoQuery(deviceInfo))
        query.append(userInfoQuery(userInfo))
        query.append(networkInfoQuery(networkInfo))
        return query.toString()
    }
}
