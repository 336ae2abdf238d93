package clientfeatures

import app.session.SessionInfoSource
import clientparams.ClientParamsDataSource
import flags.FeatureFlag
import flags.FeatureFlagResolver
import lpvr.LpvrSessionDataSource

/**
 * The flags that follow what the client knows of its session: local recordings follow the session's LPVR
 * eligibility, the VOD subscription its VOD eligibility (unknown without a session). The client params are
 * taken for the module's signature; no flag reads them yet.
 */
class FeatureFlagSourceAggregator(
    private val editorialSessionDataSource: SessionInfoSource,
    private val clientParamsDataSource: ClientParamsDataSource,
    private val lpvrSessionDataSource: LpvrSessionDataSource,
) : FeatureFlagResolver {

    override fun supports(feature: FeatureFlag): Boolean = defaultSources().any { it.key == feature.key }

    override fun overrideFor(feature: FeatureFlag): Boolean? = when (feature.key) {
        FeatureFlag.LocalRecordings.key -> lpvrSessionDataSource.isLocalRecordingEligible()
        FeatureFlag.VOD_SUBSCRIPTION.key -> editorialSessionDataSource.getSessionInfo().vodEligible
        else -> null
    }

    companion object {
        fun defaultSources(): Set<FeatureFlag> = setOf(FeatureFlag.LocalRecordings, FeatureFlag.VOD_SUBSCRIPTION)
    }
}
