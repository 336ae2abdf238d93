package packagemanager

import android.content.Context
import android.content.Intent

/** Starts other apps installed on the device. */
class PackageManagerWrapper(private val context: Context) {
    /** Starts the app's launcher activity; an app that is not installed (or has none) is not started: false. */
    fun launchApp(packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
