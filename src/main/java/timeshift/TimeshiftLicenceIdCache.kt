package timeshift

/**
 * The offline DRM licence (key set id) of the local (LPVR) timeshift buffer, kept so a timeshift
 * stream can be played again without a new licence request.
 */
class TimeshiftLicenceIdCache {
    var licenceId: ByteArray? = null
}
