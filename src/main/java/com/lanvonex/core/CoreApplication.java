/*
 * Application base class that wires dependency injection and start-up work. onCreate builds the
 * Dagger application component and lets injectApplication fill the package-private fields. It then
 * sets the tracking opt-out default from TCF, optionally builds the core component eagerly, and
 * records the version and start time. It also schedules a deferred task that builds the core
 * component if still needed, starts Sentry and connects zpush. One MemoryPressureHandler is shared
 * between the core component and onTrimMemory, which forwards memory trims and cancels the
 * deferred task at critical levels.
 */
package com.lanvonex.core;

import android.app.ActivityManager;
import android.app.Application;
import android.net.Uri;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import kotlin.Unit;

import analytics.AnalyticsSink;
import connectivity.CacheWarmer;
import componentconfig.CoreComponent;
import componentholder.CoreComponentHolder;
import app.consent.TcfEnabled;
import app.featureflags.FeatureFlags;
import app.featureflags3.FeatureFlagToggleReceiver;
import memory.MemoryInfoProvider;
import memory.MemoryPressureHandler;
import memorytrim.MemoryEvent;
import dagger.Lazy;
import sync.DataSync;
import app.contextwrap.ContextWrapperFactory;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.android.coremodule.util.CrashReporter;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.dagger.application.ApplicationModule3;
import com.lanvonex.core.dagger.application.DaggerApplicationComponent;
import com.lanvonex.core.dagger.application.PlayerModule;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.util.DeferredBackgroundTask;
import com.lanvonex.tcf.TcfConsentObserver;
import com.lanvonex.zpush.ZpushManager;

import io.sentry.IScope;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import android.util.Log;
import io.sentry.Sentry;

import java.util.Objects;

public abstract class CoreApplication extends Application implements Configuration.Provider, ContextWrapperFactory {
    private static final String TAG = "e";

    AppSettings settings;
    TrackingDispatcher tracker;
    TenantConfig tenantConfig;
    CompositeLogger logger;
    CacheWarmer cacheWarmer;
    DataSync dataSync;
    TcfEnabled tcfEnabled;
    FeatureFlagToggleReceiver featureFlagToggleReceiver;
    Lazy<ZpushManager> zpushManager;
    DeferredBackgroundTask deferredTask;
    FeatureFlags featureFlags;
    protected AppComponent appComponent;
    protected AnalyticsSink analyticsSink;

    /**
     * The same handler goes into the core component builder and receives trims from onTrimMemory,
     * so both act on one instance.
     */
    private final MemoryPressureHandler memoryPressureHandler = new MemoryPressureHandler();

    private void scheduleDeferredInit() {
        deferredTask.executeBackgroundTask(
                this::runDeferredInit,
                CoreApplication::logDeferredError);
    }

    /**
     * Returns Unit.INSTANCE to fit the Kotlin-style callback that executeBackgroundTask takes; any
     * exception goes to logDeferredError.
     */
    private Unit runDeferredInit() {
        initServices();

        return Unit.INSTANCE;
    }

    private void injectMembers() {
        featureFlagToggleReceiver.register(this);
    }

    private void initServices() {
        // when the tenant does not build the core component eagerly in onCreate, it is built here
        if (!tenantConfig.isEagerComponentInitEnabled()) {
            initAppComponent();
        }

        // Sentry starts only when the tenant enables it and the analytics sink reports crash
        // reporting as enabled.
        if (tenantConfig.isFirebaseEnabled() && analyticsSink.isCrashReportingEnabled()) {
            initSentry();
        }

        // zpushManager is a dagger Lazy, so the manager is created here on its first get, inside
        // the deferred task.
        if (tenantConfig.isZpushEnabled()) {
            zpushManager.get().connect();
        }
    }

    /**
     * Returns early once CoreComponentHolder is initialized, so a second call, from onCreate or
     * from initServices, does nothing.
     */
    private void initAppComponent() {
        if (CoreComponentHolder.isInitialized()) {
            return;
        }

        CoreComponent.CoreComponentBuilder builder = CoreComponent.newBuilder(this);
        builder.setMemoryPressureHandler(memoryPressureHandler);

        // requireNonNull throws NullPointerException at once if the activity service is
        // unavailable.
        ActivityManager activityManager = Objects.requireNonNull(
                (ActivityManager) getSystemService(ACTIVITY_SERVICE));

        builder.setMemoryInfoProvider(new MemoryInfoProvider(activityManager));

        CoreComponentHolder.initialize(this, builder.build());
    }

