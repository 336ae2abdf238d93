/*
 * Filter, sort and edit settings for the hub. The mode is computed on each read from whether any
 * filters or sortings exist and whether editing is allowed, so it is never stored.
 */
package recordings.hub

import com.lanvonex.core.model.HubFilter
import com.lanvonex.core.model.HubSort

data class HubOptions(
    val availableFilters: List<HubFilter> = emptyList(),
    val activeFilters: ActiveHubFilters = ActiveHubFilters(),
    val availableSortings: List<HubSort> = emptyList(),
    var activeSort: String? = null,
    val editable: Boolean = false,
    val totalCount: Int = 0
) {
    /**
     * For example, sortings present and editable gives EDIT_AND_SORT, and filters only with
     * editable false gives SORT.
     */
    val mode: HubMode
        get() = when {
            !hasAvailableOptions && !editable -> HubMode.NONE
            hasAvailableOptions && editable -> HubMode.EDIT_AND_SORT
            editable -> HubMode.EDIT
            else -> HubMode.SORT
        }

    private val hasAvailableOptions
        get() = availableFilters.isNotEmpty() || availableSortings.isNotEmpty()
}
