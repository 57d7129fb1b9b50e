package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums$AlertDialogButton;

/**
 * Receives which alert dialog button the user pressed, as an enum value.
 */
public interface Listeners$OnAlertDialogClickListener {
    void onClick(Enums$AlertDialogButton button);
}
