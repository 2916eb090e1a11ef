/*
 * Builds a BluetoothDeviceAdapter holding one device marked as the paired one and inflates its row
 * through getView. It reads the views from the binding stored as the row's tag, then clicks the
 * phone mark to check that the listener receives the row's position.
 */
package com.selvedex.alternativeremote.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.ElementBluetoothDeviceListItemBinding;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDeviceAdapterTest {

    /** A row inflated through its generated binding shows the bound device and forwards a click. */
    @Test
    public void rowShowsBoundDeviceAndForwardsClick() {
        Application app = ApplicationProvider.getApplicationContext();
        BluetoothDeviceAdapter adapter = new BluetoothDeviceAdapter(app);
        adapter.add(new DeviceListItem.Builder().deviceName("Phone A").bdAddress("00:11:22:33:44:55")
                .phoneSupported(true).audioSupported(true).build());
        // The address matches the item's, which is what makes its row show the paired text checked
        // below.
        adapter.setPairedDeviceBdAddress("00:11:22:33:44:55");
        List<String> clicks = new ArrayList<>();
        adapter.setOnButtonClickListener(new BluetoothDeviceAdapter.OnButtonClickListener() {
            public void onDeleteClick(int position) { clicks.add("delete " + position); }
            public void onPhoneClick(int position) { clicks.add("phone " + position); }
            public void onAudioClick(int position) { clicks.add("audio " + position); }
        });

        // A null convertView makes the adapter inflate a new row. The ListView serves only as the
        // parent for inflation.
        View row = adapter.getView(0, null, new ListView(app));
        // Runs any tasks queued on the main looper, so the row's views are up to date before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast works only if getView stores this binding class as the row's tag.
        ElementBluetoothDeviceListItemBinding binding = (ElementBluetoothDeviceListItemBinding) row.getTag();
        assertEquals("Phone A", binding.deviceNameText.getText().toString());
        assertEquals(app.getString(R.string.a378_paired), binding.pairedText.getText().toString());
        assertEquals(View.VISIBLE, binding.pairedText.getVisibility());

        binding.phoneMark.performClick();
        // An exact list match means the click made one phone call with position 0, and no delete
        // or audio call.
        assertEquals(List.of("phone 0"), clicks);
    }
}
