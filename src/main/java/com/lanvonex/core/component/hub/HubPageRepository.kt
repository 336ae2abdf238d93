/*
 * Loads a hub page by id and turns the data source's response into page data through the factory,
 * which may yield nothing. Loading is retried after a fixed delay, but only for one error code.
 * loadInitialPage loads the page id given at construction.
 */
package com.lanvonex.core.component.hub

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import java.util.concurrent.TimeUnit
import zapi.ZapiExceptionFactory

class HubPageRepository(
    private val initialPageId: String,
    private val pageZapiDataSource: PageDataSource,
    private val hubPageFactory: HubPageFactory,
    private val zapiExceptionFactory: ZapiExceptionFactory,
) : InProgressStepView {

    private fun fetchPage(
        pageId: String,
    ): Maybe<HubPageData> {
        return pageZapiDataSource
            .fetchPage(pageId)
            .flatMapMaybe { hubPageFactory.create(it) }
    }

    override fun loadPageWithRetry(pageId: String, initialPageLoadDelay: Long): Maybe<HubPageData> {
        // defer makes each retry call fetchPage again. Every retry waits the same
        // initialPageLoadDelay in seconds, so with a delay of 2 and four retries the waiting adds
        // up to at most 8 seconds.
        return Maybe.defer { fetchPage(pageId) }
            .retryWhen { t ->
                // Retries after a delay only while the error code is 3, giving up on the fifth failure
                t.zipWith(
                    Flowable.range(1, 5),
                    { throwable: Throwable, count ->
                        if (zapiExceptionFactory.create(throwable).errorCode != 3 ||
                            count >= 5
                        ) {
                            throw throwable
                        }
                        count
                    },
                )
                    .flatMap {
                        Flowable.timer(initialPageLoadDelay, TimeUnit.SECONDS)
                    }
            }
    }

    override fun loadInitialPage(initialProgramLoadDelay: Long): Maybe<HubPageData> {
        return loadPageWithRetry(initialPageId, initialProgramLoadDelay)
    }
}
