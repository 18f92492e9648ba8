/*
 * Every request, found or not, is counted before the file lookup. One HttpServer bound at
 * construction answers all paths through handle, and the tests stop it.
 */
package com.tortator.newspapers.india;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/**
 * Serves stubs/feeds on the feed address setting's port for the tests, as python3's http.server
 * does for the start, and counts the requests.
 */
final class FeedServer implements HttpHandler {
    final HttpServer server;
    /**
     * Incremented on the server's thread and read by the tests on theirs.
     */
    volatile int requests;

    FeedServer() throws IOException {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.feed_url)).getPort();
        // A backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests++;
        // The request path is resolved under stubs/feeds, relative to the working directory.
        File file = new File("stubs/feeds", exchange.getRequestURI().getPath());
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
