package com.selvedex.alternativeremote.fragment.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Menu screen showing the open source licences, read as plain UTF-8 text from the asset named by
 * R.string.license_text.
 */
public class LicencesFragment extends AbstractSettingFragment implements LoaderManager.LoaderCallbacks<String> {

    private TextView mTextView;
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
        mTextView = null;
        super.onDestroyView();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new TextAssetLoader(getContext(), getString(R.string.license_text));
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

    /**
     * Reads a text asset in the background and keeps it for later starts.
     */
    private static class TextAssetLoader extends AsyncTaskLoader<String> {
        private final String mName;
        private String mData;

        TextAssetLoader(Context context, String name) {
            super(context);
            mName = name;
        }

        @Override
        protected void onStartLoading() {
            if (mData != null) {
                deliverResult(mData);
            }
            if (takeContentChanged() || mData == null) {
                forceLoad();
            }
        }

        @Override
        public String loadInBackground() {
            try (InputStream in = getContext().getAssets().open(mName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new RuntimeException("failed to read licenses", e);
            }
        }

        @Override
        public void deliverResult(String data) {
            if (isReset()) {
                return;
            }
            mData = data;
            super.deliverResult(data);
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        protected void onReset() {
            super.onReset();
            onStopLoading();
            mData = null;
        }
    }
}
