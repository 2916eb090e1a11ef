/*
 * Base for audio preference screens that closes the open dialog once the status holder reports the
 * audio menu unavailable; checkMenuIsAvailable makes that check and dismissDialog does the
 * closing.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import androidx.fragment.app.DialogFragment;

import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.PreferenceFragment;

public abstract class AbstractAudioPreferenceFragment extends PreferenceFragment implements MenuContainerFragment.AudioMenu {

    protected void checkMenuIsAvailable() {
        if (!getStatusHolder().isAudioMenuAvailable()) {
            dismissDialog();
        }
    }

    protected void dismissDialog() {
        // The cast assumes any fragment under this tag is a DialogFragment; a null lookup means no
        // dialog is showing, so nothing happens.
        final DialogFragment dialog = (DialogFragment) getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
