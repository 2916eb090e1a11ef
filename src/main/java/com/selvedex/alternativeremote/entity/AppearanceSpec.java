/*
 * Defines the selectable color themes as enum constants. Each constant bundles the Android
 * resource IDs for drawables and colors that screens read from the chosen theme instead of
 * hard-coding per-theme resources. getCurrentAppearance reads the chosen constant's name from the
 * default shared preferences and returns that constant, so the stored strings and the constant
 * names must stay in step. Every constant is built by one private constructor from two nested
 * holder objects followed by a long positional list of ints. The icons a source shows when
 * unselected come from field initializers shared by all themes, while the selected variants and
 * the player graphics come from the per-constant arguments.
 */
package com.selvedex.alternativeremote.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selvedex.alternativeremote.R;

/**
 * Six constants, COLOR1 to COLOR6. Enum constants are single shared instances, so every public
 * non-final field below is effectively global state: assigning to one changes it for every caller
 * that reads that theme, until the process ends.
 */
public enum AppearanceSpec {

    /**
     * This is the default theme: getCurrentAppearance falls back to this name when no preference
     * is stored. After the two holder objects, every argument is an int resource ID, so swapping
     * two of them still compiles but shows the wrong resource. The order must match the
     * constructor's parameter list exactly, and each theme's resources carry the same digit suffix
     * as the constant.
     */
    COLOR1(
            new AdvancedSettingAppearance(
                    R.color.color_061, R.color.color_062, R.color.color_063, R.color.ta_button_tint_color1, R.color.ta_text_color1, R.color.seat_button_tint_color1, R.color.seat_button_tint_ac2_color1, R.color.speaker_icon_tint_color1
            ),
            new ListAppearance(
                    R.drawable.list_focused_color1,
                    R.drawable.list_selector_color1
            ),
            R.drawable.appearance_color1,
            R.color.color_011,
            R.drawable.sourceicon_tuner_fcs1,
            R.drawable.sourceicon_dab_fcs1,
            R.drawable.sourceicon_hdradio_nrm,
            R.drawable.sourceicon_disc_fcs1,
            R.drawable.sourceicon_music_fcs1,
            R.drawable.sourceicon_pandora_nrm,
            R.drawable.sourceicon_usb_fcs1,
            R.drawable.sourceicon_aux_fcs1,
            R.drawable.player_time_gauge,
            R.drawable.player_time_scale,
            R.drawable.player_menukey_color1,
            R.drawable.player_repeat_color1,
            R.drawable.player_shuffle_color1,
            R.drawable.popup_play1,
            R.drawable.popup_pause1,
            R.drawable.player_frequency_gauge,
            R.drawable.player_frequency_point,
            R.drawable.player_band_cursor_nrm1,
            R.drawable.player_band_cursor_land_nrm1,
            R.drawable.player_pch_cursor_nrm1,
            R.drawable.player_up_color1,
            R.drawable.player_down_color1,
            R.drawable.sourceicon_spotify,
            R.drawable.player_timeshift_color1,
            R.drawable.player_live_color1,
            R.drawable.player_replay_color1,
            R.drawable.player_dl_gauge,
            R.drawable.btn_player_pause_color1,
            R.drawable.btn_player_play_color1,
            R.drawable.player_tunemix_color1,
            R.drawable.player_chmode_color1,
            R.color.button_tint_color1,
            R.color.text_color1,
            R.color.fadbal_button_tint_color1,
            R.color.button_text_color1,
            R.color.device_icon_tint_color1,
            R.drawable.player_a2dplist_color1,
            R.drawable.sourceicon_archub_fcs1
    ),

