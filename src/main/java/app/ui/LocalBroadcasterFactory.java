/*
 * Factory whose get() builds a new LocalBroadcaster from the context its Provider supplies.
 * LocalBroadcastManager.getInstance returns one process-wide manager, so separate wrappers share
 * the same receivers.
 */
package app.ui;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

public final class LocalBroadcasterFactory implements Factory<LocalBroadcaster> {
	private final Provider<Context> contextProvider;

	public LocalBroadcasterFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static LocalBroadcasterFactory create(Provider<Context> contextProvider) {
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
