package tasks;

import android.os.StrictMode;

import java.util.concurrent.Callable;

/**
 * Runs a task on the calling thread with disk reads allowed by StrictMode for its duration, as
 * loading preferences from disk needs; the previous policy is restored afterwards.
 */
public final class CallableRunner {

    private CallableRunner() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T run(Callable<?> callable) throws Exception {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        try {
            return (T) callable.call();
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }
}
