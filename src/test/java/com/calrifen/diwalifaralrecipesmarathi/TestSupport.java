/*
 * Helpers for the Robolectric tests. startServer serves a folder and routes the JVM's HTTP through
 * it as a proxy, so the app's own urls reach local files. waitFor polls a condition while
 * advancing the main looper, where the queued responses are delivered.
 */
package com.calrifen.diwalifaralrecipesmarathi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import faraldata.FaralDataServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stub data server as the app's HTTP proxy, and waits for answers on the main looper. */
final class TestSupport {

    static HttpServer startServer(String folder) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = FaralDataServer.start(Paths.get(folder), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // After 10 seconds it returns without an error, and the caller's next assertions report
        // the failure.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Running the main looper lets queued response callbacks run, while the sleep gives
            // the network threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
