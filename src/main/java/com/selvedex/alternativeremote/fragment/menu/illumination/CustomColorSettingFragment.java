/*
 * Edits the custom illumination color of one target, key or display, chosen by the int argument
 * that newInstance stores. Three seek bars hold the red, green and blue values, which
 * convertToDeviceColor treats as running up to 60. applyStatus copies the device's CUSTOM spec for
 * that target into the bars and the preview, unless a bar is being dragged. While a bar moves, the
 * shared listener refuses values that would leave every channel below 10 and updates the preview
 * otherwise. When the change completes, it posts a CustomColorSetEvent with all three channels.
 * Status updates arrive only while the fragment is registered on the bus, between onStart and
 * onStop.
 */
package com.selvedex.alternativeremote.fragment.menu.illumination;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.illumination.CustomColorSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorSpec;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.CustomColorSeekBar;
import com.squareup.otto.Subscribe;

/**
 * イルミネーションのカスタムカラー設定画面を表します
 */
public class CustomColorSettingFragment extends AbstractSettingFragment implements MenuContainerFragment.IlluminationMenu {

    /**
     * TYPE_KEY and TYPE_DISPLAY are also passed by ColorSettingFragment in its color and
     * navigation events, so their values must stay in step with that screen.
     */
    public static final String ARG_TYPE = "type";
    public static final int TYPE_KEY = 0;
    public static final int TYPE_DISPLAY = 1;

    private TextView mTitleText;
    private ImageView mPreviewColorImage;
    private CustomColorSeekBar mRedSeekBar;
    private CustomColorSeekBar mGreenSeekBar;
    private CustomColorSeekBar mBlueSeekBar;

