package app.clock;

/**
 * Provides access to the underlying {@link System#currentTimeMillis()}.
 */
public class WallClock implements Clock {

	/**
	 * Epoch milliseconds; this value jumps when the user or network changes the system time.
	 */
	@Override public long now() {
		return System.currentTimeMillis();
	}
}
