/*
 * Shows a non-cancelable, indeterminate progress dialog whose message can be set beforehand and
 * otherwise falls back to the app's loading text.
 */
package com.zenderio.mia.ui.fragments;

import air.at.movea.dm.dmNews.R;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zenderio.toolkit.kotlin.Utils.extensions.GlobalExtKt;
import com.zenderio.toolkit.kotlin.Utils.extensions.StringExtKt;

public final class ProgressDialogFragment extends DialogFragment {

    /**
     * The default is read from the application context when the fragment is constructed.
     */
    private String message = GlobalExtKt.getApplicationContext().getString(R.string.loading_text);

    /**
     * Takes effect only if called before onCreateDialog, because that is where the message is
     * handed to the dialog.
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and the dialog are both marked non-cancelable so the user cannot dismiss
        // it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        setStyle(STYLE_NO_TITLE, getTheme());
        // Any message that StringExtKt.valid rejects is reset to the loading text.
        if (!StringExtKt.valid(message)) {
            message = GlobalExtKt.getApplicationContext().getString(R.string.loading_text);
        }
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

}
