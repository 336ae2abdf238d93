package storage

import android.content.Context
import com.lanvonex.core.AppSettings

/** The [StorageResolver] for Android 11 (API 30) and later, working from the app's context. */
class ModernStorageResolver(private val context: Context, private val settings: AppSettings) : StorageResolver
