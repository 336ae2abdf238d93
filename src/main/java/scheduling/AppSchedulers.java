/*
 * Static accessors for the app's two Rx schedulers; several names return each one, so callers
 * using any of these names share the same io pool or main-thread scheduler.
 */
package scheduling;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The app's Rx schedulers: background work runs on the io pool, results are observed on the
 * Android main thread.
 */
public class AppSchedulers {

    /**
     * Every background alias below delegates here, so changing this one line moves all of them.
     */
    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler backgroundScheduler() {
        return io();
    }

    public static Scheduler subscribeScheduler() {
        return io();
    }

    public static Scheduler queryScheduler() {
        return io();
    }

    /**
     * All main-thread aliases below route through this method.
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return mainThread();
    }

    public static Scheduler mainScheduler() {
        return mainThread();
    }

    public static Scheduler ui() {
        return mainThread();
    }

    public static Scheduler observeScheduler() {
        return mainThread();
    }
}
