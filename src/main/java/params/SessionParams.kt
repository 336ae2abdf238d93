package params

/**
 * What a device sends when it starts a zapi session.
 */
interface SessionParams {
    fun appToken(): String
    fun uuid(): String
    fun language(): String
    fun format(): String
    fun deviceType(): String
    fun deviceName(): String
    fun appVersion(): String
    fun osVersion(): String
    fun platform(): String
    fun region(): String
    /** The device's advertising id, when the session service found one. */
    fun advertisingId(): String? = null
}
