/*
 * Holds two fixed base addresses for network calls: a main one and a test one.
 */
package com.dorverel.qfinder.network;

public class ConstantsURL {
    public static final String BASE_URL = "https://webapps.example/admin-api/public/api/";
    public static final String BASE_URL_TEST = "https://api.example/api/";
}
