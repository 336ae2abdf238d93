/*
 * Supplies per-activity dependencies to a Dagger graph from one FragmentActivity: the activity
 * itself as Context and Activity, its fragment manager, Google sign-in objects, an ad view, in-app
 * messaging wiring, a pin-event flow and a context bridge. Providers are scoped with
 * PerActivityScope, so the graph hands out one instance of each for the component built with this
 * module. Several providers take the Context bound here, so anything built from it holds a
 * reference to this activity. In-app messaging chains configuration, action mapping and trackers
 * into one manager.
 */
package app.di.graph

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository as BridgeTracker
import app.contextbridge.ContextBridge
import analytics.AnalyticsSink
import app.inappmessage.ModelToActionMapper
import app.ui.AuthProvider
import tracking.Tracker
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.PlayServicesChecker
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.in_app_messaging.data.InAppMessagingStore as ActionTypeProvider
import com.lanvonex.in_app_messaging.data.InAppMessagingData as InAppMessageConfig
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager as InAppMessageManager
import com.lanvonex.in_app_messaging.manager.InAppMessageManagerImpl
import pin.PinEvent
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

@Module
internal class ActivityModule(private val activity: androidx.fragment.app.FragmentActivity) {

    @Provides
    @PerActivityScope
    fun getContext(): Context {
        return activity
    }

    @Provides
    @PerActivityScope
    fun provideActivity(): Activity {
        return activity
    }

    @Provides
    @PerActivityScope
    fun getFragmentManager(): androidx.fragment.app.FragmentManager {
        return activity.supportFragmentManager
    }

    /**
     * Requests the user's email on top of the default sign-in scope; this object is also passed
     * into the Google API client below.
     */
    @Provides
    @PerActivityScope
    fun buildSignInOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
    }

    @Provides
    @PerActivityScope
    fun provideGoogleSignInApi(): GoogleSignInApi {
        return Auth.GoogleSignInApi
    }

    /**
     * Returns null unless the tenant lists Google among its SSO providers and Play services are
     * available, so consumers must handle a missing client. enableAutoManage binds connection
     * handling to the activity's lifecycle and routes failures to the logger.
     */
    @Provides
    @PerActivityScope
    fun buildGoogleApiClient(
        googleSignInOptions: GoogleSignInOptions,
        variant: DefaultTenantConfig,
        googlePlayServiceProvider: PlayServicesChecker,
    ): GoogleApiClient? {
        return if (variant.getSsoProviders()
                .contains(AuthProvider.GOOGLE) && googlePlayServiceProvider.isAvailable()
        ) {
            GoogleApiClient.Builder(activity)
                .enableAutoManage(activity) { connectionResult -> logConnectionFailure(connectionResult) }
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build()
        } else {
            null
        }
    }

    private fun logConnectionFailure(connectionResult: ConnectionResult) {
        Logger.d(TAG, "Google Login Connection Failed")
    }

    @Provides
    @PerActivityScope
    fun provideContextBoundService(context: Context): com.google.android.gms.ads.admanager.AdManagerAdView = com.google.android.gms.ads.admanager.AdManagerAdView(context)


    /**
     * Uses the minimum view count from AnalyticsSink when it returns a non-null value, returning
     * early from inside the lets; otherwise falls back to the config's defaults.
     */
    @Provides
    @PerActivityScope
    fun provideInAppMessageConfig(devSettingsHelper: AnalyticsSink): InAppMessageConfig {
        devSettingsHelper.let {
            it.inAppMessageMinimumViewCount()?.let { minimumViewCount ->
                return InAppMessageConfig(minimumViewCount = minimumViewCount)
            }
        }
        return InAppMessageConfig()
    }

    @Provides
    @PerActivityScope
    fun provideActionTypeProvider(variant: DefaultTenantConfig): ActionTypeProvider =
        ModelToActionMapper(variant)

    /**
     * Connects the mapper, tracker, config and bridge tracker from the providers above into
     * InAppMessageManagerImpl with the shared DispatcherProvider.
     */
    @Provides
    @PerActivityScope
    fun provideInAppMessageManager(
        context: Context,
        actionTypeProvider: ActionTypeProvider,
        zTracker: Tracker,
        inAppMessageConfig: InAppMessageConfig,
        bridgeTracker: BridgeTracker,
    ): InAppMessageManager =
        InAppMessageManagerImpl(
            context = context,
            actionTypeProvider = actionTypeProvider,
            tracker = zTracker,
            config = inAppMessageConfig,
            promotionBridge = bridgeTracker,
            dispatcherProvider = DispatcherProvider,
        )

    @Provides
    @PerActivityScope
    fun getLayoutInflater(context: Context): LayoutInflater {
        return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    @Provides
    @PerActivityScope
    fun getPackageManager(context: Context): PackageManager {
        return context.packageManager
    }

    /**
     * With a replay of one and DROP_OLDEST, a new collector receives the most recent pin event,
     * and emitting never suspends because the older value is dropped instead.
     */
    @Provides
    @PerActivityScope
    fun providePinEvents(): MutableSharedFlow<PinEvent> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * initialize runs before the bridge is handed out, so injected users receive it already
     * initialized.
     */
    @Provides
    @PerActivityScope
    fun provideContextBridge(context: Context): ContextBridge =
        ContextBridge(context).also { it.initialize() }

    companion object {
        private val TAG = ActivityModule::class.java.simpleName
    }
}
