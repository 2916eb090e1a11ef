/*
 * Implements an androidx Preference that renders an equalizer screen: a draggable band graph, a
 * row of preset buttons inflated from the layout picked by PresetButtonPattern, an optional level
 * graph with up/down buttons, and a zoom button. Each public setter stores its value in a field
 * and calls a matching apply or update method, which only touches views that are already bound.
 * onBindViewHolder looks the views up and then replays every apply method, so setters may be
 * called before binding. User actions leave only through OnEqualizerSettingChangedListener: a
 * preset click reports a type, a band drag reports a step array, and the level buttons forward
 * their clicks. A click never changes the selected type here; the caller must push it back with
 * setEqualizerSettingType.
 */
package com.selvedex.alternativeremote.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.util.ViewUtil;
import com.selvedex.alternativeremote.view.EqualizerGraphView;
import com.selvedex.alternativeremote.view.eq.Ac2EqualizerGraphView;

import java.util.Arrays;
import java.util.Locale;

public class EqualizerPreference extends Preference {

    /**
     * Each constant pairs a preset-button layout with a region string and a dimension resource for
     * the band graph height. The region is used only to build array resource names in getDataSet,
     * and only the three AC2 constants set it. The plain and Jasper19 constants leave it null.
     */
    public enum PresetButtonPattern {
        Brazil(R.layout.element_equalizer_preset_buttons_brazil),
        India(R.layout.element_equalizer_preset_buttons_india),
        Others(R.layout.element_equalizer_preset_buttons_others),
        Brazil_AC2(R.layout.element_equalizer_preset_buttons_brazil, "br"),
        India_AC2(R.layout.element_equalizer_preset_buttons_india_ac2, "id"),
        Others_AC2(R.layout.element_equalizer_preset_buttons_other_ac2, "default"),
        Brazil_Jasper19(R.layout.element_equalizer_preset_buttons_brazil_jasper19,
                null, R.dimen.equalizerPreference_EqualizerGraphView_19Jasper_layout_height_365px),
        India_Jasper19(R.layout.element_equalizer_preset_buttons_india_jasper19,
                null, R.dimen.equalizerPreference_EqualizerGraphView_19Jasper_layout_height_365px),
        Others_Jasper19(R.layout.element_equalizer_preset_buttons_others_jasper19,
                null, R.dimen.equalizerPreference_EqualizerGraphView_19Jasper_layout_height_365px);

        public final int layoutResId;
        public final int equalizerGraphViewHeightResId;
        public final String arrayResourceRegion;
        /**
         * The shorter constructors fill in a null region and the default graph height dimension.
         */
        private PresetButtonPattern(int resId) {
            this(resId, null);
        }
        private PresetButtonPattern(int resId, String region) {
            this(resId, region, R.dimen.equalizerPreference_EqualizerGraphView_height);
        }
        /**
         * Jasper19 constants are the only ones passing their own height dimension instead of the
         * default.
         */
        private PresetButtonPattern(int resId, String region, int graphViewHeight) {
            layoutResId = resId;
            arrayResourceRegion = region;
            equalizerGraphViewHeightResId = graphViewHeight;
        }

        /**
         * Gates both getDataSet and isGraphVisible; these three constants are also the only ones
         * with a non-null region, so resource names are never built with "null" in them.
         */
        public boolean isLevelControlSupported() {
            return this == Brazil_AC2 || this == India_AC2 || this == Others_AC2;
        }

        private static final String RESOURCE_NAME_PREFIX = "eq_graph_";