    /**
     * In the advanced-setting group, this theme differs from COLOR1 only in the second color
     * (color_065 instead of color_062). The rest follows the same slot order, with suffix 2 on the
     * theme resources and on the gauge, scale and frequency drawables.
     */
    COLOR2(
            new AdvancedSettingAppearance(
                    R.color.color_061, R.color.color_065, R.color.color_063, R.color.ta_button_tint_color2, R.color.ta_text_color2, R.color.seat_button_tint_color2, R.color.seat_button_tint_ac2_color2, R.color.speaker_icon_tint_color2
            ),
            new ListAppearance(
                    R.drawable.list_focused_color2,
                    R.drawable.list_selector_color2
            ),
            R.drawable.appearance_color2,
            R.color.color_012,
            R.drawable.sourceicon_tuner_fcs2,
            R.drawable.sourceicon_dab_fcs2,
            R.drawable.sourceicon_hdradio_nrm,
            R.drawable.sourceicon_disc_fcs2,
            R.drawable.sourceicon_music_fcs2,
            R.drawable.sourceicon_pandora_nrm,
            R.drawable.sourceicon_usb_fcs2,
            R.drawable.sourceicon_aux_fcs2,
            R.drawable.player_time_gauge2,
            R.drawable.player_time_scale2,
            R.drawable.player_menukey_color2,
            R.drawable.player_repeat_color2,
            R.drawable.player_shuffle_color2,
            R.drawable.popup_play2,
            R.drawable.popup_pause2,
            R.drawable.player_frequency_gauge2,
            R.drawable.player_frequency_point2,
            R.drawable.player_band_cursor_nrm2,
            R.drawable.player_band_cursor_land_nrm2,
            R.drawable.player_pch_cursor_nrm2,
            R.drawable.player_up_color2,
            R.drawable.player_down_color2,
            R.drawable.sourceicon_spotify,
            R.drawable.player_timeshift_color2,
            R.drawable.player_live_color2,
            R.drawable.player_replay_color2,
            R.drawable.player_dl_gauge2,
            R.drawable.btn_player_pause_color2,
            R.drawable.btn_player_play_color2,
            R.drawable.player_tunemix_color2,
            R.drawable.player_chmode_color2,
            R.color.button_tint_color2,
            R.color.text_color2,
            R.color.fadbal_button_tint_color2,
            R.color.button_text_color2,
            R.color.device_icon_tint_color2,
            R.drawable.player_a2dplist_color2,
            R.drawable.sourceicon_archub_fcs2
    ),

    /**
     * Here the advanced-setting group moves color_064 into the first slot and keeps color_062 and
     * color_063, so this theme's front-group color differs from COLOR1 while the other two match.
     */
    COLOR3(
            new AdvancedSettingAppearance(
                    R.color.color_064, R.color.color_062, R.color.color_063, R.color.ta_button_tint_color3, R.color.ta_text_color3, R.color.seat_button_tint_color3, R.color.seat_button_tint_ac2_color3, R.color.speaker_icon_tint_color3
            ),
            new ListAppearance(
                    R.drawable.list_focused_color3,
                    R.drawable.list_selector_color3
            ),
            R.drawable.appearance_color3,
            R.color.color_013,
            R.drawable.sourceicon_tuner_fcs3,
            R.drawable.sourceicon_dab_fcs3,
            R.drawable.sourceicon_hdradio_nrm,
            R.drawable.sourceicon_disc_fcs3,
            R.drawable.sourceicon_music_fcs3,
            R.drawable.sourceicon_pandora_nrm,
            R.drawable.sourceicon_usb_fcs3,
            R.drawable.sourceicon_aux_fcs3,
            R.drawable.player_time_gauge3,
            R.drawable.player_time_scale3,
            R.drawable.player_menukey_color3,
            R.drawable.player_repeat_color3,
            R.drawable.player_shuffle_color3,
            R.drawable.popup_play3,
            R.drawable.popup_pause3,
            R.drawable.player_frequency_gauge3,
            R.drawable.player_frequency_point3,
            R.drawable.player_band_cursor_nrm3,
            R.drawable.player_band_cursor_land_nrm3,
            R.drawable.player_pch_cursor_nrm3,
            R.drawable.player_up_color3,
            R.drawable.player_down_color3,
            R.drawable.sourceicon_spotify,
            R.drawable.player_timeshift_color3,
            R.drawable.player_live_color3,
            R.drawable.player_replay_color3,
            R.drawable.player_dl_gauge3,
            R.drawable.btn_player_pause_color3,
            R.drawable.btn_player_play_color3,
            R.drawable.player_tunemix_color3,
            R.drawable.player_chmode_color3,
            R.color.button_tint_color3,
            R.color.text_color3,
            R.color.fadbal_button_tint_color3,
            R.color.button_text_color3,
            R.color.device_icon_tint_color3,
            R.drawable.player_a2dplist_color3,
            R.drawable.sourceicon_archub_fcs3
    ),

