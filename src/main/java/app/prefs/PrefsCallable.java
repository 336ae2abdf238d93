/*
 * Callable that, when run, opens a fixed-named SharedPreferences file through the stored context,
 * in private mode (0).
 */
package app.prefs;

import android.content.Context;

import java.util.concurrent.Callable;

final class PrefsCallable implements Callable {
	final Context context;

	PrefsCallable(Context context) {
		this.context = context;
	}

	@Override public final Object call() throws Exception {
		return context.getSharedPreferences("google_sdk_flags", 0);
	}
}
