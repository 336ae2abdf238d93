package di.providers

import analytics.AnalyticsSink
import com.lanvonex.android.coremodule.util.CompositeLogger
import com.lanvonex.android.coremodule.util.Logger
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.tracking.ErrorReporter

/**
 * The app's loggers: the composite over every registered Logger, and the Logger that hands messages
 * and exceptions to the error reporter.
 */
object ProvidersModule {

    fun provideUtil(sources: Set<Logger>): CompositeLogger = CompositeLogger(sources)

    /**
     * The same gate as the error reporter itself (TrackingModule): with the tenant's analytics off or
     * analytics disabled on the device, the logger drops everything.
     */
    fun provideTrackingUtil(config: DefaultTenantConfig, analyticsSink: AnalyticsSink, errorReporter: ErrorReporter): Logger =
        if (config.isFirebaseEnabled() && !analyticsSink.isAnalyticsDisabled) {
            object : Logger {
                override fun logMessage(message: String) = errorReporter.log(message)

                override fun logError(message: String, throwable: Throwable) {
                    errorReporter.log(message)
                    errorReporter.recordException(throwable)
                }

                override fun logException(throwable: Throwable) = errorReporter.recordException(throwable)
            }
        } else {
            object : Logger {
                override fun logError(message: String, throwable: Throwable) = Unit

                override fun logException(throwable: Throwable) = Unit
            }
        }
}