        /**
         * Builds names of the form eq_graph_<region>_<type>_<n> for n from 1 to 5 and resolves
         * each one as an integer array resource. For example, Brazil_AC2 with EQ_SAMBA gives
         * eq_graph_br_samba_1 through eq_graph_br_samba_5, and India_AC2 with VOCAL gives
         * eq_graph_id_vocal_1 onward. Only the ids are resolved here; the arrays themselves are
         * read from resources on every get call.
         */
        public Ac2EqualizerGraphView.DataSet getDataSet(Context context, EqualizerSettingType type) {
            if (!isLevelControlSupported()) {
                return EMPTY;
            }
            if (context == null || type == null) {
                return EMPTY;
            }
            // One slot per suffix 1 to 5; a slot left at 0 means no such resource exists, and get
            // then returns an empty array for it.
            int[] arrayIds = new int[5];

            final String arrayResourceName;
            {
                final String prefix = RESOURCE_NAME_PREFIX + arrayResourceRegion + "_";
                String postfix;
                switch (type) {
                    // No resource lookup is done for INVALID or the two custom types; the graph
                    // receives a set of size zero.
                    case INVALID:
                    case COMMON_CUSTOM:
                    case COMMON_CUSTOM_2ND:
                        return EMPTY;

                    // FLAT skips the resource lookup and returns the shared constant set.
                    case FLAT:
                        return FLAT;

                    // The enum name would lowercase to "eq_samba", so the resource suffix is
                    // spelled out explicitly.
                    case EQ_SAMBA:
                        postfix = "samba";
                        break;

                    default:
                        postfix = type.name().toLowerCase(Locale.ENGLISH);
                        break;
                }
                arrayResourceName = prefix + postfix;

                String packageName = context.getPackageName();
                for (int i = 0; i < arrayIds.length; i++) {
                    // getIdentifier returns 0 when no resource of that name and type exists, which
                    // is why only positive ids are stored.
                    int resId = context.getResources().getIdentifier(
                            arrayResourceName + "_" + String.valueOf(i + 1),
                            "array", packageName);
                    if (resId > 0) {
                        arrayIds[i] = resId;
                    }
                }
            }

            final Resources rs = context.getResources();
            // size is always 5 here, even if some slots are missing. An index outside 0 to 4
            // throws ArrayIndexOutOfBoundsException.
            return new Ac2EqualizerGraphView.DataSet() {
                @Override
                public int size() {
                    return arrayIds.length;
                }

                @Override
                public int[] get(int index) {
                    int resId = arrayIds[index];
                    if (resId > 0) {
                        return rs.getIntArray(resId);
                    } else {
                        return new int[0];
                    }
                }
            };
        }

        /**
         * Shared set with no entries, returned for unsupported patterns, null arguments and types
         * without curves.
         */
        private static final Ac2EqualizerGraphView.DataSet EMPTY = new Ac2EqualizerGraphView.DataSet() {
            @Override
            public int size() {
                return 0;
            }

            @Override
            public int[] get(int index) {
                return new int[0];
            }
        };

        /**
         * Five entries that all return the same 64-element array, which holds only zeros because
         * it is never written here.
         */
        private static final Ac2EqualizerGraphView.DataSet FLAT
                = new Ac2EqualizerGraphView.DataSet() {
            private int[] mCache = new int[64];

            @Override
            public int size() {
                return 5;
            }

            @Override
            public int[] get(int index) {
                return mCache;
            }
        };
    }
    public interface OnEqualizerSettingChangedListener {

        /**
         * Receives the complete step array for every band, not just the band that moved.
         */
        void onCustomEqualizerSettingChanged(int[] steps);
        void onEqualizerSettingTypeChanged(EqualizerSettingType type);
        void onLevelUpButtonClicked();
        void onLevelDownButtonClicked();
    }

    private ViewGroup mContainer;
    private ViewGroup mPresetButtonContainer;

    private EqualizerGraphView mEqualizerGraph;
    private TextView mFrequencyLabelText;
    private TextView mBandStepText;
    private Button mZoomButton;

    private Ac2EqualizerGraphView mAc2EqualizerGraphView;

    /**
     * Pattern, type and level start null, null and 0 until the owner sets them; the null pattern
     * means no buttons are inflated.
     */
    private PresetButtonPattern mPresetButtonPattern;
    private EqualizerSettingType mEqualizerSettingType;
    private int mCurrentLevel;

    private AppearanceSpec mAppearance = AppearanceSpec.COLOR1;

    private OnEqualizerSettingChangedListener mListener;

