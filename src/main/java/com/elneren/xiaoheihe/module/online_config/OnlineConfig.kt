/*
 * Copies a TipsStateObj, field by field, into local storage and into a few live objects. Each
 * function reads string fields and turns them into values: flags go through StringUtils.isTrue
 * (one goes through StringUtils.isEnabled), and numbers go through NumberUtils. The results are
 * written under fixed keys through ABTestUtils or MMKVManager, and other code must look them up by
 * the exact same key string. The functions keep no state of their own and only overwrite keys, so
 * they can be called separately, and after repeated calls the last object's values remain. Beyond
 * storage, updateWebAndPostConfig also sets the comment fold count, the cocoEnabled switch and the
 * account quantity. updateAccountOnlineConfig may schedule AccelWorldTimer work and passes the
 * popup switch to PopupConfigUtils.
 */
package com.elneren.xiaoheihe.module.online_config

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.elneren.hbcoco.cocoEnabled
import com.elneren.hbcoco.initCoco
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.AccelWorldTimer
import com.elneren.xiaoheihe.bean.account.TipsStateObj
import com.elneren.xiaoheihe.module.account.accelworld.updateCanManagerAccountQuantity
import com.elneren.xiaoheihe.module.bbs.adapter.CommentAdapterV2
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.PopupConfigUtils

/**
 * Writes three web flags. Each key is the improve_ab_test prefix joined directly to the field
 * name, so a reader must use that exact joined string. Each call overwrites the earlier value
 * whatever the field holds.
 */
fun updateWebReportConfig(tipsStateObj: TipsStateObj) {
    ABTestUtils.putBoolean("improve_ab_testdisable_web_global_page_report", StringUtils.isTrue(tipsStateObj.disable_web_global_page_report))
    ABTestUtils.putBoolean("improve_ab_testenable_web_ssl_error", StringUtils.isTrue(tipsStateObj.enable_web_ssl_error))
    ABTestUtils.putBoolean("improve_ab_testdisable_webview_url_override_improve", StringUtils.isTrue(tipsStateObj.disable_webview_url_override_improve))
}

/**
 * Single-flag writer. Its key joins the improve_ab_test prefix with the field name.
 */
fun updateGtPushConfig(tipsStateObj: TipsStateObj) {
    ABTestUtils.putBoolean("improve_ab_testdisable_gt_push_enhance", StringUtils.isTrue(tipsStateObj.disable_gt_push_enhance))
}

/**
 * Single-flag writer. Like the other small writers, it stores the isTrue result without any check,
 * so a call where the field is absent still overwrites the earlier value with whatever isTrue
 * returns for it.
 */
fun updateGameRecommendConfig(tipsStateObj: TipsStateObj) {
    ABTestUtils.putBoolean("improve_ab_testenable_game_recommend_appear_track", StringUtils.isTrue(tipsStateObj.enable_game_recommend_appear_track))
}

/**
 * Bulk writer for most flags in TipsStateObj. Almost every step is an independent putBoolean, so
 * those lines do not depend on each other's order. The steps with extra logic are the password
 * rule block, the comment fold pair, the numeric writes, and the coco and account-quantity calls
 * at the end. Most keys follow prefix plus field name, but several differ from their field names,
 * so trace a reader by the key string.
 */
