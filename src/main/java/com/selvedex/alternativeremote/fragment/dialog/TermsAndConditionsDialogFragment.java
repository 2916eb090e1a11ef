/*
 * Shows the terms and conditions from a bundled HTML asset in a WebView inside an alert, then
 * blanks and destroys the WebView when the dialog is dismissed.
 */
package com.selvedex.alternativeremote.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvedex.alternativeremote.R;

/**
 * Show Terms and Conditions dialog.
 */
public class TermsAndConditionsDialogFragment extends DialogFragment {

	public static final String TAG = TermsAndConditionsDialogFragment.class.getSimpleName();

	private WebView webView;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.loadUrl("file:///android_asset/terms_and_conditions.html");

		return new AlertDialog.Builder(getActivity())
			.setTitle(R.string.a066_terms_and_conditions)
			.setView(webView)
			.setPositiveButton(R.string.a053_ok, null)
			.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// Loading about:blank stops the page before destroy; the field is nulled because a
		// destroyed WebView cannot be reused, and the next onCreateDialog creates a new one.
		webView.loadUrl("about:blank");
		webView.destroy();
		webView = null;
	}

}
