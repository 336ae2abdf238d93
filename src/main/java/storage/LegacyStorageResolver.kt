package storage

import com.lanvonex.core.AppSettings
import common.StorageInfoProvider

/** The [StorageResolver] before Android 11, working from the device's storage info. */
class LegacyStorageResolver(
    private val settings: AppSettings,
    private val storageInfoProvider: StorageInfoProvider,
) : StorageResolver
