/*
 * Holds one constant: a base URL ending in a slash.
 */
package com.almedor.iddeas.util;

public class DeveloperKey {

    public static final String API_URL = "https://api.example/api/v1/";
}
