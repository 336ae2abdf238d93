package contentinfo

/** A line of extra information on a VOD teaser or details page: a ribbon text or a release date. */
data class InfoState(val text: String?, val type: Type) {
    enum class Type {
        RIBBON,
        RELEASE_DATE
    }
}
