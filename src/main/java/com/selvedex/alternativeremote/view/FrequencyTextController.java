package com.selvedex.alternativeremote.view;

/**
 * Controller for the frequency text display.
 */
public interface FrequencyTextController {
    /**
     * Lifecycle hooks named after fragment callbacks; show and hide toggle the display.
     */
    public void onStart();
    public void onStop();
    public void onDestroyView();
    public void show();
    public void hide();
}
