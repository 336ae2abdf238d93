// Stand-in for the Cast SDK's CastDevice (the Cast framework needs Google Play services, which this
// host lacks): the device a cast session plays on, known by its route's name.
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() { return friendlyName; }
}
