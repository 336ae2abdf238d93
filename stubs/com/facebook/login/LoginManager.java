// Stand-in for the Facebook SDK's LoginManager (see com.facebook.FacebookSdk): a login opens the sign-in screen
// (com.facebook.FacebookActivity) for a result, which the caller's activity hands to the CallbackManager; a result
// other than RESULT_OK reads as the user backing out. There is no Facebook account here, so no login succeeds.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private static int loginRequestCode() {
        return FacebookSdk.getCallbackRequestCodeOffset();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), loginRequestCode());
    }

    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(loginRequestCode(), (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onError(new FacebookException("No Facebook account on this device"));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        ((CallbackManager.Impl) callbackManager).unregister(loginRequestCode());
    }
}
