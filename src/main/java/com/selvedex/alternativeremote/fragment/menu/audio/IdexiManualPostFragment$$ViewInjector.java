/*
 * Binds seven views from IdexiManualPostFragment's inflated layout to the fragment's
 * package-private fields, and routes send-button clicks to onSendClick. reset clears the same
 * seven fields. inject must run after inflation because every lookup is required. reset runs when
 * the view is torn down, so the fragment keeps no references into a dead view hierarchy.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

// Generated code from Butter Knife. Do not modify!
public class IdexiManualPostFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.menu.audio.IdexiManualPostFragment> implements ButterKnife.Injector<T> {
  /**
   * Looks up each id in source and casts the view to the field's type. findRequiredView throws,
   * with a message naming the given field, when an id is missing from the layout. A missing id
   * therefore fails here, at inject time, instead of leaving a null field to fail later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lastPostTimeText, "field 'mLastPostTimeText'");
    target.mLastPostTimeText = finder.castView(view, R.id.lastPostTimeText, "field 'mLastPostTimeText'");
    view = finder.findRequiredView(source, R.id.nextPostTimeText, "field 'mNextPostTimeText'");
    target.mNextPostTimeText = finder.castView(view, R.id.nextPostTimeText, "field 'mNextPostTimeText'");
    view = finder.findRequiredView(source, R.id.postDataText, "field 'mPostDataText'");
    target.mPostDataText = finder.castView(view, R.id.postDataText, "field 'mPostDataText'");
    view = finder.findRequiredView(source, R.id.postDataBytesText, "field 'mPostDataBytesText'");
    target.mPostDataBytesText = finder.castView(view, R.id.postDataBytesText, "field 'mPostDataBytesText'");
    view = finder.findRequiredView(source, R.id.responseDataText, "field 'mResponseDataText'");
    target.mResponseDataText = finder.castView(view, R.id.responseDataText, "field 'mResponseDataText'");
    // The description names both the field and the method because this one lookup serves the cast
    // and the click binding.
    view = finder.findRequiredView(source, R.id.sendButton, "field 'mSendButton' and method 'onSendClick'");
    target.mSendButton = finder.castView(view, R.id.sendButton, "field 'mSendButton'");
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap calls onSendClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendClick();
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  /**
   * Nulls exactly the fields set in inject. The fragment's null checks on these fields rely on
   * this once its view is gone. The click listener stays attached to the button view itself.
   */
  @Override public void reset(T target) {
    target.mLastPostTimeText = null;
    target.mNextPostTimeText = null;
    target.mPostDataText = null;
    target.mPostDataBytesText = null;
    target.mResponseDataText = null;
    target.mSendButton = null;
    target.mProgressBar = null;
  }
}
