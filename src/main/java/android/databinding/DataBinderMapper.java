/*
 * Maps this app's data-bound layouts between three forms: tag strings, layout resource ids and
 * binding objects. A caller first turns a root view tag such as "layout/fragment_a2dp_list_0" into
 * a layout id with getLayoutId. It then passes that id with the inflated view or views to
 * getDataBinder to get the matching binding. Separately, convertBrIdToString turns a numeric
 * binding property id back into its name using a fixed static table. The only state is that table,
 * and unknown input yields null or 0 rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.ElementA2dpListItemBinding;
import com.selvedex.alternativeremote.databinding.ElementBluetoothDeviceListItemBinding;
import com.selvedex.alternativeremote.databinding.ElementColoredCheckableListItemBinding;
import com.selvedex.alternativeremote.databinding.ElementDimmerSettingClockBinding;
import com.selvedex.alternativeremote.databinding.ElementSearchListItemBinding;
import com.selvedex.alternativeremote.databinding.FragmentA2dpListBinding;
import com.selvedex.alternativeremote.databinding.FragmentDeviceManagementListBinding;
import com.selvedex.alternativeremote.databinding.FragmentDimmerSettingBinding;
import com.selvedex.alternativeremote.databinding.FragmentDimmerTimeSettingBinding;
import com.selvedex.alternativeremote.databinding.FragmentFavoriteListBinding;
import com.selvedex.alternativeremote.databinding.FragmentSearchListBinding;
import com.selvedex.alternativeremote.databinding.WidgetMiniPlayerBinding;
import com.selvedex.alternativeremote.databinding.WidgetSubscriptionUpdateBinding;

class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * For eleven layouts this delegates to the binding class's static bind method. The two widget
     * layouts instead call the binding's constructor with the single view wrapped in a one-element
     * array, the same constructor the multi-view overload uses.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case R.layout.element_a2dp_list_item:
                 return ElementA2dpListItemBinding.bind(view, bindingComponent);
            case R.layout.element_bluetooth_device_list_item:
                 return ElementBluetoothDeviceListItemBinding.bind(view, bindingComponent);
            case R.layout.element_colored_checkable_list_item:
                 return ElementColoredCheckableListItemBinding.bind(view, bindingComponent);
            case R.layout.element_dimmer_setting_clock:
                 return ElementDimmerSettingClockBinding.bind(view, bindingComponent);
            case R.layout.element_search_list_item:
                 return ElementSearchListItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_a2dp_list:
                 return FragmentA2dpListBinding.bind(view, bindingComponent);
            case R.layout.fragment_device_management_list:
                 return FragmentDeviceManagementListBinding.bind(view, bindingComponent);
            case R.layout.fragment_dimmer_setting:
                 return FragmentDimmerSettingBinding.bind(view, bindingComponent);
            case R.layout.fragment_dimmer_time_setting:
                 return FragmentDimmerTimeSettingBinding.bind(view, bindingComponent);
            case R.layout.fragment_favorite_list:
                 return FragmentFavoriteListBinding.bind(view, bindingComponent);
            case R.layout.fragment_search_list:
                 return FragmentSearchListBinding.bind(view, bindingComponent);
            case R.layout.widget_mini_player:
                 return new WidgetMiniPlayerBinding(bindingComponent, new View[]{view});
            case R.layout.widget_subscription_update:
                 return new WidgetSubscriptionUpdateBinding(bindingComponent, new View[]{view});
        }
        // Any layout id not listed lands here, including the 0 that getLayoutId returns for an
        // unknown tag, so callers must be ready for a null binding.
        return null;
    }

    /**
     * Only the two widget layouts accept several root views. Passing any other id, even one the
     * single-view overload handles, returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        switch(layoutId) {
            case R.layout.widget_mini_player:
                 return new WidgetMiniPlayerBinding(bindingComponent, views);
            case R.layout.widget_subscription_update:
                 return new WidgetSubscriptionUpdateBinding(bindingComponent, views);
        }
        return null;
    }

    /**
     * Switching on the tag's hash code picks a branch quickly. The equals check inside each case
     * then confirms the exact text, because two different strings can share a hash code. A
     * matching hash with unequal text breaks out of the switch and ends at 0.
     */
    int getLayoutId(String tag) {
        // A null tag returns 0 before hashCode is called, which would otherwise throw a
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            case -1722909771: {
                // Every accepted tag has the form "layout/<name>_0", so a near match such as
                // "layout/element_bluetooth_device_list_item_1" fails equals and falls through to
                // 0.
                if(tag.equals("layout/element_bluetooth_device_list_item_0")) {
                    return R.layout.element_bluetooth_device_list_item;
                }
                break;
            }
            case -1113743893: {
                if(tag.equals("layout/element_a2dp_list_item_0")) {
                    return R.layout.element_a2dp_list_item;
                }
                break;
            }
            case -903997412: {
                if(tag.equals("layout/fragment_search_list_0")) {
                    return R.layout.fragment_search_list;
                }
                break;
            }
            case -831991770: {
                if(tag.equals("layout/widget_subscription_update_0")) {
                    return R.layout.widget_subscription_update;
                }
                break;
            }
            case -242160572: {
                if(tag.equals("layout/widget_mini_player_0")) {
                    return R.layout.widget_mini_player;
                }
                break;
            }
            case -157566617: {
                if(tag.equals("layout/fragment_a2dp_list_0")) {
                    return R.layout.fragment_a2dp_list;
                }
                break;
            }
            case -112178164: {
                if(tag.equals("layout/fragment_device_management_list_0")) {
                    return R.layout.fragment_device_management_list;
                }
                break;
            }
            case -5555160: {
                if(tag.equals("layout/fragment_favorite_list_0")) {
                    return R.layout.fragment_favorite_list;
                }
                break;
            }
            case 806259715: {
                if(tag.equals("layout/element_colored_checkable_list_item_0")) {
                    return R.layout.element_colored_checkable_list_item;
                }
                break;
            }
            case 1125821810: {
                if(tag.equals("layout/fragment_dimmer_time_setting_0")) {
                    return R.layout.fragment_dimmer_time_setting;
                }
                break;
            }
            case 1175264702: {
                if(tag.equals("layout/fragment_dimmer_setting_0")) {
                    return R.layout.fragment_dimmer_setting;
                }
                break;
            }
            case 1798729942: {
                if(tag.equals("layout/element_search_list_item_0")) {
                    return R.layout.element_search_list_item;
                }
                break;
            }
            case 1918693259: {
                if(tag.equals("layout/element_dimmer_setting_clock_0")) {
                    return R.layout.element_dimmer_setting_clock;
                }
                break;
            }
        }
        // 0 means "no known layout" here, both for an unrecognised tag and for a hash-code
        // collision, and getDataBinder answers 0 with null.
        return 0;
    }

    /**
     * The id is used directly as an index into the key table. For example, 0 gives "_all" and 4
     * gives "color". The table has 25 entries, so only 0 through 24 are valid, and a negative id
     * or 25 and above returns null instead of throwing ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Because the table sits in a nested class, the JVM initialises it only when
     * convertBrIdToString first reads it, not when the mapper is created.
     */
    private static class InnerBrLookup {
        /**
         * Position is the id, so order matters. The names run alphabetically after "_all" at index
         * 0, and inserting a name would shift the id of every name after it.
         */
        static String[] sKeys = new String[] {
            "_all"
            ,"addEnabled"
            ,"backButtonDirection"
            ,"backButtonVisible"
            ,"color"
            ,"deleteEnabled"
            ,"deleteMode"
            ,"deleteVisible"
            ,"enabled"
            ,"endTime"
            ,"handler"
            ,"inquiryEnabled"
            ,"item"
            ,"paired"
            ,"phoneAudioVisible"
            ,"playbackState"
            ,"primaryText"
            ,"primaryTextOnly"
            ,"searching"
            ,"secondaryText"
            ,"selectedColor"
            ,"selectedTime"
            ,"startTime"
            ,"startable"
            ,"stoppable"};
    }
}
