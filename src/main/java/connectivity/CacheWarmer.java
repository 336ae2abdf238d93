/*
 * Tracks whether the device has an internet-capable network, and which transport the active one
 * uses, through the platform ConnectivityManager. warmUp seeds a BehaviorSubject with the current
 * state and registers a default-network callback: a new network pushes true, and a lost one pushes
 * a fresh check. observeConnectivity calls warmUp first, so subscribers get the latest value
 * straight away. The transport queries read the active network's capabilities on each call and do
 * not depend on warmUp.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Knows whether the device is online and over which transport. warmUp starts listening to
 * network changes; observeConnectivity emits the connected state on every change.
 */
public class CacheWarmer {

    private final ConnectivityManager connectivityManager;
    /**
     * Replays its latest value to each new subscriber, so observers get the current state without
     * waiting for a change.
     */
    private final BehaviorSubject<Boolean> connectivity = BehaviorSubject.create();
    private boolean warmedUp;

    public CacheWarmer(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Synchronized together with the flag, so the callback is registered only once however many
     * times observeConnectivity is called.
     */
    public synchronized void warmUp() {
        if (warmedUp) {
            return;
        }
        warmedUp = true;
        // Seeds the subject before registering, so it holds a value even if no callback ever
        // fires.
        connectivity.onNext(isConnected());
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                connectivity.onNext(true);
            }

            @Override
            public void onLost(@NonNull Network network) {
                // Re-checks rather than pushing false, so losing one network while another network
                // with internet is active still reports true.
                connectivity.onNext(isConnected());
            }
        });
    }

    public Observable<Boolean> observeConnectivity() {
        warmUp();
        // Drops repeats, e.g. the seeded true followed by onAvailable's true, so subscribers see
        // only changes.
        return connectivity.distinctUntilChanged();
    }

    public boolean isConnected() {
        NetworkCapabilities capabilities = capabilities();
        // False when there is no active network or the platform returns no capabilities for it.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public boolean isWifi() {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isEthernet() {
        return hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    public boolean isCellular() {
        return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private boolean hasTransport(int transport) {
        NetworkCapabilities capabilities = capabilities();
        return capabilities != null && capabilities.hasTransport(transport);
    }

    private NetworkCapabilities capabilities() {
        Network network = connectivityManager.getActiveNetwork();
        return network != null ? connectivityManager.getNetworkCapabilities(network) : null;
    }
}
