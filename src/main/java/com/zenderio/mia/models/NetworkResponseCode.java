/*
 * Holds the HTTP status codes 401 and 403 as named constants, reachable statically.
 */
package com.zenderio.mia.models;

public final class NetworkResponseCode {
    public static final int HTTP_401 = 401;
    public static final NetworkResponseCode INSTANCE = new NetworkResponseCode();
    public static final int HTTP_403 = 403;

    private NetworkResponseCode() {
    }
}
