package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.squareup.otto.Subscribe;

/**
 * Player screen shown while the car device's source is off. It has nothing to control, so it shows the source name and
 * the menu button only.
 */
public class OffFragment extends AbstractPlayerFragment {

    public static OffFragment newInstance() {
        OffFragment fragment = new OffFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_source_name_player, container, false);
        // Binds the menu button through AbstractPlayerFragment's injector.
        ButterKnife.inject(this, rootView);
        ((TextView) rootView.findViewById(R.id.sourceNameText)).setText(SourceName.OFF.nameResId);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent event) {
        super.onStatusUpdate(event);
    }

    @Override
    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        super.onAppearanceChanged(event);
    }
}
