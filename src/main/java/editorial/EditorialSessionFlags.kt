/*
 * Holds optional editorial page, eligibility, recording start time and public ID values for a
 * session.
 */
package editorial

data class EditorialSessionFlags(
    val vodPage: String?,
    val vodEligible: Boolean?,
    val startPage: String?,
    val liveStartPage: String?,
    val recordingsPage: String?,
    val recordingEarliestStartTime: Long?,
    val publicId: String?,
)
