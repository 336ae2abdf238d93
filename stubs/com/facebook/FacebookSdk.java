// Stand-in for the Facebook SDK's entry point (Facebook sign-in is a sign-in service, not rebuilt here; the real SDK
// reaches Facebook's hosts as soon as it is initialised). Only the request-code offset of its activities is needed.
package com.facebook;

public final class FacebookSdk {
    /** The first request code of the sign-in activities; the login request uses it as is. */
    static final int CALLBACK_REQUEST_CODE_OFFSET = 0xface;

    private FacebookSdk() {
    }

    public static int getCallbackRequestCodeOffset() {
        return CALLBACK_REQUEST_CODE_OFFSET;
    }
}
