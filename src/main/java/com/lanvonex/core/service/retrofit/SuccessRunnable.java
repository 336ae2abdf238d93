/*
 * Runs on a worker thread that RetrofitCallback.dispatchSuccess starts when a delegate is set. It
 * passes the body to getCallback(), then posts PostSuccessRunnable to the main-looper handler so
 * that deliverSuccess follows.
 */
package com.lanvonex.core.service.retrofit;

class SuccessRunnable implements Runnable {

    final SessionService.RetrofitCallback outer;
    final Object body;

    SuccessRunnable(SessionService.RetrofitCallback retrofitCallback, Object body) {
        outer = retrofitCallback;
        this.body = body;
    }

    @Override
    public void run() {
        ResultCallback callback = outer.getCallback();
        callback.onSuccess(body);
        outer.getHandler().post(new PostSuccessRunnable(this));
    }
}
