package flags

/**
 * The features that switch entries of the navigation drawer: the TV and guide screens and the
 * recordings upsell.
 */
object FeatureKeys {
    object EPG : FeatureFlag("drawer_epg")

    object TV : FeatureFlag("drawer_tv")

    object PVR : FeatureFlag("drawer_upsell_pvr")
}
