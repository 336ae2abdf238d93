/*
 * Thin wrapper over the LocalBroadcastManager for a context. It passes receiver registration,
 * sends and unregistration straight through, so broadcasts stay inside the app's process.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalBroadcaster {
	private final LocalBroadcastManager manager;

	public LocalBroadcaster(Context context) {
		this.manager = LocalBroadcastManager.getInstance(context);
	}

	public void registerReceiver(BroadcastReceiver br, IntentFilter filter) {
		manager.registerReceiver(br, filter);
	}

	public void sendBroadcast(Intent intent) {
		manager.sendBroadcast(intent);
	}

	public void unregisterReceiver(BroadcastReceiver br) {
		manager.unregisterReceiver(br);
	}
}
