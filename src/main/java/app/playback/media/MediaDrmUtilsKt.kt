/*
 * Extension helpers read HDCP levels and string properties from a MediaDrm and keep exceptions
 * from escaping. Any exception turns into HDCP_LEVEL_UNKNOWN or an empty string. On API 28 and
 * above, HDCP values come from the platform getters.
 */
package app.playback.media

import android.annotation.SuppressLint
import android.media.MediaDrm
import android.os.Build
import com.lanvonex.playbacksdk.media.HdcpProtection
import java.util.Locale

internal fun MediaDrm.getHdcpLevel(): HdcpProtection {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HdcpProtection.FACTORY.fromCode(connectedHdcpLevel)
        } else {
            // Below API 28 the current level is not read and is reported as unknown.
            HdcpProtection.HDCP_LEVEL_UNKNOWN
        }
    } catch (exception: Exception) {
        HdcpProtection.HDCP_LEVEL_UNKNOWN
    }
}

internal fun MediaDrm.getDrmDescription(): String = getDrmProperty("description")

@SuppressLint("WrongConstant")
internal fun MediaDrm.getMaxHdcpLevel(): HdcpProtection {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HdcpProtection.FACTORY.fromCode(maxHdcpLevel)
        } else {
            // Below API 28 the maximum is parsed from the "maxHdcpLevel" property string instead.
            HdcpProtection.FACTORY.fromHdcpLevel(getPropertyString("maxHdcpLevel"))
        }
    } catch (exception: Exception) {
        HdcpProtection.HDCP_LEVEL_UNKNOWN
    }
}

internal fun MediaDrm.getSecurityLevel(): String {
    val level = getDrmProperty("securityLevel")
    // Locale.ROOT keeps the result independent of the device locale, and an empty result from a
    // failed read stays empty.
    return level.uppercase(Locale.ROOT)
}

internal fun MediaDrm.getDrmProperty(property: String): String {
    return try {
        getPropertyString(property)
    } catch (exception: Exception) {
        ""
    }
}

internal fun MediaDrm.getDrmVersion(): String = getDrmProperty("version")
