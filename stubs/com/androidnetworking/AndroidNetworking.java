// Stand-in for the networking library com.androidnetworking (Fast Android Networking), which no
// registry serves here: the static entry point. get(url) returns a builder; the built request does
// a real HTTP GET on a background thread (see ANRequest).
//
// Setting: when the system property "backend.url" is set (e.g. "http://127.0.0.1:8765"), it
// replaces the scheme, host and port of every requested URL, keeping path and query, so the app's
// hard-coded hosts reach a local backend stand-in. Unset, URLs are used as given.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.jacksonandroidnetworking.JacksonParserFactory;

/**
 * The library's initialize sets up its shared HTTP client; here no client or other state is kept.
 */
public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Nothing to set up in the stand-in; kept because the app calls it. */
    public static void initialize(Context context) {
    }

    /** Accepted and ignored: bodies are always parsed with org.json. */
    public static void setParserFactory(JacksonParserFactory parserFactory) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
