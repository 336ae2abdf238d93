package componentholder;

import android.content.Context;

import componentconfig.CoreComponent;

/**
 * Holds the one CoreComponent of the process, set once by the application.
 */
public final class CoreComponentHolder {

    private static volatile CoreComponent component;

    private CoreComponentHolder() {
    }

    public static boolean isInitialized() {
        return component != null;
    }

    /** A second call is ignored, so the first component stays. */
    public static synchronized void initialize(Context context, CoreComponent coreComponent) {
        if (component == null) {
            component = coreComponent;
        }
    }

    /** Throws IllegalStateException before initialize has run. */
    public static CoreComponent get() {
        CoreComponent current = component;
        if (current == null) {
            throw new IllegalStateException("CoreComponent is not initialized");
        }
        return current;
    }
}
