package adcallback

/**
 * Told when the player's video ad starts and when control returns to the content (or no ad plays).
 */
interface AdCallback {
    fun onAdStart()
    fun onAdStop()
}
