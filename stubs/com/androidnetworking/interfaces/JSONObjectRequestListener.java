// Stand-in for the networking library com.androidnetworking (Fast Android Networking), which no
// registry serves here: callback for a request whose body is a JSON object. Called on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
