// Stand-in for OkSse's ServerSentEvent (the library is not served): one server-sent-event stream.
package com.here.oksse;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public interface ServerSentEvent {

    /** The request this stream was opened with (the latest one after a retry). */
    Request request();

    /** Read timeout of the connection; applies from the next (re)connection on. */
    void setTimeout(long timeout, TimeUnit unit);

    /** Stops the stream for good; no listener call follows. */
    void close();

    interface Listener {
        void onOpen(ServerSentEvent sse, Response response);

        void onMessage(ServerSentEvent sse, String id, String event, String message);

        void onComment(ServerSentEvent sse, String comment);

        /** A "retry:" field arrived; return true to use it as the reconnection delay. */
        boolean onRetryTime(ServerSentEvent sse, long milliseconds);

        /** The connection failed or ended; return true to reconnect. */
        boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response);

        void onClosed(ServerSentEvent sse);

        /** Called before reconnecting; returns the request to reconnect with. */
        Request onPreRetry(ServerSentEvent sse, Request originalRequest);
    }
}
