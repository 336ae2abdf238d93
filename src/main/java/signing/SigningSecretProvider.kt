package signing

/**
 * The secret that signed requests are hashed with (the session's, once one exists).
 */
fun interface SigningSecretProvider {
    fun getSigningSecret(): String
}
