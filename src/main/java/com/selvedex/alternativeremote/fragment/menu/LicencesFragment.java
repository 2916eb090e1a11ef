/*
 * Loads the licence text with a loader and shows it in a single TextView. The text is also cached
 * in mText, so a recreated view can show it at once, before any new loader result arrives.
 * onDestroyView drops the view reference, so loader callbacks that arrive without a view only
 * update the cache. onLoaderReset clears both the cache and the view.
 */
package com.selvedex.alternativeremote.fragment.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.dialog.LicensesDialogFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;

/**
 * Menu screen showing the open source licences, read as plain text from the asset named by
 * R.string.license_text.
 */
public class LicencesFragment extends AbstractSettingFragment implements LoaderManager.LoaderCallbacks<String> {

    private TextView mTextView;
    /**
     * Last text delivered by the loader; null before the first result and after a reset. It
     * outlives the view.
     */
    private String mText;

    public static LicencesFragment newInstance() {
        LicencesFragment f = new LicencesFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_licences, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.a065_licenses);
        mTextView = (TextView) view.findViewById(android.R.id.text1);
        // The text may already be loaded when the view is recreated.
        mTextView.setText(mText);
        // Loader id 0 is kept across recreation, so the asset is read only once.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onDestroyView() {
        // With the reference gone, onLoadFinished and onLoaderReset skip the view while none
        // exists.
        mTextView = null;
        super.onDestroyView();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Reads the asset named by the R.string.license_text string. initLoader calls this only
        // when no loader with id 0 exists yet.
        return new LicensesDialogFragment.TextAssetLoader(getContext(), getString(R.string.license_text));
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        mText = data;
        if (mTextView != null) {
            mTextView.setText(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
        mText = null;
        if (mTextView != null) {
            mTextView.setText(null);
        }
    }
}
