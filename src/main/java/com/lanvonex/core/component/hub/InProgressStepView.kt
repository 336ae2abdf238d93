package com.lanvonex.core.component.hub

import io.reactivex.rxjava3.core.Maybe

/** Loads hub pages (HubPageRepository): a named page, retried while the backend is busy, or the hub's first page. */
interface InProgressStepView {
    fun loadPageWithRetry(pageId: String, initialPageLoadDelay: Long): Maybe<HubPageData>

    fun loadInitialPage(initialProgramLoadDelay: Long): Maybe<HubPageData>
}