fun updateWebAndPostConfig(tipsStateObj: TipsStateObj) {
    ABTestUtils.putBoolean("improve_ab_testerror_retry", StringUtils.isTrue(tipsStateObj.android_okhttp_custom_error_retry))
    // These two values go straight to MMKVManager in the "webview" group instead of through
    // ABTestUtils. Readers must look them up there with the same group and key.
    MMKVManager.putBoolean("webview", "webviewlink_full_path", StringUtils.isTrue(tipsStateObj.web_link_full_url), false)
    MMKVManager.putBoolean("webview", "webviewenv_src", StringUtils.isTrue(tipsStateObj.web_env_src), false)

    // Runs only when pwd_rule is present. If it is null, none of the three password keys is
    // touched and earlier stored values stay. Inside, each missing part falls back on its own: a
    // rule with only max "20" stores min "6", max "20" and the pwd_tips_old string.
    tipsStateObj.pwd_rule?.let {
        // Lengths are stored as strings, not ints, so whoever reads them has to parse them. A
        // non-numeric min from the object is stored exactly as given.
        MMKVManager.putString(
            "accountpassword_limitation",
            "accountpassword_limitationpassword_minlen",
            it.min ?: "6",
            false
        )
        MMKVManager.putString(
            "accountpassword_limitation",
            "accountpassword_limitationpassword_maxlen",
            it.max ?: "32",
            false
        )
        // The fallback rule text is looked up through ResourceUtils each time this runs with rule
        // missing, rather than being fixed in the code.
        MMKVManager.putString(
            "accountpassword_limitation",
            "accountpassword_limitationpassword_rule",
            it.rule ?: ResourceUtils.getString(R.string.pwd_tips_old),
            false
        )
    }

    // From here on, each line stores one flag as the isTrue result for its field. An absent field
    // is therefore written too, not skipped.
    ABTestUtils.putBoolean("improve_ab_testrelease_resources", StringUtils.isTrue(tipsStateObj.release_resources))
    ABTestUtils.putBoolean("improve_ab_testuse_old_feed_back", StringUtils.isTrue(tipsStateObj.use_old_feed_back))
    ABTestUtils.putBoolean("improve_ab_testlink_detail_lt_desc", StringUtils.isTrue(tipsStateObj.link_detail_lt_desc))
    ABTestUtils.putBoolean("improve_ab_testbbs_text_view_small_icon", StringUtils.isTrue(tipsStateObj.bbs_text_view_small_icon))
    // The only flag here that is read through StringUtils.isEnabled instead of isTrue, and from a
    // nested field. If screenshot_share_enabled is null, the safe call passes null to isEnabled.
    ABTestUtils.putBoolean("improve_ab_testgame_detail_feedback", StringUtils.isEnabled(tipsStateObj.screenshot_share_enabled?.game_detail))
    // This key has no improve_ab_test prefix even though it goes through ABTestUtils, so readers
    // must use this exact string.
    ABTestUtils.putBoolean("mmkv_storyoverlay_tips_disable", StringUtils.isTrue(tipsStateObj.disable_show_story_overlay_tips))
    ABTestUtils.putBoolean("improve_ab_testshow_fullscreen_award_guide", StringUtils.isTrue(tipsStateObj.show_fullscreen_award_guide))

    ABTestUtils.putBoolean("improve_ab_testdisable_web_link_fullscreen_award", StringUtils.isTrue(tipsStateObj.disable_web_link_fullscreen_award))

    ABTestUtils.putBoolean("improve_ab_testsearch_welcome_page_v2", StringUtils.isTrue(tipsStateObj.search_welcome_page_v2))
    ABTestUtils.putBoolean("improve_ab_testopen_post_scroll_reply_owner", StringUtils.isTrue(tipsStateObj.open_post_scroll_reply_owner))
    ABTestUtils.putBoolean("improve_ab_testlink_detail_not_wait_web_ready", StringUtils.isTrue(tipsStateObj.link_detail_not_wait_web_ready))

    // The key getui_gtc is fed from the field getui_count_sdk, so the names do not match.
    ABTestUtils.putBoolean("improve_ab_testgetui_gtc", StringUtils.isTrue(tipsStateObj.getui_count_sdk))
    // Key and field names differ here and on the next line: img_viewer against image_viewer, and
    // external_cache against external_app_cache.
    ABTestUtils.putBoolean("improve_ab_testdisable_img_viewer_single_load", StringUtils.isTrue(tipsStateObj.disable_image_viewer_single_load))
    ABTestUtils.putBoolean("improve_ab_testdisable_picture_cache_manager_use_external_cache", StringUtils.isTrue(tipsStateObj.disable_picture_cache_manager_use_external_app_cache))
    ABTestUtils.putBoolean("improve_ab_testenable_post_gesture_to_userhome", StringUtils.isTrue(tipsStateObj.enable_post_gesture_to_userhome))
    ABTestUtils.putBoolean("improve_ab_testdisable_video_gesture_to_user_home", StringUtils.isTrue(tipsStateObj.disable_video_gesture_to_user_home))
    ABTestUtils.putBoolean("improve_ab_testdisable_navigation_bar_listener", StringUtils.isTrue(tipsStateObj.disable_navigation_bar_listener))
    // The key search_welcome_v3 is fed from the field search_welcome_page_v3.
    ABTestUtils.putBoolean("improve_ab_testsearch_welcome_v3", StringUtils.isTrue(tipsStateObj.search_welcome_page_v3))
    ABTestUtils.putBoolean("improve_ab_testdisable_proxy_line_select", StringUtils.isTrue(tipsStateObj.disable_proxy_line_select))

    ABTestUtils.putBoolean("improve_ab_testandroid_disable_only_cookie_manger", StringUtils.isTrue(tipsStateObj.android_disable_only_cookie_manger))
    ABTestUtils.putBoolean("improve_ab_testdisable_restore_auto_saved_draft", StringUtils.isTrue(tipsStateObj.disable_restore_auto_saved_draft))
    ABTestUtils.putBoolean("improve_ab_testdisable_new_style_emoji_keyboard", StringUtils.isTrue(tipsStateObj.disable_new_style_emoji_keyboard))
    ABTestUtils.putBoolean("improve_ab_testdisable_moment_privacy_setting", StringUtils.isTrue(tipsStateObj.disable_moment_privacy_setting))
    ABTestUtils.putBoolean("improve_ab_testdisable_user_centered_search", StringUtils.isTrue(tipsStateObj.disable_user_centered_search))
    ABTestUtils.putBoolean("improve_ab_testdisable_darkmode_error_correct", StringUtils.isTrue(tipsStateObj.disable_darkmode_error_correct))
    ABTestUtils.putBoolean("improve_ab_testdisable_top_tab_trigger_refresh", StringUtils.isTrue(tipsStateObj.disable_top_tab_trigger_refresh))
    ABTestUtils.putBoolean("improve_ab_testdisable_new_steam_privacy_web", StringUtils.isTrue(tipsStateObj.disable_new_steam_privacy_web))
    // This key uses the upper-case MMKV_IMPROVE_AB_TEST prefix, unlike its neighbours, so a lookup
    // built with the usual lower-case prefix will not match it.
    ABTestUtils.putBoolean("MMKV_IMPROVE_AB_TESTdisable_post_comment_scroll_fix", StringUtils.isTrue(tipsStateObj.disable_post_comment_scroll_fix))
    ABTestUtils.putBoolean("improve_ab_testdisable_new_image_browser", StringUtils.isTrue(tipsStateObj.disable_new_image_browser))
    ABTestUtils.putBoolean("improve_ab_testenable_link_detail_activity", StringUtils.isTrue(tipsStateObj.enable_link_detail_activity))
    ABTestUtils.putBoolean("improve_ab_testdisable_post_text_to_pic", StringUtils.isTrue(tipsStateObj.disable_post_text_to_pic))
    // The key says post_declaration_bottom while the field is enable_extra_declaration_bottom.
    ABTestUtils.putBoolean("improve_ab_testenable_post_declaration_bottom", StringUtils.isTrue(tipsStateObj.enable_extra_declaration_bottom))
    ABTestUtils.putBoolean("improve_ab_testenable_recommend_content_preferences", StringUtils.isTrue(tipsStateObj.enable_recommend_content_preferences))
    // Stored through MMKVManager in the "network" group rather than through ABTestUtils.
    MMKVManager.putBoolean("network", "networkdoh", StringUtils.isTrue(tipsStateObj.enable_doh), false)
    // This key and the next one carry their own prefixes, "account" and "apm_config", although
    // both are written through ABTestUtils.
    ABTestUtils.putBoolean("accountenable_teen_mode", StringUtils.isTrue(tipsStateObj.enable_teen_mode_switch))
    ABTestUtils.putBoolean("apm_configapm_config_disable_oom_monitor", StringUtils.isTrue(tipsStateObj.disable_beta_oom_monitor))

    ABTestUtils.putBoolean("improve_ab_testdisable_notification_permission_request", StringUtils.isTrue(tipsStateObj.disable_notification_permission_request))

    ABTestUtils.putBoolean("improve_ab_testdisable_new_web_editor", StringUtils.isTrue(tipsStateObj.disable_new_web_editor))

    ABTestUtils.putBoolean("improve_ab_testdisable_base_flutter_fragment", StringUtils.isTrue(tipsStateObj.disable_base_flutter_fragment))

    ABTestUtils.putBoolean("improve_ab_testdisable_slide_drawer_layout_fix", StringUtils.isTrue(tipsStateObj.disable_slide_drawer_layout_fix))
    // This flag does not use isTrue. It is true for any non-empty value other than "0": "3" gives
    // true, while "0", "" or null give false.
    ABTestUtils.putBoolean("improve_ab_testlink_detail_comment_fold", !tipsStateObj.link_detail_comment_fold.isNullOrEmpty() && tipsStateObj.link_detail_comment_fold != "0")

    // The fold count is pushed only when the parsed value is positive, so "5" sets 5. A value of
    // "0" leaves CommentAdapterV2 with whatever count it already had. So does a value such as
    // "-1", which still turns the flag above on.
    NumberUtils.parseInt(tipsStateObj.link_detail_comment_fold).takeIf { it > 0 }?.let {
        CommentAdapterV2.setFoldCount(it)
    }

    ABTestUtils.putBoolean("improve_ab_testlink_detail_sub_comment_fold", StringUtils.isTrue(tipsStateObj.link_detail_sub_comment_fold))

    // The parsed int is stored as is, with no bounds. Whatever NumberUtils.parseInt returns for a
    // missing value is what gets written.
    MMKVManager.putInt("post", "postMMKV_POST_TEXT_TO_PIC_MAX_CLICK_TIMES", NumberUtils.parseInt(tipsStateObj.text_to_pic_max_click_times), false)
    ABTestUtils.putBoolean("improve_ab_testgame_detail_new_style", StringUtils.isTrue(tipsStateObj.game_detail_new_style))

    ABTestUtils.putBoolean("improve_ab_testdisable_text_selected", StringUtils.isTrue(tipsStateObj.disable_text_selected))
    ABTestUtils.putBoolean("improve_ab_testdisable_log_compress", StringUtils.isTrue(tipsStateObj.disable_log_compress))
    ABTestUtils.putBoolean("improve_ab_testdisable_optimize_load_picture", StringUtils.isTrue(tipsStateObj.disable_optimize_load_picture))
    ABTestUtils.putBoolean("improve_ab_testdisable_ws_quality_control", StringUtils.isTrue(tipsStateObj.disable_ws_quality_control))
    ABTestUtils.putBoolean("improve_ab_testdisable_save_share_view_image_v2", StringUtils.isTrue(tipsStateObj.disable_save_share_view_image_v2))
    ABTestUtils.putBoolean("improve_ab_testdisable_handle_router_path_by_flutter", StringUtils.isTrue(tipsStateObj.disable_handle_router_path_by_flutter))
    // The key ends in img_view while the field ends in im_view.
    ABTestUtils.putBoolean("improve_ab_testdisable_hide_progress_indicator_for_img_view", StringUtils.isTrue(tipsStateObj.disable_hide_progress_indicator_for_im_view))

    ABTestUtils.putBoolean("improve_ab_testuse_new_comment_sort_button", StringUtils.isTrue(tipsStateObj.use_new_comment_sort_button))
    ABTestUtils.putBoolean("improve_ab_testdisable_order_new_style", StringUtils.isTrue(tipsStateObj.disable_order_new_style))
    ABTestUtils.putBoolean("improve_ab_testpurchase_new_style", StringUtils.isTrue(tipsStateObj.purchase_new_style))
    //购买规则样式下价格展示位置
    MMKVManager.putInt("mall", "improve_ab_testpurchase_new_style_price_position", NumberUtils.parseInt(tipsStateObj.purchase_new_style_price_position), false)
    // Reads with the purchase price-position int written just above in the "mall" group. That int
    // is stored without checking its range.
    ABTestUtils.putBoolean("improve_ab_testpurchase_new_style_hide_discount", StringUtils.isTrue(tipsStateObj.purchase_new_style_hide_discount))

    ABTestUtils.putBoolean("improve_ab_testdisable_dialog_darkmode_background", StringUtils.isTrue(tipsStateObj.disable_dialog_darkmode_background))
    ABTestUtils.putBoolean("improve_ab_testdisable_preload_post_picture", StringUtils.isTrue(tipsStateObj.disable_preload_post_picture))
    ABTestUtils.putBoolean("improve_ab_testdisable_get_cookie_spell_url", StringUtils.isTrue(tipsStateObj.disable_get_cookie_spell_url))

    ABTestUtils.putBoolean("improve_ab_testdisable_two_pointer_into_preview", StringUtils.isTrue(tipsStateObj.disable_two_pointer_into_preview))

    ABTestUtils.putBoolean("improve_ab_testdisable_new_video_style", StringUtils.isTrue(tipsStateObj.disable_new_video_style))
    ABTestUtils.putBoolean("improve_ab_testdisable_search_rebuild", StringUtils.isTrue(tipsStateObj.disable_search_rebuild))
    ABTestUtils.putBoolean("improve_ab_testdisable_game_search_rebuild", StringUtils.isTrue(tipsStateObj.disable_game_search_rebuild))
    ABTestUtils.putBoolean("improve_ab_testdisable_image_report", StringUtils.isTrue(tipsStateObj.disable_image_report))
    ABTestUtils.putBoolean("improve_ab_testdisable_video_screen_cover", StringUtils.isTrue(tipsStateObj.disable_video_screen_cover))

    ABTestUtils.putBoolean("improve_ab_testdisable_new_payment_manager", StringUtils.isTrue(tipsStateObj.disable_new_payment_manager))
    ABTestUtils.putBoolean("improve_ab_testdisable_rich_text_click_fix", StringUtils.isTrue(tipsStateObj.disable_rich_text_click_fix))
    ABTestUtils.putBoolean("improve_ab_testdisable_block_game", StringUtils.isTrue(tipsStateObj.disable_block_game))
    ABTestUtils.putBoolean("improve_ab_testdisable_original_image_watch_new_rule", StringUtils.isTrue(tipsStateObj.disable_original_image_watch_new_rule))
    ABTestUtils.putBoolean("improve_ab_testdisable_large_image_report", StringUtils.isTrue(tipsStateObj.disable_large_image_report))
    ABTestUtils.putBoolean("improve_ab_testdisable_pic_post_use_list_thumb", StringUtils.isTrue(tipsStateObj.disable_pic_post_use_list_thumb))
    ABTestUtils.putBoolean("improve_ab_testdisable_new_friend_relation", StringUtils.isTrue(tipsStateObj.disable_new_friend_relation))

    ABTestUtils.putBoolean("improve_ab_testauthor_follow_tips", StringUtils.isTrue(tipsStateObj.author_follow_tips))
    ABTestUtils.putBoolean("improve_ab_testshow_home_swipe_guide", StringUtils.isTrue(tipsStateObj.show_home_swipe_guide))
    ABTestUtils.putBoolean("improve_ab_testenable_use_vf", StringUtils.isTrue(tipsStateObj.enable_use_vf))
    ABTestUtils.putBoolean("improve_ab_testdisable_use_vf_local", StringUtils.isTrue(tipsStateObj.disable_use_vf_local))
    ABTestUtils.putBoolean("improve_ab_testdisable_home_state_show_setting", StringUtils.isTrue(tipsStateObj.disable_home_state_show_setting))

    ABTestUtils.putBoolean("improve_ab_testdisable_flutter_remark_methods", StringUtils.isTrue(tipsStateObj.disable_flutter_remark_methods))
    ABTestUtils.putBoolean("improve_ab_testdisable_pasteboard_skip", StringUtils.isTrue(tipsStateObj.disable_pasteboard_skip))
    ABTestUtils.putBoolean("improve_ab_testdisable_game_recommend_stay_track", StringUtils.isTrue(tipsStateObj.disable_game_recommend_stay_track))
    ABTestUtils.putBoolean("improve_ab_testdisable_fragment_switch_report", StringUtils.isTrue(tipsStateObj.disable_fragment_switch_report))
    ABTestUtils.putBoolean("improve_ab_testdisable_rec_header_auto_hide", StringUtils.isTrue(tipsStateObj.disable_rec_header_auto_hide))
    ABTestUtils.putBoolean("improve_ab_testdisable_screen_shot_compress", StringUtils.isTrue(tipsStateObj.disable_screen_shot_compress))
    ABTestUtils.putBoolean("improve_ab_testdisable_game_regex_match_v2", StringUtils.isTrue(tipsStateObj.disable_game_regex_match_v2))

    ABTestUtils.putBoolean("improve_ab_testenable_message_guest_mode", StringUtils.isTrue(tipsStateObj.enable_message_guest_mode))
    ABTestUtils.putBoolean("improve_ab_testenable_message_unified_experience", StringUtils.isTrue(tipsStateObj.enable_message_unified_experience))
    ABTestUtils.putBoolean("improve_ab_testdisable_key_behavior_report", StringUtils.isTrue(tipsStateObj.disable_key_behavior_report))
    ABTestUtils.putBoolean("improve_ab_testdisable_ads_time_control", StringUtils.isTrue(tipsStateObj.disable_ads_time_control))
    ABTestUtils.putBoolean("improve_ab_testenable_gif_image_compressor", StringUtils.isTrue(tipsStateObj.enable_gif_image_compressor))

    ABTestUtils.putBoolean("improve_ab_testdisable_edit_fail_alert", StringUtils.isTrue(tipsStateObj.disable_edit_fail_alert))
    ABTestUtils.putBoolean("improve_ab_testdisable_cancel_follow_check", StringUtils.isTrue(tipsStateObj.disable_cancel_follow_check))
    ABTestUtils.putBoolean("improve_ab_testdisable_video_bottombar_cache", StringUtils.isTrue(tipsStateObj.disable_video_bottombar_cache))

    ABTestUtils.putBoolean("improve_ab_testdisable_only_one_key_dialog", StringUtils.isTrue(tipsStateObj.disable_only_one_key_dialog))
    ABTestUtils.putBoolean("improve_ab_testdisable_new_share_module", StringUtils.isTrue(tipsStateObj.disable_new_share_module))
    ABTestUtils.putBoolean("improve_ab_testdisable_backtoforeground_refresh_messagelist", StringUtils.isTrue(tipsStateObj.disable_backtoforeground_refresh_messagelist))
    ABTestUtils.putBoolean("improve_ab_testdisable_game_type_replace", StringUtils.isTrue(tipsStateObj.disable_game_type_replace))
    ABTestUtils.putBoolean("improve_ab_testdisable_ws_send_active_status", StringUtils.isTrue(tipsStateObj.disable_ws_send_active_status))
    ABTestUtils.putBoolean("improve_ab_testdisable_me_tab_guide", StringUtils.isTrue(tipsStateObj.disable_me_tab_guide))

    ABTestUtils.putBoolean("improve_ab_testdisable_new_edit_link", StringUtils.isTrue(tipsStateObj.disable_new_edit_link))

    ABTestUtils.putBoolean("improve_ab_testdisable_getpopupv3", StringUtils.isTrue(tipsStateObj.disable_getpopupv3))
    ABTestUtils.putBoolean("improve_ab_testdisable_save_image_optimize", StringUtils.isTrue(tipsStateObj.disable_save_image_optimize))

    ABTestUtils.putBoolean("improve_ab_testdisable_new_total_duration_report", StringUtils.isTrue(tipsStateObj.disable_new_total_duration_report))
    ABTestUtils.putBoolean("improve_ab_testdisable_mini_program_pull_refresh", StringUtils.isTrue(tipsStateObj.disable_mini_program_pull_refresh))
    ABTestUtils.putBoolean("improve_ab_testdisable_new_tag_matching", StringUtils.isTrue(tipsStateObj.disable_new_tag_matching))
    ABTestUtils.putBoolean("improve_ab_testgame_detail_price_style_exp", StringUtils.isTrue(tipsStateObj.game_detail_price_style_exp))
    ABTestUtils.putBoolean("improve_ab_testshare_wechat_moments_before_douyin", StringUtils.isTrue(tipsStateObj.share_wechat_moments_before_douyin))
    ABTestUtils.putBoolean("improve_ab_testenable_game_item_show_divider", StringUtils.isTrue(tipsStateObj.enable_game_item_show_divider))

    ABTestUtils.putBoolean("improve_ab_testdisable_post_comment_new_layout", StringUtils.isTrue(tipsStateObj.disable_post_comment_new_layout))
    ABTestUtils.putBoolean("improve_ab_testdisable_new_account_setting_platform", StringUtils.isTrue(tipsStateObj.disable_new_account_setting_platform))

    ABTestUtils.putBoolean("improve_ab_testdisable_application_improve_launch", StringUtils.isTrue(tipsStateObj.disable_application_improve_launch))

    ABTestUtils.putBoolean("improve_ab_testdisable_bind_mobile_game_info", StringUtils.isTrue(tipsStateObj.disable_bind_mobile_game_info))

    ABTestUtils.putBoolean("improve_ab_testnew_mini_app_style", StringUtils.isTrue(tipsStateObj.new_mini_app_style))

    ABTestUtils.putBoolean("improve_ab_testenable_comment_floor_tag", StringUtils.isTrue(tipsStateObj.enable_comment_floor_tag))

    ABTestUtils.putBoolean("improve_ab_testdisable_post_experience_optimization", StringUtils.isTrue(tipsStateObj.disable_post_experience_optimization))

    ABTestUtils.putBoolean("improve_ab_testdisable_post_tool_media_compress", StringUtils.isTrue(tipsStateObj.disable_post_tool_media_compress))
    ABTestUtils.putBoolean("improve_ab_testdefault_show_meaningless_floors", StringUtils.isTrue(tipsStateObj.default_show_meaningless_floors))

    ABTestUtils.putBoolean("improve_ab_testenable_mini_program_share", StringUtils.isTrue(tipsStateObj.enable_mini_program_share))
    ABTestUtils.putBoolean("improve_ab_testdisable_comment_share_optimization", StringUtils.isTrue(tipsStateObj.disable_comment_share_optimization))

    ABTestUtils.putBoolean("improve_ab_testenable_price_popup_bottom_btn", StringUtils.isTrue(tipsStateObj.enable_price_popup_bottom_btn))
    ABTestUtils.putBoolean("improve_ab_testenable_player_statistics_popup_bottom_btn", StringUtils.isTrue(tipsStateObj.enable_player_statistics_popup_bottom_btn))

    ABTestUtils.putBoolean("improve_ab_testenable_page_refresh_optimization", StringUtils.isTrue(tipsStateObj.enable_page_refresh_optimization))

    ABTestUtils.putBoolean("improve_ab_testenable_hide_topic_banner", StringUtils.isTrue(tipsStateObj.enable_hide_topic_banner))
    ABTestUtils.putBoolean("improve_ab_testenable_log_page_state_and_intent", StringUtils.isTrue(tipsStateObj.enable_log_page_state_and_intent))

    // days to milliseconds
    MMKVManager.putLong("post", "postMMKV_POST_TEXT_TO_PIC_DIALOG_SHOW_NAP", (NumberUtils.parseFloat(tipsStateObj.text_to_pic_dialog_show_nap) * 86400000L).toLong(), false)
    // The crash limit is stored as a raw parsed int in the "crash" group, with no clamping here.
    MMKVManager.putInt("crash", "crashmax_count", NumberUtils.parseInt(tipsStateObj.max_crash_count), false)
    // The key ends in part_1 while the field ends in part1.
    ABTestUtils.putBoolean("improve_ab_testenable_link_style_v2_part_1", StringUtils.isTrue(tipsStateObj.enable_link_style_v2_part1))

    // cocoEnabled is overwritten on every call, so a later object with the flag off clears it.
    // Nothing in this function undoes an earlier initCoco.
    cocoEnabled = StringUtils.isTrue(tipsStateObj.android_coco)
    if (cocoEnabled) {
        // initCoco runs on every call where the flag is true, not just the first, so each config
        // update with the flag on calls it again.
        initCoco()
    }
    // The raw field is handed on without parsing. Its handling is left to
    // updateCanManagerAccountQuantity.
    updateCanManagerAccountQuantity(tipsStateObj.can_manager_account_quantity)
}

