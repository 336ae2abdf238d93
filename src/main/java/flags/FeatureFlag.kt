package flags

/**
 * A feature that can be switched on or off; [key] names it in stores and toggle commands.
 */
sealed class FeatureFlag(val key: String) {
    object DefaultOnPrimary : FeatureFlag("default_on_primary")
    object DefaultOnSecondary : FeatureFlag("default_on_secondary")
    object DefaultOff : FeatureFlag("default_off")
    object OfflineRecordings : FeatureFlag("offline_recordings")
    object LocalRecordings : FeatureFlag("local_recordings")
    object Tunneling : FeatureFlag("tunneling")

    /** A feature known only by its key. */
    class Toggle(key: String) : FeatureFlag(key)

    /** Logging in with the session manager's token. */
    object Key {
        @JvmField
        val ENABLED: FeatureFlag = Toggle("session_token_login")
    }

    object RecordingNumber {
        @JvmField
        val ENABLED: FeatureFlag = Toggle("recording_number")
    }

    object Tracking {
        @JvmField
        val featureName: FeatureFlag = Toggle("tracking")
    }

    companion object {
        @JvmField
        val VOD_SUBSCRIPTION: FeatureFlag = Toggle("vod_subscription")
    }

    override fun toString(): String = key
}
