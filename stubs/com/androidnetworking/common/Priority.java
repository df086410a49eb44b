// Stand-in for the networking library com.androidnetworking (Fast Android Networking), which no
// registry serves here: the request priority enum. The stand-in accepts it and otherwise ignores it.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
