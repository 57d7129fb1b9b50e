package com.zenderio.mia.utils;

/**
 * Notified when an animation has finished; the callback carries no arguments.
 */
public interface Listeners$OnAnimationEndListener {
    void onAnimationEnd();
}
