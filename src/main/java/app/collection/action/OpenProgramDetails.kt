/*
 * An Action naming a program by its id, cid and teaser id.
 */
package app.collection.action

data class OpenProgramDetails(val programId: Long, val cid: String, val teaserId: String) : Action()
