package pinprotection

/**
 * Told when the viewer enters a PIN on a PIN-protected stream.
 */
fun interface OnPinProtectionListener {
    fun onPinEntered(pin: String)
}
