package com.calnobex.commons.io;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/** Serves HTML pages on a free port of this machine, each made from the request's host and path; stops after each test. */
public class PageServer implements AfterEachCallback {
    private HttpServer server;

    /** Serves the page the function makes of a request's host (without its port) and path; gives the port. */
    public int serve(BiFunction<String, String, String> pages) throws IOException {
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", ex -> {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
            byte[] body = pages.apply(host, ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    @Override
    public void afterEach(ExtensionContext context) {
        if (server != null) {
            server.stop(0);
        }
    }
}
