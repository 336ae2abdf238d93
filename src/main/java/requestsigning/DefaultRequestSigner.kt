package requestsigning

import app.ui.TimeProvider
import com.lanvonex.android.coremodule.util.HashAlgorithm
import com.lanvonex.android.coremodule.util.Hasher
import signing.RequestSigner
import signing.SigningSecretProvider

/**
 * Signs with the current time in seconds and the SHA-512 hash of that time joined to the secret:
 * "<seconds>:<hash>", so every request carries a fresh signature.
 */
class DefaultRequestSigner(
    private val secretProvider: SigningSecretProvider,
    private val timeProvider: TimeProvider,
    private val hasher: Hasher,
) : RequestSigner {
    override fun execute(): String {
        val seconds = timeProvider.now() / 1000
        return "$seconds:" + hasher.hash("$seconds${secretProvider.getSigningSecret()}", HashAlgorithm.SHA512)
    }
}
