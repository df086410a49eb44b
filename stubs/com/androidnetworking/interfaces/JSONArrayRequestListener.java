// Stand-in for the networking library com.androidnetworking (Fast Android Networking), which no
// registry serves here: callback for a request whose body is a JSON array. Called on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {
    void onResponse(JSONArray response);

    void onError(ANError anError);
}
