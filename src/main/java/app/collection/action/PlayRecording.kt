/*
 * An Action to play a recording identified only by its id.
 */
package app.collection.action

data class PlayRecording(val recordingId: Long) : Action()
