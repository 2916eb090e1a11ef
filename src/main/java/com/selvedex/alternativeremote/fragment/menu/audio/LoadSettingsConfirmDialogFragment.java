/*
 * Confirmation dialog shown before loading sound settings. Pressing OK posts
 * LoadSettingsClickEvent.SoundSettings on the shared bus, and Cancel only closes the dialog.
 * LoadSettingsFragment shows it under TAG and uses the same key to find and dismiss it.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.LoadSettingsClickEvent;
import com.selvedex.alternativeremote.util.BusHolder;

public class LoadSettingsConfirmDialogFragment extends DialogFragment {
    /**
     * The key under which LoadSettingsFragment adds this dialog and later looks it up in
     * dismissDialog.
     */
    public static final String TAG = "LoadSettingsConfirmDialogFragment";

    public static LoadSettingsConfirmDialogFragment newInstance() {
        LoadSettingsConfirmDialogFragment fragment = new LoadSettingsConfirmDialogFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button posts. The negative button has no listener, so it only
                // dismisses the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    BusHolder.getInstance().post(LoadSettingsClickEvent.SoundSettings);
                }
            }
        };

        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.a177_load_sound_setting_confirmation)
                .setPositiveButton(R.string.a053_ok, listener)
                .setNegativeButton(R.string.a251_cancel, null)
                .create();
    }
}
