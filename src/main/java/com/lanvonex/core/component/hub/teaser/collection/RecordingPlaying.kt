/*
 * Pairs a recording with whether it is the one now playing, with equality and hashing over both
 * fields.
 */
package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.model.RecordingInfo

/**
 * Represents the association between a recording and the playing state of its video.
 */
class RecordingPlaying(val recordingInfo: RecordingInfo, val isPlaying: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingPlaying) return false

        if (recordingInfo != other.recordingInfo) return false
        if (isPlaying != other.isPlaying) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes both fields that equals compares, so equal instances always get equal hashes.
        return recordingInfo.hashCode() * 31 + isPlaying.hashCode()
    }

    override fun toString(): String {
        return "IsRecordingPlaying(recordingInfo=$recordingInfo, isPlaying=$isPlaying)"
    }
}
