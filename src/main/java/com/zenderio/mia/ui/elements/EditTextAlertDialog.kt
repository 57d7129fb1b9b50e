package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText

import com.zenderio.mia.data.Enums.AlertDialogButton
import com.zenderio.mia.data.Enums.ProfileEditDialogType
import com.zenderio.mia.data.Enums.ProfileEditDialogType.EDIT_FIRSTNAME
import com.zenderio.mia.data.Enums.ProfileEditDialogType.EDIT_LASTNAME
import com.zenderio.mia.data.Enums.ProfileEditDialogType.EDIT_PHONE
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.utils.Listeners

import java.lang.ref.WeakReference

/**
 * [com.zenderio.mia.ui.elements.GlobalAlertDialog] with an embedded
 * [androidx.appcompat.widget.AppCompatEditText].
 * */
class EditTextAlertDialog(
    context: Context,
    private val mDialogType: ProfileEditDialogType,
    initialText: String?,
    private val mDialogClickListener: Listeners.OnEditDialogClickListener?
) :
    GlobalAlertDialog(context), DialogInterface.OnClickListener, TextWatcher {

    // region: Core properties

    private var dialogRef: WeakReference<AlertDialog>? = null
    /**
     * Nullable so every access below is guarded, although init always assigns it.
     */
    private var mEditText: AppCompatEditText? = null

    // endregion

    // region: Implementation of superclass constructor

    init {

        // region: UI Setting

        // Setting up the underlying layout.
        val mLayout = LayoutInflater.from(context).inflate(R.layout.element_edittext, null)
        // The cast throws if editText1 in the layout is not an AppCompatEditText.
        mEditText = mLayout.findViewById<View>(R.id.editText1) as AppCompatEditText

        mEditText?.setText(initialText ?: "")
        // The watcher is added after the initial text is set, so that text is checked only when
        // show calls buttonDoneStatus.
        mEditText?.addTextChangedListener(this)
        mEditText?.backgroundTintList = ColorStateList.valueOf(GlobalParameters.COLOR_MIA_DEFAULT)
        setView(mLayout)

        if (mDialogType == EDIT_FIRSTNAME) {

            // First name uses Next and the other types use Done; both actions are handled the same
            // way below.
            mEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            mEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT

        } else if (mDialogType == EDIT_LASTNAME) {

            mEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            mEditText?.imeOptions = EditorInfo.IME_ACTION_DONE

        } else if (mDialogType == EDIT_PHONE) {

            mEditText?.inputType = InputType.TYPE_CLASS_PHONE
            mEditText?.imeOptions = EditorInfo.IME_ACTION_DONE
        }

        // Next-Done ImeOption callback configuration.

        if (mEditText != null) {
            // Next or Done submits through the positive button only while it is enabled, so the
            // keyboard obeys the same length rule as a tap.
            mEditText?.setOnEditorActionListener { v, actionId, event ->

                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {

                    // dialogRef is set only in show; before that, or once the dialog is gone, the
                    // action is not consumed and default handling runs.
                    if (dialogRef != null && dialogRef?.get() != null) {
                        val positiveButton: Button? = dialogRef?.get()?.getButton(DialogInterface.BUTTON_POSITIVE)
                        if (positiveButton != null && positiveButton.isEnabled) {
                            positiveButton.performClick()
                            return@setOnEditorActionListener true
                        }
                    }
                }

                // Returning false leaves other editor actions, and a disabled button, to the
                // default handling.
                return@setOnEditorActionListener false
            }
        }

        // Global properties setup
        setTitle(mDialogType.title)
        // This instance is the click listener, so both buttons report through onClick with the
        // current text.
        setPositiveButton(mDialogType.buttonPositive, this)
        setNegativeButton(R.string.button_cancel, this)
        // Runs on every dismissal, including the one that follows a button press, so a listener
        // may get a button event and then DIALOG_DISMISS.
        setOnDismissListener { mDialogClickListener?.onEditDialogClick(AlertDialogButton.DIALOG_DISMISS, "") }

        // endregion

        // Re-asserts proper focus
        mLayout.requestFocusFromTouch()
    }

    // endregion

    // region: Implementation of DialogInterface.OnClickListener

    override fun onClick(dialog: DialogInterface, which: Int) {

        // Each branch reports the current text, or an empty string if none is available.
        when (which) {
            DialogInterface.BUTTON_NEUTRAL -> {
                mDialogClickListener?.onEditDialogClick(AlertDialogButton.BUTTON_NEUTRAL, mEditText?.text?.toString() ?: "")
            }

            DialogInterface.BUTTON_NEGATIVE -> {
                mDialogClickListener?.onEditDialogClick(AlertDialogButton.BUTTON_NEGATIVE, mEditText?.text?.toString() ?: "")
            }

            DialogInterface.BUTTON_POSITIVE -> {
                mDialogClickListener?.onEditDialogClick(AlertDialogButton.BUTTON_POSITIVE, mEditText?.text?.toString() ?: "")
            }
        }
    }

    // endregion

    // region: Overrides

    override fun show(): AlertDialog {

        // The parent can return a dialog that was never shown when the activity is finishing; the
        // steps below still run on it.
        val mDialog = super.show()

        // region: Sanity checks

        // Keeps the keyboard visible together with the dialog.

        if (mDialog != null && mDialog.window != null) {
            mDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        // A weak reference, so the editor action listener does not keep a dismissed dialog alive.
        dialogRef = WeakReference(mDialog)

        // Buttons exist only after show, so the initial text is checked here to set the positive
        // button's state.
        buttonDoneStatus()

        // endregion

        return mDialog
    }

    // endregion

    // region: Implementation of TextWatcher

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Intercepts user interaction with the EditText UI in order to configure the enabled status
     * of the positive button.
     * */
    override fun afterTextChanged(s: Editable?) {
        buttonDoneStatus()
    }

    // endregion

    // region: Helpers

    /**
     * Evaluates the current input text based on the defined [ProfileEditDialogType].
     *
     * @return true if the value is an acceptable interpretation of the input expected by the interface; false otherwise.
     * */
    private fun buttonCheck(): Boolean {

        return when (mDialogType) {

            // Names: Must be at least three characters long.
            EDIT_FIRSTNAME, EDIT_LASTNAME -> {
                // The elvis operator binds tighter than >=, so a missing text counts as length 0.
                // "Al" disables the button and "Ann" enables it.
                mEditText?.text?.length ?: 0 >= 3
            }

            // Phone numbers: At least 10 characters.
            EDIT_PHONE -> {
                // Counts every character, including spaces or symbols the phone keyboard allows;
                // "+43 12 3456" has 11 and passes.
                10 <= mEditText?.text?.length ?: 0
            }

            else -> false
        }
    }

    /**
     * Retrieves the dialog positive button, if available, and updates its enabled status
     * whenever the EditText value changes.
     * */
    private fun buttonDoneStatus() {
        // Before show there is no dialog or button to update, so this does nothing.
        if (dialogRef != null && dialogRef?.get() != null) {
            val mButton = dialogRef?.get()?.getButton(DialogInterface.BUTTON_POSITIVE)
            mButton?.isEnabled = buttonCheck()
        }
    }

    // endregion
}
