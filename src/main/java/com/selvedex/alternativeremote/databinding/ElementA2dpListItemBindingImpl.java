/*
 * Copies a DeviceListItem onto the four views of the list-item layout. setItem and invalidateAll
 * record pending work as bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later takes and clears those bits and reads the item's name and three flags. When bit 0x1 or 0x2
 * was set, it writes the name text, the playing mark's checked state, and the visibilities of the
 * mark and the arc image.
 */
package com.selvedex.alternativeremote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvedex.alternativeremote.BR;

public class ElementA2dpListItemBindingImpl extends ElementA2dpListItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null, so mapBindings finds the views only through their binding tags and
     * there are no included bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Pending-change bits: 0x1 means a new item and 0x2 means a full invalidation. They are read
     * and written only inside synchronized(this), and the constructor's invalidateAll replaces the
     * initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ElementA2dpListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the root RelativeLayout, 1 the arc image,
        // 2 the name text and 3 the playing mark, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ElementA2dpListItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        super(bindingComponent, root, 0,(android.widget.ImageView) bindings[1],
                (com.selvedex.alternativeremote.widget.AppCompatAutofitTextView) bindings[2],
                (com.selvedex.alternativeremote.view.CheckableButton) bindings[3] );
        // Clears the binding tags that mapBindings used to locate these views.
        this.arcImage.setTag(null);
        this.deviceNameText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playingMark.setTag(null);
        setRootTag(root);
        // The first pass runs with a null item, so the name is null, the mark is unchecked, and
        // both the mark and the arc image are INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending 0x1 is folded into 0x2; either bit passes
            // the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted and other ids return false. A non-null value that is not a
        // DeviceListItem throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.selvedex.alternativeremote.protocol.entity.DeviceListItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.selvedex.alternativeremote.protocol.entity.DeviceListItem Item) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.item are told first, then a rebind is scheduled that will run
        // executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever needs
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means an item set during this pass raises new bits and gets
            // its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String itemDeviceName = null;
        boolean itemAudioConnected = false;
        boolean itemAudioSupported = false;
        boolean itemSessionConnected = false;
        com.selvedex.alternativeremote.protocol.entity.DeviceListItem item = mItem;
        int playingMarkVisibility = 0;
        int arcImageVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the defaults: a null name and all three flags false.
                if (item != null) {
                    // read item.deviceName
                    itemDeviceName = item.deviceName;
                    // read item.audioConnected
                    itemAudioConnected = item.audioConnected;
                    // read item.audioSupported
                    itemAudioSupported = item.audioSupported;
                    // read item.sessionConnected
                    itemSessionConnected = item.sessionConnected;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAudioSupported) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSessionConnected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read itemAudioSupported ? View.VISIBLE : View.INVISIBLE
                playingMarkVisibility = ((itemAudioSupported) ? (View.VISIBLE) : (View.INVISIBLE));
                // read itemSessionConnected ? View.VISIBLE : View.INVISIBLE
                arcImageVisibility = ((itemSessionConnected) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Example: audioSupported true and sessionConnected false give playing mark VISIBLE and
        // arc image INVISIBLE. INVISIBLE still keeps each view's layout space.
        if ((dirtyFlags & 0x3L) != 0) {

            this.arcImage.setVisibility(arcImageVisibility);
            TextViewBindingAdapter.setText(this.deviceNameText, itemDeviceName);
            // The checked state follows audioConnected alone, so the mark can be checked while
            // hidden.
            this.playingMark.setChecked(itemAudioConnected);
            this.playingMark.setVisibility(playingMarkVisibility);
        }
    }
}
