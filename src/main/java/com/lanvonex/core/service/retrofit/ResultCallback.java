package com.lanvonex.core.service.retrofit;

import com.lanvonex.network_util.exceptions.ZapiException;

/**
 * Outcome of a zapi call made through SessionService: the result, or the error mapped to a
 * ZapiException.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(ZapiException error);
}
