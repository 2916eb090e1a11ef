package com.selvedex.alternativeremote.view.low17;

import android.content.Context;
import android.util.AttributeSet;

import com.selvedex.alternativeremote.view.SpeakerSettingMenuView;

/**
 * The crossover menu of the Jasper settings. Unlike the speaker menu of the advanced settings it
 * does not slide: it is always shown beside the graph.
 */
public class JasperSpeakerSettingMenuView extends SpeakerSettingMenuView {
    public JasperSpeakerSettingMenuView(Context context) {
        this(context, null);
    }

    public JasperSpeakerSettingMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JasperSpeakerSettingMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(VISIBLE);
        setShown(true);
    }
}
