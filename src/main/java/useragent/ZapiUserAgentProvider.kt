package useragent

import android.os.Build
import com.lanvonex.android.coremodule.AppConfig

/**
 * The User-Agent the app sends to the backend and the trackers: application id and version, then
 * the Android release and device model.
 */
class ZapiUserAgentProvider(private val buildConfigProvider: AppConfig) {
    fun getUserAgent(): String =
        "${buildConfigProvider.getApplicationId()}/${buildConfigProvider.getVersionName()} " +
            "(Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
