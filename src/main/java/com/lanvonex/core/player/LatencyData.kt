/*
 * Holds one latency sample: five timestamps kept as strings, two as Longs, and a player buffer
 * duration. Equality, hashing and toString are written out by hand.
 */
package com.lanvonex.core.player

class LatencyData(
    val recordStartTS1: String,
    val recordEndTS2: String,
    val transcodeStartTS3: String,
    val transcodeEndTS4: String,
    val packageEndTS5: String,
    val downloadEndTS6: Long,
    val playStartTS7: Long,
    val playerBufferDuration: Long
) {
    /**
     * Two samples are equal only when all eight properties match, and the string timestamps
     * compare by content, not identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LatencyData) return false

        if (recordStartTS1 != other.recordStartTS1) return false
        if (recordEndTS2 != other.recordEndTS2) return false
        if (transcodeStartTS3 != other.transcodeStartTS3) return false
        if (transcodeEndTS4 != other.transcodeEndTS4) return false
        if (packageEndTS5 != other.packageEndTS5) return false
        if (downloadEndTS6 != other.downloadEndTS6) return false
        if (playStartTS7 != other.playStartTS7) return false
        if (playerBufferDuration != other.playerBufferDuration) return false

        return true
    }

    /**
     * Folds the same eight properties that equals checks, using result = 31 * result + hash at
     * each step. Equal objects therefore always hash alike, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = recordStartTS1.hashCode()
        result = 31 * result + recordEndTS2.hashCode()
        result = 31 * result + transcodeStartTS3.hashCode()
        result = 31 * result + transcodeEndTS4.hashCode()
        result = 31 * result + packageEndTS5.hashCode()
        result = 31 * result + downloadEndTS6.hashCode()
        result = 31 * result + playStartTS7.hashCode()
        result = 31 * result + playerBufferDuration.hashCode()
        return result
    }

    /**
     * Lists every property by name together with its value.
     */
    override fun toString(): String {
        return "LanvonexLatencyData(recordStartTS1=$recordStartTS1, recordEndTS2=$recordEndTS2, transcodeStartTS3=$transcodeStartTS3, transcodeEndTS4=$transcodeEndTS4, packageEndTS5=$packageEndTS5, downloadEndTS6=$downloadEndTS6, playStartTS7=$playStartTS7, playerBufferDuration=$playerBufferDuration)"
    }
}
