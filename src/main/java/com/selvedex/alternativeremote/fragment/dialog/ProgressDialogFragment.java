/*
 * Shows a button-less alert with an optional title and message, built through the nested Builder.
 * Builder.build writes the non-null texts as CharSequences and sets the app's alert dialog style
 * and the cancelable flag. onCreateDialog reads the texts back and builds the alert with
 * getTheme(), which returns the style set in build.
 */
package com.selvedex.alternativeremote.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvedex.alternativeremote.R;

public class ProgressDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";

    private static final String ARG_MESSAGE = "message";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), getTheme());
        Bundle args = getArguments();

        if (args.containsKey(ARG_TITLE)) {
            // CharSequence getters keep any styling that was put into the arguments.
            b.setTitle(args.getCharSequence(ARG_TITLE));
        }
        if (args.containsKey(ARG_MESSAGE)) {
            b.setMessage(args.getCharSequence(ARG_MESSAGE));
        }

        return b.create();
    }

    public static class Builder {

        private CharSequence title;

        private CharSequence message;

        /**
         * Defaults to false, so a built dialog cannot be cancelled unless setCancelable(true) is
         * called.
         */
        private boolean cancelable;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialogFragment build() {
            Bundle args = new Bundle();
            if (title != null) {
                args.putCharSequence(ARG_TITLE, title);
            }
            if (message != null) {
                args.putCharSequence(ARG_MESSAGE, message);
            }

            ProgressDialogFragment f = new ProgressDialogFragment();
            f.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_Alert);
            f.setArguments(args);
            f.setCancelable(cancelable);

            return f;
        }
    }
}
