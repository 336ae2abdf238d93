/*
 * Defines one tracking event record that kotlinx.serialization can read and write by the listed
 * keys. When encoded polymorphically as a ZolagusEvent, it is tagged "pa". The app, device and
 * timing fields are required. The screen, login, PIN, playback, bookmark and purchase fields are
 * nullable and default to null, so one class carries many event kinds with only the relevant
 * fields filled. A private companion instance holds a fully built placeholder record.
 */
package com.lanvonex.ztracker.zolagus.pa.internal

import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Decoding fails with a missing-field error if any key from type through device_model is absent,
 * because those properties have no defaults. Absent optional keys decode as null. The id is
 * Transient, so it is neither written nor read, and a decoded event always has id "" until a copy
 * sets another value.
 */
@Serializable
@SerialName("pa")
data class LorsaRexEvent(
    @Transient override val id: String = "",
    @SerialName("type") val type: String,
    @SerialName("timestamp_iso") val timestampIso: String,
    @SerialName("timezone_offset") val timezoneOffset: Int,
    @SerialName("app_id") val appId: Int,
    @SerialName("public_id") val publicId: String,
    @SerialName("version") val version: String,
    @SerialName("client") val client: String,
    @SerialName("user_agent") val userAgent: String,
    @SerialName("uuid") val uuid: String,
    @SerialName("os_version") val osVersion: String,
    @SerialName("device_brand") val deviceBrand: String,
    @SerialName("device_name") val deviceName: String,
    @SerialName("device_model") val deviceModel: String,
    @SerialName("program_id") val programId: Int? = null,
    @SerialName("channel_id") val channelId: String? = null,
    @SerialName("video_token") val videoToken: String? = null,
    @SerialName("user_interaction") val userInteraction: String? = null,
    @SerialName("page_name") val pageName: String? = null,
    @SerialName("mode") val mode: String? = null,
    @SerialName("content_category") val contentCategory: String? = null,
    @SerialName("csid") val csid: String? = null,
    @SerialName("content_index") val contentIndex: Int? = null,
    @SerialName("category_contents") val categoryContents: String? = null,
    @SerialName("message_code") val messageCode: String? = null,
    @SerialName("global_account_id") val globalAccountId: String? = null,
    @SerialName("language") val language: String? = null,
    @SerialName("login_method") val loginMethod: String? = null,
    @SerialName("login_success") val loginSuccess: Boolean? = null,
    @SerialName("login_error_code") val loginErrorCode: String? = null,
    @SerialName("pin_success") val pinSuccess: Boolean? = null,
    @SerialName("pin_error") val pinError: String? = null,
    @SerialName("hbbtv_state") val hbbtvState: String? = null,
    @SerialName("operating_type") val operatingType: String? = null,
    @SerialName("audio_option") val audioOption: String? = null,
    @SerialName("subtitle_option") val subtitleOption: String? = null,
    @SerialName("app_name") val appName: String? = null,
    @SerialName("content") val content: String? = null,
    @SerialName("confirmation_response") val confirmationResponse: Boolean? = null,
    @SerialName("interaction_type") val interactionType: String? = null,
    @SerialName("content_id_array") val contentIdArray: List<String>? = null,
    @SerialName("content_id_type_array") val contentIdTypeArray: List<String>? = null,
    @SerialName("content_title") val contentTitle: String? = null,
    @SerialName("term_token") val termToken: String? = null,
    @SerialName("display_price") val displayPrice: String? = null,
    @SerialName("bookmark_action") val bookmarkAction: String? = null,
    @SerialName("purchase_type") val purchaseType: String? = null,
    @SerialName("video_quality") val videoQuality: String? = null
) : ZolagusEvent() {

    companion object {
        /**
         * Placeholder that fills every required text field with "" and sets timezoneOffset and
         * appId to -1. Of the optional fields, only the six from contentTitle to videoQuality are
         * set to ""; all the others keep their null default.
         */
        private val EMPTY = LorsaRexEvent(
            id = "",
            type = "",
            timestampIso = "",
            timezoneOffset = -1,
            appId = -1,
            publicId = "",
            version = "",
            client = "",
            userAgent = "",
            uuid = "",
            osVersion = "",
            deviceBrand = "",
            deviceName = "",
            deviceModel = "",

            contentTitle = "",
            termToken = "",
            displayPrice = "",
            bookmarkAction = "",
            purchaseType = "",
            videoQuality = ""
        )
    }
}
