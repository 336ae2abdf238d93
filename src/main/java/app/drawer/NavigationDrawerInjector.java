/*
 * Static setters that fill NavigationDrawerFragment's package-visible dependency fields. Each one
 * stores the given reference as is, with no null check, and a later call replaces the earlier
 * value. The fragment reads features in onCreateView, the presenter in onViewCreated, and the
 * session manager, recording source and flags from onStart, so these setters must run before the
 * view is created.
 */
package app.drawer;

import com.lanvonex.core.DefaultTenantConfig;
import app.featureflags.FeatureFlags;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.util.LogoUrlBuilder;

import session.ZSessionManager;
import com.lanvonex.core.AppSettings;

public final class NavigationDrawerInjector {

    public static void setAppComponent(NavigationDrawerFragment target, AppSettings key) {
        target.appComponent = key;
    }

    public static void setAnalytics(NavigationDrawerFragment target, FeatureFlags key) {
        target.analytics = key;
    }

    public static void setSettings(NavigationDrawerFragment target, LogoUrlBuilder key) {
        target.settings = key;
    }

    /**
     * The presenter is attached in onViewCreated and detached in onDetach. Replacing it while the
     * view exists would leave the old presenter attached and detach the new one.
     */
    public static void setPresenter(NavigationDrawerFragment target, DrawerPresenter key) {
        target.presenter = key;
    }

    public static void setRecordingManager(NavigationDrawerFragment target, RecordingDataSource key) {
        target.recordingManager = key;
    }

    public static void setChannelProvider(NavigationDrawerFragment target, UriBuilderProvider key) {
        target.channelProvider = key;
    }

    public static void setFeatures(NavigationDrawerFragment target, DefaultTenantConfig key) {
        target.features = key;
    }

    public static void setSessionManager(NavigationDrawerFragment target, ZSessionManager key) {
        target.sessionManager = key;
    }
}
