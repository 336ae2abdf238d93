package com.lanvonex.playbacksdk.device

import android.media.MediaCodecList
import android.media.MediaFormat

internal class UhdCapabilities {

    // does not confirm any UHD certification or similar "programs"
    // just reports whether an HEVC codec supports a width of 3840 at a height of 2160
    fun supports4kHevc(): Boolean {
        // Every decoder listing HEVC is checked, encoders skipped, and the first one that passes
        // returns true.
        for (codecInfo in MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos) {
            if (!codecInfo.isEncoder && MediaFormat.MIMETYPE_VIDEO_HEVC in codecInfo.supportedTypes) {
                val capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)
                val videoCapabilities = capabilities.videoCapabilities

                try {
                    // The widest supported width at 2160 lines must reach 3840. An upper bound of
                    // 4096 passes, while 1920 fails.
                    if (videoCapabilities.getSupportedWidthsFor(2160).upper >= 3840) {
                        return true
                    }
                } catch (e: IllegalArgumentException) {
                    // height not supported by this codec
                }
            }
        }
        return false
    }
}
