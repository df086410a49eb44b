// Stand-in for the networking library com.androidnetworking (Fast Android Networking), which no
// registry serves here: the error handed to a listener's onError (I/O failure, a status that is
// not 2xx, or a body that is not the JSON type asked for).
package com.androidnetworking.error;

/**
 * Unlike the library's ANError, no error code, error body or detail is carried; only a message and
 * a cause.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
