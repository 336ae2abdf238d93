/*
 * Factory for ProviderTeaserFactory. One shared factory instance is created lazily through the
 * holder class, and each get() returns a fresh ProviderTeaserFactory.
 */
package app.ui;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory<ProviderTeaserFactory> {

	private static final class InstanceHolder {
		private static final DefaultFactory instance = new DefaultFactory();
	}

	public static DefaultFactory getInstance() {
		return DefaultFactory.InstanceHolder.instance;
	}

	public static ProviderTeaserFactory createInstance() {
		return new ProviderTeaserFactory();
	}

	@Override
	public ProviderTeaserFactory get() {
		return createInstance();
	}
}
