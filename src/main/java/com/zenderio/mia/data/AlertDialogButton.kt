package com.zenderio.mia.data

/**
 * Ordinals follow declaration order, so reordering changes any ordinal-based comparison.
 */
enum class AlertDialogButton {

    BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE, DIALOG_DISMISS
}
