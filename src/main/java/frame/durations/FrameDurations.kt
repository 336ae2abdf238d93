/*
 * Rewrites frame durations under 11 ms, including zero and negative ones, to 100 ms in place, then
 * derives each frame's start offset and the summed length.
 */
package frame.durations

class FrameDurations {
    companion object
    fun normalizeDurations(frameDurationMs: IntArray) {
        val targetFrameDurationMs = 100
        for (i in frameDurationMs.indices) {
            if (frameDurationMs[i] < 11) {
                frameDurationMs[i] = targetFrameDurationMs
            }
        }
    }

    /**
     * Each offset is the sum of the durations before it, so [50, 100, 30] gives [0, 50, 150].
     */
    fun computeOffsets(frameDurationsMs: IntArray): IntArray {
        val out = IntArray(frameDurationsMs.size)
        var acc = 0

        for (i in frameDurationsMs.indices) {
            out[i] = acc
            acc += frameDurationsMs[i]
        }

        return out
    }


    fun totalDuration(frameDurationMs: IntArray): Int {
        return frameDurationMs.sum()
    }
}
