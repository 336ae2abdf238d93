package app.collection.action

import com.lanvonex.core.model.QuadeFen

/**
 * vodSeasonId is nullable with no default, so callers pass null explicitly.
 */
data class OpenQuadeFenDetails(
    val quadeFen: QuadeFen,
    val vodSeasonId: String?,
) : Action()
