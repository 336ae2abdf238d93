package app.session.source

import com.lanvonex.core.BuildConfig

/**
 * Gives the signing secret this build was made with.
 */
class SessionSourceImpl : SessionSource {
    override fun getSigningSecret(): String = BuildConfig.SIGNING_SECRET
}
