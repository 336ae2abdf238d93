// Stand-in for the Facebook SDK's cancellation (see FacebookSdk): the user backed out of the sign-in.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException() {
    }
}
