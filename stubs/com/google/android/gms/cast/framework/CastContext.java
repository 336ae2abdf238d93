// Stand-in for the Cast framework's CastContext (the framework needs Google Play services, which
// this host lacks). Its shared instance reads the app's cast options from the options provider that
// the manifest names (meta-data com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME),
// puts the stand-in receiver (com.lanvonex.stub.cast.StandInReceiver) on the MediaRouter as a route
// of that receiver app, and runs the session manager over it.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.lanvonex.stub.cast.StandInReceiver;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

public class CastContext {
    static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext shared;
    /** The applications a context was made for: a new one (each test makes its own) gets a new context,
     * while late calls of an old one get the current context rather than a second route on the router. */
    private static final Map<Context, Boolean> served = new WeakHashMap<>();

    private final CastOptions options;
    private final SessionManager sessionManager;

    /** One per application; call on the main thread (it registers with the MediaRouter). */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (shared == null || served.put(application, Boolean.TRUE) == null) {
            served.put(application, Boolean.TRUE);
            shared = new CastContext(application);
        }
        return shared;
    }

    private CastContext(Context application) {
        dropRouterOfAnotherApplication(application);
        this.options = readOptions(application);
        String category = CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
        StandInReceiver receiver = new StandInReceiver(application, category);
        MediaRouter router = MediaRouter.getInstance(application);
        router.addProvider(receiver);
        sessionManager = new SessionManager(application, router,
                new MediaRouteSelector.Builder().addControlCategory(category).build(), receiver);
    }

    public SessionManager getSessionManager() { return sessionManager; }

    public CastOptions getCastOptions() { return options; }

    /**
     * A device runs one application per process; a host that makes one per test (Robolectric) would
     * keep the MediaRouter of the first, whose system routes belong to an application gone: a new
     * application gets a router of its own.
     */
    private static void dropRouterOfAnotherApplication(Context application) {
        try {
            Field global = MediaRouter.class.getDeclaredField("sGlobal");
            global.setAccessible(true);
            Object router = global.get(null);
            if (router == null) return;
            Field context = router.getClass().getDeclaredField("mApplicationContext");
            context.setAccessible(true);
            if (context.get(router) != application) global.set(null, null);
        } catch (ReflectiveOperationException e) {
            // a MediaRouter without them keeps its router
        }
    }

    private static CastOptions readOptions(Context application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_KEY);
            if (name == null) {
                throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_KEY);
            }
            OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
            return provider.getCastOptions(application);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cast options could not be read", e);
        }
    }
}
