package platform;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Google Play services, available when the device has a usable version of them. */
public class AndroidPlatformService implements PlatformService {
    private final Context context;

    public AndroidPlatformService(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