    /**
     * This theme places color_064 in the third advanced-setting slot instead, while the first two
     * colors match COLOR1.
     */
    COLOR4(
            new AdvancedSettingAppearance(
                    R.color.color_061, R.color.color_062, R.color.color_064, R.color.ta_button_tint_color4, R.color.ta_text_color4, R.color.seat_button_tint_color4, R.color.seat_button_tint_ac2_color4, R.color.speaker_icon_tint_color4
            ),
            new ListAppearance(
                    R.drawable.list_focused_color4,
                    R.drawable.list_selector_color4
            ),
            R.drawable.appearance_color4,
            R.color.color_014,
            R.drawable.sourceicon_tuner_fcs4,
            R.drawable.sourceicon_dab_fcs4,
            R.drawable.sourceicon_hdradio_nrm,
            R.drawable.sourceicon_disc_fcs4,
            R.drawable.sourceicon_music_fcs4,
            R.drawable.sourceicon_pandora_nrm,
            R.drawable.sourceicon_usb_fcs4,
            R.drawable.sourceicon_aux_fcs4,
            R.drawable.player_time_gauge4,
            R.drawable.player_time_scale4,
            R.drawable.player_menukey_color4,
            R.drawable.player_repeat_color4,
            R.drawable.player_shuffle_color4,
            R.drawable.popup_play4,
            R.drawable.popup_pause4,
            R.drawable.player_frequency_gauge4,
            R.drawable.player_frequency_point4,
            R.drawable.player_band_cursor_nrm4,
            R.drawable.player_band_cursor_land_nrm4,
            R.drawable.player_pch_cursor_nrm4,
            R.drawable.player_up_color4,
            R.drawable.player_down_color4,
            R.drawable.sourceicon_spotify,
            R.drawable.player_timeshift_color4,
            R.drawable.player_live_color4,
            R.drawable.player_replay_color4,
            R.drawable.player_dl_gauge4,
            R.drawable.btn_player_pause_color4,
            R.drawable.btn_player_play_color4,
            R.drawable.player_tunemix_color4,
            R.drawable.player_chmode_color4,
            R.color.button_tint_color4,
            R.color.text_color4,
            R.color.fadbal_button_tint_color4,
            R.color.button_text_color4,
            R.color.device_icon_tint_color4,
            R.drawable.player_a2dplist_color4,
            R.drawable.sourceicon_archub_fcs4
    ),

