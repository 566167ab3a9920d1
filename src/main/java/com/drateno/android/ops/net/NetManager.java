/*
 * Sends requests one at a time on a single background thread with blocking HttpURLConnection
 * calls, then posts each outcome to the main looper. Listeners therefore always run on the main
 * thread, in the order the requests were added. send turns a StringRequest into a connection and
 * reads the body of success and error replies alike into a Response.
 */
package com.drateno.android.ops.net;

import android.os.Handler;
import android.os.Looper;

import com.drateno.nohttp.rest.Response;
import com.drateno.nohttp.rest.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests with HttpURLConnection on its own thread and hands the replies to the main thread.
 */
public class NetManager {
    private static NetManager instance;
    /**
     * With one thread, a slow request, which can take up to the 15-second timeouts, holds up every
     * request queued behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Tied to the main looper, so callbacks run on the main thread whichever thread called
     * addRequest.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    /**
     * Sends the request; the listener hears onSucceed for a 2xx reply, else onFailed (with a null
     * reply when the request could not be sent). flag is kept for the callers' signature.
     */
    public void addRequest(final int what, final StringRequest request, final HttpListener<String> listener, boolean flag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<String> response = null;
                try {
                    response = send(request);
                } catch (IOException e) {
                    // Timeouts, unreachable hosts and other IOExceptions are only printed.
                    // response stays null and the listener gets onFailed with null.
                    e.printStackTrace();
                }
                final Response<String> reply = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division picks out 2xx: 204 / 100 is 2 and succeeds, while 304 /
                        // 100 is 3 and goes to onFailed.
                        if (reply != null && reply.getCode() / 100 == 2) {
                            listener.onSucceed(what, reply);
                        } else {
                            listener.onFailed(what, reply);
                        }
                    }
                });
            }
        });
    }

    public NetResult parseResponse(int what, Response<String> response) {
        // A null response, as onFailed may receive, gives a NetResult with a null body instead of
        // throwing.
        return new NetResult(response == null ? null : response.get());
    }

    private static Response<String> send(StringRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only a request with a body writes output. Content-Type is set here after the header
            // loop, so it replaces any Content-Type added with addHeader.
            if (request.getBody() != null) {
                connection.setRequestProperty("Content-Type", request.getContentType());
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    copy(request.getBody(), out);
                }
            }
            int code = connection.getResponseCode();
            // From 400 up, getInputStream would throw, so the error stream is read instead and the
            // error body still reaches the listener.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // getErrorStream can be null, for example for an error without a body. The reply then
            // carries only its status.
            if (in == null) {
                return new Response<>(code, null);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                copy(stream, body);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new Response<>(code, body.toString(StandardCharsets.UTF_8.name()));
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end. Only the n bytes just read are written, because the rest of
        // the buffer may still hold older data.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
