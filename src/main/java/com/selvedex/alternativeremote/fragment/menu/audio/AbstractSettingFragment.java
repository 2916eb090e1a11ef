/*
 * Base for audio setting screens. onViewCreated wires the optional back and up buttons so that
 * each posts its singleton event on the shared bus, and it caches the optional title view that
 * both setTitle overloads write to.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.BackClickEvent;
import com.selvedex.alternativeremote.event.UpClickEvent;
import com.selvedex.alternativeremote.fragment.AbstractBaseFragment;
import com.selvedex.alternativeremote.util.BusHolder;

abstract public class AbstractSettingFragment extends AbstractBaseFragment {
    public static final String DIALOG_FRAGMENT_TAG = "com.selvedex.alternativeremote.fragment.menu.audio.DIALOG";

    private TextView mTitleText;

    /**
     * Public and not final, so a subclass can replace the bus post with its own back handling; the
     * button listener calls whichever version is in effect.
     */
    public void onBackClick() {
        BusHolder.getInstance().post(BackClickEvent.INSTANCE);
    }

    public void onUpButtonClicked() {
        BusHolder.getInstance().post(UpClickEvent.INSTANCE);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each button is looked up by id and wired only if the layout contains it, so layouts
        // without a back or up button still work.
        final View backButtonView = view.findViewById(R.id.backButton);
        if (backButtonView != null) {
            backButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onBackClick();
                }
            });
        }
        final View upButtonView = view.findViewById(R.id.upButton);
        if (upButtonView != null) {
            upButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onUpButtonClicked();
                }
            });
        }

        // This stays null when the layout has no titleText, and setTitle then does nothing; a
        // setTitle call made before onViewCreated is also lost.
        mTitleText = (TextView) view.findViewById(R.id.titleText);
    }

    protected void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    protected void setTitle(final CharSequence title) {
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    /**
     * dismissDialog is empty in this class, so this check has an effect only when a subclass
     * overrides dismissDialog.
     */
    protected void checkMenuIsAvailable() {
        if (!getStatusHolder().isAudioMenuAvailable()) {
            dismissDialog();
        }
    }

    protected void dismissDialog() {
    }
}