    /**
     * The first three advanced-setting colors are the same as COLOR1's (color_061, color_062,
     * color_063). Only the theme-suffixed resources set this constant apart.
     */
    COLOR5(
            new AdvancedSettingAppearance(
                    R.color.color_061, R.color.color_062, R.color.color_063, R.color.ta_button_tint_color5, R.color.ta_text_color5, R.color.seat_button_tint_color5, R.color.seat_button_tint_ac2_color5, R.color.speaker_icon_tint_color5
            ),
            new ListAppearance(
                    R.drawable.list_focused_color5,
                    R.drawable.list_selector_color5
            ),
            R.drawable.appearance_color5,
            R.color.color_015,
            R.drawable.sourceicon_tuner_fcs5,
            R.drawable.sourceicon_dab_fcs5,
            R.drawable.sourceicon_hdradio_nrm,
            R.drawable.sourceicon_disc_fcs5,
            R.drawable.sourceicon_music_fcs5,
            R.drawable.sourceicon_pandora_nrm,
            R.drawable.sourceicon_usb_fcs5,
            R.drawable.sourceicon_aux_fcs5,
            R.drawable.player_time_gauge5,
            R.drawable.player_time_scale5,
            R.drawable.player_menukey_color5,
            R.drawable.player_repeat_color5,
            R.drawable.player_shuffle_color5,
            R.drawable.popup_play5,
            R.drawable.popup_pause5,
            R.drawable.player_frequency_gauge5,
            R.drawable.player_frequency_point5,
            R.drawable.player_band_cursor_nrm5,
            R.drawable.player_band_cursor_land_nrm5,
            R.drawable.player_pch_cursor_nrm5,
            R.drawable.player_up_color5,
            R.drawable.player_down_color5,
            R.drawable.sourceicon_spotify,
            R.drawable.player_timeshift_color5,
            R.drawable.player_live_color5,
            R.drawable.player_replay_color5,
            R.drawable.player_dl_gauge5,
            R.drawable.btn_player_pause_color5,
            R.drawable.btn_player_play_color5,
            R.drawable.player_tunemix_color5,
            R.drawable.player_chmode_color5,
            R.color.button_tint_color5,
            R.color.text_color5,
            R.color.fadbal_button_tint_color5,
            R.color.button_text_color5,
            R.color.device_icon_tint_color5,
            R.drawable.player_a2dplist_color5,
            R.drawable.sourceicon_archub_fcs5
    ),

    /**
     * This is the last constant, and it also uses COLOR1's three advanced-setting colors. valueOf
     * accepts only the six names COLOR1 to COLOR6, so a stored preference holding any other name
     * fails the lookup.
     */
    COLOR6(
            new AdvancedSettingAppearance(
                    R.color.color_061, R.color.color_062, R.color.color_063, R.color.ta_button_tint_color6, R.color.ta_text_color6, R.color.seat_button_tint_color6, R.color.seat_button_tint_ac2_color6, R.color.speaker_icon_tint_color6
            ),
            new ListAppearance(
                    R.drawable.list_focused_color6,
                    R.drawable.list_selector_color6
            ),
            R.drawable.appearance_color6,
            R.color.color_016,
            R.drawable.sourceicon_tuner_fcs6,
            R.drawable.sourceicon_dab_fcs6,
            R.drawable.sourceicon_hdradio_nrm,
            R.drawable.sourceicon_disc_fcs6,
            R.drawable.sourceicon_music_fcs6,
            R.drawable.sourceicon_pandora_nrm,
            R.drawable.sourceicon_usb_fcs6,
            R.drawable.sourceicon_aux_fcs6,
            R.drawable.player_time_gauge6,
            R.drawable.player_time_scale6,
            R.drawable.player_menukey_color6,
            R.drawable.player_repeat_color6,
            R.drawable.player_shuffle_color6,
            R.drawable.popup_play6,
            R.drawable.popup_pause6,
            R.drawable.player_frequency_gauge6,
            R.drawable.player_frequency_point6,
            R.drawable.player_band_cursor_nrm6,
            R.drawable.player_band_cursor_land_nrm6,
            R.drawable.player_pch_cursor_nrm6,
            R.drawable.player_up_color6,
            R.drawable.player_down_color6,
            R.drawable.sourceicon_spotify,
            R.drawable.player_timeshift_color6,
            R.drawable.player_live_color6,
            R.drawable.player_replay_color6,
            R.drawable.player_dl_gauge6,
            R.drawable.btn_player_pause_color6,
            R.drawable.btn_player_play_color6,
            R.drawable.player_tunemix_color6,
            R.drawable.player_chmode_color6,
            R.color.button_tint_color6,
            R.color.text_color6,
            R.color.fadbal_button_tint_color6,
            R.color.button_text_color6,
            R.color.device_icon_tint_color6,
            R.drawable.player_a2dplist_color6,
            R.drawable.sourceicon_archub_fcs6
    );

