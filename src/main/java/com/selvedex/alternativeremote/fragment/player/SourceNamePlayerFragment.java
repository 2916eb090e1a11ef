package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.SourceName;

/**
 * Player screen with nothing to control: it shows the source name and the menu button only.
 * Subclasses declare the bus subscriptions themselves, as the bus looks for them on the
 * concrete class.
 */
abstract class SourceNamePlayerFragment extends AbstractPlayerFragment {

    abstract SourceName getSourceName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_source_name_player, container, false);
        // Binds the menu button through AbstractPlayerFragment's injector.
        ButterKnife.inject(this, rootView);
        ((TextView) rootView.findViewById(R.id.sourceNameText)).setText(getSourceName().nameResId);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }
}
