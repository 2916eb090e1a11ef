/*
 * Binds the views of the media source selection layout to the fragment's fields and sends
 * cover-flow taps and selection changes to the fragment's handlers. inject must run on an inflated
 * layout, because each view is looked up by id inside source and required views are expected to
 * exist. reset nulls the same four fields that inject sets.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.CoverFlow;
import com.selvedex.alternativeremote.view.MiniPlayerView;

public class MediaSourceSelectFragment$$ViewInjector<T extends com.selvedex.alternativeremote.fragment.MediaSourceSelectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves the field and both listeners, so the same view is cast to CoverFlow for
    // the field and to AdapterView for the listeners.
    view = (View) finder.findRequiredView(source, R.id.coverFlow, "field 'mCoverFlow', method 'onItemClick', and method 'onItemSelect'");
    target.mCoverFlow = (CoverFlow) finder.castView(view, R.id.coverFlow, "field 'mCoverFlow'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the position is passed on; the fragment's handler ignores taps on any item that
          // is not the selected one.
          target.onItemClick(position);
        }
      });
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemSelect(position);
        }

        // Left empty, so losing the selection keeps the fragment's labels and selected position as
        // they were.
        @Override public void onNothingSelected(
          AdapterView<?> parent
        ) {
        }
      });
    view = (View) finder.findRequiredView(source, R.id.sourceNameText, "field 'mSourceNameText'");
    target.mSourceNameText = (TextView) finder.castView(view, R.id.sourceNameText, "field 'mSourceNameText'");
    view = (View) finder.findRequiredView(source, R.id.deviceNameText, "field 'mDeviceNameText'");
    target.mDeviceNameText = (TextView) finder.castView(view, R.id.deviceNameText, "field 'mDeviceNameText'");
    view = (View) finder.findRequiredView(source, R.id.miniPlayer, "field 'mMiniPlayer'");
    target.mMiniPlayer = (MiniPlayerView) finder.castView(view, R.id.miniPlayer, "field 'mMiniPlayer'");
  }

  /**
   * Clears the field references only; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mCoverFlow = null;
    target.mSourceNameText = null;
    target.mDeviceNameText = null;
    target.mMiniPlayer = null;
  }
}
