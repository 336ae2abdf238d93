package signing

/**
 * Produces the signature sent with a signed login request; computed anew for every request.
 */
fun interface RequestSigner {
    fun execute(): String
}
