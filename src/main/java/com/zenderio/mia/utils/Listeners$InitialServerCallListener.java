package com.zenderio.mia.utils;

/**
 * Reports whether the initial server call succeeded, or failed with a message.
 */
public interface Listeners$InitialServerCallListener {

    void onSuccess();

    void onError(String errorMessage);

}
