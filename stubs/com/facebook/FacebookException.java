// Stand-in for the Facebook SDK's error type (see FacebookSdk): a failed sign-in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
    }

    public FacebookException(String message) {
        super(message);
    }
}
