package recordings

/** Filter, sort and edit state of a teaser collection, as its repository last reported it. */
data class RecordingFilterState(
    val filter: RecordingFilter = RecordingFilter(),
    var sort: String = "",
    val sortOptions: List<String> = emptyList(),
    val totalCount: Int = 0,
    val isEditMode: Boolean = false,
)
