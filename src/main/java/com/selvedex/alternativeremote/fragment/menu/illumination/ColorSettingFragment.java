/*
 * Shows two color pickers, one for key illumination and one for display illumination, filled from
 * the device spec and status in the status holder. applyStatus sets each picker's visibility and
 * enabled state through updatePreference, which builds its palette with createColorPickerValues;
 * applyAppearance tints the selection ring with the theme color. Both are run once when the view
 * is built and again for each StatusUpdateEvent or AppearanceChangedEvent that arrives while the
 * fragment is registered on the bus between onStart and onStop. Picking a color posts
 * ColorSetEvent, and picking CUSTOM or the custom-setting entry also posts a MenuMoveEvent that
 * opens the custom color screen for the same target.
 */
package com.selvedex.alternativeremote.fragment.menu.illumination;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.illumination.ColorPickerValue;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.event.illumination.ColorSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.DualColorVariant;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorMap;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorSpec;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.ColorPickerView;
import com.squareup.otto.Subscribe;

/**
 * イルミネーションの詳細設定画面のフラグメントを表します
 */
public class ColorSettingFragment extends AbstractSettingFragment implements MenuContainerFragment.IlluminationMenu {

    /**
     * Fixes the slot order of the full palette; its length also sizes the array built by
     * createColorPickerValues, even in dual-color mode, where most slots are left null.
     */
    private static final IlluminationColor[] RGB_COLORS = {
            IlluminationColor.WHITE,
            IlluminationColor.RED,
            IlluminationColor.AMBER,
            IlluminationColor.ORANGE,
            IlluminationColor.YELLOW,
            IlluminationColor.PURE_GREEN,
            IlluminationColor.GREEN,
            IlluminationColor.TURQUOISE,
            IlluminationColor.LIGHT_BLUE,
            IlluminationColor.BLUE,
            IlluminationColor.PURPLE,
            IlluminationColor.PINK,
            IlluminationColor.FOR_MY_CAR,
            IlluminationColor.SCAN,
            IlluminationColor.CUSTOM
    };

    /**
     * Dual-color pair used when the device reports both BLUE and AMBER as valid, or when the
     * BLUE/RED pair is not fully valid and the variant is Brazil.
     */
    private static final IlluminationColor[] DUAL_COLORS_BR = {
            IlluminationColor.BLUE,
            IlluminationColor.AMBER
    };

    /**
     * Default dual-color pair, used whenever the BLUE/AMBER rule in createColorPickerValues does
     * not hold.
     */
    private static final IlluminationColor[] DUAL_COLORS_JP = {
            IlluminationColor.BLUE,
            IlluminationColor.RED
    };

    private TextView mTitleText;
    private ColorPickerView mKeyColorPreference;
    private ColorPickerView mDispColorPreference;

    /**
     * Maps a color code to an app color resource, so the swatch shows the app's fixed color
     * instead of the value reported by the device; FOR_MY_CAR has no entry, so its swatch uses the
     * device-reported color.
     */
    private static final SparseArrayCompat<Integer> COLOR_MAP = new SparseArrayCompat<>();

