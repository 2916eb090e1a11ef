package com.selvedex.alternativeremote.fragment;

import static org.junit.Assert.assertEquals;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.view.VerticalViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cardevice.Codes;

/** The List, Main and Sources pages of ViewPagerFragment follow the car's list type. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** The pager opens on Main, moves to List when the car shows its tuner list, and back when it leaves it. */
    @Test
    public void pagerFollowsCarListType() throws Exception {
        mHost = new CarDeviceHost();
        MainActivity activity = mHost.openMain();
        VerticalViewPager pager = ((ViewPagerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ViewPagerFragment.TAG)).mViewPager;
        assertEquals(ViewPagerFragment.PAGE_MAIN, pager.getCurrentItem());

        pushListType(Codes.LIST_TYPE_TUNER_LIST);
        mHost.waitFor(() -> pager.getCurrentItem() == ViewPagerFragment.PAGE_LIST);
        pushListType(Codes.LIST_TYPE_NOT_LIST);
        mHost.waitFor(() -> pager.getCurrentItem() == ViewPagerFragment.PAGE_MAIN);
    }

    private void pushListType(int code) {
        synchronized (mHost.device.state()) {
            mHost.device.state().listTypeCode = code;
        }
        mHost.device.pushStatus();
    }
}
