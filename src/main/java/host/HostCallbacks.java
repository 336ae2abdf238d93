package host;

import android.net.Uri;

import com.lanvonex.core.tracking.Tracking;

/**
 * The activity around a screen: it opens the app links (program, channel, recording) that the
 * screen hands it, tracked as coming from the given screen.
 */
public interface HostCallbacks {
    void handleUri(Uri uri, Tracking.TrackingObject trackingObject);
}
