package app.ui;

import inject.InstanceProvider;

import android.content.Context;

import binding.InstanceFactory;

/**
 * Each get() builds a new LocalBroadcaster, but every one wraps the same process-wide manager.
 */
public final class LocalBroadcasterFactory implements InstanceFactory<LocalBroadcaster> {
	private final InstanceProvider<Context> contextProvider;

	public LocalBroadcasterFactory(InstanceProvider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static LocalBroadcasterFactory create(InstanceProvider<Context> contextProvider) {
		return new LocalBroadcasterFactory(contextProvider);
	}

	public static LocalBroadcaster provideBroadcaster(Context context) {
		return new LocalBroadcaster(context);
	}

	@Override
	public LocalBroadcaster get() {
		return provideBroadcaster(contextProvider.get());
	}
}
