/*
 * Pairs a season's view state with the fragment the pager adapter created for it, or null.
 */
package vod.series

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.component.hub.vod.series.details.VodSeasonViewState

@StabilityInferred(parameters = 0)
class SeasonPage(val seasonViewState: VodSeasonViewState, var fragment: VodSeriesSeasonFragment?)
