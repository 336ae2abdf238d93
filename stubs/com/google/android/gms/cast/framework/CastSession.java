// Stand-in for the Cast framework's CastSession (the framework needs Google Play services, which
// this host lacks): a session with the stand-in receiver (com.lanvonex.stub.cast.StandInReceiver),
// its device, volume and media client.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lanvonex.stub.cast.StandInReceiver;

public class CastSession extends Session {
    private final StandInReceiver receiver;
    private final CastDevice device;
    private RemoteMediaClient remoteMediaClient;

    CastSession(Context context, String category, String sessionId, StandInReceiver receiver, String deviceName) {
        super(context, category, sessionId);
        this.receiver = receiver;
        this.device = new CastDevice(deviceName);
    }

    /** Null unless the session is connected. */
    public RemoteMediaClient getRemoteMediaClient() { return isConnected() ? remoteMediaClient : null; }

    public CastDevice getCastDevice() { return device; }

    /** The receiver's volume, 0 to 1. */
    public double getVolume() { return receiver.getVolume(); }

    @Override
    protected void start(Bundle routeInfoExtra) {
        remoteMediaClient = new RemoteMediaClient(receiver);
    }

    @Override
    protected void resume(Bundle routeInfoExtra) {
        start(routeInfoExtra);
    }

    /** The receiver stops what it plays when casting stops with the session. */
    @Override
    protected void end(boolean stopCasting) {
        if (remoteMediaClient != null) {
            remoteMediaClient.release();
        }
        if (stopCasting) {
            receiver.stop();
        }
    }
}
