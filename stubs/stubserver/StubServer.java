package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import app.net.api.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP servers (ad switch, logout, feedback, the shopping module's goods
 * API): one small server on 127.0.0.1 that answers from the request and its own state. It also
 * acts as the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so the code's own host names
 * stay as they are and every plain HTTP request of the app reaches this machine only. The ad
 * switch and logout go over HTTPS in production, so start() also picks the app's custom server
 * environment (ServerConfig) with a plain HTTP address for them.
 */
public final class StubServer {
    private static StubServer running;
    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized StubServer start() {
        if (running != null) {
            return running;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/zy/v1/app/ad/status/v3", new AdSwitchHandler());
            server.createContext("/zy/v1/app/feedback", new FeedbackHandler());
            server.createContext("/zy/v1/app/logout", new LogoutHandler());
            server.createContext("/tk/", new GoodsHandler());
            server.start();
            running = new StubServer(server);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.port()));
            // Production is HTTPS: the custom environment sends the ad switch and logout here.
            ServerConfig.environment = 2;
            ServerConfig.customUrl = "http://app.server.service-host.example/";
            return running;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The form fields and query parameters of a request. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("application/x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends a JSON body with the given HTTP status. */
    public static void json(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A handler that turns an exception into a 500 answer instead of a dropped connection. */
    abstract static class JsonHandler implements HttpHandler {
        @Override
        public final void handle(HttpExchange exchange) throws IOException {
            try {
                answer(exchange);
            } catch (RuntimeException e) {
                json(exchange, 500, "{\"code\":500,\"message\":\"" + e + "\"}");
            }
        }

        abstract void answer(HttpExchange exchange) throws IOException;
    }
}
