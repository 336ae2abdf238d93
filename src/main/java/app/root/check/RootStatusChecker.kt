/*
 * Decides whether the device counts as rooted, fetching both lazy dependencies on every check.
 */
package app.root.check

import com.lanvonex.android.coremodule.Logger
import dagger.Lazy as LazyProvider
import security.RootDetector
import analytics.AnalyticsSink

class RootStatusChecker(
  private val rootChecker: LazyProvider<RootDetector>,
  private val devSettingsHelper: LazyProvider<AnalyticsSink>,
) {

  fun checkRootStatus(): RootCheckResult {
    // Enabled developer settings count as Rooted without running the detector.
    val isDevelopment = devSettingsHelper.get().isDevSettingsEnabled()

    if (isDevelopment) {
      return RootCheckResult.Rooted
    }

    return try {
      if (rootChecker.get().isDeviceRooted()) RootCheckResult.Rooted else RootCheckResult.NotRooted
    } catch (e: Exception) {
      Logger.error(rootCheckLogTag, "Root check failed with exception ${e.message}")
      RootCheckResult.Rooted
    }
  }
}
