package featureflag

import android.annotation.SuppressLint
import android.content.Context
import featureflags.FeatureFlag
import featureresolver.FeatureFlagResolver

// Resolves feature flags from values kept in local shared preferences, falling back to built-in defaults.
class FeatureFlagStore(context: Context): FeatureFlagResolver {

    private val prefsName = "local_feature_flag"
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    override fun getKey(): String = prefsName

    override fun getFlags(): Set<FeatureFlag> = features

    @SuppressLint("ApplySharedPref")
    override fun applyChanges(params: Map<FeatureFlag, String>) {
        val editor = prefs.edit()
        // Entries for flags outside features are dropped; any string other than "true" (in any
        // case) is stored as false.
        params.filter { getFlags().contains(it.key) }.forEach { (flag, value) ->
            editor.putBoolean(flag.key, value.toBoolean())
        }
        // commit() writes to disk before returning, which the lint suppression above permits.
        editor.commit()
    }

    override fun isKnown(feature: FeatureFlag): Boolean = features.contains(feature)

    override fun resolve(feature: FeatureFlag): Boolean? {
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
    }
}
