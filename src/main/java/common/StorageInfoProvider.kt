package common

import javax.inject.Inject

/** Information on the device's storage volumes, for LegacyStorageResolver. */
class StorageInfoProvider @Inject constructor()
