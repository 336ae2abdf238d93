package com.lanvonex.core.player.telemetry

import android.annotation.SuppressLint
import android.media.MediaDrm
import android.os.Build
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.dash.manifest.Period
import com.lanvonex.playbacksdk.media.HdcpProtection
import java.util.Locale

/**
 * @return Returns a [String] for the [MediaDrm] version
 */
internal val MediaDrm.version: String
    get() = getProperty("version")

/**
 * @return Returns a [String] for the [MediaDrm] description
 */
internal val MediaDrm.description: String
    get() = getProperty("description")

/**
 * @return Returns a [String] for the [MediaDrm] security level
 */
internal val MediaDrm.securityLevel: String
    get() = getProperty("securityLevel").uppercase(Locale.ROOT)

/**
 * @return Returns the [MediaDrm] HDCP level, or [HdcpProtection.HDCP_LEVEL_UNKNOWN] if it can't be read
 */
internal val MediaDrm.hdcpLevel: HdcpProtection
    @SuppressLint("WrongConstant")
    get() = try {
        // maxHdcpLevel exists only from API 28. Older releases read the string property instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HdcpProtection.fromCode(maxHdcpLevel)
        } else {
            HdcpProtection.fromHdcpLevel(getPropertyString("maxHdcpLevel"))
        }
    } catch (e: Exception) {
        // Any failure, including an unrecognized level, is reported as unknown.
        HdcpProtection.HDCP_LEVEL_UNKNOWN
    }

internal fun MediaDrm.getProperty(property: String): String = try {
    // A missing or failing property yields an empty string instead of throwing.
    getPropertyString(property)!!
} catch (e: Exception) {
    ""
}

/**
 * Describes the audio, video and text tracks of this period
 */
internal fun Period.getTrackDescriptions(): Array<String> {
    // The set drops identical descriptions from different representations.
    val set = mutableSetOf<String>()
    for (adaptationSet in adaptationSets) {
        when (adaptationSet.type) {
            C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT -> {
                for (repr in adaptationSet.representations) {
                    val format = repr.format
                    set.add(format.describeFormat(adaptationSet.type))
                }
            }
            else -> {}
        }
    }
    return set.toTypedArray()
}

/**
 * format all properties as "type/fields" and join them by semicolon
 * fields differ for video/audio/text
 */
internal fun Format.describeFormat(type: Int): String {
    val typeString = when (type) {
        C.TRACK_TYPE_AUDIO -> "audio"
        C.TRACK_TYPE_VIDEO -> "video"
        else -> "text"
    }

    // This is a list, so every field keeps its position: a text track with no language or codecs and bitrate
    // -1 gives "text/;-1;".
    val fields = mutableListOf<String>()
    if (type == C.TRACK_TYPE_VIDEO) {
        fields.add(bitrate.toString())
        fields.add(width.toString() + "x" + height)
    } else {
        fields.add(language ?: "")
        fields.add(bitrate.toString())
    }
    fields.add(codecs ?: "")
    if (type == C.TRACK_TYPE_VIDEO) {
        fields.add(frameRate.toString())
    }
    return "$typeString/${fields.joinToString(";")}"
}
