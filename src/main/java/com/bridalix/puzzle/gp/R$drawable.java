/*
 * Holds the integer IDs that Android assigns to the app's drawable resources, one public static
 * final int per drawable name, so other code can refer to an image or shape by a constant instead
 * of by a string. Each value follows the platform's resource ID layout: the top byte is the
 * package (0x7f), the next byte is the resource type shared by every entry here (0x06), and the
 * low 16 bits are the entry index. The fields are sorted by name in character order, and their
 * indexes rise by exactly one from each field to the next, from 0x000a to 0x00f6. No method reads
 * or changes these values; they hold no state beyond the constants, and no call order applies.
 */
package com.bridalix.puzzle.gp;

/**
 * The class is final with a private constructor, so it cannot be subclassed or instantiated, and
 * every member is reached through the class name. Because each field is a constant variable, the
 * Java compiler copies its value into any class that reads it. A changed ID therefore reaches
 * callers only after they are recompiled; a stale caller keeps the old number and may load a
 * different drawable or fail to find one.
 */
public final class R$drawable {
  /**
   * First entry: 0x7f06000a splits into package 0x7f, type 0x06 and entry index 0x000a, which is
   * 10. As a signed int it is 2131099658, which is positive because the top byte 0x7f is below
   * 0x80. Every later value here has the same top byte, so every ID in this class is a positive
   * int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f06000a;
  public static final int abc_action_bar_item_background_material = 0x7f06000b;
  public static final int abc_btn_borderless_material = 0x7f06000c;
  public static final int abc_btn_check_material = 0x7f06000d;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f06000e;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f06000f;
  public static final int abc_btn_colored_material = 0x7f060010;
  public static final int abc_btn_default_mtrl_shape = 0x7f060011;
  public static final int abc_btn_radio_material = 0x7f060012;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f060013;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f060014;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f060015;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f060016;
  public static final int abc_cab_background_internal_bg = 0x7f060017;
  public static final int abc_cab_background_top_material = 0x7f060018;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f060019;
  public static final int abc_control_background_material = 0x7f06001a;
  public static final int abc_dialog_material_background = 0x7f06001b;
  public static final int abc_edit_text_material = 0x7f06001c;
  /**
   * Worked check of the sort order: abc_ic_ab_back_material (index 0x1d) comes after
   * abc_edit_text_material (0x1c) because "ic" sorts after "ed". It comes before
   * abc_ic_arrow_drop_right_black_24dp (0x1e) because "ab" sorts before "ar". Adding a drawable
   * whose name falls between two existing ones would move every later index up by one.
   */
  public static final int abc_ic_ab_back_material = 0x7f06001d;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f06001e;
  public static final int abc_ic_clear_material = 0x7f06001f;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060020;
  public static final int abc_ic_go_search_api_material = 0x7f060021;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f060022;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f060023;
  public static final int abc_ic_menu_overflow_material = 0x7f060024;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f060025;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f060026;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f060027;
  public static final int abc_ic_search_api_material = 0x7f060028;
  public static final int abc_ic_star_black_16dp = 0x7f060029;
  public static final int abc_ic_star_black_36dp = 0x7f06002a;
  public static final int abc_ic_star_black_48dp = 0x7f06002b;
  public static final int abc_ic_star_half_black_16dp = 0x7f06002c;
  public static final int abc_ic_star_half_black_36dp = 0x7f06002d;
  public static final int abc_ic_star_half_black_48dp = 0x7f06002e;
  public static final int abc_ic_voice_search_api_material = 0x7f06002f;
  public static final int abc_item_background_holo_dark = 0x7f060030;
  public static final int abc_item_background_holo_light = 0x7f060031;
  public static final int abc_list_divider_material = 0x7f060032;
  public static final int abc_list_divider_mtrl_alpha = 0x7f060033;
  public static final int abc_list_focused_holo = 0x7f060034;
  public static final int abc_list_longpressed_holo = 0x7f060035;
  public static final int abc_list_pressed_holo_dark = 0x7f060036;
  public static final int abc_list_pressed_holo_light = 0x7f060037;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f060038;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f060039;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f06003a;
  public static final int abc_list_selector_disabled_holo_light = 0x7f06003b;
  public static final int abc_list_selector_holo_dark = 0x7f06003c;
  public static final int abc_list_selector_holo_light = 0x7f06003d;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f06003e;
  public static final int abc_popup_background_mtrl_mult = 0x7f06003f;
  public static final int abc_ratingbar_indicator_material = 0x7f060040;
  public static final int abc_ratingbar_material = 0x7f060041;
  public static final int abc_ratingbar_small_material = 0x7f060042;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f060043;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f060044;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f060045;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f060046;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f060047;
  public static final int abc_seekbar_thumb_material = 0x7f060048;
  public static final int abc_seekbar_tick_mark_material = 0x7f060049;
  public static final int abc_seekbar_track_material = 0x7f06004a;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f06004b;
  public static final int abc_spinner_textfield_background_material = 0x7f06004c;
  public static final int abc_switch_thumb_material = 0x7f06004d;
  public static final int abc_switch_track_mtrl_alpha = 0x7f06004e;
  public static final int abc_tab_indicator_material = 0x7f06004f;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f060050;
  /**
   * Names are compared character by character, and '_' (0x5F) sorts before lowercase letters. So
   * abc_text_cursor_material (0x51) and the abc_text_select_handle_* entries come before
   * abc_textfield_activated_mtrl_alpha (0x58), even though "textfield" looks shorter.
   */
  public static final int abc_text_cursor_material = 0x7f060051;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f060052;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f060053;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f060054;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f060055;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f060056;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f060057;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f060058;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f060059;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f06005a;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f06005b;
  public static final int abc_textfield_search_material = 0x7f06005c;
  public static final int abc_vector_test = 0x7f06005d;
  /**
   * app_icon has index 0x5e, which is 94, and full value 0x7f06005e, which is 2131099742. It sorts
   * before the applovin_ entries that follow because its fourth character, '_', is lower than 'l'.
   * Code that uses this ID directly is hit by the inlining noted on the class whenever an
   * insertion earlier in the list shifts the number.
   */
  public static final int app_icon = 0x7f06005e;
  /**
   * Thirty constants share this prefix, with indexes 0x5f through 0x7c. Their order within the
   * group is the same character order as everywhere else; for example, ..._check_mark comes before
   * ..._disclosure_arrow, and the last two are ..._white_small and ..._x_mark.
   */
  public static final int applovin_ic_check_mark = 0x7f06005f;
  public static final int applovin_ic_disclosure_arrow = 0x7f060060;
  public static final int applovin_ic_mediation_adcolony_network = 0x7f060061;
  public static final int applovin_ic_mediation_admob_network = 0x7f060062;
  public static final int applovin_ic_mediation_amazon_network = 0x7f060063;
  public static final int applovin_ic_mediation_applovin_network = 0x7f060064;
  public static final int applovin_ic_mediation_chartboost_network = 0x7f060065;
  public static final int applovin_ic_mediation_facebook_mediate = 0x7f060066;
  public static final int applovin_ic_mediation_fyber_network = 0x7f060067;
  public static final int applovin_ic_mediation_google_ad_manager_network = 0x7f060068;
  public static final int applovin_ic_mediation_hyprmx_network = 0x7f060069;
  public static final int applovin_ic_mediation_inmobi_network = 0x7f06006a;
  public static final int applovin_ic_mediation_ironsource_network = 0x7f06006b;
  public static final int applovin_ic_mediation_maio_network = 0x7f06006c;
  public static final int applovin_ic_mediation_mintegral_network = 0x7f06006d;
  public static final int applovin_ic_mediation_mytarget_network = 0x7f06006e;
  public static final int applovin_ic_mediation_nend_network = 0x7f06006f;
  public static final int applovin_ic_mediation_ogury_presage_network = 0x7f060070;
  public static final int applovin_ic_mediation_pangle_network = 0x7f060071;
  public static final int applovin_ic_mediation_placeholder_network = 0x7f060072;
  public static final int applovin_ic_mediation_smaato_network = 0x7f060073;
  public static final int applovin_ic_mediation_snap_network = 0x7f060074;
  public static final int applovin_ic_mediation_tapjoy_network = 0x7f060075;
  public static final int applovin_ic_mediation_tiktok_network = 0x7f060076;
  public static final int applovin_ic_mediation_unity_network = 0x7f060077;
  public static final int applovin_ic_mediation_verizon_network = 0x7f060078;
  public static final int applovin_ic_mediation_vungle_network = 0x7f060079;
  public static final int applovin_ic_mediation_yandex_network = 0x7f06007a;
  public static final int applovin_ic_white_small = 0x7f06007b;
  public static final int applovin_ic_x_mark = 0x7f06007c;
  public static final int bg_circle_overlay = 0x7f06007d;
  public static final int bg_gray = 0x7f06007e;
  public static final int bg_green = 0x7f06007f;
  public static final int bg_green_medium = 0x7f060080;
  public static final int bg_text_overlay = 0x7f060081;
  public static final int bg_white_medium = 0x7f060082;
  /**
   * The three button_bg_* IDs are consecutive (0x83, 0x84, 0x85) only because their names sort
   * next to each other. Whatever links them lives in the resource files, not here.
   */
  public static final int button_bg_normal = 0x7f060083;
  public static final int button_bg_press = 0x7f060084;
  public static final int button_bg_selector = 0x7f060085;
  public static final int common_full_open_on_phone = 0x7f060086;
  public static final int common_google_signin_btn_icon_dark = 0x7f060087;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f060088;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f060089;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f06008a;
  public static final int common_google_signin_btn_icon_disabled = 0x7f06008b;
  public static final int common_google_signin_btn_icon_light = 0x7f06008c;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f06008d;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f06008e;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f06008f;
  public static final int common_google_signin_btn_text_dark = 0x7f060090;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f060091;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f060092;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f060093;
  public static final int common_google_signin_btn_text_disabled = 0x7f060094;
  public static final int common_google_signin_btn_text_light = 0x7f060095;
  public static final int common_google_signin_btn_text_light_focused = 0x7f060096;
  public static final int common_google_signin_btn_text_light_normal = 0x7f060097;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f060098;
  /**
   * dialog_loading (0x99), loading_bg (0xaf) and mintegral_loading_bg (0xc8) are separate fields
   * with separate IDs. Each ID here is distinct because the indexes rise by one per field. Java
   * also rejects two fields with the same name, so a drawable name can appear only once in this
   * class.
   */
  public static final int dialog_loading = 0x7f060099;
  public static final int googleg_disabled_color_18 = 0x7f06009a;
  public static final int googleg_standard_color_18 = 0x7f06009b;
  public static final int ia_close = 0x7f06009c;
  public static final int ia_collapse = 0x7f06009d;
  public static final int ia_expand = 0x7f06009e;
  public static final int ia_heart = 0x7f06009f;
  public static final int ia_ib_background = 0x7f0600a0;
  public static final int ia_ib_close = 0x7f0600a1;
  public static final int ia_ib_left_arrow = 0x7f0600a2;
  public static final int ia_ib_refresh = 0x7f0600a3;
  public static final int ia_ib_right_arrow = 0x7f0600a4;
  public static final int ia_ib_unleft_arrow = 0x7f0600a5;
  public static final int ia_ib_unright_arrow = 0x7f0600a6;
  public static final int ia_ic_error = 0x7f0600a7;
  public static final int ia_mute = 0x7f0600a8;
  public static final int ia_play = 0x7f0600a9;
  public static final int ia_progress_bar_drawable = 0x7f0600aa;
  public static final int ia_round_overlay_bg = 0x7f0600ab;
  public static final int ia_sel_expand_collapse = 0x7f0600ac;
  public static final int ia_sel_mute = 0x7f0600ad;
  public static final int ia_unmute = 0x7f0600ae;
  /**
   * loading_bg is placed between ia_unmute and the mintegral_ block because 'l' comes between 'i'
   * and 'm'. It has no tie to mintegral_loading_bg, which sorts much later under its own prefix.
   */
  public static final int loading_bg = 0x7f0600af;
  public static final int mintegral_banner_close = 0x7f0600b0;
  public static final int mintegral_close = 0x7f0600b1;
  public static final int mintegral_close_background = 0x7f0600b2;
  public static final int mintegral_cm_backward = 0x7f0600b3;
  public static final int mintegral_cm_backward_disabled = 0x7f0600b4;
  public static final int mintegral_cm_backward_nor = 0x7f0600b5;
  public static final int mintegral_cm_backward_selected = 0x7f0600b6;
  public static final int mintegral_cm_end_animation = 0x7f0600b7;
  public static final int mintegral_cm_exits = 0x7f0600b8;
  public static final int mintegral_cm_exits_nor = 0x7f0600b9;
  public static final int mintegral_cm_exits_selected = 0x7f0600ba;
  public static final int mintegral_cm_forward = 0x7f0600bb;
  public static final int mintegral_cm_forward_disabled = 0x7f0600bc;
  public static final int mintegral_cm_forward_nor = 0x7f0600bd;
  public static final int mintegral_cm_forward_selected = 0x7f0600be;
  public static final int mintegral_cm_head = 0x7f0600bf;
  public static final int mintegral_cm_highlight = 0x7f0600c0;
  public static final int mintegral_cm_progress = 0x7f0600c1;
  public static final int mintegral_cm_refresh = 0x7f0600c2;
  public static final int mintegral_cm_refresh_nor = 0x7f0600c3;
  public static final int mintegral_cm_refresh_selected = 0x7f0600c4;
  public static final int mintegral_cm_tail = 0x7f0600c5;
  public static final int mintegral_interstitial_close = 0x7f0600c6;
  public static final int mintegral_interstitial_over = 0x7f0600c7;
  public static final int mintegral_loading_bg = 0x7f0600c8;
  public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7f0600c9;
  public static final int mintegral_reward_close = 0x7f0600ca;
  public static final int mintegral_reward_close_ec = 0x7f0600cb;
  public static final int mintegral_reward_end_close_shape_oval = 0x7f0600cc;
  public static final int mintegral_reward_end_land_shape = 0x7f0600cd;
  public static final int mintegral_reward_end_pager_logo = 0x7f0600ce;
  public static final int mintegral_reward_end_shape_oval = 0x7f0600cf;
  public static final int mintegral_reward_flag_cn = 0x7f0600d0;
  public static final int mintegral_reward_flag_en = 0x7f0600d1;
  public static final int mintegral_reward_notice = 0x7f0600d2;
  public static final int mintegral_reward_shape_end_pager = 0x7f0600d3;
  public static final int mintegral_reward_shape_progress = 0x7f0600d4;
  public static final int mintegral_reward_sound_close = 0x7f0600d5;
  public static final int mintegral_reward_sound_open = 0x7f0600d6;
  public static final int mintegral_reward_user = 0x7f0600d7;
  public static final int mintegral_reward_vast_end_close = 0x7f0600d8;
  public static final int mintegral_reward_vast_end_ok = 0x7f0600d9;
  public static final int mintegral_video_common_alertview_bg = 0x7f0600da;
  public static final int mintegral_video_common_alertview_cancel_bg = 0x7f0600db;
  public static final int mintegral_video_common_alertview_cancel_bg_nor = 0x7f0600dc;
  public static final int mintegral_video_common_alertview_cancel_bg_pressed = 0x7f0600dd;
  public static final int mintegral_video_common_alertview_confirm_bg = 0x7f0600de;
  public static final int mintegral_video_common_alertview_confirm_bg_nor = 0x7f0600df;
  public static final int mintegral_video_common_alertview_confirm_bg_pressed = 0x7f0600e0;
  public static final int mintegral_video_common_full_star = 0x7f0600e1;
  public static final int mintegral_video_common_full_while_star = 0x7f0600e2;
  public static final int mintegral_video_common_half_star = 0x7f0600e3;
  /**
   * mute_to_unmute (0xe4) and unmute_to_mute (0xf6) differ by 18 in index. That gap exists because
   * names starting with 'n', 'r' and 't' sort between 'm' and 'u'. Code must not compute one of
   * these IDs from the other by adding an offset, since any insertion in between changes the gap.
   */
  public static final int mute_to_unmute = 0x7f0600e4;
  public static final int nonetwork_default = 0x7f0600e5;
  public static final int notification_action_background = 0x7f0600e6;
  public static final int notification_bg = 0x7f0600e7;
  public static final int notification_bg_low = 0x7f0600e8;
  public static final int notification_bg_low_normal = 0x7f0600e9;
  public static final int notification_bg_low_pressed = 0x7f0600ea;
  public static final int notification_bg_normal = 0x7f0600eb;
  public static final int notification_bg_normal_pressed = 0x7f0600ec;
  public static final int notification_icon_background = 0x7f0600ed;
  public static final int notification_template_icon_bg = 0x7f0600ee;
  public static final int notification_template_icon_low_bg = 0x7f0600ef;
  /**
   * At notification_tile_bg the low byte passes 0xef to 0xf0, and the index is 240. The higher
   * 0x7f06 part stays the same, because the low 16 bits hold the entry index and this list stops
   * well below 0xffff.
   */
  public static final int notification_tile_bg = 0x7f0600f0;
  public static final int notify_panel_notification_icon_bg = 0x7f0600f1;
  public static final int rounded_button = 0x7f0600f2;
  public static final int rounded_text_view_border = 0x7f0600f3;
  public static final int tooltip_frame_dark = 0x7f0600f4;
  public static final int tooltip_frame_light = 0x7f0600f5;
  /**
   * Last entry: index 0x00f6, which is 246, and full value 0x7f0600f6, which is 2131099894. Index
   * 10 at the top to 246 here gives 237 constants, which equals the number of fields declared, so
   * the sequence has no gaps.
   */
  public static final int unmute_to_mute = 0x7f0600f6;

  /**
   * The private, empty constructor blocks `new` from outside the class. Together with `final` on
   * the class, this keeps the type a plain holder of constants that is never instantiated.
   */
  private R$drawable() {}
}
