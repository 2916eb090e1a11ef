/*
 * Turns a layout id plus an inflated root view, or an array of root views, into the matching
 * ViewDataBinding for one of thirteen layouts. It also answers the reverse lookups the androidx
 * data binding mapper contract asks for. A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local code from 1 to 13, which selects a switch case; the root view's tag must then equal
 * that layout's "layout/<name>_0" string or an exception is thrown. getLayoutId runs the other
 * way, from such a tag to a layout id, through InnerLayoutIdLookup, and convertBrIdToString maps
 * BR ids back to names through InnerBrLookup. collectDependencies adds the library's base adapters
 * mapper as this mapper's single dependency.
 */
package com.selvedex.alternativeremote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.databinding.ElementA2dpListItemBindingImpl;
import com.selvedex.alternativeremote.databinding.ElementBluetoothDeviceListItemBindingImpl;
import com.selvedex.alternativeremote.databinding.ElementColoredCheckableListItemBindingImpl;
import com.selvedex.alternativeremote.databinding.ElementDimmerSettingClockBindingImpl;
import com.selvedex.alternativeremote.databinding.ElementSearchListItemBindingImpl;
import com.selvedex.alternativeremote.databinding.FragmentA2dpListBindingImpl;
import com.selvedex.alternativeremote.databinding.FragmentDeviceManagementListBindingImpl;
import com.selvedex.alternativeremote.databinding.FragmentDimmerSettingBindingImpl;
import com.selvedex.alternativeremote.databinding.FragmentDimmerTimeSettingBindingImpl;
import com.selvedex.alternativeremote.databinding.FragmentFavoriteListBindingImpl;
import com.selvedex.alternativeremote.databinding.FragmentSearchListBindingImpl;
import com.selvedex.alternativeremote.databinding.WidgetMiniPlayerBindingImpl;
import com.selvedex.alternativeremote.databinding.WidgetSubscriptionUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 13 with no gaps. 0 is left unused because SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder reads that 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ELEMENTA2DPLISTITEM = 1;

  private static final int LAYOUT_ELEMENTBLUETOOTHDEVICELISTITEM = 2;

  private static final int LAYOUT_ELEMENTCOLOREDCHECKABLELISTITEM = 3;

  private static final int LAYOUT_ELEMENTDIMMERSETTINGCLOCK = 4;

  private static final int LAYOUT_ELEMENTSEARCHLISTITEM = 5;

  private static final int LAYOUT_FRAGMENTA2DPLIST = 6;

  private static final int LAYOUT_FRAGMENTDEVICEMANAGEMENTLIST = 7;

  private static final int LAYOUT_FRAGMENTDIMMERSETTING = 8;

  private static final int LAYOUT_FRAGMENTDIMMERTIMESETTING = 9;

  private static final int LAYOUT_FRAGMENTFAVORITELIST = 10;

  private static final int LAYOUT_FRAGMENTSEARCHLIST = 11;

  private static final int LAYOUT_WIDGETMINIPLAYER = 12;

  private static final int LAYOUT_WIDGETSUBSCRIPTIONUPDATE = 13;

  /**
   * Maps a layout id to its local code. The initial capacity of 13 matches the thirteen entries
   * put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each entry pairs with one case in the switch of getDataBinder and with one tag in
    // InnerLayoutIdLookup, so a new layout needs all three.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_a2dp_list_item, LAYOUT_ELEMENTA2DPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_bluetooth_device_list_item, LAYOUT_ELEMENTBLUETOOTHDEVICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_colored_checkable_list_item, LAYOUT_ELEMENTCOLOREDCHECKABLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_dimmer_setting_clock, LAYOUT_ELEMENTDIMMERSETTINGCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_search_list_item, LAYOUT_ELEMENTSEARCHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_a2dp_list, LAYOUT_FRAGMENTA2DPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_management_list, LAYOUT_FRAGMENTDEVICEMANAGEMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dimmer_setting, LAYOUT_FRAGMENTDIMMERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dimmer_time_setting, LAYOUT_FRAGMENTDIMMERTIMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_list, LAYOUT_FRAGMENTFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_list, LAYOUT_FRAGMENTSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_mini_player, LAYOUT_WIDGETMINIPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_subscription_update, LAYOUT_WIDGETSUBSCRIPTIONUPDATE);
  }

  /**
   * Chooses the binding class for a single root view. An unknown layout id gives null. A known id
   * whose view has a null tag throws RuntimeException, and a tag other than the expected string
   * throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id missing from the table, such as a layout this mapper does not list, get yields 0,
    // so the guard below falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so every known layout fails in the same way when
      // its view carries no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ELEMENTA2DPLISTITEM: {
          // Only the exact _0 string is accepted; a view tagged, for instance,
          // layout/element_a2dp_list_item_1 reaches the throw below. Calling equals on the literal
          // means any tag object can be compared.
          if ("layout/element_a2dp_list_item_0".equals(tag)) {
            return new ElementA2dpListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_a2dp_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTBLUETOOTHDEVICELISTITEM: {
          if ("layout/element_bluetooth_device_list_item_0".equals(tag)) {
            return new ElementBluetoothDeviceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_bluetooth_device_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTCOLOREDCHECKABLELISTITEM: {
          if ("layout/element_colored_checkable_list_item_0".equals(tag)) {
            return new ElementColoredCheckableListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_colored_checkable_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTDIMMERSETTINGCLOCK: {
          if ("layout/element_dimmer_setting_clock_0".equals(tag)) {
            return new ElementDimmerSettingClockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_dimmer_setting_clock is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTSEARCHLISTITEM: {
          if ("layout/element_search_list_item_0".equals(tag)) {
            return new ElementSearchListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_search_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTA2DPLIST: {
          if ("layout/fragment_a2dp_list_0".equals(tag)) {
            return new FragmentA2dpListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_a2dp_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEMANAGEMENTLIST: {
          if ("layout/fragment_device_management_list_0".equals(tag)) {
            return new FragmentDeviceManagementListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_management_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIMMERSETTING: {
          if ("layout/fragment_dimmer_setting_0".equals(tag)) {
            return new FragmentDimmerSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dimmer_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIMMERTIMESETTING: {
          if ("layout/fragment_dimmer_time_setting_0".equals(tag)) {
            return new FragmentDimmerTimeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dimmer_time_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITELIST: {
          if ("layout/fragment_favorite_list_0".equals(tag)) {
            return new FragmentFavoriteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHLIST: {
          if ("layout/fragment_search_list_0".equals(tag)) {
            return new FragmentSearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETMINIPLAYER: {
          if ("layout/widget_mini_player_0".equals(tag)) {
            // The two widget bindings take an array of root views, so the single view is wrapped
            // in a one-element array. The other eleven constructors take the view directly.
            return new WidgetMiniPlayerBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_mini_player is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSUBSCRIPTIONUPDATE: {
          if ("layout/widget_subscription_update_0".equals(tag)) {
            return new WidgetSubscriptionUpdateBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_subscription_update is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, because the
    // thirteen cases above cover every local code that table can return.
    return null;
  }

  /**
   * Multi-root variant. Only the two widget layouts have cases here, so any of the other eleven
   * known layout ids returns null rather than a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returning early on a null or empty array keeps the views[0] read below from throwing
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag decides the match. The remaining roots are not examined here and
      // are handed to the constructor as the whole array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WIDGETMINIPLAYER: {
          if ("layout/widget_mini_player_0".equals(tag)) {
            return new WidgetMiniPlayerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_mini_player is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSUBSCRIPTIONUPDATE: {
          if ("layout/widget_subscription_update_0".equals(tag)) {
            return new WidgetSubscriptionUpdateBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_subscription_update is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for the eleven single-root layouts, which have no case in this switch.
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder. It maps a "layout/<name>_0" tag to its layout id
   * and returns 0 for a null or unknown tag; for example, "layout/fragment_search_list_0" gives
   * the fragment_search_list id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, so the value is unboxed only after the null test
    // below; unboxing null directly would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, for example 15 gives "playbackState". Ids outside 0 to
   * 24 give null, since SparseArray.get returns null for keys it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding exactly one mapper; the capacity of 1 matches that
   * single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirror of BR, mapping each id to its field name, with capacity 25 for ids 0 to 24. As a nested
   * class, its table is filled only when sKeys is first read, on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "addEnabled");
      sKeys.put(2, "backButtonDirection");
      sKeys.put(3, "backButtonVisible");
      sKeys.put(4, "color");
      sKeys.put(5, "deleteEnabled");
      sKeys.put(6, "deleteMode");
      sKeys.put(7, "deleteVisible");
      sKeys.put(8, "enabled");
      sKeys.put(9, "endTime");
      sKeys.put(10, "handler");
      sKeys.put(11, "inquiryEnabled");
      sKeys.put(12, "item");
      sKeys.put(13, "paired");
      sKeys.put(14, "phoneAudioVisible");
      sKeys.put(15, "playbackState");
      sKeys.put(16, "primaryText");
      sKeys.put(17, "primaryTextOnly");
      sKeys.put(18, "searching");
      sKeys.put(19, "secondaryText");
      sKeys.put(20, "selectedColor");
      sKeys.put(21, "selectedTime");
      sKeys.put(22, "startTime");
      sKeys.put(23, "startable");
      sKeys.put(24, "stoppable");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder accepts, and values are the layout ids, so a
   * renamed tag must change in both places. Like InnerBrLookup, it is filled on the first read of
   * sKeys, here by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/element_a2dp_list_item_0", com.selvedex.alternativeremote.R.layout.element_a2dp_list_item);
      sKeys.put("layout/element_bluetooth_device_list_item_0", com.selvedex.alternativeremote.R.layout.element_bluetooth_device_list_item);
      sKeys.put("layout/element_colored_checkable_list_item_0", com.selvedex.alternativeremote.R.layout.element_colored_checkable_list_item);
      sKeys.put("layout/element_dimmer_setting_clock_0", com.selvedex.alternativeremote.R.layout.element_dimmer_setting_clock);
      sKeys.put("layout/element_search_list_item_0", com.selvedex.alternativeremote.R.layout.element_search_list_item);
      sKeys.put("layout/fragment_a2dp_list_0", com.selvedex.alternativeremote.R.layout.fragment_a2dp_list);
      sKeys.put("layout/fragment_device_management_list_0", com.selvedex.alternativeremote.R.layout.fragment_device_management_list);
      sKeys.put("layout/fragment_dimmer_setting_0", com.selvedex.alternativeremote.R.layout.fragment_dimmer_setting);
      sKeys.put("layout/fragment_dimmer_time_setting_0", com.selvedex.alternativeremote.R.layout.fragment_dimmer_time_setting);
      sKeys.put("layout/fragment_favorite_list_0", com.selvedex.alternativeremote.R.layout.fragment_favorite_list);
      sKeys.put("layout/fragment_search_list_0", com.selvedex.alternativeremote.R.layout.fragment_search_list);
      sKeys.put("layout/widget_mini_player_0", com.selvedex.alternativeremote.R.layout.widget_mini_player);
      sKeys.put("layout/widget_subscription_update_0", com.selvedex.alternativeremote.R.layout.widget_subscription_update);
    }
  }
}
