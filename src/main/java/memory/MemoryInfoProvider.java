package memory;

import android.app.ActivityManager;

/**
 * Memory figures of the device, read from the ActivityManager on each call.
 */
public class MemoryInfoProvider {

    private final ActivityManager activityManager;

    public MemoryInfoProvider(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public boolean isLowRamDevice() {
        return activityManager.isLowRamDevice();
    }

}
