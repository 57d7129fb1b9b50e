package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums$AlertDialogButton;

/**
 * Callback for edit dialogs, reporting the pressed button together with any entered text.
 */
public interface Listeners$OnEditDialogClickListener {

    /**
     * Listeners for button clicks from the alert dialog window
     *
     * @param clickedButton The button clicked from the user
     * @param valueText     If the edit box is selected, then the inserted value
     */
    void onEditDialogClick(Enums$AlertDialogButton clickedButton, String valueText);

}
