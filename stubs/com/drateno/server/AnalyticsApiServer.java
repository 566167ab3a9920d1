/*
 * Stands in for the analytics and online-config server (da.analytics-api.example), on 127.0.0.1:443.
 * The JVM is pointed at it by settings: -Djdk.net.hosts.file maps the host name to 127.0.0.1, and the
 * key store named by -Djavax.net.ssl.trustStore (password -Djavax.net.ssl.trustStorePassword) holds
 * the server's key and is the client's trust store.
 * GET /onlineconfig?game_appkey=KEY answers the params that stubs/onlineconfig.json holds for KEY.
 * POST /log/event takes a gzipped JSON batch, checks its app key and its sign
 * (MD5 of game_appkey + timestamp + "logupload") and keeps it in BATCHES.
 */
package com.drateno.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AnalyticsApiServer {
    public static final List<JSONObject> BATCHES = new CopyOnWriteArrayList<>();
    private static HttpsServer server;

    /** Starts the server once; later calls only forget the batches received so far. */
    public static synchronized void start() throws Exception {
        BATCHES.clear();
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/onlineconfig", AnalyticsApiServer::onlineConfig);
        server.createContext("/log/event", AnalyticsApiServer::logEvent);
        server.start();
    }

    private static JSONObject params(String appKey) throws IOException, JSONException {
        String data = new String(Files.readAllBytes(Paths.get("stubs", "onlineconfig.json")), StandardCharsets.UTF_8);
        return appKey == null ? null : new JSONObject(data).optJSONObject(appKey);
    }

    private static void onlineConfig(HttpExchange exchange) throws IOException {
        String appKey = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("game_appkey=")) {
                appKey = URLDecoder.decode(pair.substring("game_appkey=".length()), "UTF-8");
            }
        }
        try {
            JSONObject params = params(appKey);
            reply(exchange, params == null ? error(1, "unknown game_appkey")
                    : new JSONObject().put("error_code", 0).put("data", params));
        } catch (JSONException e) {
            reply(exchange, "{\"error_code\":500}");
        }
    }

    private static void logEvent(HttpExchange exchange) throws IOException {
        try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject batch = new JSONObject(body.toString("UTF-8"));
            String appKey = batch.getString("game_appkey");
            String sign = md5(appKey + batch.getString("timestamp") + "logupload");
            if (params(appKey) == null) {
                reply(exchange, error(1, "unknown game_appkey"));
            } else if (!sign.equals(batch.getString("sign"))) {
                reply(exchange, error(2, "bad sign"));
            } else {
                BATCHES.add(batch);
                reply(exchange, "{\"error_code\":0}");
            }
        } catch (JSONException | IOException e) {
            reply(exchange, error(3, "bad batch: " + e.getMessage()));
        }
    }

    private static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error\":" + JSONObject.quote(message) + "}";
    }

    private static void reply(HttpExchange exchange, Object json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
