/*
 * Holds the local id, remote id and title used to cancel a recording; every field may be null.
 */
package app.collection.action

import app.collection.teaser.ProgramTeaser

data class CancelRecordingData(val recordingId: Long?, val remoteRecordingId: Long?, val title: String?) {
    /**
     * Copies all three values from the program teaser.
     */
    constructor(programTeaser: ProgramTeaser) : this(
        recordingId = programTeaser.recordingId,
        remoteRecordingId = programTeaser.remoteRecordingId,
        title = programTeaser.title
    )
}
