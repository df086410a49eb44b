// Stand-in for the networking library com.androidnetworking (Fast Android Networking), which no
// registry serves here: a GET request and its builder. getAsJSONObject / getAsJSONArray fetch the
// URL with HttpURLConnection on a background thread, parse the body with org.json and call the
// listener on the Android main thread. onError gets an ANError on an I/O error, a status that is
// not 2xx, or a body that is not the JSON type asked for. The "backend.url" system property, when
// set, replaces scheme, host and port of the URL (path and query are kept).
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;

/**
 * The library passes the status of a failed response as the error's code and its body as the error
 * body; here both are lost.
 */
public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "an-request");
        t.setDaemon(true);
        return t;
    });

    private final String url;

    ANRequest(String url) {
        this.url = url;
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Accepted and ignored: all requests run with the same priority. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        request(JSONObject::new, "object", listener::onResponse, listener::onError);
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        request(JSONArray::new, "array", listener::onResponse, listener::onError);
    }

    private interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    /** Fetches on a background thread; the parsed body or the error reaches the main thread. */
    private <T> void request(Parser<T> parser, String kind, Consumer<T> onResponse, Consumer<ANError> onError) {
        EXECUTOR.execute(() -> {
            try {
                String body = fetch(resolveUrl(url));
                final T result;
                try {
                    result = parser.parse(body);
                } catch (JSONException e) {
                    throw new ANError("Response of " + url + " is not a JSON " + kind, e);
                }
                postToMain(() -> onResponse.accept(result));
            } catch (ANError e) {
                postToMain(() -> onError.accept(e));
            }
        });
    }

    /** Replaces scheme, host and port with the "backend.url" property when it is set. */
    static String resolveUrl(String url) {
        String base = System.getProperty("backend.url");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        String origin = Matcher.quoteReplacement(base.replaceAll("/+$", ""));
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", origin);
    }

    private static String fetch(String address) throws ANError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            // Only the status survives, inside the message text, and the response body is never
            // read.
            if (status < 200 || status > 299) {
                throw new ANError("HTTP " + status + " for " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            throw new ANError("Request to " + address + " failed: " + e, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
