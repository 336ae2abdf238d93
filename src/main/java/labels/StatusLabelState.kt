package labels

/** The status line of a VOD title (ordered until, expired, release date), [highlighted] when it needs attention, with its chip [type]. */
data class StatusLabelState(
    val text: String?,
    val highlighted: Boolean,
    val type: Type? = null,
) {
    enum class Type { ALERT, INFO, PURCHASED }
}
