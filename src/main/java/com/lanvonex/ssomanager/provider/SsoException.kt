/*
 * Provider-specific exception types around one ErrorDescriptor. The cause is the descriptor's own
 * cause, or a new Throwable carrying its description when it has none, so cause is never null.
 */
package com.lanvonex.ssomanager.provider

import model.ErrorDescriptor

sealed class SsoException(private val zError: ErrorDescriptor) : Exception(zError.cause ?: Throwable(zError.description)) {
    val error: ErrorDescriptor
        get() = zError

    class GoogleSsoException(zError: ErrorDescriptor) : SsoException(zError)

    class AmazonSsoException(zError: ErrorDescriptor) : SsoException(zError)

    class FacebookSsoException(zError: ErrorDescriptor) : SsoException(zError)

    class GoogleOneTapSsoException(zError: ErrorDescriptor) : SsoException(zError)
}
