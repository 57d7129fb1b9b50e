package com.zenderio.mia.net;

import com.zenderio.toolkit.kotlin.Global.Constants;

/**
 * Singleton; the private constructor leaves INSTANCE as the only object.
 */
public final class NetworkConstants implements Constants {
    public static final NetworkConstants INSTANCE = new NetworkConstants();

    private NetworkConstants() {
    }

    @Override
    public boolean getForceLogToSystem() {
        return false;
    }

    /**
     * The code's backend, unless the system property dmnews.baseUrl points elsewhere (a run or a
     * test sets it to the local stand-in). Retrofit needs it without a path.
     */
    public String getBASE_URL() {
        return System.getProperty("dmnews.baseUrl", "https://app.newsapp.example");
    }
}
