package com.lanvonex.mobile.components.consents

import com.lanvonex.core.model.ConsentInfo
import com.lanvonex.zsessionmanager.model.ZSessionInfo

/**
 * A function that keeps the consents that are listed in the `consentIds` field of
 * [ZSessionInfo] and are not answered yet. The filter result will be empty if the
 * `consentIds` field is null.
 */
internal class ConsentFilter(private val sessionInfo: ZSessionInfo) : Function1<List<ConsentInfo>, List<ConsentInfo>> {
    /**
     * Keeps input order. A consent counts as unanswered when its value is null, and a null
     * consentIds list matches nothing.
     */
    override fun invoke(input: List<ConsentInfo>): List<ConsentInfo> {
        val filteredResult = mutableListOf<ConsentInfo>()
        for (consent in input) {
            if (sessionInfo.consentRequired?.contains(consent.identifier) == true && consent.value == null) {
                filteredResult.add(consent)
            }
        }
        return filteredResult
    }
}
