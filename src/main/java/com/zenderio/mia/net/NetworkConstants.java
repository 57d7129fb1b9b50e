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

    public String getBASE_URL() {
        return "https://app.newsapp.example";
    }
}
