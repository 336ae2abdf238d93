/*
 * Immutable list entry whose toString prints it as MediaItem, with checked shown as isChecked.
 */
package media.item

data class MediaItem2(
    val label: String,
    val checked: Boolean,
    val id: Int
) {

    override fun toString(): String {
        return "MediaItem(label=$label, isChecked=$checked, id=$id)"
    }
}
