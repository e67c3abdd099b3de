package com.dalvilia.music.mp3maker;

/**
 * Holds the integer ids of drawable resources. Each id must match the entry of the same name in
 * the app's packaged resource table. A mismatch makes a lookup return a different image or throw
 * Resources.NotFoundException. These are static final int compile-time constants, so javac copies
 * each value into every class that reads it. Changing a value here without rebuilding those
 * readers leaves them on the old id. The same property lets the ids serve as switch case labels.
 */
public final class R$drawable {
    /**
     * Ids follow the Android 0xPPTTEEEE layout. 2130837504 is 0x7F020000: package 0x7F, type 0x02,
     * entry 0. Every field in this class shares the 0x7F02 prefix, and no two fields share a
     * value, so each value picks out exactly one drawable.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    /**
     * Entries rise by one per field in declaration order, so the entry index is the value minus
     * 2130837504. Here 2130837505 - 2130837504 = 1.
     */
    public static final int abc_action_bar_item_background_material = 2130837505;
    public static final int abc_btn_borderless_material = 2130837506;
    public static final int abc_btn_check_material = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;
    public static final int abc_btn_colored_material = 2130837510;
    public static final int abc_btn_default_mtrl_shape = 2130837511;
    public static final int abc_btn_radio_material = 2130837512;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837513;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837514;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837515;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837516;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837517;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837518;
    public static final int abc_cab_background_internal_bg = 2130837519;
    public static final int abc_cab_background_top_material = 2130837520;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837521;
    public static final int abc_dialog_material_background_dark = 2130837522;
    public static final int abc_dialog_material_background_light = 2130837523;
    public static final int abc_edit_text_material = 2130837524;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837525;
    public static final int abc_ic_clear_mtrl_alpha = 2130837526;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837527;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837529;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837530;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837532;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837533;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837534;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837535;
    public static final int abc_ic_star_black_16dp = 2130837536;
    public static final int abc_ic_star_black_36dp = 2130837537;
    public static final int abc_ic_star_half_black_16dp = 2130837538;
    public static final int abc_ic_star_half_black_36dp = 2130837539;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837540;
    public static final int abc_item_background_holo_dark = 2130837541;
    public static final int abc_item_background_holo_light = 2130837542;
    public static final int abc_list_divider_mtrl_alpha = 2130837543;
    public static final int abc_list_focused_holo = 2130837544;
    public static final int abc_list_longpressed_holo = 2130837545;
    public static final int abc_list_pressed_holo_dark = 2130837546;
    public static final int abc_list_pressed_holo_light = 2130837547;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837548;
    public static final int abc_list_selector_background_transition_holo_light = 2130837549;
    public static final int abc_list_selector_disabled_holo_dark = 2130837550;
    public static final int abc_list_selector_disabled_holo_light = 2130837551;
    public static final int abc_list_selector_holo_dark = 2130837552;
    public static final int abc_list_selector_holo_light = 2130837553;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837554;
    public static final int abc_popup_background_mtrl_mult = 2130837555;
    public static final int abc_ratingbar_full_material = 2130837556;
    public static final int abc_ratingbar_indicator_material = 2130837557;
    public static final int abc_ratingbar_small_material = 2130837558;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837559;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837560;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837561;
    public static final int abc_scrubber_primary_mtrl_alpha = 2130837562;
    public static final int abc_scrubber_track_mtrl_alpha = 2130837563;
    public static final int abc_seekbar_thumb_material = 2130837564;
    public static final int abc_seekbar_track_material = 2130837565;
    public static final int abc_spinner_mtrl_am_alpha = 2130837566;
    public static final int abc_spinner_textfield_background_material = 2130837567;
    public static final int abc_switch_thumb_material = 2130837568;
    public static final int abc_switch_track_mtrl_alpha = 2130837569;
    public static final int abc_tab_indicator_material = 2130837570;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837571;
    public static final int abc_text_cursor_material = 2130837572;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837573;
    public static final int abc_textfield_default_mtrl_alpha = 2130837574;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837575;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837576;
    public static final int abc_textfield_search_material = 2130837577;
    public static final int cast_ic_notification_0 = 2130837578;
    public static final int cast_ic_notification_1 = 2130837579;
    public static final int cast_ic_notification_2 = 2130837580;
    public static final int cast_ic_notification_connecting = 2130837581;
    public static final int cast_ic_notification_on = 2130837582;
    public static final int common_full_open_on_phone = 2130837583;
    public static final int common_google_signin_btn_icon_dark = 2130837584;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837585;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837586;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837587;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837588;
    public static final int common_google_signin_btn_icon_light = 2130837589;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837590;
    public static final int common_google_signin_btn_icon_light_focused = 2130837591;
    public static final int common_google_signin_btn_icon_light_normal = 2130837592;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837593;
    public static final int common_google_signin_btn_text_dark = 2130837594;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837595;
    public static final int common_google_signin_btn_text_dark_focused = 2130837596;
    public static final int common_google_signin_btn_text_dark_normal = 2130837597;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837598;
    public static final int common_google_signin_btn_text_light = 2130837599;
    public static final int common_google_signin_btn_text_light_disabled = 2130837600;
    public static final int common_google_signin_btn_text_light_focused = 2130837601;
    public static final int common_google_signin_btn_text_light_normal = 2130837602;
    public static final int common_google_signin_btn_text_light_pressed = 2130837603;
    public static final int common_ic_googleplayservices = 2130837604;
    public static final int common_plus_signin_btn_icon_dark = 2130837605;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837606;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837607;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837608;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837609;
    public static final int common_plus_signin_btn_icon_light = 2130837610;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837611;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837612;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837613;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837614;
    public static final int common_plus_signin_btn_text_dark = 2130837615;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837616;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837617;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837618;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837619;
    public static final int common_plus_signin_btn_text_light = 2130837620;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837621;
    public static final int common_plus_signin_btn_text_light_focused = 2130837622;
    public static final int common_plus_signin_btn_text_light_normal = 2130837623;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837624;
    public static final int design_fab_background = 2130837625;
    public static final int design_snackbar_background = 2130837626;
    public static final int grip_left = 2130837627;
    public static final int grip_left_normal = 2130837628;
    public static final int grip_right = 2130837629;
    public static final int grip_right_normal = 2130837630;
    public static final int ic_action_search = 2130837631;
    public static final int ic_audio = 2130837632;
    public static final int ic_audio_converter = 2130837633;
    public static final int ic_audio_cutter = 2130837634;
    public static final int ic_audio_format = 2130837635;
    public static final int ic_audio_time = 2130837636;
    public static final int ic_cut_video = 2130837637;
    public static final int ic_encoding = 2130837638;
    public static final int ic_folder = 2130837639;
    public static final int ic_forward = 2130837640;
    public static final int ic_forward_orange = 2130837641;
    public static final int ic_launcher = 2130837642;
    public static final int ic_more = 2130837643;
    public static final int ic_more_normal = 2130837644;
    public static final int ic_more_pressed = 2130837645;
    public static final int ic_notification = 2130837646;
    public static final int ic_output = 2130837647;
    public static final int ic_pause = 2130837648;
    public static final int ic_pause_orange = 2130837649;
    public static final int ic_play = 2130837650;
    public static final int ic_play_orange = 2130837651;
    public static final int ic_plusone_medium_off_client = 2130837652;
    public static final int ic_plusone_small_off_client = 2130837653;
    public static final int ic_plusone_standard_off_client = 2130837654;
    public static final int ic_plusone_tall_off_client = 2130837655;
    public static final int ic_quality = 2130837656;
    public static final int ic_reset_time = 2130837657;
    public static final int ic_rewind = 2130837658;
    public static final int ic_rewind_orange = 2130837659;
    public static final int ic_seekbar_thumb_normal = 2130837660;
    public static final int ic_seekbar_thumb_pressed = 2130837661;
    public static final int ic_share = 2130837662;
    public static final int ic_share_orange = 2130837663;
    public static final int ic_start_mark = 2130837664;
    public static final int ic_stop_mark = 2130837665;
    public static final int ic_time_between = 2130837666;
    public static final int ic_video_cutter = 2130837667;
    public static final int ic_video_to_audio = 2130837668;
    public static final int powered_by_google_dark = 2130837669;
    public static final int powered_by_google_light = 2130837670;
    public static final int progress_bg = 2130837671;
    public static final int progress_seekbar = 2130837672;
    public static final int progress_star = 2130837673;
    public static final int radio_button_bg = 2130837674;
    public static final int radio_off = 2130837675;
    public static final int radio_on = 2130837676;
    public static final int rate_star_big_half_holo_light = 2130837677;
    public static final int rate_star_big_off_holo_light = 2130837678;
    public static final int rate_star_big_on_holo_light = 2130837679;
    public static final int seekbar_thumb = 2130837680;
    public static final int spinner_item = 2130837681;
    public static final int spinner_item_selector = 2130837682;
    public static final int zoomminus = 2130837683;
    public static final int zoomplus = 2130837684;
    /**
     * From here on the names are no longer in alphabetical order, but the values keep rising by
     * one. The id order follows declaration order, not name order, so no code should assume that
     * sorting the names sorts the ids.
     */
    public static final int notification_template_icon_bg = 2130837685;
    public static final int waveform_selected = 2130837686;
    public static final int waveform_unselected = 2130837687;
    public static final int waveform_unselected_bkgnd_overlay = 2130837688;
    public static final int selection_border = 2130837689;
    public static final int playback_indicator = 2130837690;
    public static final int grid_line = 2130837691;
    public static final int timecode = 2130837692;
    public static final int timecode_shadow = 2130837693;
    public static final int type_bkgnd_alarm = 2130837694;
    public static final int type_bkgnd_ringtone = 2130837695;
    public static final int type_bkgnd_notification = 2130837696;
    public static final int type_bkgnd_music = 2130837697;
    /**
     * This is the highest id in the class. 2130837698 is 0x7F0200C2, which is entry 194, so the
     * class holds 195 drawables in all.
     */
    public static final int type_bkgnd_unsupported = 2130837698;
}
