package com.lanvonex.core.lpvr.usage

import android.content.Context
import android.os.StatFs
import android.text.format.Formatter
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * Reads the usage of the storage that keeps the offline recordings (the app's files directory);
 * absent when the storage cannot be read.
 */
class LocalStorageUsageProvider(private val context: Context) {
    fun observeLocalStorageUsage(): Observable<Optional<LocalStorageUsage>> = Observable.fromCallable {
        try {
            val stat = StatFs(context.filesDir.path)
            val total = stat.totalBytes
            val used = total - stat.availableBytes
            if (total <= 0) {
                Optional.absent()
            } else {
                val text = "${Formatter.formatShortFileSize(context, used)} / ${Formatter.formatShortFileSize(context, total)}"
                Optional.of(LocalStorageUsage(text, used * 100f / total))
            }
        } catch (e: IllegalArgumentException) {
            Optional.absent<LocalStorageUsage>()
        }
    }
}
