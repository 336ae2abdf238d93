package disk

import android.content.Context
import android.os.StatFs
import javax.inject.Inject

/** Free space on the storage that holds the app's files, where the local recorder buffers timeshift. */
class DiskInfo @Inject constructor(private val context: Context) {

    /** Null when the storage cannot be read. */
    val freeSpaceInBytes: Long?
        get() = runCatching { StatFs(context.filesDir.path).availableBytes }.getOrNull()
}
