/*
 * Names the JSON fields of analytics event parameters, each as a read-only extension property on
 * the companion object of EventParamsCodec, which is imported here under the alias
 * SeriesRecordingActiveDataSource. Every getter returns a fixed string literal and has no backing
 * field, so a key cannot change at runtime. Callers put these keys into the map passed to
 * encodeParams, and AnalyticsParamsEncoder.decodeParams looks up the same properties, so one
 * literal serves both writing and reading. Changing a literal renames the field in new JSON and
 * makes JSON written with the old name decode that field as null.
 */
package analytics

import mapping.EventParamsCodec as SeriesRecordingActiveDataSource

/**
 * Read as SeriesRecordingActiveDataSource.programIdKey or as EventParamsCodec.programIdKey, which
 * name the same companion; outside this package the property itself has to be imported.
 */
val SeriesRecordingActiveDataSource.Companion.programIdKey: String
    get() = "program_id"

val SeriesRecordingActiveDataSource.Companion.channelIdKey: String
    get() = "channel_id"

val SeriesRecordingActiveDataSource.Companion.videoTokenKey: String
    get() = "video_token"

val SeriesRecordingActiveDataSource.Companion.userInteractionKey: String
    get() = "user_interaction"

val SeriesRecordingActiveDataSource.Companion.pageNameKey: String
    get() = "page_name"

val SeriesRecordingActiveDataSource.Companion.modeKey: String
    get() = "mode"

val SeriesRecordingActiveDataSource.Companion.contentCategoryKey: String
    get() = "content_category"

val SeriesRecordingActiveDataSource.Companion.csidKey: String
    get() = "csid"

val SeriesRecordingActiveDataSource.Companion.contentIndexKey: String
    get() = "content_index"

val SeriesRecordingActiveDataSource.Companion.categoryContentsKey: String
    get() = "category_contents"

val SeriesRecordingActiveDataSource.Companion.messageCodeKey: String
    get() = "message_code"

val SeriesRecordingActiveDataSource.Companion.languageKey: String
    get() = "language"

val SeriesRecordingActiveDataSource.Companion.loginMethodKey: String
    get() = "login_method"

/**
 * Values under every key are strings in the params map, so a success flag is sent as the quoted
 * text "true", not as a JSON boolean.
 */
val SeriesRecordingActiveDataSource.Companion.loginSuccessKey: String
    get() = "login_success"

val SeriesRecordingActiveDataSource.Companion.loginErrorCodeKey: String
    get() = "login_error_code"

val SeriesRecordingActiveDataSource.Companion.pinSuccessKey: String
    get() = "pin_success"

val SeriesRecordingActiveDataSource.Companion.pinErrorKey: String
    get() = "pin_error"

val SeriesRecordingActiveDataSource.Companion.hbbtvStateKey: String
    get() = "hbbtv_state"

val SeriesRecordingActiveDataSource.Companion.globalAccountIdKey: String
    get() = "global_account_id"

val SeriesRecordingActiveDataSource.Companion.operatingTypeKey: String
    get() = "operating_type"

val SeriesRecordingActiveDataSource.Companion.betweenMarkersBcKey: String
    get() = "between_markers_bc"

val SeriesRecordingActiveDataSource.Companion.adIdKey: String
    get() = "ad_id"

val SeriesRecordingActiveDataSource.Companion.adTypeKey: String
    get() = "ad_type"

/**
 * Lengths and counts are strings too: encodeParams writes "30" with quotes, and decodeParams
 * returns an unquoted JSON number such as 30 as the string "30".
 */
val SeriesRecordingActiveDataSource.Companion.adRequestLengthKey: String
    get() = "ad_request_length"

val SeriesRecordingActiveDataSource.Companion.adCountKey: String
    get() = "ad_count"

val SeriesRecordingActiveDataSource.Companion.adResponseLengthKey: String
    get() = "ad_response_length"

val SeriesRecordingActiveDataSource.Companion.responseErrorKey: String
    get() = "response_error"

val SeriesRecordingActiveDataSource.Companion.assetLengthKey: String
    get() = "asset_length"

val SeriesRecordingActiveDataSource.Companion.adIndexKey: String
    get() = "ad_index"

val SeriesRecordingActiveDataSource.Companion.audioOptionKey: String
    get() = "audio_option"

val SeriesRecordingActiveDataSource.Companion.subtitleOptionKey: String
    get() = "subtitle_option"

val SeriesRecordingActiveDataSource.Companion.appNameKey: String
    get() = "app_name"

val SeriesRecordingActiveDataSource.Companion.contentKey: String
    get() = "content"

val SeriesRecordingActiveDataSource.Companion.confirmationResponseKey: String
    get() = "confirmation_response"

val SeriesRecordingActiveDataSource.Companion.interactionTypeKey: String
    get() = "interaction_type"

/**
 * encodeParams only writes string primitives, so an id list has to be joined into one string by
 * the caller; a real JSON array under this key makes decodeParams throw, because it reads every
 * key through jsonPrimitive.
 */
val SeriesRecordingActiveDataSource.Companion.contentIdArrayKey: String
    get() = "content_id_array"

val SeriesRecordingActiveDataSource.Companion.contentIdTypeArrayKey: String
    get() = "content_id_type_array"

val SeriesRecordingActiveDataSource.Companion.contentTitleKey: String
    get() = "content_title"

val SeriesRecordingActiveDataSource.Companion.termTokenKey: String
    get() = "term_token"

val SeriesRecordingActiveDataSource.Companion.displayPriceKey: String
    get() = "display_price"

val SeriesRecordingActiveDataSource.Companion.bookmarkActionKey: String
    get() = "bookmark_action"

val SeriesRecordingActiveDataSource.Companion.purchaseTypeKey: String
    get() = "purchase_type"

val SeriesRecordingActiveDataSource.Companion.videoQualityKey: String
    get() = "video_quality"
