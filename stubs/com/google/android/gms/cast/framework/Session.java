// Stand-in for the Cast framework's Session (the framework needs Google Play services, which this
// host lacks): one connection to a receiver, from its start until it ends.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Bundle;

public abstract class Session {
    private final String sessionId;
    private boolean connected;

    protected Session(Context context, String category, String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() { return sessionId; }

    public final boolean isConnected() { return connected; }

    /** Called by the session manager as the route connects or goes away. */
    final void setConnected(boolean connected) { this.connected = connected; }

    protected abstract void start(Bundle routeInfoExtra);

    protected abstract void resume(Bundle routeInfoExtra);

    protected abstract void end(boolean stopCasting);
}
