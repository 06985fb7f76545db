/*
 * Stand-in for the vendor's privacy server, which can't be had here: an HTTP server on 127.0.0.1
 * that answers the path of FairConfig.FAIR_SERVER_URL with the JSON fields it was started with.
 * Runs and tests reach it by pointing the JVM's http.proxyHost/http.proxyPort at it.
 */
package privacyserver;

import com.briviro.channel.game.privacy.bean.FairConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PrivacyServer extends FairConfig {
    private final HttpServer server;

    /** The fair_app_key header of the last request. */
    public volatile String lastAppKey;

    private PrivacyServer(final Map<String, String> fields) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] body = new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
        server.createContext(URI.create(FAIR_SERVER_URL).getPath(), exchange -> {
            lastAppKey = exchange.getRequestHeaders().getFirst("fair_app_key");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static PrivacyServer start(Map<String, String> fields) throws IOException {
        return new PrivacyServer(fields);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
