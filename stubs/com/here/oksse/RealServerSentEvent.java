// Part of the OkSse stand-in: reads a text/event-stream response and reconnects when asked to.
package com.here.oksse;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class RealServerSentEvent implements ServerSentEvent {
    private final OkHttpClient baseClient;
    private final Listener listener;
    private volatile Request request;
    private volatile Call call;
    private volatile boolean closed;
    private long readTimeoutMillis;
    private long reconnectMillis = 3000;
    private String lastEventId;

    RealServerSentEvent(OkHttpClient client, Request request, Listener listener) {
        this.baseClient = client;
        this.request = request;
        this.listener = listener;
    }

    void connect() {
        Request.Builder builder = request.newBuilder().header("Accept", "text/event-stream").header("Cache-Control", "no-cache");
        if (lastEventId != null) {
            builder.header("Last-Event-ID", lastEventId);
        }
        OkHttpClient client = baseClient.newBuilder().readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS).build();
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                onEnded(e, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        onEnded(new IOException("HTTP " + response.code()), response);
                        return;
                    }
                    if (closed) {
                        return;
                    }
                    listener.onOpen(RealServerSentEvent.this, response);
                    read(new BufferedReader(body.charStream()));
                    onEnded(null, response);
                } catch (IOException e) {
                    onEnded(e, response);
                }
            }
        });
    }

    private void read(BufferedReader reader) throws IOException {
        StringBuilder data = new StringBuilder();
        String event = null;
        String line;
        while (!closed && (line = reader.readLine()) != null) {
            if (line.isEmpty()) {
                if (data.length() > 0) {
                    data.setLength(data.length() - 1);
                    listener.onMessage(this, lastEventId, event, data.toString());
                }
                data.setLength(0);
                event = null;
                continue;
            }
            if (line.startsWith(":")) {
                listener.onComment(this, line.substring(1).trim());
                continue;
            }
            int colon = line.indexOf(':');
            String field = colon < 0 ? line : line.substring(0, colon);
            String value = colon < 0 ? "" : line.substring(colon + 1);
            if (value.startsWith(" ")) {
                value = value.substring(1);
            }
            switch (field) {
                case "data": data.append(value).append('\n'); break;
                case "event": event = value; break;
                case "id": lastEventId = value; break;
                case "retry":
                    try {
                        long millis = Long.parseLong(value);
                        if (listener.onRetryTime(this, millis)) {
                            reconnectMillis = millis;
                        }
                    } catch (NumberFormatException ignored) {
                        // not a number: the field is ignored, as the event-stream format says
                    }
                    break;
                default: break;
            }
        }
    }

    private void onEnded(Throwable error, Response response) {
        if (closed) {
            return;
        }
        if (listener.onRetryError(this, error, response)) {
            try {
                Thread.sleep(reconnectMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (!closed) {
                request = listener.onPreRetry(this, request);
                connect();
            }
        } else {
            closed = true;
            listener.onClosed(this);
        }
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public void setTimeout(long timeout, TimeUnit unit) {
        readTimeoutMillis = unit.toMillis(timeout);
    }

    @Override
    public void close() {
        closed = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
