/*
 * Factory that builds a new DateFormatter on every get(), reading Resources and the OS-version
 * provider from its two Providers each time. The static create and provideDateFormatter methods
 * let callers build the factory, or a formatter, directly without an instance. Nothing is cached,
 * so each formatter sees whatever the providers return at that moment.
 */
package app.ui;

import javax.inject.Provider;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import dagger.internal.Factory;

public final class DateFormatterFactory implements Factory<DateFormatter> {
	private final Provider<Resources> resourcesProvider;
	private final Provider<AndroidOsProvider> configProvider;

	public DateFormatterFactory(Provider<Resources> resourcesProvider,
	                            Provider<AndroidOsProvider> configProvider) {
		this.resourcesProvider = resourcesProvider;
		this.configProvider = configProvider;
	}

	public static DateFormatterFactory create(Provider<Resources> resourcesProvider,
	                                          Provider<AndroidOsProvider> configProvider) {
		return new DateFormatterFactory(resourcesProvider, configProvider);
	}

	public static DateFormatter provideDateFormatter(Resources resources, AndroidOsProvider config) {
		return new DateFormatter(resources, config);
	}

	@Override
	public DateFormatter get() {
		// Both providers are queried on every call; two get() calls yield two distinct formatters.
		return provideDateFormatter(resourcesProvider.get(), configProvider.get());
	}
}