    /**
     * Label spacing passed to the graph in portrait; landscape always uses 1.
     */
    private int mDefaultLabelDisplayStep;
    /**
     * Band count at which zooming becomes available and knob sizes switch; it is never reassigned.
     */
    private int mZoomableMinimumBandCount = 6;

    private CharSequence[] mBandFrequencyLabels;
    private int[] mBandSteps;
    private int mMinStep;
    private int mMaxStep;

    /**
     * Maps preset button view ids to the type each one reports. It drives click handling,
     * selection highlighting, enabling and text coloring.
     */
    private SparseArrayCompat<EqualizerSettingType> mPresetButtonIdTypeMap
            = new SparseArrayCompat<EqualizerSettingType>();

    public EqualizerPreference(Context context) {
        this(context, null);
    }

    public EqualizerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.equalizerPreferenceStyle);
    }

    public EqualizerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Reads the Preference layout attribute, falling back to preference_widget_equalizer, and then
     * the custom defaultTextDisplayStep attribute, which defaults to 1.
     */
    public EqualizerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, androidx.preference.R.styleable.Preference, defStyleAttr, defStyleRes);

        // layout attribute of the Preference styleable
        setLayoutResource(typedArray.getResourceId(
                androidx.preference.R.styleable.Preference_layout,
                R.layout.preference_widget_equalizer));

        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.EqualizerPreference, defStyleAttr, defStyleRes);

        mDefaultLabelDisplayStep = typedArray.getInt(
                R.styleable.EqualizerPreference_defaultTextDisplayStep,
                1);

        typedArray.recycle();

        // Several ids share a type: customButton and custom1Button both map to COMMON_CUSTOM,
        // dynamicButton and forroButton to DYNAMIC_FORRO, and vividButton and jazzButton to
        // VIVID_JAZZ. Every button mapped to the current type is shown as selected.
        mPresetButtonIdTypeMap.put(R.id.popRockButton, EqualizerSettingType.POP_ROCK);
        mPresetButtonIdTypeMap.put(R.id.electronicaButton, EqualizerSettingType.ELETRONICA);
        mPresetButtonIdTypeMap.put(R.id.sambaButton, EqualizerSettingType.EQ_SAMBA);
        mPresetButtonIdTypeMap.put(R.id.sertanejoButton, EqualizerSettingType.SERTANEJO);
        mPresetButtonIdTypeMap.put(R.id.proButton, EqualizerSettingType.PRO);
        mPresetButtonIdTypeMap.put(R.id.flatButton, EqualizerSettingType.FLAT);
        mPresetButtonIdTypeMap.put(R.id.customButton, EqualizerSettingType.COMMON_CUSTOM);
        mPresetButtonIdTypeMap.put(R.id.superbassButton, EqualizerSettingType.SUPERBASS);
        mPresetButtonIdTypeMap.put(R.id.powerfulButton, EqualizerSettingType.POWERFUL);
        mPresetButtonIdTypeMap.put(R.id.todorokiButton, EqualizerSettingType.TODOROKI);
        mPresetButtonIdTypeMap.put(R.id.vocalButton, EqualizerSettingType.VOCAL);
        mPresetButtonIdTypeMap.put(R.id.custom1Button, EqualizerSettingType.COMMON_CUSTOM);
        mPresetButtonIdTypeMap.put(R.id.custom2Button, EqualizerSettingType.COMMON_CUSTOM_2ND);
        mPresetButtonIdTypeMap.put(R.id.naturalButton, EqualizerSettingType.NATURAL);
        mPresetButtonIdTypeMap.put(R.id.clearButton, EqualizerSettingType.CLEAR);
        mPresetButtonIdTypeMap.put(R.id.dynamicButton, EqualizerSettingType.DYNAMIC_FORRO);
        mPresetButtonIdTypeMap.put(R.id.vividButton, EqualizerSettingType.VIVID_JAZZ);
        mPresetButtonIdTypeMap.put(R.id.forroButton, EqualizerSettingType.DYNAMIC_FORRO);
        mPresetButtonIdTypeMap.put(R.id.jazzButton, EqualizerSettingType.VIVID_JAZZ);

        // Starts with empty arrays rather than null, so the graph setters in onBindViewHolder
        // always receive arrays, and the step range is -6 to 6.
        mBandFrequencyLabels = new String[0];
        mBandSteps = new int[0];
        mMinStep = -6;
        mMaxStep = 6;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The band graph is cast and used without a null check, so the bound layout must contain
        // R.id.equalizer; the level graph, zoom button and labels are optional.
        mEqualizerGraph = (EqualizerGraphView) holder.findViewById(R.id.equalizer);
        mEqualizerGraph.setBandFrequencyLabels(mBandFrequencyLabels);
        mEqualizerGraph.setBandSteps(mBandSteps);
        mEqualizerGraph.setMinStep(mMinStep);
        mEqualizerGraph.setMaxStep(mMaxStep);
        mEqualizerGraph.setOnBandStepChangedListener(new OnBandStepChangedListenerImpl());

        mAc2EqualizerGraphView = (Ac2EqualizerGraphView) holder.findViewById(R.id.ac2Equalizer);
        if (mAc2EqualizerGraphView != null) {
            mAc2EqualizerGraphView.setOnEqualizerLevelChangeListener(new Ac2EqualizerGraphView.OnEqualizerLevelChangeListener() {
                @Override
                public void onLevelUpButtonClicked() {
                    if (mListener != null) {
                        mListener.onLevelUpButtonClicked();
                    }
                }

                @Override
                public void onLevelDownButtonClicked() {
                    if (mListener != null) {
                        mListener.onLevelDownButtonClicked();
                    }

                }
            });
        }

        // mContainer must be set before applyPresetButtonPattern below, because
        // inflatePresetButtons returns early without it.
        mContainer = (ViewGroup) holder.findViewById(R.id.container);

        mZoomButton = (Button) holder.findViewById(R.id.zoomButton);
        if (mZoomButton != null) {
            mZoomButton.setOnClickListener(new OnZoomButtonClickListener());
        }

        mFrequencyLabelText = (TextView) holder.findViewById(R.id.bandFrequencyLabel);
        mBandStepText = (TextView) holder.findViewById(R.id.bandLevelText);

        // Buttons are inflated first so that selection, appearance colors and enabled state reach
        // the new button views. Each bind removes the previous button container and inflates a
        // fresh one.
        applyPresetButtonPattern();
        applyEqualizerSettingType();
        applyAppearance();
        applyDefaultTextDisplayStep();
        applyBandFrequencyLabels();
        applyBandSteps();
        applyCurrentLevel();
    }

    /**
     * Builds the preset button text colors. ColorStateList picks the first matching state set, so
     * a selected button uses the appearance color even when disabled. A disabled button takes the
     * theme's textColorPrimary color for that state, and any other button takes its default color;
     * the empty last set matches everything. color_003 and color_001 are used only when the theme
     * attribute cannot be read.
     */
    private ColorStateList createAppearanceColorList(Context context, AppearanceSpec appearance) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.textColorPrimary });
        ColorStateList defaultTextColor = typedArray.getColorStateList(typedArray.getIndex(0));
        typedArray.recycle();

        final int[][] states = new int[][] {
                { android.R.attr.state_selected },
                { -android.R.attr.state_enabled },
                { }
        };

        final int[] colors = new int[] {
                ContextCompat.getColor(context, appearance.colorId),
                ContextCompat.getColor(context, R.color.color_003),
                ContextCompat.getColor(context, R.color.color_001)
        };

        if (defaultTextColor != null) {
            colors[1] = defaultTextColor.getColorForState(states[1], colors[1]);
            colors[2] = defaultTextColor.getDefaultColor();
        }

        return new ColorStateList(states, colors);
    }

    /**
     * Selects each mapped button whose type equals the current one and deselects the rest; a null
     * type deselects all of them.
     */
    private void updatePresetButtons() {
        if (mPresetButtonContainer != null) {
            for (int i = 0; i < mPresetButtonIdTypeMap.size(); i++) {
                Button button = (Button) mPresetButtonContainer
                        .findViewById(mPresetButtonIdTypeMap.keyAt(i));
                if (button != null) {
                    EqualizerSettingType type = mPresetButtonIdTypeMap.valueAt(i);
                    button.setSelected(mEqualizerSettingType == type);
                }
            }
        }
    }

    /**
     * Storing null makes applyAppearance return early, so the views keep their previous colors.
     */
    public void setAppearance(AppearanceSpec appearance) {
        if (mAppearance == appearance) {
            return;
        }
        mAppearance = appearance;
        applyAppearance();
    }

    private void applyAppearance() {
        if (mAppearance == null) {
            return;
        }
        if (mPresetButtonContainer != null) {
            ColorStateList appearanceButtonColors = createAppearanceColorList(getContext(), mAppearance);
            for (int i = 0; i < mPresetButtonIdTypeMap.size(); i++) {
                Button button = (Button) mPresetButtonContainer
                        .findViewById(mPresetButtonIdTypeMap.keyAt(i));
                if (button != null) {
                    button.setTextColor(appearanceButtonColors);
                }
            }
        }

        // A single color is used for both labels, the band graph knob and the level graph.
        int color = ContextCompat.getColor(getContext(), mAppearance.colorId);
        if (mBandStepText != null) {
            mBandStepText.setTextColor(color);
        }
        if (mFrequencyLabelText != null) {
            mFrequencyLabelText.setTextColor(color);
        }
        if (mEqualizerGraph != null) {
            mEqualizerGraph.setKnobColor(color);
        }
        if (mAc2EqualizerGraphView != null) {
            mAc2EqualizerGraphView.setColor(color);
        }
    }

    public void setPresetButtonPattern(PresetButtonPattern pattern) {
        if (mPresetButtonPattern == pattern) {
            return;
        }
        mPresetButtonPattern = pattern;
        applyPresetButtonPattern();
    }

    /**
     * The setting type is reapplied because the freshly inflated buttons start unselected and
     * visibility depends on the pattern.
     */
    private void applyPresetButtonPattern() {
        inflatePresetButtons();
        updateEqualizerGraphHeight();
        applyEqualizerSettingType();
    }

    public void setEqualizerSettingType(EqualizerSettingType type) {
        if (mEqualizerSettingType == type) {
            return;
        }
        mEqualizerSettingType = type;
        applyEqualizerSettingType();
    }

    /**
     * Selection, band graph, level buttons, AC2 graph and zoom button all depend on the type, so
     * they are refreshed together.
     */
    private void applyEqualizerSettingType() {
        updatePresetButtons();
        updateBandControl();
        updateLevelControl();
        updateGraph();
        updateZoomSupported();
    }

    /**
     * Arrays.equals compares contents, so passing a new array with the same labels does nothing.
     */
    public void setBandFrequencyLabels(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("labels must not be null");
        }
        if (Arrays.equals(mBandFrequencyLabels, labels)) {
            return;
        }
        mBandFrequencyLabels = labels;
        applyBandFrequencyLabels();
    }

    /**
     * The label count also decides zoom availability and knob size, so both are refreshed.
     */
    private void applyBandFrequencyLabels() {
        if (mEqualizerGraph != null) {
            mEqualizerGraph.setBandFrequencyLabels(mBandFrequencyLabels);
        }
        updateZoomSupported();
        updateKnobSize();
    }

    /**
     * Unlike labels, every call is forwarded without an equality check.
     */
    public void setBandSteps(int[] steps) {
        if (steps == null) {
            throw new IllegalArgumentException("steps must not be null");
        }
        mBandSteps = steps;
        applyBandSteps();
    }

    /**
     * While the user is dragging, incoming steps are not pushed, so they do not override the drag.
     * The stored array reaches the graph on the next call or the next bind.
     */
    private void applyBandSteps() {
        if (mEqualizerGraph != null) {
            if (!mEqualizerGraph.isDragging()) {
                mEqualizerGraph.setBandSteps(mBandSteps);
            }
        }
    }

    /**
     * The min and max setters only forward to the graph; they trigger no other refresh.
     */
    public void setMinStep(int min) {
        if (mMinStep == min) {
            return;
        }
        mMinStep = min;

        if (mEqualizerGraph != null) {
            mEqualizerGraph.setMinStep(min);
        }
    }

    public void setMaxStep(int max) {
        if (mMaxStep == max) {
            return;
        }
        mMaxStep = max;

        if (mEqualizerGraph != null) {
            mEqualizerGraph.setMaxStep(max);
        }
    }

    /**
     * The level starts at 0, so setLevel(0) before binding is skipped, but the bind still pushes
     * the stored value.
     */
    public void setCurrentLevel(int level) {
        if (mCurrentLevel == level) {
            return;
        }
        mCurrentLevel = level;
        applyCurrentLevel();
    }

    private void applyCurrentLevel() {
        if (mAc2EqualizerGraphView != null) {
            mAc2EqualizerGraphView.setCurrentLevel(mCurrentLevel);
        }
    }

    /**
     * getDimension returns a float that is truncated to whole pixels. The graph must already have
     * layout params, which holds once it has been found in the bound layout.
     */
    private void updateEqualizerGraphHeight() {
        if (mEqualizerGraph != null && mPresetButtonPattern != null) {
            int height = (int) getContext().getResources()
                    .getDimension(mPresetButtonPattern.equalizerGraphViewHeightResId);
            ViewGroup.LayoutParams lp = mEqualizerGraph.getLayoutParams();
            lp.height = height;
            mEqualizerGraph.setLayoutParams(lp);
        }
    }

    /**
     * The band graph is the inverse of the level graph. INVISIBLE keeps its space reserved, while
     * the level graph uses GONE.
     */
    private void updateBandControl() {
        if (mEqualizerGraph == null) {
            return;
        }
        boolean visible = !isGraphVisible();
        mEqualizerGraph.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateLevelControl() {
        if (mAc2EqualizerGraphView != null) {
            mAc2EqualizerGraphView.setLevelControlVisible(isLevelControlEnabled());
        }
    }

    /**
     * The data set is only recomputed while the graph is visible and both the pattern and the type
     * are known.
     */
    private void updateGraph() {
        if (mAc2EqualizerGraphView == null) {
            return;
        }

        boolean visible = isGraphVisible();
        mAc2EqualizerGraphView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if (mPresetButtonPattern != null && mEqualizerSettingType != null) {
                mAc2EqualizerGraphView.setContentDataSet(
                        mPresetButtonPattern.getDataSet(getContext(), mEqualizerSettingType));
            }
        }
    }

    /**
     * Level buttons require the level graph and are hidden for FLAT, whose curves do not come from
     * resources.
     */
    private boolean isLevelControlEnabled() {
        if (!isGraphVisible()) {
            return false;
        }
        return mEqualizerSettingType != EqualizerSettingType.FLAT;
    }

    /**
     * For example, Others_AC2 with VOCAL gives true, Others_AC2 with COMMON_CUSTOM gives false,
     * and Brazil gives false for every type. A null type counts as visible when the pattern is an
     * AC2 one.
     */
    private boolean isGraphVisible() {
        return mPresetButtonPattern != null
                && mPresetButtonPattern.isLevelControlSupported()
                && mEqualizerSettingType != EqualizerSettingType.COMMON_CUSTOM
                && mEqualizerSettingType != EqualizerSettingType.COMMON_CUSTOM_2ND;
    }

    /**
     * Needs both a pattern and a bound container. The old container's click listeners are cleared
     * and the container is detached before the new layout is inflated.
     */
    private void inflatePresetButtons() {
        if (mPresetButtonPattern == null) {
            return;
        }
        if (mContainer == null) {
            return;
        }

        if (mPresetButtonContainer != null) {
            for (int i = 0; i < mPresetButtonIdTypeMap.size(); i++) {
                View button = mPresetButtonContainer.findViewById(mPresetButtonIdTypeMap.keyAt(i));
                if (button != null) {
                    button.setOnClickListener(null);
                }
            }

            if (mPresetButtonContainer.getParent() != null) {
                ((ViewGroup) mPresetButtonContainer.getParent()).removeView(mPresetButtonContainer);
            }
            mPresetButtonContainer = null;
        }

        // Inflating with attachToRoot false uses the container's layout params, and the explicit
        // addView then attaches the result.
        mPresetButtonContainer = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(mPresetButtonPattern.layoutResId, mContainer, false);

        mContainer.addView(mPresetButtonContainer);

        for (int i = 0; i < mPresetButtonIdTypeMap.size(); i++) {
            View button = mPresetButtonContainer.findViewById(mPresetButtonIdTypeMap.keyAt(i));
            if (button != null) {
                // New buttons take the preference's current enabled state, because setEnabled only
                // reaches buttons that existed when it was called.
                button.setOnClickListener(mPresetButtonOnClickListener);
                button.setEnabled(isEnabled());
            }
        }
    }

    public void setOnEqualizerSettingChangedListener(OnEqualizerSettingChangedListener listener) {
        mListener = listener;
    }

    /**
     * Mirrors the enabled state onto the zoom button, both graphs and each preset button currently
     * inflated.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        ViewUtil.setEnabled(enabled, mZoomButton, mEqualizerGraph, mAc2EqualizerGraphView);
        if (mPresetButtonContainer != null) {
            for (int i = 0; i < mPresetButtonIdTypeMap.size(); i++) {
                Button button = (Button) mPresetButtonContainer
                        .findViewById(mPresetButtonIdTypeMap.keyAt(i));
                if (button != null) {
                    button.setEnabled(enabled);
                }
            }
        }
    }

    /**
     * One shared instance serves every preset button; it tells the buttons apart by view id.
     */
    private PresetButtonOnClickListener mPresetButtonOnClickListener
            = new PresetButtonOnClickListener();

    private class PresetButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // SparseArrayCompat.get returns null for an id that is not mapped, and such clicks are
            // ignored.
            EqualizerSettingType type = mPresetButtonIdTypeMap.get(v.getId());
            if (type == null) {
                return;
            }
            if (mListener == null) {
                return;
            }
            mListener.onEqualizerSettingTypeChanged(type);
        }
    }

    /**
     * When zoom becomes unavailable, the graph is forced out of zoom before the button is hidden,
     * so the graph is not left zoomed with no way to unzoom.
     */
    private void updateZoomSupported() {
        if (mEqualizerGraph != null) {
            if (!isZoomButtonVisible()) {
                mEqualizerGraph.setZoomed(false, false);
            }
        }

        updateZoomButton();
    }

    /**
     * More than mZoomableMinimumBandCount bands selects the narrow knob dimensions. Note the
     * strict greater-than: with 6 bands the zoom button can appear but the wide knobs are kept,
     * and with 7 the narrow ones are used.
     */
    private void updateKnobSize() {
        if (mEqualizerGraph == null) {
            return;
        }

        int bandCount = mBandFrequencyLabels != null ? mBandFrequencyLabels.length : 0;

        Resources res = getContext().getResources();

        int knobWidth;
        int zoomedKnobWidth;
        int gridStroke;

        if (bandCount > mZoomableMinimumBandCount) {
            knobWidth = res.getDimensionPixelSize(R.dimen.EqualizerGraphView_knobWidth_37px_64px);
            zoomedKnobWidth = res.getDimensionPixelSize(R.dimen.EqualizerGraphView_zoomedKnobWidth_64px);
            gridStroke = res.getDimensionPixelSize(R.dimen.EqualizerGraphView_graduationLineSize_24px);
        } else {
            knobWidth = res.getDimensionPixelSize(R.dimen.EqualizerGraphView_17low_knobWidth_97px_137px);
            zoomedKnobWidth = res.getDimensionPixelSize(R.dimen.EqualizerGraphView_17low_zoomedKnobWidth_137px);
            gridStroke = res.getDimensionPixelSize(R.dimen.EqualizerGraphView_17low_graduationLineSize_48px);
        }

        mEqualizerGraph.setKnobWidth(knobWidth);
        mEqualizerGraph.setZoomedKnobWidth(zoomedKnobWidth);
        mEqualizerGraph.setGraduationLineSize(gridStroke);
    }

    private class OnZoomButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Runs only from the zoom button, which is found in the same bind as the graph, so
            // mEqualizerGraph is set here.
            mEqualizerGraph.setZoomed(!mEqualizerGraph.isZoomed(), true);
            updateZoomButton();
        }
    }

    /**
     * Hides the button when zoom is unavailable and shows the zoom-out icon while zoomed, zoom-in
     * otherwise.
     */
    private void updateZoomButton() {
        if (mZoomButton == null) {
            return;
        }

        boolean visible = isZoomButtonVisible();
        mZoomButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        boolean zoomed = mEqualizerGraph != null && mEqualizerGraph.isZoomed();
        mZoomButton.setBackgroundResource(
                zoomed ? R.drawable.setting_zoom_out : R.drawable.setting_zoom_in
        );
    }

    /**
     * Zoom is offered only when the level graph is hidden, the device is in portrait, and there
     * are at least mZoomableMinimumBandCount labels.
     */
    private boolean isZoomButtonVisible() {
        if (isGraphVisible()) {
            return false;
        }

        if (getContext().getResources().getBoolean(R.bool.isLandscape)) {
            // no zoom button in landscape mode
            return false;
        }

        int bandCount = mBandFrequencyLabels != null ? mBandFrequencyLabels.length : 0;
        return bandCount >= mZoomableMinimumBandCount;
    }

    /**
     * Uses both label views without null checks and indexes mBandFrequencyLabels by band, so the
     * labels must cover every band the graph reports.
     */
    private class OnBandStepChangedListenerImpl implements EqualizerGraphView.OnBandStepChangedListener {

        @Override
        public void onBandDraggingStart(int band, int step) {
            mFrequencyLabelText.setVisibility(View.VISIBLE);
            mFrequencyLabelText.setText(mBandFrequencyLabels[band]);

            mBandStepText.setVisibility(View.VISIBLE);
            // Positive steps get an explicit sign: 3 shows "+3", -2 shows "-2", and 0 shows "0".
            mBandStepText.setText(step > 0 ? ("+" + step) : String.valueOf(step));
        }

        @Override
        public void onBandDragging(int band, int step) {
            mFrequencyLabelText.setText(mBandFrequencyLabels[band]);
            mBandStepText.setText(step > 0 ? ("+" + step) : String.valueOf(step));
        }

        @Override
        public void onBandDraggingEnd(int band, int step) {
            mFrequencyLabelText.setVisibility(View.GONE);
            mBandStepText.setVisibility(View.GONE);
        }

        /**
         * Forwards the full step array read back from the graph, not just the changed band.
         */
        @Override
        public void onBandStepChanged(int band, int step) {
            int[] steps = mEqualizerGraph.getBandSteps();
            if (mListener != null) {
                mListener.onCustomEqualizerSettingChanged(steps);
            }
        }

        @Override
        public void onSingleStrokeStart() {
        }

        /**
         * Null or empty stroke results are dropped, so the listener never receives an empty custom
         * setting from this path.
         */
        @Override
        public void onSingleStrokeEnd(int[] steps) {
            if (mListener != null && steps != null && steps.length > 0) {
                mListener.onCustomEqualizerSettingChanged(steps);
            }
        }
    }

    public void setDefaultTextDisplayStep(int defaultLabelDisplayStep) {
        if (mDefaultLabelDisplayStep == defaultLabelDisplayStep) {
            return;
        }
        mDefaultLabelDisplayStep = defaultLabelDisplayStep;
        applyDefaultTextDisplayStep();
    }

    /**
     * Landscape forces a label on every band; portrait uses the configured step.
     */
    private void applyDefaultTextDisplayStep() {
        if (mEqualizerGraph != null) {
            boolean landscape = getContext().getResources().getBoolean(R.bool.isLandscape);
            mEqualizerGraph.setTextDisplayStep(landscape ? 1 : mDefaultLabelDisplayStep);
        }
    }
}
