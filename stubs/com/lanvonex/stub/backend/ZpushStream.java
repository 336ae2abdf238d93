/*
 * Part of the backend stand-in: its server push ("zpush"), server-sent events over HTTP on a second loopback
 * port of the stand-in (mockwebserver answers each request with a finished body, so a stream that stays open
 * is served here). A session's push URL is <url>zpush/<session id>; a client's GET there is answered with
 * "200 text/event-stream" and kept open, and send() writes an event to the open streams of the sessions named.
 */
package com.lanvonex.stub.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ZpushStream {
    private final ServerSocket server;
    /** The open streams by session id. */
    private final Map<String, List<OutputStream>> streams = new ConcurrentHashMap<>();

    ZpushStream() {
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread accept = new Thread(this::accept, "zpush-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    String url(String sessionId) {
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/zpush/" + sessionId;
    }

    /** How many streams are open for the session. */
    int open(String sessionId) {
        List<OutputStream> list = streams.get(sessionId);
        return list == null ? 0 : list.size();
    }

    /** Writes one event to every open stream of the sessions; returns how many streams took it. */
    int send(Collection<String> sessionIds, String event, String data) {
        byte[] bytes = ("event: " + event + "\ndata: " + data + "\n\n").getBytes(StandardCharsets.UTF_8);
        int sent = 0;
        for (String id : sessionIds) {
            for (OutputStream out : streams.getOrDefault(id, List.of())) {
                try {
                    synchronized (out) {
                        out.write(bytes);
                        out.flush();
                    }
                    sent++;
                } catch (IOException e) {
                    streams.get(id).remove(out);
                }
            }
        }
        return sent;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "zpush-stream");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers one GET /zpush/{session} with an open event stream, kept until the client leaves. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String[] requestLine = String.valueOf(in.readLine()).split(" ");
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // the request's headers: none is needed
            }
            OutputStream out = s.getOutputStream();
            if (requestLine.length < 2 || !requestLine[1].startsWith("/zpush/")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String sessionId = requestLine[1].substring("/zpush/".length());
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/event-stream\r\nCache-Control: no-cache\r\n"
                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            List<OutputStream> list = streams.computeIfAbsent(sessionId, k -> new CopyOnWriteArrayList<>());
            list.add(out);
            try {
                while (in.read() >= 0) {
                    // the client sends nothing more; the stream stays until it closes the connection
                }
            } finally {
                list.remove(out);
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}
