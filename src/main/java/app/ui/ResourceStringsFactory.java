package app.ui;

import inject.InstanceProvider;

import android.content.res.Resources;

import binding.InstanceFactory;

/**
 * Builds a new ResourceStrings per get(), resolving Resources and DateFormatter at call time.
 */
public final class ResourceStringsFactory implements InstanceFactory<ResourceStrings> {
	private final InstanceProvider<Resources> resourcesProvider;
	private final InstanceProvider<DateFormatter> formatterProvider;

	public ResourceStringsFactory(InstanceProvider<Resources> resourcesProvider,
	                              InstanceProvider<DateFormatter> formatterProvider) {
		this.resourcesProvider = resourcesProvider;
		this.formatterProvider = formatterProvider;
	}

	public static ResourceStringsFactory create(InstanceProvider<Resources> resourcesProvider,
	                                            InstanceProvider<DateFormatter> formatterProvider) {
		return new ResourceStringsFactory(resourcesProvider, formatterProvider);
	}

	public static ResourceStrings provideStrings(Resources resources, DateFormatter formatter) {
		return new ResourceStrings(resources, formatter);
	}

	@Override
	public ResourceStrings get() {
		return provideStrings(resourcesProvider.get(), formatterProvider.get());
	}
}
