/*
 * Shows the terms and conditions text, loaded from a raw resource into a Spanned by a loader that
 * uses a custom HTML tag handler. The handler is built in onCreate from dimension resources,
 * before onActivityCreated starts the loader that receives it. The loaded text is cached in mText
 * and applied through updateText, which runs both when loading finishes and when the view is
 * created. So whichever of the two happens last shows the text. updateText feeds the view's
 * current font height to the tag handler before setting the text.
 */
package com.selvedex.alternativeremote.fragment.menu;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.util.HtmlTagHandler;
import com.selvedex.alternativeremote.util.SpannedTextAssetLoader;

public class TermsAndConditionsFragment extends AbstractSettingFragment {
    TextView mTitleTextView;
    TextView mTextView;

    private HtmlTagHandler mHtmlTagHandler;
    private Spanned mText;

    public static TermsAndConditionsFragment newInstance() {
        TermsAndConditionsFragment f = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Resources resources = getResources();
        mHtmlTagHandler = new HtmlTagHandler(
                resources.getDimensionPixelSize(R.dimen.terms_and_conditions_indent_width),
                resources.getDimensionPixelSize(R.dimen.terms_and_conditions_textSize));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader with id 0 reuses an existing loader across recreation and delivers its result
        // again instead of reloading.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Spanned>() {
            @Override
            public Loader<Spanned> onCreateLoader(int id, Bundle args) {
                return new SpannedTextAssetLoader(getContext(), R.raw.terms_and_conditions, mHtmlTagHandler);
            }

            @Override
            public void onLoadFinished(Loader<Spanned> loader, Spanned data) {
                mText = data;
                // The view may not exist yet; onViewCreated then shows mText itself.
                if (mTextView != null) {
                    updateText();
                }
            }

            @Override
            public void onLoaderReset(Loader<Spanned> loader) {
                // On reset the cached text is dropped and, if a view exists, cleared from it.
                mText = null;
                if (mTextView != null) {
                    updateText();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleTextView.setText(R.string.a066_terms_and_conditions);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // mText may still be null here, in which case onLoadFinished fills the view later.
        updateText();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    private void updateText() {
        // Measures a copy of the view's paint, so the view's own paint is left untouched.
        TextPaint paint = new TextPaint();
        paint.set(mTextView.getPaint());
        final Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // ascent is negative, so, for example, an ascent of -30 and a descent of 8 give a height
        // of 38 pixels.
        final int textHeight = fontMetricsInt.descent - fontMetricsInt.ascent;

        mHtmlTagHandler.setTextSize(textHeight);

        mTextView.setText(mText);
    }
}
