/*
 * Second step of ErrorRunnable: run by the main-looper handler, it hands the stored error to
 * RetrofitCallback.deliverError.
 */
package com.lanvonex.core.service.retrofit;

class PostErrorRunnable implements Runnable {

    final ErrorRunnable outer;

    PostErrorRunnable(ErrorRunnable errorRunnable) {
        outer = errorRunnable;
    }

    @Override
    public void run() {
        outer.outer.deliverError(outer.error);
    }
}
