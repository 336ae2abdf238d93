package com.lanvonex.core.component.external

import com.google.gson.annotations.SerializedName

/**
 * Content offered by another app (an external search result), with the app that offers it, the
 * link that opens it in that app and a web address for when the app is not installed.
 */
data class ExternalContent(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("image_token") val imageToken: String?,
    @SerializedName("app") val app: App?,
    @SerializedName("deeplink") val deepLink: String? = null,
    @SerializedName("alternative_url") val alternativeUrl: String? = null,
) {
    data class App(
        @SerializedName("name") val name: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("logo_token") val logoToken: String?,
        @SerializedName("package_name") val packageName: String? = null,
    )
}
