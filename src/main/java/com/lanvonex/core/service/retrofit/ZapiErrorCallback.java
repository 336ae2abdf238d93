package com.lanvonex.core.service.retrofit;

import com.lanvonex.network_util.exceptions.ZapiException;

/**
 * Receives the error of a failed login or session refresh.
 */
public interface ZapiErrorCallback {
    void onError(ZapiException error);
}
