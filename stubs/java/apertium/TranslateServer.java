package apertium;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the online translate endpoint that ConversationFragment, and TranslateActivity for
 * a Detect Language source, call through StackOverflowApi, which can't be reached here. It listens on loopback and answers
 * GET /translate_a/single?sl=..&amp;tl=..&amp;q=.. with {"sentences":[{"trans":"..."}]}, translated by
 * Apertium; a pair that Apertium can't translate gets status 400. Source "auto" is detected
 * first, among the languages that Apertium translates from, as the real endpoint detects it.
 */
public class TranslateServer {

    /**
     * Port 0 takes a free port; the server's address tells which.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate_a/single", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
            }
            int status = 200;
            String body;
            try {
                String source = query.get("sl").equals("auto") ? Apertium.detect(query.get("q")) : query.get("sl");
                String trans = Apertium.translate(source, query.get("tl"), query.get("q"));
                body = new Gson().toJson(Map.of("sentences", List.of(Map.of("trans", trans))));
            } catch (Exception e) {
                status = 400;
                body = new Gson().toJson(Map.of("error", String.valueOf(e.getMessage())));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
