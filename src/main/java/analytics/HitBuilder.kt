package analytics

/**
 * The parameters of an analytics hit; custom dimensions go out as "cd<index>".
 */
open class HitBuilder {
    private val customDimensions = sortedMapOf<Int, String>()

    fun setCustomDimension(index: Int, dimension: String) = apply { customDimensions[index] = dimension }

    fun build(): Map<String, String> = customDimensions.entries.associate { "cd${it.key}" to it.value }
}
