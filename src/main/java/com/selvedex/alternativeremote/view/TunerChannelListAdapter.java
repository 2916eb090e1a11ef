/*
 * Feeds a list view of tuner channels from a SparseArrayCompat of list items whose keys start at
 * 1, mapping each adapter position to the key one higher. getView inflates one layout per source
 * type, stores a ViewHolder in each new row's tag, and fills its text from the utility class that
 * matches the item's type. setSelectedPosition and setBackgroundResource share the highlight
 * state: the row whose position equals the selected one gets the background drawable. Both setters
 * redraw the list only when the value actually changes.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.collection.SparseArrayCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.ListInfo.DabListItem;
import com.selvedex.alternativeremote.protocol.entity.ListInfo.ListItem;
import com.selvedex.alternativeremote.protocol.entity.ListInfo.RadioListItem;
import com.selvedex.alternativeremote.protocol.entity.ListInfo.SxmListItem;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.util.DabTextUtil;
import com.selvedex.alternativeremote.util.RadioTextUtil;
import com.selvedex.alternativeremote.util.SxmTextUtil;

import java.util.Locale;

public class TunerChannelListAdapter extends BaseAdapter {

    private Context mContext;
    private MediaSourceType mSourceType;
    private SparseArrayCompat<? extends ListItem> mList;
    private RadioTextUtil mRadioTextUtil;
    private DabTextUtil mDabTextUtil;
    private SxmTextUtil mSxmTextUtil;
    /**
     * -1 matches no adapter position, since positions start at 0, so no row is highlighted until a
     * selection is set.
     */
    private int mSelectedPosition = -1;
    /**
     * 0 until setBackgroundResource is called.
     */
    @DrawableRes
    private int mBackgroundResource = 0;
    private int mLayoutId;

    public TunerChannelListAdapter(Context context, MediaSourceType sourceType,
                                   SparseArrayCompat<? extends ListItem> list) {
        mContext = context;
        mSourceType = sourceType;
        mList = list;
        mRadioTextUtil = new RadioTextUtil(context);
        mDabTextUtil = new DabTextUtil(context);
        mSxmTextUtil = new SxmTextUtil(context);

        // The DAB layout is paired with getView's DAB branch, which sets only text1.
        if (sourceType == MediaSourceType.DAB) {
            mLayoutId = R.layout.element_dab_service_list_item;
        } else {
            mLayoutId = R.layout.element_tuner_channel_list;
        }
    }

    public MediaSourceType getSourceType() {
        return mSourceType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. Because the count is the list's size, rows line up with
        // items only when the keys run from 1 to size.
        return (mList != null) ? mList.size() : 0;
    }

    // List keys are one greater than adapter positions
    @Override
    public Object getItem(int position) {
        // Position 0 reads key 1. A missing key yields null, which getView shows as blank text.
        return mList.get(position + 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows get a ViewHolder tag. Every view passed back in for reuse came
        // from here, so the cast of the tag below holds.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(mLayoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The background is set on every call because a recycled row may still carry another row's
        // highlight.
        if (mSelectedPosition == position) {
            convertView.setBackgroundResource(mBackgroundResource);
        } else {
            convertView.setBackground(null);
        }

        Object item = getItem(position);
        ViewHolder vh = (ViewHolder) convertView.getTag();
        if (item instanceof RadioListItem) {
            RadioListItem listItem = (RadioListItem) item;
            vh.text1.setText(mRadioTextUtil.getPsInfoForList(listItem));
            // Shows the band label, a space, then the preset number. Locale.ENGLISH keeps the
            // digits the same whatever the device locale.
            vh.text2.setText(String.format(Locale.ENGLISH, "%s %s",
                    listItem.band.getLabel(), listItem.pchNumber));
        } else if (item instanceof DabListItem) {
            DabListItem listItem = (DabListItem) item;
            vh.text1.setText(mDabTextUtil.getServiceNameForList(listItem));
        } else if (item instanceof SxmListItem) {
            SxmListItem listItem = (SxmListItem) item;
            vh.text1.setText(mSxmTextUtil.getChannelNameForList(listItem));
            vh.text2.setText(String.format(Locale.ENGLISH, "%s %s",
                    listItem.band.getLabel(), listItem.pchNumber));
        } else {
            // Both texts are cleared so a recycled row shows no leftover channel.
            vh.text1.setText(null);
            vh.text2.setText(null);
        }

        return convertView;
    }

    public void setBackgroundResource(@DrawableRes int resid) {
        if (mBackgroundResource == resid) {
            return;
        }
        mBackgroundResource = resid;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        if (mSelectedPosition == position) {
            return;
        }
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Returns the same value as the list key that getItem reads for this position.
        return position + 1;
    }

    public static class ViewHolder {

        public TextView text1;

        public TextView text2;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
