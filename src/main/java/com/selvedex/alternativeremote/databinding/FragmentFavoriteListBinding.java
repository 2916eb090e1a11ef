/*
 * Declares a typed view holder for the favourites list layout. Its views are a tab host with its
 * tab strip and content frame, a container frame, a mini player and two buttons, all fixed at
 * construction. Two bindable values, an event handler and a back-button visibility flag, sit in
 * protected fields. They change only through abstract setters, which the concrete subclass
 * implements to refresh the views. Instances come from the static inflate and bind factories,
 * which all target fragment_favorite_list.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.FavoriteListFragment;
import com.selvedex.alternativeremote.view.MiniPlayerView;

@SuppressWarnings("unchecked")
public abstract class FragmentFavoriteListBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MiniPlayerView miniPlayer;

  @NonNull
  public final Button sortOrderButton;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @Bindable
  protected FavoriteListFragment.EventHandler mHandler;

  @Bindable
  protected boolean mBackButtonVisible;

  protected FragmentFavoriteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, FrameLayout container, MiniPlayerView miniPlayer, Button sortOrderButton,
      FrameLayout tabcontent, TabHost tabhost, TabWidget tabs) {
    // The views are already located by the subclass before this constructor runs; the super call
    // only registers the root and the count of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.container = container;
    this.miniPlayer = miniPlayer;
    this.sortOrderButton = sortOrderButton;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  public abstract void setHandler(@Nullable FavoriteListFragment.EventHandler handler);

  @Nullable
  public FavoriteListFragment.EventHandler getHandler() {
    return mHandler;
  }

  public abstract void setBackButtonVisible(boolean backButtonVisible);

  public boolean getBackButtonVisible() {
    return mBackButtonVisible;
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated tree is added to root
    // or root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteListBinding>inflateInternal(inflater, R.layout.fragment_favorite_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container layout parameters are applied to the root at inflation.
    return ViewDataBinding.<FragmentFavoriteListBinding>inflateInternal(inflater, R.layout.fragment_favorite_list, null, false, component);
  }

  public static FragmentFavoriteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and narrows the library's result to this
    // type.
    return (FragmentFavoriteListBinding)bind(component, view, R.layout.fragment_favorite_list);
  }
}
