package database

/**
 * A stored event: its parameters as JSON, kept until [expiresAt].
 */
data class ZolagusEventEntity(
    val id: String,
    val name: String,
    val timestamp: Long,
    val params: String,
    val expiresAt: Long,
    val userToken: String?
)
