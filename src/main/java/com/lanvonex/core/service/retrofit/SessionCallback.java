package com.lanvonex.core.service.retrofit;

/**
 * Receives the session once a login or a session refresh has succeeded.
 */
public interface SessionCallback<T> {
    void onSuccess(T session);
}
