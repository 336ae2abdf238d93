/*
 * Turns a tracked event's name, time and string parameter map into a LorsaRexEvent, combining it
 * with the configured app and device values and the platform's Build fields. Values set through
 * the companion's update are kept as a list of Builder changes. Before each event, createEvent
 * replays those changes, in the order they were added, on a Builder copied from this
 * configuration, so the configured instance itself never changes. Typed fields are parsed from the
 * map's strings: numbers with toIntOrNull, flags with isTrue and comma lists with splitList.
 */
package com.lanvonex.ztracker.zolagus.pa

import android.os.Build
import com.lanvonex.ztracker.zolagus.core.EventConfig
import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import com.lanvonex.ztracker.zolagus.pa.internal.LorsaRexEvent
import mapping.ParametersProvider

/**
 * The app and device values of every PA event. [update] replaces them for the events sent after
 * it (e.g. a new session id).
 */
data class PaParams(
    val variant: Int,
    val appVersion: String,
    val deviceId: String,
    val userAgent: String,
    val uuid: String,
    val sessionId: String,
    override val retentionDays: Int = 7,
) : EventConfig {

    override fun createEvent(
        id: String,
        name: String,
        timestampMillis: Long,
        params: Map<String, String?>,
        parametersProvider: ParametersProvider
    ): ZolagusEvent {
        // With no updates the configured values are used as they are. Otherwise each change runs
        // in turn on the copy, so when two updates set the same field, the later one wins.
        val p = if (updates.isEmpty()) this else Builder(this).apply { updates.forEach { it(this) } }.build()
        // A key missing from params leaves its field null, and so does a present value that is not
        // a number for the Int fields, e.g. program_id "abc". Build fields that are null become
        // empty strings.
        return LorsaRexEvent(
            id = id,
            type = name,
            timestampIso = parametersProvider.timestampIso(timestampMillis),
            timezoneOffset = parametersProvider.timezoneOffset(timestampMillis),
            appId = p.variant,
            publicId = p.deviceId,
            version = p.appVersion,
            client = "android",
            userAgent = p.userAgent,
            uuid = p.uuid,
            osVersion = Build.VERSION.RELEASE.orEmpty(),
            deviceBrand = Build.BRAND.orEmpty(),
            deviceName = Build.DEVICE.orEmpty(),
            deviceModel = Build.MODEL.orEmpty(),
            programId = params["program_id"]?.toIntOrNull(),
            channelId = params["channel_id"],
            videoToken = params["video_token"],
            userInteraction = params["user_interaction"],
            pageName = params["page_name"],
            mode = params["mode"],
            contentCategory = params["content_category"],
            csid = params["csid"],
            contentIndex = params["content_index"]?.toIntOrNull(),
            categoryContents = params["category_contents"],
            messageCode = params["message_code"],
            globalAccountId = params["global_account_id"],
            language = params["language"],
            loginMethod = params["login_method"],
            loginSuccess = params["login_success"]?.let(::isTrue),
            loginErrorCode = params["login_error_code"],
            pinSuccess = params["pin_success"]?.let(::isTrue),
            pinError = params["pin_error"],
            hbbtvState = params["hbbtv_state"],
            operatingType = params["operating_type"],
            audioOption = params["audio_option"],
            subtitleOption = params["subtitle_option"],
            appName = params["app_name"],
            content = params["content"],
            confirmationResponse = params["confirmation_response"]?.let(::isTrue),
            interactionType = params["interaction_type"],
            contentIdArray = params["content_id_array"]?.let(::splitList),
            contentIdTypeArray = params["content_id_type_array"]?.let(::splitList),
            contentTitle = params["content_title"],
            termToken = params["term_token"],
            displayPrice = params["display_price"],
            bookmarkAction = params["bookmark_action"],
            purchaseType = params["purchase_type"],
            videoQuality = params["video_quality"]
        )
    }

    /**
     * Accepts "1" or "true" in any case, e.g. "TRUE"; any other present value, such as "0" or
     * "yes", gives false, while an absent key stays null at the call site.
     */
    private fun isTrue(value: String) = value == "1" || value.equals("true", ignoreCase = true)

    /**
     * An empty string gives an empty list rather than a list holding one empty string. "a,b" gives
     * ["a", "b"] with no trimming, so "a, b" keeps the space in " b".
     */
    private fun splitList(value: String) = if (value.isEmpty()) emptyList() else value.split(",")

    /**
     * Starts from the given configuration's values, or from 0 and empty strings without one. build
     * passes no retention, so the result always has the default of 7 days.
     */
    class Builder(from: PaParams? = null) {
        private var variant = from?.variant ?: 0
        private var appVersion = from?.appVersion.orEmpty()
        private var deviceId = from?.deviceId.orEmpty()
        private var userAgent = from?.userAgent.orEmpty()
        private var uuid = from?.uuid.orEmpty()
        private var sessionId = from?.sessionId.orEmpty()

        fun setVariant(variant: Int) = apply { this.variant = variant }
        fun setAppVersion(appVersion: String) = apply { this.appVersion = appVersion }
        fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun setUserAgent(userAgent: String) = apply { this.userAgent = userAgent }
        fun setUuid2(uuid: String) = apply { this.uuid = uuid }
        fun setSessionId(sessionId: String) = apply { this.sessionId = sessionId }

        fun build() = PaParams(variant, appVersion, deviceId, userAgent, uuid, sessionId)
    }

    companion object {
        /** The changes made by [update] since configuring, applied in turn to the configured values of each event. */
        @Volatile
        internal var updates: List<(Builder) -> Unit> = emptyList()

        /** Makes [update] apply to the events built afterwards (the values it does not set stay as configured). */
        fun update(update: (Builder) -> Unit) {
            // Appends rather than replaces, so every earlier update still applies and is
            // overridden only for the fields a later one sets. The list only grows.
            updates = updates + update
        }
    }
}
