/*
 * Factory that creates a new ResourceStrings on each get() from the Resources and DateFormatter
 * its Providers supply. Because the ResourceStrings constructor is package-private, the public
 * provideStrings is how code outside app.ui can build one directly.
 */
package app.ui;

import javax.inject.Provider;

import android.content.res.Resources;

import dagger.internal.Factory;

public final class ResourceStringsFactory implements Factory<ResourceStrings> {
	private final Provider<Resources> resourcesProvider;
	private final Provider<DateFormatter> formatterProvider;

	public ResourceStringsFactory(Provider<Resources> resourcesProvider,
	                              Provider<DateFormatter> formatterProvider) {
		this.resourcesProvider = resourcesProvider;
		this.formatterProvider = formatterProvider;
	}

	public static ResourceStringsFactory create(Provider<Resources> resourcesProvider,
	                                            Provider<DateFormatter> formatterProvider) {
		return new ResourceStringsFactory(resourcesProvider, formatterProvider);
	}

	public static ResourceStrings provideStrings(Resources resources, DateFormatter formatter) {
		return new ResourceStrings(resources, formatter);
	}

	@Override
	public ResourceStrings get() {
		// Both providers are read on every call, so each result may carry a different formatter.
		return provideStrings(resourcesProvider.get(), formatterProvider.get());
	}
}
