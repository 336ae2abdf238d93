/*
 * Answers flag queries by walking the resolver list in its given order. It also sends commands to
 * a change report built once at construction. That report only sees the resolvers that also
 * implement the featureflags3 resolver type.
 */
package app.featureflags

import flags.FeatureFlag
import flags.FeatureFlagResolver
import app.featureflags3.FeatureFlagChangeReport

class ResolvingFeatureFlags(
    private val featureFlagResolvers: List<FeatureFlagResolver>
) : FeatureFlags {
    private val debugHandler: FeatureFlagChangeReport

    init {
        // The filter matches the featureflags3 resolver type, not the imported flags one.
        // Resolvers of any other type stay out of the change report.
        val featureFlags3Resolvers = featureFlagResolvers.filterIsInstance(app.featureflags3.FeatureFlagResolver::class.java)
        debugHandler = FeatureFlagChangeReport(featureFlags3Resolvers)
    }

    override fun runCommand(command: (String) -> String): String {
        return debugHandler.describeChanges(command)
    }

    // The first resolver that supports the feature decides; without an override the default applies.
    override fun isFeatureEnabled(feature: FeatureFlag, default: Boolean): Boolean {
        val resolver = featureFlagResolvers.find { it.supports(feature) }
        // The default also applies when the matching resolver returns null. With an empty list,
        // every query returns default.
        return resolver?.overrideFor(feature) ?: default
    }

}
