package com.zenderio.mia.utils;

/**
 * Reports the position of the calendar tab that the user has selected.
 */
public interface Listeners$OnCalendarTabSelectedListener {
    void onCalendarTabSelected(int position);
}
