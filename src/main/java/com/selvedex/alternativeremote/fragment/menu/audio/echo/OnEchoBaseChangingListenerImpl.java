/*
 * Base for speaker-setting menu listeners that turn a menu item's step and open/close actions into
 * bus events. Subclasses supply sendEvent. A submit click clears the host's touch-interception and
 * busy flags, then sends a CommitLocal step of +1 or -1. A local click sends an UpdateLocal step
 * without touching the flags. onAction sets both flags when the action is 1 and clears them for
 * any other value. The plain increase and decrease callbacks do nothing.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.echo;

import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuItemView;

public abstract class OnEchoBaseChangingListenerImpl
        implements SpeakerSettingMenuItemView.OnSpeakerSettingCommitListener {

    protected final AdvancedSettingIf adv;
    protected final SpeakerSettingMenuAdapter mAdapter;
    protected final SpeakerSettingMenuAdapter.SpeakerSettingMenuItem mOwner;
    /**
     * Passed through from the constructor; subclasses without a speaker selection pass 0.
     */
    protected final int mType;

    public OnEchoBaseChangingListenerImpl(AdvancedSettingIf host,
                                          SpeakerSettingMenuAdapter adapter,
                                          SpeakerSettingMenuAdapter.SpeakerSettingMenuItem menuItem,
                                          int type) {
        adv = host;
        mAdapter = adapter;
        mOwner = menuItem;
        mType = type;
    }

    /**
     * increaseDecreaseParam is +1 or -1 from the click callbacks here; the subclasses' onAction
     * posts their own events with 0.
     */
    protected abstract void sendEvent(int increaseDecreaseParam, OpCommand opCommand);

    @Override
    public void onDecreaseClicked() {
    }

    @Override
    public void onIncreaseClicked() {
    }

    @Override
    public void onIncreaseSubmitClicked() {
        // The flags are cleared before sending, which ends the hold that onAction(1) started.
        adv.requestDisallowInterceptTouchEv(false);
        adv.setBusy(false);
        sendEvent(+1, OpCommand.CommitLocal);
    }

    @Override
    public void onDecreaseSubmitClicked() {
        adv.requestDisallowInterceptTouchEv(false);
        adv.setBusy(false);
        sendEvent(-1, OpCommand.CommitLocal);
    }

    @Override
    public void onIncreaseLocalClicked() {
        sendEvent(+1, OpCommand.UpdateLocal);
    }

    @Override
    public void onDecreaseLocalClicked() {
        sendEvent(-1, OpCommand.UpdateLocal);
    }

    @Override
    public void onAction(int action) {
        // Action 1 starts a hold that keeps the parent from taking the touch and marks the host
        // busy. Any other value ends it.
        boolean f = (action == 1);
        adv.requestDisallowInterceptTouchEv(f);
        adv.setBusy(f);
    }

}
