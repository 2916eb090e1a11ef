/*
 * Adapter that shows speaker setting menu items as grid cells, where each cell can carry two
 * settings: the item's type and a second type, with EMPTY meaning the cell holds one setting.
 * getView fills a GridSpeakerSettingMenuItemView from the item's enabled flags, current values and
 * listeners, and picks a title from the types. findItem2 looks items up by the second type. The
 * busy flag is only stored and returned here.
 */
package com.selvedex.alternativeremote.view.generic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuItemView;

public class GridSpeakerSettingMenuAdapter extends SpeakerSettingMenuAdapter {

    private boolean busy = false;
    
	public GridSpeakerSettingMenuAdapter(Context context, String groupName, ColorStateList buttonBackgroundTint, ColorStateList currentValueTextColor) {
    	super(context, groupName, buttonBackgroundTint, currentValueTextColor);
        // The tint and text color go into the inherited fields that getView applies to every cell.
        mButtonBackgroundTint = buttonBackgroundTint;
        mCurrentValueTextColor = currentValueTextColor;
    }
	
	
    public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
		
	}
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		SpeakerSettingMenuItem item = getItem(position);
        
        // A new cell is built from the item's two types only when no view is recycled; a recycled
        // cell keeps the types it was created with.
        if (convertView == null) {
            convertView = new GridSpeakerSettingMenuItemView(getContext(), item.type, item.type2);
            convertView.setTag(item.type);
        }
        GridSpeakerSettingMenuItemView itemView = (GridSpeakerSettingMenuItemView) convertView;

        // ツリー下層を全てクリック・フォーカスOFF。
        itemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        
        itemView.setEnabled(item.enabled);
        itemView.setEnabled2(item.enabled2);
        itemView.setDecreaseEnabled(item.decreaseEnabled);
        itemView.setIncreaseEnabled(item.increaseEnabled);
        itemView.setDecreaseEnabled2(item.decreaseEnabled2);
        itemView.setIncreaseEnabled2(item.increaseEnabled2);
        // set the button tint.
        itemView.setButtonBackgroundTint(mButtonBackgroundTint);
        
        // A combined title string, when set, takes precedence over the resource id; otherwise the
        // resource id is looked up.
        int titleResId = 0;
        String titleString = null;
        switch (item.type) {
        case SUBWOOFER: 
			// A subwoofer cell with a second setting gets a joined title: the subwoofer string, a
			// slash, then the phase string.
			if (item.type2 == SpeakerSettingMenuType.EMPTY) {
				titleResId = R.string.a091_subwoofer; 
			} else {
				titleString = getContext().getString(R.string.a091_subwoofer) + "/" + getContext().getString(R.string.a151_phase);
			}
			break;
        case SUBWOOFER_PHASE: titleResId = R.string.a092_subwoofer_phase; break;
        case SPEAKER_LEVEL: titleResId = R.string.a159_speaker_level; break;
        case HPF: titleResId = R.string.a147_high_pass_filter; break;
        case LPF: titleResId = R.string.a146_low_pass_filter; break;
        // HPF and LPF cutoff share one title; with a second setting it becomes cutoff and slope
        // joined by a slash.
        case HPF_CUTOFF: 
		case LPF_CUTOFF: 
			if (item.type2 == SpeakerSettingMenuType.EMPTY) {
				titleResId = R.string.a161_cutoff; 
			} else {
				titleString = getContext().getString(R.string.a161_cutoff) + "/" + getContext().getString(R.string.a150_slope);
			}
			break;
	    case HPF_SLOPE:
        case LPF_SLOPE: titleResId = R.string.a150_slope; break;
		case HPF_CUTOFF_SLOPE: 
        case LPF_CUTOFF_SLOPE: titleResId = R.string.cutoffSlope; break;
        case TIME_ALIGNMENT: 
    			titleResId = R.string.a145_time_alignment; break;
		default:
			break;
        	
        }
        if (titleString != null) {
        	itemView.setTitle(titleString);
        } else {
        	itemView.setTitle(getContext().getString(titleResId));
        }
        itemView.setCurrentValueText(item.currentValue);
        itemView.setCurrentValueText2(item.currentValue2);
        // With no second setting, the second value text repeats the first value, so both value
        // fields show the same text.
        if (item.type2 == SpeakerSettingMenuType.EMPTY) {
        	itemView.setCurrentValueText2(item.currentValue);
        }
        itemView.setCurrentValueTextColor(mCurrentValueTextColor);
        // The item's listeners are cast to the commit listener type, so each item must hold that
        // type or the cast throws ClassCastException.
        itemView.setOnSpeakerSettingChangingListener((SpeakerSettingMenuItemView.OnSpeakerSettingCommitListener) item.listener);
        // Only cells with a second setting receive a second listener.
        if (item.type2 != SpeakerSettingMenuType.EMPTY) {
        	itemView.setOnSpeakerSettingChangingListener2((SpeakerSettingMenuItemView.OnSpeakerSettingCommitListener) item.listener2);
        }
        return convertView;
    }
        
    /**
     * Returns the first item, in adapter order, whose second type matches, or null when none does,
     * by scanning every item.
     */
    public SpeakerSettingMenuItem findItem2(SpeakerSettingMenuType type) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
        	SpeakerSettingMenuItem item = getItem(i);
            if (item.type2 == type) {
                return item;
            }
        }
        return null;
    }
    
}
