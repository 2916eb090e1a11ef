/*
 * Player screen for the AUX source. The factory gives an empty argument bundle, getSourceName
 * supplies AUX for the name the parent shows, and both overrides only call the parent.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;

import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.squareup.otto.Subscribe;

/**
 * Player screen shown while the external input (AUX).
 */
public class AuxFragment extends SourceNamePlayerFragment {

    public static AuxFragment newInstance() {
        AuxFragment fragment = new AuxFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    SourceName getSourceName() {
        return SourceName.AUX;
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