/**
 * Applies account and popup settings. Unlike the flag writers, it may schedule timer work and
 * passes the popup switch to PopupConfigUtils. Its MMKVManager writes pass true as the last
 * argument, where the other functions pass false.
 */
fun updateAccountOnlineConfig(tipsStateObj: TipsStateObj) {
    if (!StringUtils.isTrue(tipsStateObj.disable_optimize_set_fav)) {
        // Schedules only when disable_optimize_set_fav is not true. It passes 30000L, a lambda
        // that always returns true, and null. Each call with the flag off schedules again.
        AccelWorldTimer.schedule(30000L, { true }, null)
    }
    // A null tab_config stores false; otherwise the stored value comes from
    // isFollowTabTitleEnabled.
    ABTestUtils.putBoolean("improve_ab_testenable_follow_tab_title", tipsStateObj.tab_config?.isFollowTabTitleEnabled() ?: false)
    // The cool-down seconds are stored as given, with no unit conversion, under a key named
    // refresh_interval. A null popup_config passes null to parseInt.
    MMKVManager.putInt("account", "accountpopup_config_refresh_interval",
            NumberUtils.parseInt(tipsStateObj.popup_config?.popup_cool_down_seconds), true)

    MMKVManager.putBoolean("mobile", "mobilehas_bind_mobile_device", StringUtils.isTrue(tipsStateObj.has_bind_mobile_device), true)

    // Computed once so that the ABTestUtils key and PopupConfigUtils receive the same value.
    // Setting one from a different source would let them disagree.
    val usePopupV2 = StringUtils.isTrue(tipsStateObj.popup_config?.popup_use_popup_v2)
    ABTestUtils.putBoolean("accountpopup_use_popup_v2", usePopupV2)
    PopupConfigUtils.setIsUsePopupV2(usePopupV2)
    // Reads another popup_config field. A null popup_config passes null to isTrue, and the result
    // is stored like the others.
    ABTestUtils.putBoolean("accountpush_intro_popup_use_new_style", StringUtils.isTrue(tipsStateObj.popup_config?.popup_use_new_style))

    // Three more flags, each keyed as the usual prefix plus the field name, with no extra logic.
    ABTestUtils.putBoolean("improve_ab_testdisable_save_img_extension_resolve_opt", StringUtils.isTrue(tipsStateObj.disable_save_img_extension_resolve_opt))
    ABTestUtils.putBoolean("improve_ab_testdisable_web_util_download_improve", StringUtils.isTrue(tipsStateObj.disable_web_util_download_improve))
    ABTestUtils.putBoolean("improve_ab_testdisable_token_parse_optimization", StringUtils.isTrue(tipsStateObj.disable_token_parse_optimization))
}
