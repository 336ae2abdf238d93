/*
 * Stand-in for the app's backend ("zapi"): starts ZapiBackend (a mockwebserver Dispatcher) on a free port of
 * the loopback interface and points the app at it through the setting that ZapiUrlProvider reads, the system
 * property "zapi.url". Call start() before the application is created (a test's @BeforeClass, the start
 * command); calling it again (e.g. in @Before) keeps the address and gives the server fresh state.
 */
package com.lanvonex.stub.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import okhttp3.mockwebserver.MockWebServer;

public final class ZapiStandIn {
    public static final String URL_PROPERTY = "zapi.url";
    private static MockWebServer server;
    private static ZpushStream push;

    private ZapiStandIn() {
    }

    /** Starts the server once, installs a backend with fresh state and returns it. */
    public static synchronized ZapiBackend start() {
        try {
            if (server == null) {
                server = new MockWebServer();
                server.start(InetAddress.getLoopbackAddress(), 0);
                push = new ZpushStream();
            }
            // Set on each start: a test class with its own Robolectric sandbox (other shadows) has its own server,
            // and the next class back in this sandbox must reach this one.
            System.setProperty(URL_PROPERTY, server.url("/").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ZapiBackend backend = new ZapiBackend();
        backend.setBase(server.url("/"));
        backend.setPush(push);
        server.setDispatcher(backend);
        return backend;
    }

    /** The server's base URL (start() must have run). */
    public static synchronized String url() {
        return server.url("/").toString();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
            System.clearProperty(URL_PROPERTY);
        }
    }
}
