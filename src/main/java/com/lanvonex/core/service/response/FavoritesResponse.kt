package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName

/** The channel ids (cids) the user marked as favourites, in the user's order. */
data class FavoritesResponse(@SerializedName("favorites") val favorites: List<String>)
