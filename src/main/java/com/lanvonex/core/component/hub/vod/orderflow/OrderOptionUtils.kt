package com.lanvonex.core.component.hub.vod.orderflow

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.TermsCatalog

/** Reads the order options of a title out of its terms catalogs. */
object OrderOptionUtils {
    /** One option per term of the catalogs of [vodType]. */
    fun optionsFor(catalogs: List<TermsCatalog>?, vodType: VodType): List<OrderOptionViewState> =
        catalogs.orEmpty().filter { it.vodType == vodType }
            .flatMap { it.terms.orEmpty() }
            .map { OrderOptionViewState(vodType, it.token, it.price, hd = it.qualities.orEmpty().contains(QualityLevel.HD.serialized)) }

    /** The token of the option's term, sent with the order; null when the catalogs do not offer it. */
    fun termsTextFor(catalogs: List<TermsCatalog>, option: OrderOptionViewState): String? =
        catalogs.firstNotNullOfOrNull { termOf(it, option) }?.token

    /** What the user confirms: the subscription the term belongs to, else its price. */
    fun confirmationTermsFor(catalog: TermsCatalog, option: OrderOptionViewState): String? =
        termOf(catalog, option)?.let { it.subscriptionName ?: it.price }

    /** Consumption-only terms must be accepted before ordering. */
    fun isAcceptanceRequired(catalog: TermsCatalog): Boolean = catalog.terms.orEmpty().any { it.consumptionOnly == true }

    private fun termOf(catalog: TermsCatalog, option: OrderOptionViewState): Term? =
        catalog.terms.takeIf { catalog.vodType == option.vodType }?.firstOrNull { it.token == option.termsToken }
}
