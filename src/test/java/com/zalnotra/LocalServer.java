/*
 * Runs a JDK HttpServer on a free loopback port. It records every request in a queue and answers
 * each one with status 200 and whatever JSON `answer` holds at that moment. Tests point the app's
 * request host and port at it and read what was sent with next(). They use await to pump the
 * Robolectric main looper while replies come back on other threads. close stops the server with no
 * grace delay.
 */
package com.zalnotra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Room/document server stand-in on 127.0.0.1 for the tests: records each request, answers with a set JSON. */
public class LocalServer implements AutoCloseable {
    /**
     * One recorded request. query is null when the URI has no query part.
     */
    public static class Req {
        public final String method, path, query, body;

        Req(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /**
     * The handler thread fills this queue and the test thread drains it, so it must be a blocking,
     * thread-safe queue.
     */
    public final BlockingQueue<Req> requests = new LinkedBlockingQueue<>();
    /**
     * The handler reads this on every request, so a test can swap the reply between two calls.
     */
    public volatile String answer = "{}";
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and port() reports the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                // The whole body is read before answering, so the recorded request is complete by
                // the time the client sees a reply.
                in.transferTo(body);
            }
            // The request is recorded before the reply is sent, so a test that gets a response has
            // its request in the queue already.
            requests.add(new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(),
                    body.toString(StandardCharsets.ISO_8859_1)));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public Req next() throws InterruptedException {
        // Returns null if nothing arrives within 5 seconds.
        return requests.poll(5, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about 5 seconds. If the condition never holds it
        // returns quietly, and the caller's next assertion reports the failure.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
