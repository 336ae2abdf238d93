package sessionmodel

import android.os.Build
import java.util.Locale
import params.SessionParams

/**
 * The hello request a device starts its zapi session with. The backend reads the SessionParams
 * fields; the advertising id, the tracking flag, the ZRS host and the pzuid token travel along for
 * the session service.
 */
class SessionRequest(
    private val appToken: String,
    private val uuid: String,
    private val language: String,
    private val format: String,
    private val appVersion: String,
    private val deviceType: String,
    val advertisingId: String?,
    val trackingEnabled: String,
    val zrsHost: String,
    val pzuidToken: String?,
) : SessionParams {
    override fun appToken() = appToken
    override fun uuid() = uuid
    override fun language() = language
    override fun format() = format
    override fun deviceType() = deviceType
    override fun deviceName(): String = Build.MODEL.orEmpty()
    override fun appVersion() = appVersion
    override fun osVersion(): String = Build.VERSION.RELEASE.orEmpty()
    override fun platform() = "android"
    override fun region(): String = Locale.getDefault().country
    override fun advertisingId() = advertisingId
}
