/*
 * Package-private static methods that hand out a new wall-clock or elapsed-realtime Clock on each
 * call.
 */
package app.clock;

public abstract class ClockFactory {

	static Clock newWallClock() {
		return new WallClock();
	}

	static Clock newElapsedClock() {
		return new ElapsedRealtimeClock();
	}
}
