/*
 * A tutorial page receives its picture and text resource ids as arguments from newInstance and
 * applies them to its inflated layout in onViewCreated. Because the ids live in the arguments, the
 * system can recreate the page with the same content.
 */
package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvedex.alternativeremote.R;

/**
 * One tutorial page: a guide picture above its explanation.
 */
public class TutorialPageFragment extends Fragment {
    private static final String ARG_IMAGE_RES_ID = "imageResId";
    private static final String ARG_TEXT_RES_ID = "textResId";

    public static TutorialPageFragment newInstance(int imageResId, int textResId) {
        TutorialPageFragment fragment = new TutorialPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_RES_ID, imageResId);
        // Both ids are needed; a missing key reads back as 0, which setText cannot resolve.
        args.putInt(ARG_TEXT_RES_ID, textResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only newInstance sets arguments, so a page built any other way gets null here.
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.guideImage)).setImageResource(args.getInt(ARG_IMAGE_RES_ID));
        ((TextView) view.findViewById(R.id.guideText)).setText(args.getInt(ARG_TEXT_RES_ID));
    }
}
