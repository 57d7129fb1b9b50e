package com.zenderio.mia.utils;

/**
 * Callback for a try-again button; it receives no arguments.
 */
public interface Listeners$OnTryAgainClickListener {

    /**
     * Try again click listener
     */
    void tryAgainClicked();
}
