/*
 * Holds one DRM system's query result and tests its security level string for hardware backing.
 */
package com.lanvonex.playbacksdk.device

import com.lanvonex.playbacksdk.media.HdcpProtection
import java.util.UUID

internal class DrmSystemInfo(
    private val uuid: UUID,
    private val description: String,
    val securityLevel: String,
    val maxHdcpLevel: HdcpProtection,
    private val version: String,
    val connectedHdcpLevel: HdcpProtection,
) {
    /**
     * Matches by substring: L1 or 3000 pass, L3 fails.
     */
    fun isHardwareBacked(): Boolean {
        return securityLevel.contains("1") || securityLevel.contains("3000") // PlayReady SL3000
    }
}
