package security

import android.os.Build
import java.io.File

/**
 * Looks for the signs a rooted device leaves: a build signed with test keys or an su binary in
 * one of the usual places.
 */
open class RootDetector {
    open fun isDeviceRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    private companion object {
        val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
    }
}
