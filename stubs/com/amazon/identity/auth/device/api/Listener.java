// Stand-in for Login with Amazon's Listener (the SDK is not served): the outcome of an SDK call.
package com.amazon.identity.auth.device.api;

public interface Listener<T, U> {
    void onSuccess(T result);

    void onError(U error);
}
