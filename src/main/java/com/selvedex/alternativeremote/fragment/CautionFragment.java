package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvedex.alternativeremote.R;

/**
 * The safety caution stacked over the main screen once per connection (MainActivity adds it to
 * the back stack). OK, like Back, pops it and returns to the screen underneath.
 */
public class CautionFragment extends AbstractBaseFragment {
    public static final String TAG = "CautionFragment";

    public static CautionFragment newInstance() {
        CautionFragment fragment = new CautionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_caution, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick();
            }
        });
    }

    void onOkClick() {
        // Popping the caution's back stack entry also reattaches the screen it was stacked over.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