    /**
     * The target type is kept in the fragment arguments rather than in a field, so applyStatus and
     * the listener read it back from there.
     */
    public static CustomColorSettingFragment newInstance(int type) {
        CustomColorSettingFragment fragment = new CustomColorSettingFragment();

        final Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_color_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleText = view.findViewById(R.id.titleText);
        mPreviewColorImage = view.findViewById(R.id.colorPreviewImage);
        mRedSeekBar = view.findViewById(R.id.redSeekBar);
        mGreenSeekBar = view.findViewById(R.id.greenSeekBar);
        mBlueSeekBar = view.findViewById(R.id.blueSeekBar);

        mTitleText.setText(R.string.a225_illumination_color_custom);

        view.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        view.findViewById(R.id.upButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpButtonClicked();
            }
        });

        // One listener instance serves all three bars; it tells them apart by comparing the passed
        // view with each bar field.
        mRedSeekBar.setOnCustomColorChangeListener(onCustomColorChangeListener);
        mGreenSeekBar.setOnCustomColorChangeListener(onCustomColorChangeListener);
        mBlueSeekBar.setOnCustomColorChangeListener(onCustomColorChangeListener);

        applyStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent e) {
        applyStatus();
    }

    private void applyStatus() {
        checkMenuIsAvailable();

        // While any bar is being dragged, incoming status is ignored, so the bars and preview do
        // not jump under the user's finger.
        if (isTracking()) {
            return;
        }

        final IlluminationColorSpec colorSpec;
        // A type other than key or display leaves the screen unchanged.
        final int type = getArguments().getInt(ARG_TYPE);
        if (type == TYPE_KEY) {
            colorSpec = getStatusHolder().getCarDeviceStatus().keyColorSpec.get(IlluminationColor.CUSTOM);
        } else if (type == TYPE_DISPLAY) {
            colorSpec = getStatusHolder().getCarDeviceStatus().dispColorSpec.get(IlluminationColor.CUSTOM);
        } else {
            return;
        }

        // If the device map has no CUSTOM entry, the bars and preview keep their previous values.
        if (colorSpec == null) {
            return;
        }

        syncProgress(colorSpec.getRed(), colorSpec.getGreen(), colorSpec.getBlue());
        syncPreviewColorImage(colorSpec.getRed(), colorSpec.getGreen(), colorSpec.getBlue());
    }

    private void syncProgress(int rProgress, int gProgress, int bProgress) {
        // Each bar is skipped if it is not bound yet or is being dragged.
        if (mRedSeekBar != null && !mRedSeekBar.isTrackingTouch()) {
            mRedSeekBar.setProgress(rProgress);
        }
        if (mGreenSeekBar != null && !mGreenSeekBar.isTrackingTouch()) {
            mGreenSeekBar.setProgress(gProgress);
        }
        if (mBlueSeekBar != null && !mBlueSeekBar.isTrackingTouch()) {
            mBlueSeekBar.setProgress(bProgress);
        }
    }

    private void syncPreviewColorImage(int rProgress, int gProgress, int bProgress) {
        if (mPreviewColorImage == null) {
            return;
        }

        // Each channel is scaled from 0–60 to 0–255; for example, red 30, green 60 and blue 0
        // become 127, 255 and 0.
        final int rgb = Color.rgb(
                convertToDeviceColor(rProgress),
                convertToDeviceColor(gProgress),
                convertToDeviceColor(bProgress));

        // A single empty state set makes the tint apply in every view state.
        final int[][] states = {new int[0]};
        final int[] colors = {rgb};
        final ColorStateList colorStateList = new ColorStateList(states, colors);

        // The drawable is wrapped so that DrawableCompat can apply the tint list.
        final Drawable imageDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(
                getContext(), R.drawable.custom_color_preview_image));
        DrawableCompat.setTintList(imageDrawable, colorStateList);
        mPreviewColorImage.setImageDrawable(imageDrawable);
    }

    private static int convertToDeviceColor(int colorScale) {
        final int maxColorScale = 60;
        final int maxDeviceColor = 255;
        // The float math truncates toward zero: 30 gives 30 × 255 / 60 = 127.5, stored as 127, and
        // 60 gives exactly 255.
        return (int) ((float)colorScale * maxDeviceColor / maxColorScale);
    }

    private boolean isTracking() {
        // Returns true only when all three bars are bound and at least one of them is being
        // touched.
        return mRedSeekBar != null && mGreenSeekBar != null && mBlueSeekBar != null
                && (mRedSeekBar.isTrackingTouch() || mGreenSeekBar.isTrackingTouch() || mBlueSeekBar.isTrackingTouch());
    }

    private CustomColorSeekBar.OnCustomColorChangeListener onCustomColorChangeListener = new CustomColorSeekBar.OnCustomColorChangeListener() {
        @Override
        public boolean onProgressChanging(View v, int progress) {
            // Example: with red 5, green 3 and blue 20, moving blue to 8 leaves every channel
            // below 10, so the method returns false and the preview is not changed; moving blue to
            // 10 is accepted.
            boolean enabled = false;

            // いずれかの色が10以上の場合のみ変更を受け付ける
            for (CustomColorSeekBar seekBar : new CustomColorSeekBar[] {mRedSeekBar, mGreenSeekBar, mBlueSeekBar}) {
                int colorProgress;

                if (v == seekBar) {
                    colorProgress = progress;
                } else {
                    colorProgress = seekBar.getProgress();
                }

                if (colorProgress >= 10) {
                    enabled = true;
                    break;
                }
            }
            if (enabled) {
                // The bar that moved contributes the pending progress value, and the other two
                // contribute their current progress.
                syncPreviewColorImage(v == mRedSeekBar ? progress : mRedSeekBar.getProgress(),
                        v == mGreenSeekBar ? progress : mGreenSeekBar.getProgress(),
                        v == mBlueSeekBar ? progress : mBlueSeekBar.getProgress());
            }
            return enabled;
        }

        @Override
        public boolean onProgressChanged(View v, int progress) {
            // All three channels are read and posted together, so each event carries the full
            // color and not just the channel that changed.
            final int r = mRedSeekBar.getProgress();
            final int g = mGreenSeekBar.getProgress();
            final int b = mBlueSeekBar.getProgress();

            final int type;
            // Any argument other than TYPE_KEY is sent as a display color, unlike applyStatus,
            // which ignores unknown types.
            if (getArguments().getInt(ARG_TYPE) == TYPE_KEY) {
                type = TYPE_KEY;
            } else {
                type = TYPE_DISPLAY;
            }
            BusHolder.getInstance().post(new CustomColorSetEvent(type, r, g, b));
            return true;
        }
    };
}
