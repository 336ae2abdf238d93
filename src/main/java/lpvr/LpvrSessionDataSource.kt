package lpvr

/** What the session says about local recording (LPVR), which feature flags may depend on. */
interface LpvrSessionDataSource {
    fun isLocalRecordingEligible(): Boolean
}
