package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.loader.content.AsyncTaskLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads an HTML text from a raw resource (UTF-8) in the background and turns it into a Spanned,
 * with the given handler for the tags Html does not know. The result is kept for later starts.
 */
public class SpannedTextAssetLoader extends AsyncTaskLoader<Spanned> {
    private final int mResId;
    private final Html.TagHandler mTagHandler;
    private Spanned mData;

    public SpannedTextAssetLoader(Context context, int resId, Html.TagHandler tagHandler) {
        super(context);
        mResId = resId;
        mTagHandler = tagHandler;
    }

    @Override
    protected void onStartLoading() {
        // A cached text is delivered at once and read again only when it is missing or changed.
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    public Spanned loadInBackground() {
        String html;
        try (InputStream in = getContext().getResources().openRawResource(mResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            html = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("failed to read text resource", e);
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, mTagHandler);
    }

    @Override
    public void deliverResult(Spanned data) {
        // A result arriving after a reset is dropped so the cleared cache stays empty.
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
