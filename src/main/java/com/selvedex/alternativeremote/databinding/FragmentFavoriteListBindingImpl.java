/*
 * Wires the sort-order and back buttons of the favourites layout to the current event handler and
 * shows or hides the back button. Both buttons share this class's own click dispatcher: each gets
 * a listener that carries a source id, 1 for sort and 2 for back. _internalCallbackOnClick reads
 * mHandler at click time, so replacing the handler needs no listener rewiring. Setters mark dirty
 * bit 0x1 for the handler and 0x2 for visibility, and invalidateAll sets 0x4. executeBindings
 * consumes these bits to attach the listeners and set the back button's visibility.
 */
package com.selvedex.alternativeremote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.BR;
import com.selvedex.alternativeremote.R;

public class FragmentFavoriteListBindingImpl extends FragmentFavoriteListBinding implements com.selvedex.alternativeremote.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(android.R.id.tabhost, 3);
    sViewsWithIds.put(android.R.id.tabs, 4);
    sViewsWithIds.put(android.R.id.tabcontent, 5);
    sViewsWithIds.put(R.id.container, 6);
    sViewsWithIds.put(R.id.miniPlayer, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  /**
   * Created once with source id 2 and attached to the back button.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentFavoriteListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: root, sort-order button, back button, tab host, tabs, tab content, container
    // and mini player.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentFavoriteListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[2]
      , (android.widget.FrameLayout) bindings[6]
      , (com.selvedex.alternativeremote.view.MiniPlayerView) bindings[7]
      , (android.widget.Button) bindings[1]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.TabHost) bindings[3]
      , (android.widget.TabWidget) bindings[4]
      );
    this.backButton.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sortOrderButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.selvedex.alternativeremote.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.selvedex.alternativeremote.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone also passes the 0x6 test, so a full refresh updates visibility as well as the
        // listeners.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // A null for backButtonVisible fails when unboxed to boolean.
    if (BR.handler == variableId) {
      setHandler((com.selvedex.alternativeremote.fragment.FavoriteListFragment.EventHandler) variable);
    }
    else if (BR.backButtonVisible == variableId) {
      setBackButtonVisible((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandler(@Nullable com.selvedex.alternativeremote.fragment.FavoriteListFragment.EventHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }
  public void setBackButtonVisible(boolean BackButtonVisible) {
    this.mBackButtonVisible = BackButtonVisible;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.backButtonVisible);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Swapped out under the lock so that a concurrent setter's bit survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selvedex.alternativeremote.fragment.FavoriteListFragment.EventHandler handler = mHandler;
    boolean backButtonVisible = mBackButtonVisible;
    int backButtonVisibleViewVISIBLEViewGONE = 0;

    // Example: backButtonVisible true gives View.VISIBLE; false gives View.GONE, which also takes
    // the button out of the layout.
    if ((dirtyFlags & 0x6L) != 0) {
        if((dirtyFlags & 0x6L) != 0) {
          if(backButtonVisible) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }


        // read backButtonVisible ? View.VISIBLE : View.GONE
        backButtonVisibleViewVISIBLEViewGONE = ((backButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Listeners are attached only on a full refresh, because a new handler is picked up through
    // mHandler when a click arrives; setHandler's 0x1 bit triggers no work in this method.
    if ((dirtyFlags & 0x4L) != 0) {

      this.backButton.setOnClickListener(mCallback2);
      this.sortOrderButton.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.backButton.setVisibility(backButtonVisibleViewVISIBLEViewGONE);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // The ids match those given to the listeners in the constructor; an unknown id matches no case
    // and does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.selvedex.alternativeremote.fragment.FavoriteListFragment.EventHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


          handler.onSortOrderButtonClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.selvedex.alternativeremote.fragment.FavoriteListFragment.EventHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


          handler.onBackButtonClick();
        }
        break;
      }
    }
  }
}
