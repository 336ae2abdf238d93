/*
 * Factory for TimeProvider. One shared factory instance is loaded lazily through the holder class,
 * and every get() returns a new TimeProvider.
 */
package app.ui;

import dagger.internal.Factory;

public final class DefaultOptionsFactory implements Factory<TimeProvider> {

	private static final class InstanceHolder {
		private static final DefaultOptionsFactory instance = new DefaultOptionsFactory();
	}

	public static DefaultOptionsFactory getInstance() {
		return InstanceHolder.instance;
	}

	public static TimeProvider createInstance() {
		return new TimeProvider();
	}

	@Override
	public TimeProvider get() {
		return createInstance();
	}
}
