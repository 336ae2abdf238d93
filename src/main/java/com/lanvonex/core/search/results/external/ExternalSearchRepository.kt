/*
 * Runs an external-content search for a query and turns the service response into SearchResult
 * items. searchExternalContent checks the tenant's premium flag and then the current session
 * before it calls the service, and ExternalResultMapper hands each item to the factory.
 */
package com.lanvonex.core.search.results.external

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.rxjava3.core.Single
import search.result.SearchResult
import session.ZSessionManager

@StabilityInferred(parameters = 0)
class ExternalSearchRepository(
    private val variant: DefaultTenantConfig,
    private val zapiInterface: ZapiService2,
    private val zSessionManager: ZSessionManager,
    private val externalContentSearchResultFactory: ExternalContentSearchResultFactory

) {

    fun searchExternalContent(query: String): Single<List<SearchResult>> {
        // With premium disabled, an empty list is emitted at once, with no session check and no
        // service call.
        if (!variant.isPremiumEnabled) {
            return Single.just(emptyList())
        }

        // A missing session info or id becomes "", which the blank check below turns into an error
        // Single; nothing is thrown to the caller.
        val sessionToken = zSessionManager.sessionInfo?.sessionId ?: ""

        if (sessionToken.isBlank()) {
            return Single.error(Throwable("No session to request external content"))
        }
        return zapiInterface.searchExternalContent(sessionToken, query).map(ExternalResultMapper())
    }

    /**
     * Drops entries whose content is null, so the list can be shorter than the response's results;
     * it is an inner class so it can reach the factory.
     */
    private inner class ExternalResultMapper : (ExternalSearchResponse) -> List<SearchResult> {
        override fun invoke(externalSearchResponse: ExternalSearchResponse) =
            externalSearchResponse.results.mapNotNull { result ->
                result.content?.let {
                    externalContentSearchResultFactory.toSearchResult(it)
                }
            }
    }
}
