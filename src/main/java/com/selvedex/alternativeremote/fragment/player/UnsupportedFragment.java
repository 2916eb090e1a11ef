package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;

import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.squareup.otto.Subscribe;

/**
 * Player screen shown while the car device plays a source this app cannot show, or the source is not available.
 */
public class UnsupportedFragment extends SourceNamePlayerFragment {

    public static UnsupportedFragment newInstance() {
        UnsupportedFragment fragment = new UnsupportedFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    SourceName getSourceName() {
        return SourceName.UNSUPPORTED;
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
