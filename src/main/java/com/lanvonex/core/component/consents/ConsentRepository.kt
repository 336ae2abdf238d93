package com.lanvonex.core.component.consents

import com.lanvonex.core.model.ConsentInfo
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import session.ZSessionManager

/**
 * The account's privacy consents on the server.
 */
class ConsentRepository(
    private val service: ZapiService2,
    private val zSessionManager: ZSessionManager,
) {
    /** All consents of the account, answered or not; none without a session. */
    fun getConsents(): Single<List<ConsentInfo>> {
        if (zSessionManager.sessionInfo == null) return Single.just(emptyList())
        return service.getConsents().map { response -> response.consents.orEmpty() }
    }

    /** Consents the user has not answered yet. */
    fun getUnansweredConsents(): Single<List<ConsentInfo>> = getConsents().map { list -> list.filter { it.value == null } }

    /** Stores [consentValue] ("1": given) for the consent [consentId]; null is sent as "". */
    fun updateConsent(consentId: String, consentValue: String?): Completable =
        service.updateConsent(consentId, consentValue.orEmpty()).ignoreElement()
}