    /**
     * Reads the string stored under the key "appearance" in the default shared preferences, using
     * "COLOR1" when the key is absent, then maps it to a constant with Enum.valueOf. valueOf
     * matches the exact constant name, case included, and throws IllegalArgumentException for any
     * other string. Renaming or removing a constant therefore breaks the lookup for anyone whose
     * preference still holds the old name, and code that saves a theme must store the constant's
     * name().
     */
    public static AppearanceSpec getCurrentAppearance(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        String currentAppearanceName = preference.getString("appearance", "COLOR1");
        return valueOf(currentAppearanceName);
    }

    /**
     * These two hold the drawable and color IDs passed as the third and fourth constructor
     * arguments. They are public and not final, so any caller can reassign them on the shared
     * constant.
     */
    public int appearanceIconId;
    public int colorId;
    /**
     * These two holders are set once in the constructor. Their own fields are final, so a group
     * cannot be changed after construction, although most of the top-level int fields can.
     */
    public final AdvancedSettingAppearance advancedSetting;
    public final ListAppearance list;

    /**
     * Pairs two drawable IDs for list rows in one theme: a background for a focused row and a
     * selector drawable. Both are final, so an instance cannot change once built.
     */
    public static class ListAppearance {
        public final int focusedBackgroundId;
        public final int selectorId;

        public ListAppearance(int focusedBackgroundId, int selectorId) {
            this.focusedBackgroundId = focusedBackgroundId;
            this.selectorId = selectorId;
        }
    }

    /**
     * Groups the color resource IDs used by the advanced-setting screen for one theme. All eight
     * fields are final ints filled in constructor order.
     */
    public static class AdvancedSettingAppearance {
        /**
         * The first three fields hold plain color IDs that the themes mix from a small shared set
         * (color_061 to color_065). The other five are theme-suffixed tint and text color
         * resources.
         */
        public final int flFrHlHrColorId;
        public final int rlRrMlMrColorId;
        public final int swColorId;
        public final int taButtonBackgroundTint;
        public final int taButtonTextColorList;
        public final int seatBackgroundTint;
        public final int seatBackgroundTintAc2;
        public final int speakerIconBackgroundTint;


        /**
         * The parameters are in the same order as the fields. Because every parameter is an int, a
         * misordered call still compiles, so each theme constant must list its values in exactly
         * this order.
         */
        public AdvancedSettingAppearance(int flFrHlHrColorId, int rlRrMlMrColorId, int swColorId, int taButtonBackgroundTint, int taButtonTextColorList, int seatBackgroundTint, int seatBackgroundTintAc2, int speakerIconBackgroundTint) {
            this.flFrHlHrColorId = flFrHlHrColorId;
            this.rlRrMlMrColorId = rlRrMlMrColorId;
            this.swColorId = swColorId;
            this.taButtonBackgroundTint = taButtonBackgroundTint;
            this.taButtonTextColorList = taButtonTextColorList;
            this.seatBackgroundTint = seatBackgroundTint;
            this.seatBackgroundTintAc2 = seatBackgroundTintAc2;
            this.speakerIconBackgroundTint = speakerIconBackgroundTint;
        }
    }

