/*
 * Operations for a centered-text controller: text, visibility, blinking, and start, stop and
 * destroy lifecycle hooks.
 */
package com.selvedex.alternativeremote.view;

public interface CenterTextViewController {
    void setVisibility(int visibility);

    void setText(CharSequence text);

    void onStart();

    void onStop();

    void onDestroyView();

    void startBlink(long interval);

    void stopBlink();
}
