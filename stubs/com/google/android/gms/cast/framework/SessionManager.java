// Stand-in for the Cast framework's SessionManager (the framework needs Google Play services, which
// this host lacks): a cast session runs while a route of the receiver app is selected in the
// MediaRouter and connected; unselecting it (or endCurrentSession) ends the session.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.lanvonex.stub.cast.StandInReceiver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route of the receiver app that is selected and connected starts a cast session, and leaving or
 * changing that route ends it, with listeners told before and after each step. Unlike the Cast
 * framework, this stub never reports a resumed or suspended session or a failed start.
 */
public class SessionManager {
    private final Context context;
    private final MediaRouter router;
    private final MediaRouteSelector selector;
    private final StandInReceiver receiver;
    private final Map<SessionManagerListener<? extends Session>, Class<? extends Session>> listeners = new LinkedHashMap<>();
    private CastSession current;
    private String currentRouteId;
    private int sessions;

    SessionManager(Context context, MediaRouter router, MediaRouteSelector selector, StandInReceiver receiver) {
        this.context = context;
        this.router = router;
        this.selector = selector;
        this.receiver = receiver;
        router.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);
    }

    private final MediaRouter.Callback callback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            sync();
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            sync();
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            sync();
        }
    };

    public CastSession getCurrentCastSession() { return current; }

    public Session getCurrentSession() { return current; }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.put(listener, sessionClass);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** Leaves the receiver's route for the phone's own, which ends the session. */
    public void endCurrentSession(boolean stopCasting) {
        if (current == null) return;
        end(stopCasting);
        router.selectRoute(router.getDefaultRoute());
    }

    /** Starts a session on a connected cast route that became selected, ends it when the route goes. */
    private void sync() {
        MediaRouter.RouteInfo selected = router.getSelectedRoute();
        boolean onCastRoute = !selected.isDefault() && selected.matchesSelector(selector);
        if (current != null && (!onCastRoute || !selected.getId().equals(currentRouteId))) {
            end(true);
        }
        if (current == null && onCastRoute && selected.getConnectionState() == MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED) {
            start(selected);
        }
    }

    private void start(MediaRouter.RouteInfo route) {
        CastSession session = new CastSession(context, "cast", "stand-in-session-" + (++sessions), receiver, route.getName());
        notify(session, l -> l.onSessionStarting(session));
        current = session;
        currentRouteId = route.getId();
        session.setConnected(true);
        session.start(route.getExtras());
        notify(session, l -> l.onSessionStarted(session, session.getSessionId()));
    }

    private void end(boolean stopCasting) {
        CastSession session = current;
        notify(session, l -> l.onSessionEnding(session));
        session.end(stopCasting);
        session.setConnected(false);
        current = null;
        currentRouteId = null;
        notify(session, l -> l.onSessionEnded(session, 0));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notify(CastSession session, java.util.function.Consumer<SessionManagerListener> call) {
        for (Map.Entry<SessionManagerListener<? extends Session>, Class<? extends Session>> entry : new LinkedHashMap<>(listeners).entrySet()) {
            if (entry.getValue().isInstance(session)) call.accept(entry.getKey());
        }
    }
}