    static {
        COLOR_MAP.put(IlluminationColor.WHITE.code, R.color.illumination_color_white);
        COLOR_MAP.put(IlluminationColor.RED.code, R.color.illumination_color_red);
        COLOR_MAP.put(IlluminationColor.AMBER.code, R.color.illumination_color_amber);
        COLOR_MAP.put(IlluminationColor.ORANGE.code, R.color.illumination_color_orange);
        COLOR_MAP.put(IlluminationColor.YELLOW.code, R.color.illumination_color_yellow);
        COLOR_MAP.put(IlluminationColor.PURE_GREEN.code, R.color.illumination_color_pure_green);
        COLOR_MAP.put(IlluminationColor.GREEN.code, R.color.illumination_color_green);
        COLOR_MAP.put(IlluminationColor.TURQUOISE.code, R.color.illumination_color_turquoise);
        COLOR_MAP.put(IlluminationColor.LIGHT_BLUE.code, R.color.illumination_color_light_blue);
        COLOR_MAP.put(IlluminationColor.BLUE.code, R.color.illumination_color_blue);
        COLOR_MAP.put(IlluminationColor.PURPLE.code, R.color.illumination_color_purple);
        COLOR_MAP.put(IlluminationColor.PINK.code, R.color.illumination_color_pink);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleText = view.findViewById(R.id.titleText);
        mKeyColorPreference = view.findViewById(R.id.keyColor);
        mDispColorPreference = view.findViewById(R.id.dispColor);

        mTitleText.setText(R.string.a222_illumination_color_title);
        // Both pickers share the same two handlers and differ only in the type constant, which is
        // the one CustomColorSettingFragment reads from its arguments.
        mKeyColorPreference.setOnColorPickerPreferenceChangeListener(new ColorPickerView.OnColorPickerPreferenceChangeListener() {
            @Override
            public void onColorSelected(ColorPickerValue value) {
                ColorSettingFragment.this.onColorSelected(CustomColorSettingFragment.TYPE_KEY, value.illuminationColor);
            }

            @Override
            public void onCustomColorSettingClicked() {
                ColorSettingFragment.this.onCustomColorClick(CustomColorSettingFragment.TYPE_KEY);
            }
        });
        mDispColorPreference.setOnColorPickerPreferenceChangeListener(new ColorPickerView.OnColorPickerPreferenceChangeListener() {
            @Override
            public void onColorSelected(ColorPickerValue value) {
                ColorSettingFragment.this.onColorSelected(CustomColorSettingFragment.TYPE_DISPLAY, value.illuminationColor);
            }

            @Override
            public void onCustomColorSettingClicked() {
                ColorSettingFragment.this.onCustomColorClick(CustomColorSettingFragment.TYPE_DISPLAY);
            }
        });

        view.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorSettingFragment.this.onBackClick();
            }
        });
        view.findViewById(R.id.upButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorSettingFragment.this.onUpButtonClicked();
            }
        });

        // The first status and appearance must be applied here, because the bus subscribers only
        // start receiving events after registration in onStart.
        applyStatus();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop pairs with the registration in onStart, so no status
        // or appearance event reaches this fragment while it is stopped.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent e) {
        applyStatus();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent e) {
        applyAppearance();
    }

    /**
     * Both pickers get the same dual-color and car-model flags; only the support flags, enabled
     * flags, current color and color map differ between the key and display targets.
     */
    private void applyStatus() {
        checkMenuIsAvailable();

        final StatusHolder statusHolder = getStatusHolder();
        final CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();

        // 設定可能項目情報
        final IlluminationSettingSpec illuminationSettingSpec = statusHolder.getCarDeviceSpec().illuminationSettingSpec;
        // 設定状態情報
        final IlluminationSettingStatus illuminationSettingStatus = statusHolder.getCarDeviceStatus().illuminationSettingStatus;

        final boolean dualColor = illuminationSettingSpec.isDualColor();
        boolean illumiColorSettingSupported = statusHolder.getCarDeviceSpec().
                carModelSpecificSettingSpec.illumiColorSettingSupported;

        updatePreference(mKeyColorPreference, illuminationSettingSpec.keyColorSettingSupported,
                illuminationSettingSpec.colorCustomKeySettingSupported,
                illuminationSettingStatus.keyColorSettingEnabled, illuminationSettingStatus.colorCustomKeySettingEnabled,
                illumiColorSettingSupported,
                dualColor, carDeviceStatus.getKeyColor(), carDeviceStatus.keyColorSpec);
        updatePreference(mDispColorPreference, illuminationSettingSpec.dispColorSettingSupported,
                illuminationSettingSpec.colorCustomDispSettingSupported,
                illuminationSettingStatus.dispColorSettingEnabled, illuminationSettingStatus.colorCustomDispSettingEnabled,
                illumiColorSettingSupported,
                dualColor, carDeviceStatus.getDispColor(), carDeviceStatus.dispColorSpec);
    }

    private void updatePreference(ColorPickerView colorPickerView, boolean supported, boolean customSupported,
                                  boolean enabled, boolean customEnabled, boolean illumiColorSettingSupported,
                                  boolean dualColor, IlluminationColor currentColor, IlluminationColorMap colorMap) {
        // The enabled state is applied before the unsupported check, so a hidden picker still
        // follows the device status.
        colorPickerView.setVisibility(supported ? View.VISIBLE : View.GONE);

        if (colorPickerView.isEnabled() != enabled) {
            colorPickerView.setEnabled(enabled);
        }

        // An unsupported picker is hidden, so its palette and selection are not rebuilt.
        if (!supported) {
            // サポートしていない場合には描画処理を省略する
            return;
        }

        final ColorPickerValue[] colorPickerValues = createColorPickerValues(colorMap, customSupported,
                illumiColorSettingSupported, dualColor);
        colorPickerView.setColors(colorPickerValues);
        // The selection value carries only the current color, with zero for the color value and
        // the background.
        colorPickerView.setSelected(new ColorPickerValue(currentColor, 0, 0));
    }

    private ColorPickerValue[] createColorPickerValues(IlluminationColorMap colorMap, boolean customSupported,
                                                       boolean illumiColorSettingSupported, boolean dualColor) {
        // Slots with no entry stay null, so the array always has one slot per RGB_COLORS entry
        // (15), and its indices line up with the full palette.
        final ColorPickerValue[] colorPickerValues = new ColorPickerValue[RGB_COLORS.length];

        int offset = 0;
        final IlluminationColor[] enableColors;
        if (dualColor) {
            // Shifts the two dual-color entries within the slot array: in landscape they go to
            // indices 2 and 3, in portrait to 1 and 2.
            offset = getResources().getBoolean(R.bool.isLandscape) ? 2 : 1;

            // Example: if the device map holds both BLUE and AMBER, BLUE/AMBER is used whatever
            // the variant. If the BLUE/RED pair is fully valid and BLUE/AMBER is not, BLUE/RED is
            // used even for the Brazil variant. If neither pair is fully valid, only the Brazil
            // variant switches to BLUE/AMBER.
            if (colorMap.isAllColorValid(DUAL_COLORS_BR) || (!colorMap.isAllColorValid(DUAL_COLORS_JP)
                    && getStatusHolder().getDualColorVariant() == DualColorVariant.Brazil)) {
                enableColors = DUAL_COLORS_BR;
            } else {
                // JAPANがデフォルト
                enableColors = DUAL_COLORS_JP;
            }
        } else {
            enableColors = RGB_COLORS;
        }

        for (int i = 0; i < enableColors.length; i++) {
            final IlluminationColor color = enableColors[i];

            // Skipping leaves a null slot instead of compacting the array, because idx comes from
            // the position in enableColors; with FOR_MY_CAR unsupported, index 12 stays null and
            // SCAN stays at 13.
            if (color == IlluminationColor.CUSTOM && !customSupported) {
                continue;
            }

            if (color == IlluminationColor.FOR_MY_CAR && !illumiColorSettingSupported) {
                continue;
            }

            int idx = offset + i;

            // SCAN is added without checking the color map and with a color value of 0, so only
            // its drawable is shown.
            if (color == IlluminationColor.SCAN) {
                colorPickerValues[idx] = new ColorPickerValue(color, 0,
                        R.drawable.color_picker_button_scan);
            } else if (color == IlluminationColor.CUSTOM) {
                // CUSTOM shows the color the device reports, and only appears if the device map
                // has an entry for it.
                final IlluminationColorSpec illuminationColorSpec = colorMap.get(color);

                if (illuminationColorSpec != null) {
                    colorPickerValues[idx] = new ColorPickerValue(color,
                            illuminationColorSpec.getColor(), R.drawable.color_picker_button_circle);
                }
            } else {
                // A missing map entry means the device does not offer this color, and its slot
                // stays null.
                final IlluminationColorSpec illuminationColorSpec = colorMap.get(color);

                if (illuminationColorSpec != null) {
                    final Integer colorId = COLOR_MAP.get(color.code);
                    final int value;

                    if (colorId != null) {
                        value = ContextCompat.getColor(getContext(), colorId);
                    } else {
                        value = illuminationColorSpec.getColor();
                    }

                    final int backgroundId;
                    // FOR_MY_CAR is the only color-map entry that gets its own background
                    // drawable; every other color gets the plain circle.
                    if (color == IlluminationColor.FOR_MY_CAR) {
                        backgroundId = R.drawable.setting_colorset_mycar;
                    } else {
                        backgroundId = R.drawable.color_picker_button_circle;
                    }

                    colorPickerValues[idx] =
                            new ColorPickerValue(color, value, backgroundId);
                }
            }
        }

        return colorPickerValues;
    }

    /**
     * Resolves the current appearance's color resource once and uses it for both pickers'
     * selection rings.
     */
    private void applyAppearance() {
        final Context context = getContext();
        final int colorId = AppearanceSpec.getCurrentAppearance(context).colorId;
        final int colorValue = ContextCompat.getColor(context, colorId);
        mKeyColorPreference.setSelectedRingColor(colorValue);
        mDispColorPreference.setSelectedRingColor(colorValue);
    }

    /**
     * 選択された色を設定し、カスタムカラーの場合はカスタムカラー設定画面に遷移します
     */
    private void onColorSelected(int type, IlluminationColor color) {
        // The selection is posted first, so choosing CUSTOM both switches the target to the custom
        // color and then opens its editor.
        BusHolder.getInstance().post(new ColorSetEvent(type, color));
        if (color == IlluminationColor.CUSTOM) {
            onCustomColorClick(type);
        }
    }

    /**
     * カラーピッカーの「カスタムカラーの設定」をクリック時のイベントハンドラです
     */
    private void onCustomColorClick(int type) {
        // Any type other than TYPE_KEY leads to the display custom-color screen.
        MenuMoveEvent event = type == CustomColorSettingFragment.TYPE_KEY ? MenuMoveEvent.IlluminationKeyCustomColor :
                MenuMoveEvent.IlluminationDisplayCustomColor;
        BusHolder.getInstance().post(event);
    }
}
