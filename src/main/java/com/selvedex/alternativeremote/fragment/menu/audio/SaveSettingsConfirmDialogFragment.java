/*
 * Confirmation dialog shown before saving settings. Pressing OK posts
 * SaveSettingsClickEvent.INSTANCE on the shared bus, and Cancel only closes the dialog.
 * SaveLoadSettingsFragment shows it under TAG and uses the same key to dismiss it.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.SaveSettingsClickEvent;
import com.selvedex.alternativeremote.util.BusHolder;

public class SaveSettingsConfirmDialogFragment extends DialogFragment {
    /**
     * The key used by SaveLoadSettingsFragment both to show this dialog and to find it in
     * dismissDialog.
     */
    public static final String TAG = "SaveSettingsConfirmDialogFragment";

    public static SaveSettingsConfirmDialogFragment newInstance() {
        SaveSettingsConfirmDialogFragment fragment = new SaveSettingsConfirmDialogFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button posts. Cancel has no listener, so the dialog simply
                // dismisses itself.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    BusHolder.getInstance().post(SaveSettingsClickEvent.INSTANCE);
                }
            }
        };

        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.a172_save_setting_confirmation)
                .setPositiveButton(R.string.a053_ok, listener)
                .setNegativeButton(R.string.a251_cancel, null)
                .create();
    }
}
