/*
 * A contract for querying feature flag states and running text commands.
 */
package app.featureflags

import flags.FeatureFlag

interface FeatureFlags {
    fun runCommand(command: (String) -> String): String

    fun isFeatureEnabled(feature: FeatureFlag, default: Boolean = false): Boolean
}
