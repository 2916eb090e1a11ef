/*
 * Shows a fixed list of incoming-call illumination patterns and links it to the Otto bus. Tapping
 * a row posts a BtPhoneColorSetEvent carrying that row's BtPhoneColor. On each status update,
 * applyStatus checks the row that matches the device's current value. The rows are built in
 * onCreate and bound to the ListView in onViewCreated. Between onStart and onStop the fragment is
 * registered on the bus, and that period is bracketed by two ScreenChangeEvent posts for the
 * IllumiPreview screen.
 */
package com.selvedex.alternativeremote.fragment.menu.illumination;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.ScreenChangeEvent;
import com.selvedex.alternativeremote.event.illumination.BtPhoneColorSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.BtPhoneColor;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.CarDeviceScreen;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.ColoredCheckableAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class IncomingPhoneColorSettingFragment extends AbstractSettingFragment implements MenuContainerFragment.IlluminationMenu {

    private Adapter mAdapter;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and its rows are created before any view exists, and the insertion order
        // defines the positions that the click handler and applyStatus use.
        mAdapter = new Adapter(getActivity());
        mAdapter.mItems.add(new Item(BtPhoneColor.Flashing, getString(R.string.a236_incoming_phone_flashing)));
        mAdapter.mItems.add(new Item(BtPhoneColor.FlashingPattern1, getString(R.string.a237_incoming_phone_flashing_pattern_1)));
        mAdapter.mItems.add(new Item(BtPhoneColor.FlashingPattern2, getString(R.string.a238_incoming_phone_flashing_pattern_2)));
        mAdapter.mItems.add(new Item(BtPhoneColor.FlashingPattern3, getString(R.string.a239_incoming_phone_flashing_pattern_3)));
        mAdapter.mItems.add(new Item(BtPhoneColor.FlashingPattern4, getString(R.string.a240_incoming_phone_flashing_pattern_4)));
        mAdapter.mItems.add(new Item(BtPhoneColor.FlashingPattern5, getString(R.string.a241_incoming_phone_flashing_pattern_5)));
        mAdapter.mItems.add(new Item(BtPhoneColor.FlashingPattern6, getString(R.string.a242_incoming_phone_flashing_pattern_6)));
        mAdapter.mItems.add(new Item(BtPhoneColor.OFF, getString(R.string.a243_incoming_phone_off)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_incoming_phone_color_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.a235_incoming_phone_illumination);

        mListView = (ListView) view.findViewById(android.R.id.list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes mItems directly. The fragment only posts the chosen
                // color; it does not update device state itself.
                Item item = mAdapter.getItem(i);
                BusHolder.getInstance().post(new BtPhoneColorSetEvent(item.color));
            }
        });

        applyStatus();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);

        // Paired with the post in onStop: the second argument is 0 when starting and 1 when
        // stopping.
        ScreenChangeEvent screenChange = new ScreenChangeEvent(CarDeviceScreen.IllumiPreview, 0);
        BusHolder.getInstance().post(screenChange);
    }

    @Override
    public void onStop() {
        // The closing event is posted before unregistering, so it goes out while the fragment is
        // still in its registered lifecycle window.
        ScreenChangeEvent screenChange = new ScreenChangeEvent(CarDeviceScreen.IllumiPreview, 1);
        BusHolder.getInstance().post(screenChange);

        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onEvent(AppearanceChangedEvent event) {
        applyAppearance();
    }

    private void applyStatus() {
        super.checkMenuIsAvailable();

        StatusHolder statusHolder = getStatusHolder();

        BtPhoneColor selected = statusHolder.getCarDeviceStatus().getBtPhoneColor();
        // mListView is null until onViewCreated runs, and a null device color leaves the checks
        // unchanged. Rows are only ever set checked, so if no row matches, earlier check states
        // remain.
        if (mListView != null && selected != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                Item item = mAdapter.getItem(i);
                if (item != null && item.color == selected) {
                    mListView.setItemChecked(i, true);
                }
            }
        }
    }

    private void applyAppearance() {
        AppearanceSpec appearance = AppearanceSpec.getCurrentAppearance(getContext());
        // With no current appearance, the method returns early and the list keeps its previous
        // tint.
        if (appearance == null) {
            return;
        }
        int color = ContextCompat.getColor(getContext(), appearance.colorId);

        if (mAdapter != null) {
            mAdapter.setColor(color);
        }
    }

    /**
     * Its rows live in mItems, which the outer fragment fills directly; each row's id is simply
     * its position.
     */
    private static class Adapter extends ColoredCheckableAdapter<Item> {

        private List<Item> mItems;

        public Adapter(Context context) {
            super(context);
            mItems = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Item getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Pairs a device color value with its display label; toString returns the label.
     */
    public static class Item {

        public BtPhoneColor color;
        public String text;

        public Item(BtPhoneColor color, String text) {
            this.color = color;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

    }

}
