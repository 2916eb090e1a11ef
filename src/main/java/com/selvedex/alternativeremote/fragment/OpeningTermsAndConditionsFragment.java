/*
 * Shows the terms and conditions, read from a raw resource as styled text, with the back button
 * and button container hidden. The agree button is disabled until the user scrolls to the bottom.
 * A loader delivers the text into mText, and updateText runs both when loading finishes and when
 * the view is created, so whichever of the two happens later fills the TextView. Agreeing stores
 * the acceptance and the EULA version codes, starts MainActivity and finishes the current
 * activity.
 */
package com.selvedex.alternativeremote.fragment;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.application.AbstractCarRemoteApplication;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.util.HtmlTagHandler;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.selvedex.alternativeremote.util.SpannedTextAssetLoader;
import com.selvedex.alternativeremote.view.CustomButton;
import com.selvedex.alternativeremote.view.CustomScrollView;

import java.util.Map;

/**
 * OpeningTermsAndConditionsFragment
 *
 * Shows terms and conditions.
 * This fragment does not provide "Back" button and show "Agree" button.
 */
public class OpeningTermsAndConditionsFragment extends AbstractSettingFragment {
    /**
     * These are filled by ButterKnife.inject in onCreateView and nulled by reset in onDestroyView.
     * They are package-private so the injector can assign them.
     */
    TextView mTextView;
    CustomScrollView mScrollView;
    View mAgree;
    CustomButton mBackButton;
    FrameLayout mContainer;
    TextView mTitle;

    /**
     * This is null until the loader delivers and again after the loader resets; updateText then
     * shows empty text.
     */
    private Spanned mText;
    private HtmlTagHandler mHtmlTagHandler;

    public static OpeningTermsAndConditionsFragment newInstance() {
        OpeningTermsAndConditionsFragment fragment = new OpeningTermsAndConditionsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        // The handler is built from pixel dimensions; its text size is later overwritten in
        // updateText from the TextView's actual font metrics.
        mHtmlTagHandler = new HtmlTagHandler(
                res.getDimensionPixelSize(R.dimen.terms_and_conditions_indent_width),
                res.getDimensionPixelSize(R.dimen.terms_and_conditions_textSize));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader with id 0 reuses an existing loader across configuration changes and delivers
        // its result again, so the asset is not reparsed on rotation.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Spanned>() {
            @Override
            public Loader<Spanned> onCreateLoader(int id, Bundle args) {
                return new SpannedTextAssetLoader(getContext(), R.raw.terms_and_conditions, mHtmlTagHandler);
            }

            @Override
            public void onLoadFinished(Loader<Spanned> loader, Spanned data) {
                mText = data;
                // mTextView is null before the view exists or after it is destroyed. In the first
                // case, onViewCreated applies the text once the view is ready.
                if (mTextView != null) {
                    updateText();
                }
            }

            @Override
            public void onLoaderReset(Loader<Spanned> loader) {
                mText = null;
                if (mTextView != null) {
                    updateText();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opening_terms_and_conditions, container, false);
        ButterKnife.inject(this, view);

        // INVISIBLE keeps the hidden views' layout space, unlike GONE.
        mBackButton.setVisibility(View.INVISIBLE);
        mContainer.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.a066_terms_and_conditions);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LinkMovementMethod makes links in the spanned text respond to taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        updateText();

        // The button starts disabled and is enabled by the scroll-to-bottom callback. Nothing in
        // this fragment disables it again for the same view.
        mAgree.setEnabled(false);
        mScrollView.setScrollToBottomListener(new CustomScrollView.ScrollToBottomListener() {
            @Override
            public void onScrollToBottom(CustomScrollView view) {
                mAgree.setEnabled(true);
            }
        });
    }


    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);

        super.onDestroyView();
    }

    /**
     * The TextView's paint is copied so measuring leaves the original untouched. Line height is
     * descent minus ascent; for example, ascent -28 and descent 8 give 36. The handler gets that
     * size before setText.
     */
    private void updateText() {
        TextPaint p = new TextPaint();
        p.set(mTextView.getPaint());

        Paint.FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
        mHtmlTagHandler.setTextSize(fontMetricsInt.descent - fontMetricsInt.ascent);

        mTextView.setText(mText);
    }

    /**
     * Acceptance and every version code are written before MainActivity starts and the current
     * activity finishes.
     */
    public void onAgreeButtonClick() {
        PreferencesUtil.setAgreeEula(getContext(), true);
        // One version code is stored for each key in EULA_NEW_VERSION.
        for (Map.Entry<String, Integer> entry : AbstractCarRemoteApplication.EULA_NEW_VERSION.entrySet()) {
            PreferencesUtil.setEulaVersionCode(getActivity(), entry.getKey(), entry.getValue());
        }
        MainActivity.start(getActivity());
        getActivity().finish();
    }
}
