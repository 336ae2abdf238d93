/*
 * Requests a page by id from the service. It sends the session's powerGuideHash, or an empty
 * string when there is no session info or no hash.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.service.response.PageResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.rxjava3.core.Single
import session.ZSessionManager

class PageDataSource(
    private val zapiInterface: ZapiService2,
    private val zSessionManager: ZSessionManager,
) {

    fun fetchPage(
        pageId: String,
    ): Single<PageResponse> =
        zapiInterface
            .getPage(zSessionManager.sessionInfo?.powerGuideHash.orEmpty(), pageId)
}
