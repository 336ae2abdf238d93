/*
 * Each static method assigns one dependency to the matching package-private field of a
 * CoreApplication. The exception is injectRegisterLifecycle, which passes a crash reporter to
 * registerLifecycle. That call reads the logger field, so injectLogger has to run before it.
 */
package com.lanvonex.core;

import analytics.AnalyticsSink;
import connectivity.CacheWarmer;
import app.consent.TcfEnabled;
import app.featureflags.FeatureFlags;
import app.featureflags3.FeatureFlagToggleReceiver;
import dagger.Lazy;
import sync.DataSync;

import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.android.coremodule.util.CrashReporter;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.util.DeferredBackgroundTask;
import com.lanvonex.zpush.ZpushManager;

/**
 * Setters for CoreApplication's package-private fields, so this class must stay in
 * com.lanvonex.core. All of them have to run inside injectApplication, before onCreate reads the
 * fields.
 */
public final class CoreApplicationInjector {
    /**
     * onCreate calls setOptedOutByDefault on these settings right after injection.
     */
    public static void injectSettings(CoreApplication instance, AppSettings settings) {
        instance.settings = settings;
    }

    public static void injectCacheWarmer(CoreApplication instance, CacheWarmer cacheWarmer) {
        instance.cacheWarmer = cacheWarmer;
    }

    public static void injectLogger(CoreApplication instance, CompositeLogger logger) {
        instance.logger = logger;
    }

    /**
     * The deferred task runs initServices from onCreate and is cancelled from onTrimMemory at
     * critical levels.
     */
    public static void injectDeferredTask(CoreApplication instance, DeferredBackgroundTask task) {
        instance.deferredTask = task;
    }

    public static void injectAnalyticsSink(CoreApplication instance, AnalyticsSink sink) {
        instance.analyticsSink = sink;
    }

    public static void injectFeatureFlags(CoreApplication instance, FeatureFlags featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void injectDataSync(CoreApplication instance, DataSync dataSync) {
        instance.dataSync = dataSync;
    }

    /**
     * Stores nothing itself: registerLifecycle sets the injected logger as the reporter's crash
     * manager, and the logger is still null if injectLogger has not run.
     */
    public static void injectRegisterLifecycle(CoreApplication instance, CrashReporter reporter) {
        instance.registerLifecycle(reporter);
    }

    public static void injectTcfEnabled(CoreApplication instance, TcfEnabled tcfEnabled) {
        instance.tcfEnabled = tcfEnabled;
    }

    public static void injectFeatureFlagToggleReceiver(CoreApplication instance, FeatureFlagToggleReceiver receiver) {
        instance.featureFlagToggleReceiver = receiver;
    }

    /**
     * The tracker receives the application ID dispatch during onCreate.
     */
    public static void injectTracker(CoreApplication instance, TrackingDispatcher tracker) {
        instance.tracker = tracker;
    }

    public static void injectTenantConfig(CoreApplication instance, TenantConfig tenantConfig) {
        instance.tenantConfig = tenantConfig;
    }

    /**
     * Stores the Lazy wrapper; the ZpushManager is created only when initServices calls get, and
     * only for tenants with zpush enabled.
     */
    public static void injectZpushManager(CoreApplication instance, Lazy<ZpushManager> provider) {
        instance.zpushManager = provider;
    }
}
