package app.ui;

import inject.InstanceProvider;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import binding.InstanceFactory;

/**
 * Creates a new DateFormatter on every get(), with dependencies pulled fresh from the providers.
 */
public final class DateFormatterFactory implements InstanceFactory<DateFormatter> {
	private final InstanceProvider<Resources> resourcesProvider;
	private final InstanceProvider<AndroidOsProvider> configProvider;

	public DateFormatterFactory(InstanceProvider<Resources> resourcesProvider,
	                            InstanceProvider<AndroidOsProvider> configProvider) {
		this.resourcesProvider = resourcesProvider;
		this.configProvider = configProvider;
	}

	public static DateFormatterFactory create(InstanceProvider<Resources> resourcesProvider,
	                                          InstanceProvider<AndroidOsProvider> configProvider) {
		return new DateFormatterFactory(resourcesProvider, configProvider);
	}

	public static DateFormatter provideDateFormatter(Resources resources, AndroidOsProvider config) {
		return new DateFormatter(resources, config);
	}

	@Override
	public DateFormatter get() {
		// Providers are asked at call time, not at construction time.
		return provideDateFormatter(resourcesProvider.get(), configProvider.get());
	}
}
