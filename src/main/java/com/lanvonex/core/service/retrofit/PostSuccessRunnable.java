/*
 * Second step of SuccessRunnable: run by the main-looper handler, it hands the stored body to
 * RetrofitCallback.deliverSuccess.
 */
package com.lanvonex.core.service.retrofit;

class PostSuccessRunnable implements Runnable {

    final SuccessRunnable outer;

    PostSuccessRunnable(SuccessRunnable successRunnable) {
        outer = successRunnable;
    }

    @Override
    public void run() {
        outer.outer.deliverSuccess(outer.body);
    }
}
