package app.featureflags3

import flags.FeatureFlag

class FeatureFlagChangeReport(resolvers: List<FeatureFlagResolver>) {
    private val resolversByKey = resolvers.associateBy { it.key }

    /**
     * Perform changes to feature flag resolvers based on command input such as a shell command.
     * @param command provides the requested changes for a resolver key, example output:
     *      AB_TEST1=true : OTHER_FF=variant_b
     * @return Human readable string containing report
     */
    fun describeChanges(command: (String) -> String?): String {
        val report = StringBuilder()
        resolversByKey.forEach { (key, resolver) ->
            command(key)?.apply {
                val toBeChanged = trim().split(":").map { it.split("=") }.associate { it.first().trim() to it.last().trim() }

                fun FeatureFlag.resolveValue() = resolver.isEnabled(this)

                fun FeatureFlag.resolveRequestedValue() =
                        requireNotNull(toBeChanged[this.key]) { "value for key ${this.key} is empty" }

                val before = resolver.flags.associateWith { it.resolveValue() }

                // Requested keys in request order, each matched to the first flag with that key
                toBeChanged.keys
                        .mapNotNull { requestedKey -> resolver.flags.firstOrNull { it.key == requestedKey } }
                        .associateWith { it.resolveRequestedValue() }
                        .apply { resolver.applyChanges(this) }

                report.apply {
                    resolver.flags.filter {
                        before[it] != it.resolveValue()
                    }.forEach {
                        append("${it.key} is now switched to ${before[it]?.not()} \n")
                    }
                }
            }
        }
        return report.toString().ifEmpty { "Nothing was changed" }
    }
}
