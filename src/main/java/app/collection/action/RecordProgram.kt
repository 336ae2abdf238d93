/*
 * An Action to record a program; it also carries whether the user may record.
 */
package app.collection.action

data class RecordProgram(
    val userCanRecord: Boolean,
    val programId: Long,
    val teaserId: String
) : Action()
