// Stand-in for the Cast framework's MediaIntentReceiver (the framework needs Google Play services,
// which this host lacks): takes the cast notification's action intents to the current session.
// Stop casting ends the session; the others go to the handlers below (rewind and forward with the
// notification's skip step).
package com.google.android.gms.cast.framework.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;

public class MediaIntentReceiver extends BroadcastReceiver {
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_FORWARD = "com.google.android.gms.cast.framework.action.FORWARD";
    public static final String ACTION_REWIND = "com.google.android.gms.cast.framework.action.REWIND";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";

    @Override
    public void onReceive(Context context, Intent intent) {
        CastContext castContext = CastContext.getSharedInstance(context);
        SessionManager sessions = castContext.getSessionManager();
        Session session = sessions.getCurrentSession();
        String action = intent.getAction();
        if (ACTION_STOP_CASTING.equals(action)) {
            sessions.endCurrentSession(true);
            return;
        }
        if (session == null) return;
        NotificationOptions notification = castContext.getCastOptions().getCastMediaOptions() == null ? null
                : castContext.getCastOptions().getCastMediaOptions().getNotificationOptions();
        long skipStep = notification == null ? 10000L : notification.getSkipStepMs();
        if (ACTION_TOGGLE_PLAYBACK.equals(action)) {
            onReceiveActionTogglePlayback(session);
        } else if (ACTION_REWIND.equals(action)) {
            onReceiveActionRewind(session, skipStep);
        } else if (ACTION_FORWARD.equals(action)) {
            onReceiveActionForward(session, skipStep);
        }
    }

    /** The app's receiver overrides each handler; the stand-in's do nothing. */
    public void onReceiveActionTogglePlayback(Session session) {
    }

    public void onReceiveActionRewind(Session session, long skipStepMs) {
    }

    public void onReceiveActionForward(Session session, long skipStepMs) {
    }
}
