package pending

/**
 * Told when an input the player waits for (the youth-protection PIN) starts or stops being pending.
 */
fun interface PendingListener {
    fun onPendingChanged(pending: Boolean)
}
