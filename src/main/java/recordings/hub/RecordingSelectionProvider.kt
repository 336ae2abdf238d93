/*
 * Lets callers query selection state by recording id.
 */
package recordings.hub

interface RecordingSelectionProvider {
    fun isSelected(recordingId: Long?): Boolean
    fun getSelectedCount(): Int
}
