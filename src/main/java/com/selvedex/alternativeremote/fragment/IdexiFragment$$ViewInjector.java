/*
 * Binds IdexiFragment's views after inflation. It casts and assigns the back, up and title views
 * into the target's package-private fields, and wires the decline and agree buttons to the
 * target's click methods through debouncing listeners. reset clears the field references again.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

public class IdexiFragment$$ViewInjector<T extends IdexiFragment>
        implements ButterKnife.Injector<T> {

    /**
     * findRequiredView throws when the id is missing from the source view, and the quoted field or
     * method name is used in that error message.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.mBackButton = (Button) finder.castView((View) finder.findRequiredView(source,
                R.id.backButton, "field 'mBackButton'"), R.id.backButton,
                "field 'mBackButton'");
        target.mUpButton = (Button) finder.castView((View) finder.findRequiredView(source,
                R.id.upButton, "field 'mUpButton'"), R.id.upButton, "field 'mUpButton'");
        target.mTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.titleText, "field 'mTitleTextView'"), R.id.titleText,
                "field 'mTitleTextView'");
        ((View) finder.findRequiredView(source, R.id.declineButton,
                "method 'onDeclineButtonClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener ignores further clicks that arrive before the
                    // current click has been handled, so the handler does not run twice for a
                    // double tap.
                    @Override
                    public void doClick(View view) {
                        target.onDeclineButtonClick();
                    }
                }
        );
        ((View) finder.findRequiredView(source, R.id.agreeButton,
                "method 'onAgreeButtonClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onAgreeButtonClick();
                    }
                }
        );
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to their buttons.
     */
    @Override
    public void reset(T target) {

        target.mBackButton = null;
        target.mUpButton = null;
        target.mTitleTextView = null;
    }
}
