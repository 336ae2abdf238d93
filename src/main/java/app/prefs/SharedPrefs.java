package app.prefs;

import tasks.CallableRunner;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {

	private static SharedPreferences prefs;

	// Lazily loads the preferences once, guarded by a shared lock.
	public static SharedPreferences getPreferences(Context context) throws Exception {
		// Locks on the SharedPreferences class object, so any other code synchronizing on that
		// class contends for the same lock.
		synchronized (SharedPreferences.class) {
			if (prefs == null) {
				// Only the first caller's context is used. If the run throws, prefs stays null and
				// the next call tries again.
				prefs = CallableRunner.run(new PrefsCallable(context));
			}
			return prefs;
		}
	}
}
