// Stand-in for Login with Amazon's RequestContext (the SDK is not served): holds the listeners that
// receive authorization outcomes; outcomes that arrive in the background wait for onResume().
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

import java.util.ArrayList;
import java.util.List;

public final class RequestContext {
    private final List<AuthorizeListener> listeners = new ArrayList<>();
    private AuthCancellation pendingCancel;

    private RequestContext() {
    }

    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AuthorizeListener listener) {
        listeners.remove(listener);
    }

    public void onResume() {
        if (pendingCancel != null && !listeners.isEmpty()) {
            AuthCancellation cancel = pendingCancel;
            pendingCancel = null;
            deliverCancel(cancel);
        }
    }

    /** Used by the stand-in AuthorizationManager. */
    public void deliverCancel(AuthCancellation cancellation) {
        if (listeners.isEmpty()) {
            pendingCancel = cancellation;
            return;
        }
        for (AuthorizeListener listener : new ArrayList<>(listeners)) {
            listener.onCancel(cancellation);
        }
    }
}
