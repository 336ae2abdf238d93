package com.lanvonex.core.model

/** Where purchases are made: the app's own shop, the operator's, or none. */
enum class ShopType {
    ZRS,
    OPERATOR,
    NO_SHOP
}
