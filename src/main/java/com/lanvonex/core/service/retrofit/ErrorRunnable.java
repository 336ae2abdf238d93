/*
 * Runs on a worker thread that RetrofitCallback.dispatchError starts when a delegate is set. It
 * passes the error to getCallback(), then posts PostErrorRunnable to the main-looper handler so
 * that deliverError follows.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.network_util.exceptions.ZapiException;

class ErrorRunnable implements Runnable {

    final SessionService.RetrofitCallback outer;
    final ZapiException error;

    ErrorRunnable(SessionService.RetrofitCallback retrofitCallback, ZapiException error) {
        outer = retrofitCallback;
        this.error = error;
    }

    @Override
    public void run() {
        ResultCallback callback = outer.getCallback();
        callback.onError(error);
        outer.getHandler().post(new PostErrorRunnable(this));
    }
}
