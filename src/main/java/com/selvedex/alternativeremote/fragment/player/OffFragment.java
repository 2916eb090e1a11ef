/*
 * Player screen for the off source. The factory gives an empty argument bundle, getSourceName
 * supplies OFF for the name the parent shows, and both overrides only call the parent.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;

import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.squareup.otto.Subscribe;

/**
 * Player screen shown while the car device's source is off.
 */
public class OffFragment extends SourceNamePlayerFragment {

    public static OffFragment newInstance() {
        OffFragment fragment = new OffFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    SourceName getSourceName() {
        return SourceName.OFF;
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
