package analytics.payload

/**
 * Every piece of information in an event (device, user, network) has its own section in the query string.
 */
fun deviceInfoQuery(deviceInfo: Payload.DeviceInfo): String = buildDeviceQuery(deviceInfo)

fun networkInfoQuery(networkInfo: Payload.NetworkInfo): String = buildNetworkQuery(networkInfo)

fun userInfoQuery(userInfo: Payload.UserInfo): String = buildUserQuery(userInfo)

/**
 * Creates a param string of the format '&key=value' if 'value' is not empty,
 * if it is, it returns an empty string.
 */
private fun queryParam(value: String, key: String) =
    if (value.isNotEmpty()) "&$key=$value" else ""

private fun buildDeviceQuery(deviceInfo: Payload.DeviceInfo): String =
    queryParam(deviceInfo.appProject, "app_project") +
            queryParam(deviceInfo.appVersion, "app_version") +
            queryParam(deviceInfo.deviceResolution, "video_mode") +
            queryParam(deviceInfo.uuid, "uuid")

/**
 * This section is always emitted, even when fields are empty. Example:
 * "&network_type=wifi&wifi_details=BSSID:x;SSID:y;channel:6;frequency:2437;linkspeed:72;signal:-50;state:on".
 */
private fun buildNetworkQuery(networkInfo: Payload.NetworkInfo): String {
    val networkQueryBuilder = StringBuilder()
        .append("&").append("network_type=").append(networkInfo.networkType)
        .append(
            "&wifi_details=BSSID:" + networkInfo.bssid
                    + ";SSID:" + networkInfo.ssid
                    + ";channel:" + networkInfo.channel
                    + ";frequency:" + networkInfo.frequency
                    + ";linkspeed:" + networkInfo.linkSpeed
                    + ";signal:" + networkInfo.signal
                    + ";state:" + networkInfo.wifiState
        )
    return networkQueryBuilder.toString()
}

/**
 * public_id is always written, even when empty. global_account_id is written only when non-empty.
 */
private fun buildUserQuery(userInfo: Payload.UserInfo): String =
    @Suppress("detekt.MaxLineLength")
    "&public_id=" + userInfo.publicId +
            queryParam(userInfo.globalAccountId, "global_account_id")
