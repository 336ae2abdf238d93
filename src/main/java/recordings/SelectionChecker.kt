package recordings

/** Answers for the views which recordings of a collection are selected. */
interface SelectionChecker {
    fun isSelected(programId: Long?): Boolean

    fun getSelectedCount(): Int
}
