/*
 * Declares a single callback contract for handling a login result intent in an activity and
 * passing a pending login code.
 */
package com.zenderio.mia.models;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function1;

public interface ActivityLoginCodeHandler {
    void handleLoginIntent(Intent intent, AppCompatActivity activity, int resultCode, Function1<? super String, kotlin.Unit> setPendingLoginCode);
}
