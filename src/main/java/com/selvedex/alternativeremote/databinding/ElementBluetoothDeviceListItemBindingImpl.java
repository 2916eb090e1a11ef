/*
 * Drives one row of a Bluetooth device list from a DeviceListItem and five other variables:
 * paired, phoneAudioVisible, deleteVisible, deleteEnabled and color. Each setter stores its value,
 * sets its own dirty bit under the object lock, notifies listeners and requests a rebind.
 * executeBindings then takes a snapshot of the bits and clears them, and derives visibilities,
 * enabled and checked states, texts and the phone-mark drawable. It writes to a view only when a
 * bit that feeds that view is set. The 0x40 bit from invalidateAll sets off every branch, which is
 * how the first pass fills in all views.
 */
package com.selvedex.alternativeremote.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selvedex.alternativeremote.BR;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.view.CheckableButton;
import com.selvedex.alternativeremote.view.CustomButton;
import com.selvedex.alternativeremote.widget.AppCompatAutofitTextView;

public class ElementBluetoothDeviceListItemBindingImpl extends ElementBluetoothDeviceListItemBinding  {

    /**
     * No included layouts, so sIncludes stays null; sViewsWithIds lists the views that mapBindings
     * finds by id rather than by tag, placing them in slots 9 and 10 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center, 9);
        sViewsWithIds.put(R.id.bdAddressTextBaseline, 10);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ElementBluetoothDeviceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, indices 0 to 10, which match the highest slot read below and in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ElementBluetoothDeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which agrees with onFieldChange below
        // always returning false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CheckableButton) bindings[8]
            , (TextView) bindings[3]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (CustomButton) bindings[5]
            , (AppCompatAutofitTextView) bindings[2]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[6]
            , (CheckableButton) bindings[7]
            );
        // Clears the layout tags that mapBindings used to locate each bound view, once the views
        // are held in fields.
        this.arcImage.setTag(null);
        this.audioMark.setTag(null);
        this.bdAddressText.setTag(null);
        this.deleteButton.setTag(null);
        this.deviceNameText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pairedText.setTag(null);
        this.phoneAudioButtonContainer.setTag(null);
        this.phoneMark.setTag(null);
        setRootTag(root);
        // Schedules a first pass that writes every view even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending variable bits, but 0x40 is part of every mask
                // in executeBindings (0x42, 0x43, 0x44, 0x48, 0x50, 0x60), so each view is still
                // rewritten.
                mDirtyFlags = 0x40L;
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
        // Unknown ids return false so the caller learns the layout has no such variable; passing
        // null for a boolean variable throws NullPointerException when it is unboxed.
        boolean variableSet = true;
        if (BR.paired == variableId) {
            setPaired((boolean) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.selvedex.alternativeremote.protocol.entity.DeviceListItem) variable);
        }
        else if (BR.phoneAudioVisible == variableId) {
            setPhoneAudioVisible((boolean) variable);
        }
        else if (BR.deleteVisible == variableId) {
            setDeleteVisible((boolean) variable);
        }
        else if (BR.color == variableId) {
            setColor((android.content.res.ColorStateList) variable);
        }
        else if (BR.deleteEnabled == variableId) {
            setDeleteEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setter bits are 0x1 paired, 0x2 item, 0x4 phoneAudioVisible, 0x8 deleteVisible, 0x10 color
     * and 0x20 deleteEnabled; masks below combine them with 0x40.
     */
    public void setPaired(boolean Paired) {
        this.mPaired = Paired;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.paired);
        super.requestRebind();
    }
    /**
     * A null item leaves every item-derived flag false and both texts null, so the supported marks
     * and the arc become INVISIBLE.
     */
    public void setItem(@Nullable com.selvedex.alternativeremote.protocol.entity.DeviceListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setPhoneAudioVisible(boolean PhoneAudioVisible) {
        this.mPhoneAudioVisible = PhoneAudioVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.phoneAudioVisible);
        super.requestRebind();
    }
    public void setDeleteVisible(boolean DeleteVisible) {
        this.mDeleteVisible = DeleteVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.deleteVisible);
        super.requestRebind();
    }
    public void setColor(@Nullable android.content.res.ColorStateList Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.color);
        super.requestRebind();
    }
    public void setDeleteEnabled(boolean DeleteEnabled) {
        this.mDeleteEnabled = DeleteEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.deleteEnabled);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // sets its bit again, and it is handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean paired = mPaired;
        DeviceListItem item = mItem;
        boolean phoneAudioVisible = mPhoneAudioVisible;
        boolean deleteVisible = mDeleteVisible;
        ColorStateList color = mColor;
        boolean deleteEnabled = mDeleteEnabled;
        boolean itemPhone1Connected = false;
        boolean itemPhone2Connected = false;
        boolean itemAudioConnected = false;
        boolean itemIsAudioConnecting = false;
        boolean itemIsPhoneConnecting = false;
        boolean itemIsPhoneDisconnecting = false;
        java.lang.String itemDeviceName = null;
        java.lang.String itemBdAddress = null;
        int arcVisibility = 0;
        int audioMarkVisibility = 0;
        int phoneMarkVisibility = 0;
        boolean audioMarkEnabled = false;
        int phoneAudioVisibility = 0;
        int deleteVisibility = 0;
        Drawable phoneMarkBackground = null;
        boolean phoneMarkChecked = false;
        boolean pairedOrAudioConnecting = false;
        boolean pairedOrConnecting = false;
        boolean audioOrPhoneConnecting = false;
        java.lang.String connectionStateText = null;
        int pairedTextVisibility = 0;
        int bdAddressVisibility = 0;
        boolean phoneMarkEnabled = false;
        java.lang.String pairedTextValue = null;

        // The high bits set here record which way paired went, so later blocks can test a branch
        // bit instead of the value: unpaired sets 0x20000000000, which gates the connecting-text
        // logic.
        if ((dirtyFlags & 0x43L) != 0) {
            if (paired) {
                dirtyFlags |= 0x100000L | 0x40000000000L;
            } else {
                dirtyFlags |= 0x80000L | 0x20000000000L;
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            boolean itemAudioSupported = false;
            boolean itemPhoneSupported = false;
            boolean itemSessionConnected = false;
            // Fields are read only on a non-null item; when it is null the defaults declared above
            // stay in effect.
            if (item != null) {
                itemPhone1Connected = item.phone1Connected;
                itemDeviceName = item.deviceName;
                itemIsAudioConnecting = item.isAudioConnecting();
                itemAudioSupported = item.audioSupported;
                itemPhoneSupported = item.phoneSupported;
                itemIsPhoneConnecting = item.isPhoneConnecting();
                itemAudioConnected = item.audioConnected;
                itemBdAddress = item.bdAddress;
                itemSessionConnected = item.sessionConnected;
            }
            // 0x80 means phone 1 is not connected, and it gates the phone-2 lookup below.
            if (itemPhone1Connected) {
                dirtyFlags |= 0x100L | 0x40000000L;
            } else {
                dirtyFlags |= 0x80L | 0x20000000L;
            }
            if ((dirtyFlags & 0x20000000000L) != 0) {
                dirtyFlags |= itemIsAudioConnecting ? 0x100000000L : 0x80000000L;
            }
            dirtyFlags |= itemAudioSupported ? 0x4000000000L : 0x2000000000L;
            dirtyFlags |= itemPhoneSupported ? 0x400000000L : 0x200000000L;
            dirtyFlags |= itemIsPhoneConnecting ? 0x10000000L : 0x8000000L;
            dirtyFlags |= itemSessionConnected ? 0x4000000L : 0x2000000L;
            // INVISIBLE rather than GONE keeps each mark's space, so the row layout does not shift
            // when support flags change.
            audioMarkVisibility = itemAudioSupported ? View.VISIBLE : View.INVISIBLE;
            phoneMarkVisibility = itemPhoneSupported ? View.VISIBLE : View.INVISIBLE;
            arcVisibility = itemSessionConnected ? View.VISIBLE : View.INVISIBLE;
            audioMarkEnabled = !itemIsAudioConnecting;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            dirtyFlags |= phoneAudioVisible ? 0x1000000000L : 0x800000000L;
            phoneAudioVisibility = phoneAudioVisible ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x48L) != 0) {
            dirtyFlags |= deleteVisible ? 0x1000000L : 0x800000L;
            deleteVisibility = deleteVisible ? View.VISIBLE : View.INVISIBLE;
        }
        // Re-reads item state that only some branches need. For example, with phone1Connected
        // false, bit 0x80 is set, so phone2Connected true picks setting_handsfree2 and false picks
        // setting_handsfree.
        if ((dirtyFlags & 0x20020080080L) != 0) {
            if ((dirtyFlags & 0x20000080000L) != 0) {
                if (item != null) {
                    itemIsAudioConnecting = item.isAudioConnecting();
                }
                if ((dirtyFlags & 0x20000000000L) != 0) {
                    dirtyFlags |= itemIsAudioConnecting ? 0x100000000L : 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x20000080L) != 0) {
                if (item != null) {
                    itemPhone2Connected = item.phone2Connected;
                }
                if ((dirtyFlags & 0x80L) != 0) {
                    dirtyFlags |= itemPhone2Connected ? 0x40000L : 0x20000L;
                    phoneMarkBackground = AppCompatResources.getDrawable(this.phoneMark.getContext(),
                            itemPhone2Connected ? R.drawable.setting_handsfree2 : R.drawable.setting_handsfree);
                }
            }
        }
        // A connected phone 1 overrides the background with setting_handsfree1. The mark counts as
        // checked if either phone is connected.
        if ((dirtyFlags & 0x42L) != 0) {
            if (itemPhone1Connected) {
                phoneMarkBackground = AppCompatResources.getDrawable(this.phoneMark.getContext(), R.drawable.setting_handsfree1);
            }
            phoneMarkChecked = itemPhone1Connected || itemPhone2Connected;
        } else {
            phoneMarkBackground = null;
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // pairedOrAudioConnecting, then pairedOrConnecting, make up the first part of the test
            // that decides whether the status text replaces the address.
            pairedOrAudioConnecting = paired || itemIsAudioConnecting;
            dirtyFlags |= pairedOrAudioConnecting ? 0x10000L : 0x8000L;
        }
        // isPhoneConnecting is read again here in case the earlier item block did not run, for
        // example when only paired changed; 0x8000 marks that pairedOrAudioConnecting was false.
        if ((dirtyFlags & 0x80008000L) != 0) {
            if (item != null) {
                itemIsPhoneConnecting = item.isPhoneConnecting();
            }
            if ((dirtyFlags & 0x42L) != 0) {
                dirtyFlags |= itemIsPhoneConnecting ? 0x10000000L : 0x8000000L;
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            pairedOrConnecting = pairedOrAudioConnecting || itemIsPhoneConnecting;
            dirtyFlags |= pairedOrConnecting ? 0x400L : 0x200L;
        }
        // Runs only when unpaired. Any audio or phone connection in progress selects the
        // "connecting" resource further down.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            audioOrPhoneConnecting = itemIsAudioConnecting || itemIsPhoneConnecting;
            dirtyFlags |= audioOrPhoneConnecting ? 0x10000000000L : 0x8000000000L;
        }
        // The "Disconnecting" literal is used only when nothing is connecting; otherwise the
        // connecting string set below replaces it.
        if ((dirtyFlags & 0x8008000200L) != 0) {
            if (item != null) {
                itemIsPhoneDisconnecting = item.isPhoneDisconnecting();
            }
            if ((dirtyFlags & 0x8000000000L) != 0) {
                dirtyFlags |= itemIsPhoneDisconnecting ? 0x4000L : 0x2000L;
                connectionStateText = itemIsPhoneDisconnecting ? "Disconnecting" : "";
            }
        }
        // Either the status text or the address is shown, never both. For example, unpaired with
        // nothing connecting or disconnecting gives pairedText GONE and the address VISIBLE, while
        // paired gives the paired string with the address GONE.
        if ((dirtyFlags & 0x43L) != 0) {
            boolean pairedTextShown = pairedOrConnecting || itemIsPhoneDisconnecting;
            if (pairedTextShown) {
                dirtyFlags |= 0x1000L | 0x400000L;
            } else {
                dirtyFlags |= 0x800L | 0x200000L;
            }
            pairedTextVisibility = pairedTextShown ? View.VISIBLE : View.GONE;
            bdAddressVisibility = pairedTextShown ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The phone mark is disabled while a phone connection or disconnection is in progress;
            // the audio mark likewise follows isAudioConnecting.
            phoneMarkEnabled = !(itemIsPhoneConnecting || itemIsPhoneDisconnecting);
        }
        // When paired, this block is skipped and connectionStateText becomes null, which is
        // harmless because the paired string takes precedence below.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            if (audioOrPhoneConnecting) {
                connectionStateText = this.pairedText.getResources().getString(R.string.a380_connecting);
            }
        } else {
            connectionStateText = null;
        }
        if ((dirtyFlags & 0x43L) != 0) {
            pairedTextValue = paired ? this.pairedText.getResources().getString(R.string.a378_paired) : connectionStateText;
        }
        // View writes are grouped by the same masks as the computations, so each value is written
        // only when something it depends on changed.
        if ((dirtyFlags & 0x42L) != 0) {
            this.arcImage.setVisibility(arcVisibility);
            this.audioMark.setEnabled(audioMarkEnabled);
            this.audioMark.setChecked(itemAudioConnected);
            this.audioMark.setVisibility(audioMarkVisibility);
            TextViewBindingAdapter.setText(this.bdAddressText, itemBdAddress);
            TextViewBindingAdapter.setText(this.deviceNameText, itemDeviceName);
            ViewBindingAdapter.setBackground(this.phoneMark, phoneMarkBackground);
            this.phoneMark.setEnabled(phoneMarkEnabled);
            this.phoneMark.setChecked(phoneMarkChecked);
            this.phoneMark.setVisibility(phoneMarkVisibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.bdAddressText.setVisibility(bdAddressVisibility);
            TextViewBindingAdapter.setText(this.pairedText, pairedTextValue);
            this.pairedText.setVisibility(pairedTextVisibility);
        }
        // 0x60 is deleteEnabled or a full rebind; each mask below likewise pairs one setter bit
        // with 0x40.
        if ((dirtyFlags & 0x60L) != 0) {
            this.deleteButton.setEnabled(deleteEnabled);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.deleteButton.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.pairedText.setTextColor(color);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.phoneAudioButtonContainer.setVisibility(phoneAudioVisibility);
        }
    }

    /**
     * The layout has no observable fields, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // bits 0x1-0x20 mark changed variables, 0x40 a full rebind; higher bits record evaluated conditions
    private long mDirtyFlags = 0xffffffffffffffffL;
}
