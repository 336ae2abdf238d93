package com.lanvonex.core.component.hub.teaser.collection

import app.collection.teaser.TeaserModel
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.component.hub.hubcontent.HubContent
import recordings.RecordingFilterState
import recordings.hub.HubOptions
import recordings.SelectAllState
import recordings.SelectionChecker

/**
 * What TeaserCollectionPresenter drives: a lane or a grid of one collection's teasers. The
 * filter, sort and selection members serve the recordings grid; the others do nothing by default.
 */
interface TeaserCollectionView {
    fun showTeasers(teasers: List<TeaserModel>)

    fun showTitle(title: String, subTitleResId: Int)

    fun openHubPage(hubPage: HubPageData)

    fun openHubContent(hubContent: HubContent)

    fun setTitle(title: String) {}

    fun setupViews() {}

    fun showEmptyState() {}

    fun showNoContent() {}

    fun hideProgress() {}

    fun scrollToTop() {}

    fun showFilterValue(filterValue: String) {}

    fun setFilterCount(visibility: Int, count: Int) {}

    fun setSortOptions(sortOptions: List<String>) {}

    fun showFilterOptions(filterState: RecordingFilterState) {}

    fun setEditMode(isEditMode: Boolean) {}

    fun updateSelection(selectionChecker: SelectionChecker) {}

    fun setSelectAllState(selectAllState: SelectAllState) {}

    fun showSelectedCount(count: Int) {}

    fun showRecordingsRemoved(count: Int) {}

    /** The lane's collection id; empty while it shows none. */
    val collectionId: String
        get() = ""

    // Lane members (carousel); a grid may ignore them.
    fun selectSubNavigation(subNavigationId: String) {}

    fun applyLayout(layout: Int, columns: Int) {}

    fun showLoading() {}

    fun hideLoading() {}

    /** The collection turned out empty: the view tells whoever holds it. */
    fun notifyListener() {}

    fun firstVisibleItemPosition(): Int = -1

    fun setupScrollListener(firstVisibleCarouselItemPosition: Int) {}

    fun showOptions(optionsViewState: HubOptions) {}

    fun showHubOptions(hubOptions: HubOptions) {}
}
