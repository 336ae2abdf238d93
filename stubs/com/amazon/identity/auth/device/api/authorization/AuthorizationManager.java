// Stand-in for Login with Amazon's AuthorizationManager (the SDK is not served). There is no Amazon
// account on this device: authorize() reports the user backing out, and signOut() succeeds.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {
    private AuthorizationManager() {
    }

    public static void authorize(AuthorizeRequest request) {
        request.getRequestContext().deliverCancel(new AuthCancellation("No Amazon account on this device"));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
