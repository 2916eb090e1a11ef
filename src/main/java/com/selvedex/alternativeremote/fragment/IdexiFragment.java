/*
 * Shows an agree or decline screen whose choice is saved through PreferencesUtil as the accepted
 * flag. After saving, it posts either a back click or an exit transition on the event bus,
 * depending on whether it was opened from the menu. Its view fields are filled by
 * ButterKnife.inject in onCreateView before onViewCreated uses them.
 */
package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.BackClickEvent;
import com.selvedex.alternativeremote.event.IdexiTransitionEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.selvedex.alternativeremote.util.ViewUtil;

public class IdexiFragment extends Fragment {

    public static final String TAG = "IdexiFragment";

    private static final String ARG_SHOW_FROM_MENU = "showFromMenu";

    public static IdexiFragment newInstance() {
        return newInstance(true);
    }

    /**
     * The flag decides which bus event follows a choice: true posts a back click, and false posts
     * the exit transition.
     */
    public static IdexiFragment newInstance(boolean showFromMenu) {
        IdexiFragment fragment = new IdexiFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_FROM_MENU, showFromMenu);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * These fields are package-private so the view injector can assign them. They are null before
     * inject runs.
     */
    Button mBackButton;

    Button mUpButton;

    TextView mTitleTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_idexi, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleTextView.setText("Title");

        // The back and up buttons are hidden, so the only way off this screen is one of the two
        // choices.
        ViewUtil.setGone(mBackButton, mUpButton);
    }

    public void onDeclineButtonClick() {
        PreferencesUtil.setIdexiAccepted(getContext(), false);

        // A missing argument counts as true, so the fragment then behaves as if it had been opened
        // from the menu.
        if (getArguments().getBoolean(ARG_SHOW_FROM_MENU, true)) {
            BusHolder.getInstance().post(BackClickEvent.INSTANCE);
        } else {
            BusHolder.getInstance().post(IdexiTransitionEvent.EXIT);
        }
    }

    /**
     * Like decline, except that it stores true. Either way the flag is written before the event is
     * posted.
     */
    public void onAgreeButtonClick() {
        PreferencesUtil.setIdexiAccepted(getContext(), true);

        if (getArguments().getBoolean(ARG_SHOW_FROM_MENU, true)) {
            BusHolder.getInstance().post(BackClickEvent.INSTANCE);
        } else {
            BusHolder.getInstance().post(IdexiTransitionEvent.EXIT);
        }
    }
}
