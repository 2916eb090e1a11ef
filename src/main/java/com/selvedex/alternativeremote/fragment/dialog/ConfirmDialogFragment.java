/*
 * Shows a confirmation alert whose texts come from arguments and reports the outcome to a target
 * fragment through its onActivityResult. The nested Builder writes only the non-null settings into
 * the argument Bundle and sets the target and request code. onCreateDialog reads them back, so a
 * missing title, message or button is simply left off. A button press sends the DialogInterface
 * button constant as the result code, a cancel sends RESULT_CODE_CANCEL, and both copy the
 * optional parameters Bundle into the result Intent's extras.
 */
package com.selvedex.alternativeremote.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.selvedex.alternativeremote.R;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by Builder.build, onCreateDialog and onCancel; changing a key in one
     * place alone loses the value.
     */
    public static final String ARG_TITLE = "title";

    public static final String ARG_MESSAGE = "message";

    public static final String ARG_POSITIVE_BUTTON = "positiveButton";

    public static final String ARG_NEGATIVE_BUTTON = "negativeButton";

    /**
     * Key of a caller-supplied Bundle handed back untouched as extras with the result, so the
     * target can tell which item was being confirmed.
     */
    public static final String ARG_PARAMETERS = "parameters";

    /**
     * Result codes seen by the target: positive button -1 (the same value as Activity.RESULT_OK),
     * negative -2, cancel 0.
     */
    public static final int RESULT_CODE_CANCEL = Activity.RESULT_CANCELED;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Assumes arguments were set, as Builder.build does; the containsKey calls below fail on a
        // fragment built without them.
        final Bundle args = getArguments();
        // One listener serves both buttons; which tells them apart and is forwarded unchanged as
        // the result code.
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                Fragment target = getTargetFragment();
                // With no target set, a press only dismisses the dialog.
                if (target != null) {
                    Intent data = new Intent();
                    if (args.containsKey(ARG_PARAMETERS)) {
                        data.putExtras(args.getBundle(ARG_PARAMETERS));
                    }
                    target.onActivityResult(getTargetRequestCode(), which, data);
                }
            }
        };

        // The wrapper gives the alert the app's alert dialog style instead of the activity's
        // theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog_Alert);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);

        if (args.containsKey(ARG_TITLE)) {
            builder.setTitle(args.getString(ARG_TITLE));
        }
        if (args.containsKey(ARG_MESSAGE)) {
            builder.setMessage(args.getString(ARG_MESSAGE));
        }
        if (args.containsKey(ARG_POSITIVE_BUTTON)) {
            builder.setPositiveButton(args.getString(ARG_POSITIVE_BUTTON), l);
        }
        if (args.containsKey(ARG_NEGATIVE_BUTTON)) {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE_BUTTON), l);
        }

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Fragment target = getTargetFragment();
        if (target != null) {
            Bundle args = getArguments();
            Intent data = new Intent();
            if (args.containsKey(ARG_PARAMETERS)) {
                data.putExtras(args.getBundle(ARG_PARAMETERS));
            }
            target.onActivityResult(getTargetRequestCode(), RESULT_CODE_CANCEL, data);
        }
    }

    /**
     * Collects settings before build; cancelable is a Boolean so that leaving it unset keeps the
     * fragment's own default instead of forcing false.
     */
    public static class Builder {
        private Fragment targetFragment;

        /**
         * Used only when a target fragment is set; it returns as the requestCode argument of
         * onActivityResult.
         */
        private int requestCode;

        private String title;

        private String message;

        private String positiveButton;

        private String negativeButton;

        private Bundle parameters;

        private Boolean cancelable;

        public Builder setTargetFragment(Fragment fragment) {
            this.targetFragment = fragment;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder setParameters(Bundle parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogFragment build() {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            Bundle args = new Bundle();

            if (targetFragment != null) {
                // Without a target the request code is ignored and no result is delivered.
                fragment.setTargetFragment(targetFragment, requestCode);
            }
            if (title != null) {
                args.putString(ARG_TITLE, title);
            }
            if (message != null) {
                args.putString(ARG_MESSAGE, message);
            }
            if (positiveButton != null) {
                args.putString(ARG_POSITIVE_BUTTON, positiveButton);
            }
            if (negativeButton != null) {
                args.putString(ARG_NEGATIVE_BUTTON, negativeButton);
            }
            if (parameters != null) {
                // Stored as a Parcelable and read back with getBundle in both result paths.
                args.putParcelable(ARG_PARAMETERS, parameters);
            }
            if (cancelable != null) {
                fragment.setCancelable(cancelable);
            }

            fragment.setArguments(args);

            return fragment;
        }
    }
}
