package recordings

/**
 * The recordings picked in a collection's edit mode. After selectAll the selection is inverted:
 * the stored ids are then the ones left out, out of totalCount.
 */
class RecordingSelection {
    private val ids = LinkedHashSet<Long>()
    private var inverted = false
    private var total = 0

    fun isInverted(): Boolean = inverted

    fun selectedIds(): List<Long> = ids.toList()

    fun totalCount(): Int = total

    fun updateTotalCount(totalCount: Int) {
        total = totalCount
    }

    fun toggle(recordingId: Long) {
        if (!ids.remove(recordingId)) ids.add(recordingId)
    }

    fun selectAll() {
        ids.clear()
        inverted = true
    }

    fun unselectAll() {
        ids.clear()
        inverted = false
    }

    fun clear() = unselectAll()
}
