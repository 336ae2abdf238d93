package app.clock;

import android.os.SystemClock;

/**
 * Provides access to the underlying {@link android.os.SystemClock#elapsedRealtime()}.
 */
public class ElapsedRealtimeClock implements Clock {

	/**
	 * Milliseconds since boot, deep sleep included; a system time change does not move it.
	 */
	@Override public long now() {
		return SystemClock.elapsedRealtime();
	}
}