    private void initSentry() {
        // An IllegalArgumentException from initialization is caught and logged at debug level, so
        // a bad DSN does not stop start-up.
        try {
            SentryAndroid.init(this, CoreApplication::configureSentry);
            Sentry.configureScope(this::configureSentryScope);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "You need to set the SENTRY_DSN in your sentry.properties file");
        }
    }

    /**
     * Compares against the same constant that onCreate stores, so it is true on a fresh install
     * (stored default -1) and false after the first start has written it.
     */
    private boolean needsUpgrade(AppSettings settings) {
        return settings.getPreviousVersionCode() < 15503;
    }

    /**
     * Hands the logger field to the crash reporter, so the logger must already be injected when
     * this runs.
     */
    void registerLifecycle(CrashReporter crashReporter) {
        crashReporter.setCrashManager(logger);
    }

    private static Unit logDeferredError(Exception e) {
        Logger.error(TAG, "Error during deferred task execution", e);
        return Unit.INSTANCE;
    }

    /**
     * Sets fixed options: release environment and tracing off, with the DSN taken from sentryDsn.
     */
    private static void configureSentry(SentryAndroidOptions options) {
        options.setEnvironment("release");
        options.setDsn(sentryDsn("https://publickey@o0.ingest.sentry.io/0"));
        options.setEnableTracing(false);
    }

    /**
     * The given DSN, or where the "zapi.url" setting points the app at another backend (see
     * ZapiUrlProvider), the same project on that backend's host.
     */
    private static String sentryDsn(String dsn) {
        // Without the zapi.url system property the given DSN is used unchanged. Otherwise the DSN
        // is rebuilt from that URL's scheme and encoded authority (host and any port), keeping the
        // same public key part and project path.
        String apiUrl = System.getProperty("zapi.url");
        if (apiUrl == null) {
            return dsn;
        }
        Uri base = Uri.parse(apiUrl);
        return base.getScheme() + "://publickey@" + base.getEncodedAuthority() + "/0";
    }

    private void configureSentryScope(IScope scope) {
        // One tenant ID gets a suffix on the package name for the tenant tag; every tenant gets
        // the same screenType tag.
        if (getTenantConfig().getTenantId().equals("0169")) {
            scope.setTag("tenant", getPackageName() + ".amazon");
        } else {
            scope.setTag("tenant", getPackageName());
        }
        scope.setTag("screenType", "uiMobile");
    }

    @Override
    @NonNull
    public Configuration getWorkManagerConfiguration() {
        // WorkManager is configured with the library defaults.
        return new Configuration.Builder().build();
    }

    /**
     * Builds the Dagger component on first use. getApplicationComponent also calls this, so the
     * component is available even if it is requested before onCreate runs.
     */
    protected void ensureAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerApplicationComponent.builder()
                    .applicationModule3(new ApplicationModule3(this))
                    .playerModule(new PlayerModule(this))
                    .build();
        }
    }

    protected void injectApplication() {
        getApplicationComponent().injectPlayerCallbacks(this);
    }

    public AppComponent getApplicationComponent() {
        ensureAppComponent();
        return appComponent;
    }

    public TenantConfig getTenantConfig() {
        return tenantConfig;
    }

    @Override
    public void onCreate() {
        // The component must exist before injectApplication fills settings, tracker and
        // tenantConfig, which the rest of onCreate reads.
        ensureAppComponent();
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(TcfConsentObserver.INSTANCE);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        injectApplication();
        injectMembers();

        CookieSyncManager.createInstance(CoreApplication.this);
        // Must run before tracking or SSO settings are read, because their defaults depend on it.
        settings.setOptedOutByDefault(tcfEnabled.isEnabled());
        tracker.dispatchApplicationId("tv.example.play");

        // When eager init is off, initServices builds the core component later, inside the
        // deferred task.
        if (tenantConfig.isEagerComponentInitEnabled()) {
            initAppComponent();
        }

        // On a first start, or any start with a stored code below the constant, the constant is
        // written, so this branch runs only once.
        if (needsUpgrade(settings)) {
            Logger.info(TAG, "app upgrade detected, resetting start and end of epg available in provider");
            settings.setPreviousVersionCode(15503);
        }

        scheduleDeferredInit();

        settings.setLastStart(System.currentTimeMillis());
        cacheWarmer.warmUp();
        dataSync.sync();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN and TRIM_MEMORY_MODERATE are ignored
        switch (level) {
            // The two most severe levels also cancel the deferred start-up task on top of the
            // trim.
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_COMPLETE:
                memoryPressureHandler.trim(MemoryEvent.OnCloseToDalvikHeapLimit);
                deferredTask.cancel();
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_BACKGROUND:
                memoryPressureHandler.trim(MemoryEvent.OnSystemLowMemoryWhileAppInBackgroundLowSeverity);
                break;
        }
    }
}
