package model

/**
 * A sign-in failure: a readable [description], a stable [code] (e.g. "GOOGLE_SSO_DISABLED") and
 * the exception behind it, if any.
 */
data class ErrorDescriptor(
    val description: String?,
    val code: String?,
    val cause: Throwable? = null,
)