    /**
     * Copies each positional argument into the field of the same name. The field initializers
     * further down, such as the normal source icons, run before this body, so those defaults are
     * already set when it starts. The body then sets three more IDs that do not depend on the
     * theme.
     */
    private AppearanceSpec(AdvancedSettingAppearance advancedSetting, ListAppearance list, int appearanceIconId, int colorId, int radioSourceSelectedIconId, int dabSourceSelectedIconId, int hdRadioSourceSelectedIconId, int cdSourceSelectedIconId, int androidMusicSourceSelectedIconId, int pandoraSourceSelectedIconId, int usbSourceSelectedIconId, int auxSourceSelectedIconId, int timeGaugeImageId, int timeScaleImageId, int menuIconId, int repeatIconId, int playerShuffleIconId, int popupPlayIconId, int popupPauseIconId, int frequencyGaugeImageId, int frequencyPointImageId, int bandCursorBackgroundId, int bandCursorLandscapeBackgroundId, int pchCursorBackgroundId, int upIconId, int downIconId, int spotifySourceSelectedIconId, int playerTimeshiftIconId, int playerLiveIconId, int playerReplayIconId, int dlGaugeImageId, int dabPlayerPauseIconId, int dabPlayerPlayIconId, int playerTunemixIconId, int channelModeIconId, int buttonBackgroundTint, int textColorList, int faderBalanceButtonBackgroundTint, int buttonTextColorList, int deviceIconColorList, int a2dpButtonBackground, int btAudioSourceSelectedIconId) {
        this.advancedSetting = advancedSetting;
        this.list = list;
        this.appearanceIconId = appearanceIconId;
        this.colorId = colorId;
        this.radioSourceSelectedIconId = radioSourceSelectedIconId;
        this.dabSourceSelectedIconId = dabSourceSelectedIconId;
        this.hdRadioSourceSelectedIconId = hdRadioSourceSelectedIconId;
        this.cdSourceSelectedIconId = cdSourceSelectedIconId;
        this.androidMusicSourceSelectedIconId = androidMusicSourceSelectedIconId;
        this.pandoraSourceSelectedIconId = pandoraSourceSelectedIconId;
        this.usbSourceSelectedIconId = usbSourceSelectedIconId;
        this.auxSourceSelectedIconId = auxSourceSelectedIconId;
        this.timeGaugeImageId = timeGaugeImageId;
        this.timeScaleImageId = timeScaleImageId;
        this.menuIconId = menuIconId;
        this.repeatIconId = repeatIconId;
        this.playerShuffleIconId = playerShuffleIconId;
        this.popupPlayIconId = popupPlayIconId;
        this.popupPauseIconId = popupPauseIconId;
        this.frequencyGaugeImageId = frequencyGaugeImageId;
        this.frequencyPointImageId = frequencyPointImageId;
        this.bandCursorBackgroundId = bandCursorBackgroundId;
        this.bandCursorLandscapeBackgroundId = bandCursorLandscapeBackgroundId;
        this.pchCursorBackgroundId = pchCursorBackgroundId;
        this.upIconId = upIconId;
        this.downIconId = downIconId;
        this.spotifySourceSelectedIconId = spotifySourceSelectedIconId;
        this.playerTimeshiftIconId = playerTimeshiftIconId;
        this.playerLiveIconId = playerLiveIconId;
        this.playerReplayIconId = playerReplayIconId;
        this.dlGaugeImageId = dlGaugeImageId;
        this.dabPlayerPauseIconId = dabPlayerPauseIconId;
        this.dabPlayerPlayIconId = dabPlayerPlayIconId;
        this.playerTunemixIconId = playerTunemixIconId;
        this.channelModeIconId = channelModeIconId;
        this.buttonBackgroundTint = buttonBackgroundTint;
        this.textColorList = textColorList;
        this.faderBalanceButtonBackgroundTint = faderBalanceButtonBackgroundTint;
        this.buttonTextColorList = buttonTextColorList;
        this.deviceIconColorList = deviceIconColorList;
        this.a2dpButtonBackground = a2dpButtonBackground;
        this.btAudioSourceSelectedIconId = btAudioSourceSelectedIconId;

        // These three values are not parameters, so every theme gets the same drawables. The last
        // two assign the same drawable to a source's selected and normal fields, so that source's
        // icon does not change with either theme or selection.
        this.btAudioSourceNormalIconId = R.drawable.sourceicon_archub_nrm;
        this.siriusXmSourceSelectedIconId = R.drawable.sourceicon_sxm_nrm;
        this.siriusXmSourceNormalIconId = R.drawable.sourceicon_sxm_nrm;
    }

    /**
     * These six IDs are final, unlike most icon fields below, so they cannot be reassigned on the
     * shared constant after construction. They come from the constructor arguments just before the
     * last two.
     */
    public final int buttonBackgroundTint;
    public final int textColorList;
    public final int faderBalanceButtonBackgroundTint;
    public final int buttonTextColorList;
    public final int deviceIconColorList;
    public final int a2dpButtonBackground;

