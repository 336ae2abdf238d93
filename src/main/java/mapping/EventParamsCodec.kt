package mapping

/**
 * Writes an event's parameters to the text they are stored as, and reads them back.
 */
interface EventParamsCodec {
    fun encodeParams(params: Map<String, String>): String

    fun decodeParams(jsonStr: String): Map<String, String?>

    /** The receiver of the parameter key names (analytics/AnalyticsKeys.kt). */
    companion object
}
