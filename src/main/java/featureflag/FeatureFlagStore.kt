package featureflag

import android.annotation.SuppressLint
import android.content.Context
import flags.FeatureFlag
import flags.FeatureKeys
import app.featureflags3.FeatureFlagResolver

// Resolves feature flags from values kept in local shared preferences, falling back to built-in defaults.
class FeatureFlagStore(context: Context): FeatureFlagResolver {

    private val prefsName = "local_feature_flag"
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    override val key: String = prefsName

    override val flags: Set<FeatureFlag> = features + toggles

    @SuppressLint("ApplySharedPref")
    override fun applyChanges(params: Map<FeatureFlag, String>) {
        val editor = prefs.edit()
        // Entries for flags this store does not list are dropped; any string other than "true" (in any
        // case) is stored as false.
        params.filter { flags.contains(it.key) }.forEach { (flag, value) ->
            editor.putBoolean(flag.key, value.toBoolean())
        }
        // commit() writes to disk before returning, which the lint suppression above permits.
        editor.commit()
    }

    // A flag that the app reads elsewhere is decided here only once a value is stored for it.
    override fun supports(feature: FeatureFlag): Boolean = features.contains(feature) || prefs.contains(feature.key)

    override fun overrideFor(feature: FeatureFlag): Boolean? {
        // A stored value wins over the defaults below; null means the flag is unknown.
        if (prefs.contains(feature.key)) return prefs.getBoolean(feature.key, false)
        return when(feature) {
            is FeatureFlag.DefaultOnPrimary,
            is FeatureFlag.DefaultOnSecondary -> true
            is FeatureFlag.DefaultOff -> false
            else -> null
        }
    }

    companion object {
        val features = setOf(FeatureFlag.DefaultOnPrimary, FeatureFlag.DefaultOnSecondary, FeatureFlag.DefaultOff)

        /** The flags that the app reads, which the toggle command may set here over their other sources. */
        val toggles = setOf(
            FeatureKeys.TV, FeatureKeys.EPG, FeatureKeys.PVR, FeatureFlag.OfflineRecordings, FeatureFlag.LocalRecordings,
            FeatureFlag.Tunneling, FeatureFlag.VOD_SUBSCRIPTION, FeatureFlag.Key.ENABLED, FeatureFlag.RecordingNumber.ENABLED,
            FeatureFlag.Tracking.featureName,
        )
    }
}
