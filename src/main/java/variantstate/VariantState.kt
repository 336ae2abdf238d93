package variantstate

/**
 * The client variant's switches: whether to fall back when no IP is known, and whether zapping
 * may fall back to another stream.
 */
data class VariantState(val isNoIpFallback: Boolean, val isZappFallbackSupported: Boolean)
