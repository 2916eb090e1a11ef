/*
 * A FrameLayout that inflates its own layout and shows a preset channel number plus either channel
 * info text or a formatted frequency with its unit. Initial state comes from XML attributes in
 * init. Each content setter stores its value and calls apply, which refreshes text, visibility and
 * selected state. setAppearance instead calls applyAppearance, which builds the selected and
 * unselected text colours and, outside landscape, a selected-only background for the number
 * container. The three info views are optional in the layout, so both refresh methods skip them
 * unless all three are present.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.util.FrequencyUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PresetChannelButton extends FrameLayout {
    /**
     * The three MHz values share the "MHz" label in apply; any difference between them is left to
     * FrequencyUtil.format.
     */
    public static final int FREQUENCY_UNIT_KHZ = 1;
    public static final int FREQUENCY_UNIT_MHZ1 = 2;
    public static final int FREQUENCY_UNIT_MHZ2 = 3;
    public static final int FREQUENCY_UNIT_MHZ3 = 4;

    /**
     * Package-private so the injector can assign it; this field and the number text are always
     * bound, while the three info views may be null.
     */
    ViewGroup mPresetChannelNumberContainer;

    TextView mPresetChannelNumberText;

    TextView mChannelInfoText;

    TextView mFrequencyText;

    TextView mFrequencyUnitText;

    private int mPresetChannelNumber;

    private String mChannelInfo;

    /**
     * A value of -1 means no frequency, and apply then hides the frequency views. The XML
     * attribute is read as an int, so only setFrequency can store values beyond the int range.
     */
    private long mFrequency;

    private int mFrequencyUnit;

    private AppearanceSpec mAppearance;

    public PresetChannelButton(Context context) {
        this(context, null);
    }

    public PresetChannelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PresetChannelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public PresetChannelButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The appearance attribute is an ordinal into AppearanceSpec.values(), so a value outside 0 to
     * values().length - 1 throws ArrayIndexOutOfBoundsException here.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PresetChannelButton,
                defStyleAttr, defStyleRes);

        mPresetChannelNumber = a.getInt(R.styleable.PresetChannelButton_presetChannelNumber, 1);
        mChannelInfo = a.getString(R.styleable.PresetChannelButton_channelInfo);
        mFrequency = a.getInt(R.styleable.PresetChannelButton_frequency, -1);
        mFrequencyUnit = a.getInt(R.styleable.PresetChannelButton_frequencyUnit, FREQUENCY_UNIT_KHZ);
        mAppearance = AppearanceSpec.values()[a.getInt(R.styleable.PresetChannelButton_appearance, 0)];

        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.widget_preset_channel_button, this);

        // Injection has to come before apply and applyAppearance, because both dereference the
        // bound view fields.
        ButterKnife.inject(this, root);

        apply();
        applyAppearance();
    }

    /**
     * This is a no-op only when both the value and the unit are unchanged, so changing just the
     * unit still triggers a refresh.
     */
    public void setFrequency(long channel, @FrequencyUnit int channelUnit) {
        if (mFrequency == channel && mFrequencyUnit == channelUnit) {
            return;
        }

        mFrequency = channel;
        mFrequencyUnit = channelUnit;
        apply();
    }

    public void setPresetChannelNumber(int presetChannelNum) {
        if (mPresetChannelNumber == presetChannelNum) {
            return;
        }

        mPresetChannelNumber = presetChannelNum;
        apply();
    }

    public void setChannelInfo(String channelInfo) {
        if (TextUtils.equals(mChannelInfo, channelInfo)) {
            return;
        }

        mChannelInfo = channelInfo;
        apply();
    }

    /**
     * apply is always called so the selected flag reaches the number container and number text,
     * whose colour lists and background key on state_selected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        apply();
    }

    public void setAppearance(AppearanceSpec appearance) {
        if (mAppearance == appearance) {
            return;
        }

        mAppearance = appearance;
        applyAppearance();
    }

    /**
     * Two base colours feed every colour list: the appearance colour from mAppearance.colorId, and
     * color_001 at reduced alpha for dimmed text.
     */
    private void applyAppearance() {
        Context context = getContext();
        int color = ContextCompat.getColor(context, mAppearance.colorId);
        int disableColor = ContextCompat.getColor(context, R.color.color_001);

        {
            // A ColorStateList returns the first entry whose state set matches. The empty set
            // matches every state, so it must stay last or it would hide the selected entry.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };

            int[] colors = new int[]{
                    color,
                    createColor(disableColor, 0.5f)
            };

            ColorStateList csl = new ColorStateList(states, colors);
            mPresetChannelNumberText.setTextColor(csl);
        }

        // All three info texts get the same colours: color_001 at alpha 217 when selected and at
        // alpha 77 otherwise.
        if (mFrequencyText != null && mFrequencyUnitText != null && mChannelInfoText != null) {
            {
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };

                int[] colors = new int[]{
                        createColor(disableColor, 0.85f),
                        createColor(disableColor, 0.3f)
                };

                ColorStateList csl = new ColorStateList(states, colors);

                mFrequencyText.setTextColor(csl);
            }

            {
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };

                int[] colors = new int[]{
                        createColor(disableColor, 0.85f),
                        createColor(disableColor, 0.3f)
                };

                ColorStateList csl = new ColorStateList(states, colors);

                mFrequencyUnitText.setTextColor(csl);
            }

            {
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };

                int[] colors = new int[]{
                        createColor(disableColor, 0.85f),
                        createColor(disableColor, 0.3f)
                };

                ColorStateList csl = new ColorStateList(states, colors);

                mChannelInfoText.setTextColor(csl);
            }
        }

        // In landscape no background is set here, so the container keeps whatever its layout gives
        // it.
        boolean isLandscape = context.getResources().getBoolean(R.bool.isLandscape);

        if (!isLandscape) {
            int pchCursorBackgroundId = mAppearance.pchCursorBackgroundId;

            SelectedStateListDrawable selectedStateListDrawable =
                    new SelectedStateListDrawable(color);

            selectedStateListDrawable.addState(new int[]{android.R.attr.state_selected},
                    ContextCompat.getDrawable(context, pchCursorBackgroundId));
            // Because the default state has no drawable, the container shows the cursor background
            // only while selected.
            selectedStateListDrawable.addState(new int[]{}, null);

            mPresetChannelNumberContainer.setBackground(selectedStateListDrawable);
        }
    }

    /**
     * Keeps the RGB of rgb and replaces its alpha with alpha scaled to 0 to 255 and rounded. For
     * example, 0.5 gives round(127.5) = 128, 0.85 gives 217 and 0.3 gives 77.
     */
    private int createColor(int rgb, float alpha) {
        return Color.argb(Math.round(alpha * 255.0f),
                Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }

    /**
     * Display priority is non-empty channel info first, then a frequency other than -1, then
     * nothing. For example, info "News" with frequency 900 shows only "News".
     */
    private void apply() {
        mPresetChannelNumberContainer.setSelected(isSelected());
        mPresetChannelNumberText.setSelected(isSelected());
        mPresetChannelNumberText.setText(String.valueOf(mPresetChannelNumber));

        if (mFrequencyText != null && mFrequencyUnitText != null && mChannelInfoText != null) {
            if (!TextUtils.isEmpty(mChannelInfo)) {
                mFrequencyText.setVisibility(GONE);
                mFrequencyUnitText.setVisibility(GONE);
                mChannelInfoText.setVisibility(VISIBLE);
                mChannelInfoText.setText(mChannelInfo);
            } else if (mFrequency != -1) {
                mFrequencyText.setVisibility(VISIBLE);
                mFrequencyUnitText.setVisibility(VISIBLE);
                mChannelInfoText.setVisibility(GONE);
                mFrequencyText.setText(FrequencyUtil.format(mFrequency, mFrequencyUnit, false));

                String unit;
                // Any unit value outside the three MHz constants, including an unexpected int,
                // falls through to the "kHz" label.
                switch (mFrequencyUnit) {
                    case FREQUENCY_UNIT_MHZ1:
                    case FREQUENCY_UNIT_MHZ2:
                    case FREQUENCY_UNIT_MHZ3:
                        unit = "MHz";
                        break;
                    case FREQUENCY_UNIT_KHZ:
                    default:
                        unit = "kHz";
                        break;
                }
                mFrequencyUnitText.setText(unit);
            } else {
                mFrequencyText.setVisibility(GONE);
                mFrequencyUnitText.setVisibility(GONE);
                mChannelInfoText.setVisibility(GONE);
            }
        }
    }

    /**
     * Source retention means the annotation only lets lint check arguments of setFrequency; it has
     * no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FREQUENCY_UNIT_KHZ, FREQUENCY_UNIT_MHZ1, FREQUENCY_UNIT_MHZ2, FREQUENCY_UNIT_MHZ3})
    @interface FrequencyUnit {
    }

}
