package com.lanvonex.core.util;

import android.os.Handler;

import java.util.TimerTask;

/**
 * The player's progress tick: each run hands over to the handler's thread, where the progress is
 * refreshed while the controls show and no seek is being dragged; hidden controls are reported
 * instead.
 */
public class ProgressUpdateTimerTask extends TimerTask {

    public interface Listener {
        boolean isShowing();

        boolean isSeeking();

        void refreshProgress();

        void onControlsHidden();
    }

    private final Listener listener;
    private final Handler handler;

    public ProgressUpdateTimerTask(Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(this::tick);
    }

    private void tick() {
        if (!listener.isShowing()) {
            listener.onControlsHidden();
        } else if (!listener.isSeeking()) {
            listener.refreshProgress();
        }
    }
}
