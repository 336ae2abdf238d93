package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.QualityLevel
import kotlinx.parcelize.Parcelize

/**
 * One way to order a VOD title: buy (EST) or rent (TVOD), the offer's terms token and price, and
 * what the user confirmed for it (the PIN, the accepted terms).
 */
@Parcelize
data class OrderOptionViewState(
    val vodType: VodType,
    val termsToken: String?,
    val price: String?,
    var pin: String? = null,
    val termsAccepted: Boolean = false,
    val hd: Boolean = false,
) : Parcelable {
    /** The offer ordered: its terms token. */
    val optionCode: String? get() = termsToken

    /** The quality it is ordered in, as the order messages name it (HD or SD). */
    val paymentType: QualityLevel get() = if (hd) QualityLevel.HD else QualityLevel.SD

    val priceText: String get() = price.orEmpty()

    /** The PIN entered for this option, sent with the next order. */
    fun setPinToken(pin: String) {
        this.pin = pin
    }
}

/** The order options offered for a title, under its title. */
@Parcelize
data class OrderOptionsViewState(
    val title: String,
    val options: List<OrderOptionViewState>,
    val rentPrice: String? = null,
    val buyPrice: String? = null,
    val hdPrice: String? = null,
    val brandColor: Int = -1,
) : Parcelable

/** Asks the user to confirm an order: the title, the offer's terms text and whether they must be accepted. */
@Parcelize
data class ConfirmationViewState(
    val title: String,
    val termsText: String?,
    val orderOption: OrderOptionViewState,
    val rentPrice: String? = null,
    val buyPrice: String? = null,
    val hdPrice: String? = null,
    val brandColor: Int? = null,
    val acceptanceRequired: Boolean = false,
) : Parcelable

/** An order of one piece of content (an episode) about to start. */
@Parcelize
data class ContentOrderViewState(
    val vodId: String,
    val title: String,
    val description: String,
    val vodType: VodType,
) : Parcelable

/** Terms the backend asks the user to accept before an order goes through, with the brand's logo. */
@Parcelize
data class TermsAndConditions(
    val text: String?,
    val logoUrl: String?,
) : Parcelable
