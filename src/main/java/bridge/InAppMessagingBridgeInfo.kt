package bridge

/**
 * What the app hands the in-app messaging library: the messages service's [baseUrl] (without a
 * trailing slash) and the user's [token].
 */
data class InAppMessagingBridgeInfo(val baseUrl: String, val token: String)
