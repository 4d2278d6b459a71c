/*
 * Runs an HTTP server on a free loopback port for a single test. Each request body is saved in
 * lastRequest; after delayMs the handler replies with status and body. The fields are volatile
 * because the test thread sets them while threads of the cached pool read them. await lets a test
 * drain the Robolectric main looper until its condition holds.
 */
package com.sellarel.jlimomapprototype.utils.jsonrpc;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A local HTTP server for one test: keeps the last request body and answers with the status, body
 * and delay the test set.
 */
public class TestRpcServer {
    public volatile String lastRequest;
    public volatile int status = 200;
    public volatile String body = "{}";
    public volatile long delayMs;
    private final HttpServer server;

    public TestRpcServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            lastRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                // The sleep comes after the request is recorded, so lastRequest is set even when
                // the client gives up early.
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length given is the exact byte count of the UTF-8 body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done holds (callbacks arrive there), at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Each pass runs the queued main-looper tasks, where client callbacks are delivered; after
        // 5 s it returns without failing, leaving the caller's assertion to report the miss.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
