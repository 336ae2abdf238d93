package files

import android.content.Context

/** The app's private file storage, under its context (AppModule.provideFileStore). */
class FileStore(private val context: Context)
