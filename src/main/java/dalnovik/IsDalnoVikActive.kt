/*
 * Per-teaser result; isDalnoVikActive defaults to false when not given.
 */
package dalnovik

data class IsDalnoVikActive(
    val teasableId: String,
    val isDalnoVikActive: Boolean = false
)
