/*
 * An Action to replay a past program, given its id and cid.
 */
package app.collection.action

data class PlayRecall(val programId: Long, val cid: String) : Action()
