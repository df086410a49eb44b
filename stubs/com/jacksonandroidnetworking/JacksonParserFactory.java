// Stand-in for the Jackson parser add-on of the networking library (com.jacksonandroidnetworking),
// which no registry serves here. The app only creates one and hands it to
// AndroidNetworking.setParserFactory; the stand-in parses JSON bodies with org.json itself, so this
// class carries no behaviour.
package com.jacksonandroidnetworking;

public class JacksonParserFactory {

    public JacksonParserFactory() {
    }
}
