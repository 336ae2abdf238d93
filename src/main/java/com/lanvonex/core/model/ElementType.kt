/*
 * Gson maps the backend's element type names to these constants through @SerializedName; a name
 * not listed here reads as null.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** What a hub page element holds. */
enum class ElementType {
    @SerializedName("teaser_collection") TEASER_COLLECTION,
    @SerializedName("installed_apps") INSTALLED_APPS,
    @SerializedName("live_player_header") LIVE_PLAYER_HEADER,
    @SerializedName("external_content_channels_api") EXTERNAL_CONTENT_CHANNELS_API
}
