/*
 * Lists the telemetry events, each with the wire string that EventProps writes as "type". Names
 * and strings differ in places: EVENT_PLAYER_READY sends "READY" and EVENT_AD_ENDED sends
 * "AD_END". Match on type, not on the enum name.
 */
package app.telemetry.events

enum class TelemetryEvent(val type: String) {
    EVENT_NEW_SESSION("NEW_SESSION"),
    EVENT_WATCH_RECEIVED("WATCH_RECEIVED"),
    EVENT_WATCH_SENT("WATCH_SENT"),

    // Player events
    STREAM_LOADING("STREAM_LOADING"),
    EVENT_PLAYER_READY("READY"),
    EVENT_PLAYER_PLAYING("PLAYING"),
    EVENT_PLAYER_PLAY("PLAY"),
    EVENT_PLAYER_BUFFERING("BUFFERING"),
    EVENT_PLAYER_PAUSED("PAUSED"),

    // Ad events
    EVENT_AD_ERROR("AD_ERROR"),
    EVENT_AD_BREAK_SKIPPED("AD_BREAK_SKIPPED"),
    EVENT_AD_SKIPPED("AD_SKIPPED"),
    EVENT_AD_BREAK_STARTED("AD_BREAK_START"),
    EVENT_AD_BREAK_ENDED("AD_BREAK_END"),
    EVENT_AD_LOADED("AD_LOADED"),
    EVENT_AD_STARTED("AD_STARTED"),
    EVENT_AD_PAUSED("AD_PAUSED"),
    EVENT_AD_RESUMED("AD_RESUMED"),
    EVENT_AD_ENDED("AD_END"),
}
