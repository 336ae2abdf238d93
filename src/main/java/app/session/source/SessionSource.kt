package app.session.source

import signing.SigningSecretProvider

/**
 * The session side of request signing: gives the secret that signed requests are hashed with.
 */
interface SessionSource : SigningSecretProvider
