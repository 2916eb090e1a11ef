/*
 * Asks the user to confirm an equalizer override and posts the answer as a CallbackEvent on the
 * shared Otto bus, carrying the equalizer type and levels it was created with. newInstance stores
 * the type by enum name and the levels array in arguments, and onCreateDialog reads them back. Yes
 * or No posts that choice plus the state of a never-ask-again switch from the dialog layout. A
 * cancel posts a negative event with null type and levels.
 */
package com.selvedex.alternativeremote.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.util.BusHolder;

public class EqualizerSettingConfirmationDialogFragment extends DialogFragment {

	public static final String TAG = EqualizerSettingConfirmationDialogFragment.class.getSimpleName();

	public static final String ARG_TYPE = "type";

	public static final String ARG_LEVELS = "levels";

	public static EqualizerSettingConfirmationDialogFragment newInstance(EqualizerSettingType type, int[] levels) {
		EqualizerSettingConfirmationDialogFragment f = new EqualizerSettingConfirmationDialogFragment();

		Bundle args = new Bundle();
		// Stored by name(), so subscribers receive the type as that string, not as the enum.
		args.putString(ARG_TYPE, type.name());
		args.putIntArray(ARG_LEVELS, levels);
		f.setArguments(args);

		return f;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final String type = getArguments().getString(ARG_TYPE);
		final int[] levels = getArguments().getIntArray(ARG_LEVELS);

		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any button other than positive, i.e. No, counts as a refusal.
				boolean yes = (which == AlertDialog.BUTTON_POSITIVE);
				// The switch comes from the custom layout; if it is not found, neverAskAgain is
				// false.
				Switch neverAskAgainSwitch = ((Switch) ((AlertDialog) dialog).findViewById(R.id.neverAskAgainSwitch));
				boolean neverAskAgain = (neverAskAgainSwitch != null && neverAskAgainSwitch.isChecked());

				BusHolder.getInstance().post(new CallbackEvent(yes, neverAskAgain, type, levels));
			}
		};
		DialogInterface.OnCancelListener cl = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				BusHolder.getInstance().post(new CallbackEvent(false, false, null, null));
			}
		};

		return new AlertDialog.Builder(getActivity())
			.setMessage(R.string.a246_equalizer_override_confirm)
			.setPositiveButton(R.string.a249_yes, l)
			.setNegativeButton(R.string.a248_no, l)
			.setOnCancelListener(cl)
			.setCancelable(true)
			.setView(R.layout.dialog_equalizer_setting_confirmation)
			.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Subscribers must accept null type and levels on this negative event.
		BusHolder.getInstance().post(new CallbackEvent(false, false, null, null));
	}

	/**
	 * An inner class, so it can only be created from a fragment instance, as the listeners and
	 * onCancel do.
	 */
	public class CallbackEvent {
		public final boolean yes;

		public final boolean neverAskAgain;

		public final String type;

		public final int[] levels;

		public CallbackEvent(boolean yes, boolean neverAskAgain, String type, int[] levels) {
			this.yes = yes;
			this.neverAskAgain = neverAskAgain;
			this.type = type;
			this.levels = levels;
		}
	}
}