    /**
     * Each source has a normal icon and a selected icon. The normal icon is assigned here by an
     * initializer and is therefore the same in all six constants, while the selected icon comes
     * from the constructor and usually carries the theme suffix.
     */
    public int radioSourceNormalIconId = R.drawable.sourceicon_tuner_nrm;
    public int radioSourceSelectedIconId;

    public int dabSourceNormalIconId = R.drawable.sourceicon_dab_nrm;
    public int dabSourceSelectedIconId;

    /**
     * For this source, every constant passes the same drawable as the selected argument that the
     * initializer uses for the normal icon. The source looks the same in every theme and in both
     * states.
     */
    public int hdRadioSourceNormalIconId = R.drawable.sourceicon_hdradio_nrm;
    public int hdRadioSourceSelectedIconId;

    public int cdSourceNormalIconId = R.drawable.sourceicon_disc_nrm;
    public int cdSourceSelectedIconId;

    public int androidMusicSourceNormalIconId = R.drawable.sourceicon_music_nrm;
    public int androidMusicSourceSelectedIconId;

    /**
     * As with the source above, the selected argument equals this normal drawable in all six
     * constants.
     */
    public int pandoraSourceNormalIconId = R.drawable.sourceicon_pandora_nrm;
    public int pandoraSourceSelectedIconId;

    /**
     * The normal initializer and every constant's selected argument are also the same drawable
     * here, so neither theme nor state changes this icon.
     */
    public int spotifySourceNormalIconId = R.drawable.sourceicon_spotify;
    public int spotifySourceSelectedIconId;

    public int usbSourceNormalIconId = R.drawable.sourceicon_usb_nrm;
    public int usbSourceSelectedIconId;

    public int auxSourceNormalIconId = R.drawable.sourceicon_aux_nrm;
    public int auxSourceSelectedIconId;

    /**
     * Both fields are final. The normal one is fixed in the constructor body and is the same for
     * all themes; the selected one comes from the last constructor argument and carries the theme
     * suffix.
     */
    public final int btAudioSourceNormalIconId;
    public final int btAudioSourceSelectedIconId;

    /**
     * These are not final. The constructor body sets both to one shared drawable, so neither
     * depends on the theme.
     */
    public int siriusXmSourceSelectedIconId;
    public int siriusXmSourceNormalIconId;

    /**
     * Player graphics are passed per theme. COLOR1 passes the unsuffixed time gauge, time scale,
     * frequency gauge and frequency point drawables, while COLOR2 to COLOR6 pass versions ending
     * in their own digit.
     */
    public int timeGaugeImageId;
    public int timeScaleImageId;
    public int menuIconId;
    public int repeatIconId;
    public int playerShuffleIconId;
    public int popupPlayIconId;
    public int popupPauseIconId;

    public int frequencyGaugeImageId;
    public int frequencyPointImageId;

    /**
     * The band cursor comes in a portrait and a landscape background per theme (the latter built
     * from the _land_ drawables). A third cursor background is also set per theme.
     */
    public int bandCursorBackgroundId;
    public int bandCursorLandscapeBackgroundId;
    public int pchCursorBackgroundId;

    public int upIconId;
    public int downIconId;

    public int playerTimeshiftIconId;
    public int playerLiveIconId;
    public int playerReplayIconId;

    /**
     * COLOR1 passes the unsuffixed player_dl_gauge; the other themes pass the version with their
     * digit.
     */
    public int dlGaugeImageId;

    /**
     * These two receive the btn_player_pause and btn_player_play drawables. They are separate from
     * the popup play and pause icons above, which use other drawables.
     */
    public int dabPlayerPauseIconId;
    public int dabPlayerPlayIconId;
    public int playerTunemixIconId;
    public int channelModeIconId;

    public int listShuffleIconId;
    public int randomIconId;
}
