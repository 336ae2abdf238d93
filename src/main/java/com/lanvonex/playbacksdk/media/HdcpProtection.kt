package com.lanvonex.playbacksdk.media

import android.annotation.SuppressLint

/**
 * HDCP protection level enum.
 *
 * @param version The official version, e.g. `1` for [HDCP_V1] or `2.1` for [HDCP_V2_1]; empty or "unprotected"
 * for the levels without a version.
 * @param type "0"/"1" for the versioned levels, "unprotected" or empty otherwise.
 * @param label Official HDCP version.
 */
enum class HdcpProtection(private val version: String, val type: String, val label: String) {

  HDCP_NONE("unprotected", "unprotected", "none"),
  HDCP_LEVEL_UNKNOWN("", "", "unknown"),
  HDCP_NO_DIGITAL_OUTPUT("", "", "no_digital_output"),

  HDCP_V1("1", "0", "1"),
  HDCP_V2("2", "0", "2"),
  HDCP_V2_1("2.1", "0", "2.1"),

  HDCP_V2_2("2.2", "1", "2.2"),
  HDCP_V2_3("2.3", "1", "2.3");

  companion object FACTORY {

    /**
     * Only these exact "HDCP-x" strings match. Any other text yields HDCP_LEVEL_UNKNOWN, never
     * HDCP_NONE.
     */
    fun fromHdcpLevel(maxHdcpLevel: String): HdcpProtection {
      return when (maxHdcpLevel) {
        "HDCP-1" -> HDCP_V1
        "HDCP-2" -> HDCP_V2
        "HDCP-2.1" -> HDCP_V2_1
        "HDCP-2.2" -> HDCP_V2_2
        "HDCP-2.3" -> HDCP_V2_3
        else -> HDCP_LEVEL_UNKNOWN
      }
    }

    /**
     * Inverse of toCode. MAX_VALUE means no digital output, and codes outside 0..6 fall back to
     * HDCP_LEVEL_UNKNOWN.
     */
    fun fromCode(code: Int) : HdcpProtection {
      return when (code) {
        Integer.MAX_VALUE -> HDCP_NO_DIGITAL_OUTPUT
        0 -> HDCP_LEVEL_UNKNOWN
        1 -> HDCP_NONE
        2 -> HDCP_V1
        3 -> HDCP_V2
        4 -> HDCP_V2_1
        5 -> HDCP_V2_2
        6 -> HDCP_V2_3
        else -> HDCP_LEVEL_UNKNOWN
      }
    }

    @SuppressLint("InlinedApi")
    fun toCode(hdcpProtection: HdcpProtection): Int {
      // This when is exhaustive, so a new constant will not compile until it has a code. Keep
      // fromCode in step so values round-trip, e.g. HDCP_V2_1 -> 4 -> HDCP_V2_1.
      return when (hdcpProtection) {
        HDCP_LEVEL_UNKNOWN -> 0
        HDCP_NONE -> 1
        HDCP_V1 -> 2
        HDCP_V2 -> 3
        HDCP_V2_1 -> 4
        HDCP_V2_2 -> 5
        HDCP_V2_3 -> 6
        HDCP_NO_DIGITAL_OUTPUT -> Integer.MAX_VALUE
      }
    }
  }
}
