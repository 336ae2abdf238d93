package model

/**
 * What a sign-in provider hands back on success.
 */
sealed interface SsoResult

/** A token (access token or id token) that the backend exchanges for a session. */
data class JwtAuthResult(val token: String) : SsoResult

/** Saved credentials picked by the user; they go through the normal password login. */
data class CredentialsAuthResult(val username: String, val password: String) : SsoResult
