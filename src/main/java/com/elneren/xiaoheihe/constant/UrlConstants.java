package com.elneren.xiaoheihe.constant;

public class UrlConstants {
    public static final String PRIVACY_AGREEMENT_URL = "https://api.app.example/account/privacy_agreement/";
    // Help pages of the account bind cards: chosen pages under the web placeholder host (README).
    public static final String HELP_URL = "https://www.share-app.example/help/bind/";
    /** The store's return and replacement request page (a placeholder address like the others). */
    public static final String RETURN_REPLACEMENT_URL = "https://www.share-app.example/mall/return_replacement/";
    public static final String QUOTA_RULES_URL = "https://www.share-app.example/help/quota_rules/";
    public static final String ACHIEVE_HELP_URL = "https://www.share-app.example/help/achieve/";
    public static final String ACHIEVEMENT_RULE_URL = "https://www.share-app.example/help/achievement_rule/";
    /** The help center of the store (its orders page's service icon). */
    /** The share page of a comment (its id). */
    public static final String COMMENT_SHARE_URL = "https://www.share-app.example/bbs/comment/%s";
    public static final String FAQ_URL = "https://www.share-app.example/help/faq/";
    /** The item market's help page (the trade account settings' help icon; a chosen placeholder). */
    public static final String TRADE_HELP_URL = "https://www.share-app.example/help/trade/";
    public static final String BADGE_FAQ_URL = "https://www.share-app.example/help/badge/";
    /** The H-rice top-up's service agreement (MyHriceActivity). */
    public static final String RECHARGE_AGREEMENT_URL = "https://www.share-app.example/help/recharge_agreement/";
    public static final String DEVICE_RATING_URL = "https://www.share-app.example/pc/device_rating/?userid=";
    public static final String SECOND_HELP_URL = "https://www.share-app.example/help/bind_second/";
    public static final String THIRD_HELP_URL = "https://www.share-app.example/help/bind_third/";
    public static final String BIND_HELP_URL = "https://www.share-app.example/help/bind_account/";
    public static final String BIND_HELP_URL_FORMAT = "https://www.share-app.example/help/bind_account/?game=%s";
    public static final String PROFILE_HELP_URL = "https://www.share-app.example/help/bind_profile/";
    public static final String SUPPORT_HELP_URL = "https://www.share-app.example/help/bind_support/";
    public static final String UNBIND_HELP_URL = "https://www.share-app.example/help/unbind/";
    public static final String SWITCH_HELP_URL = "https://www.share-app.example/help/switch/";
    /** The giveaway rooms that the games tab's roll page lists: a path on the app's server. */
    public static final String ROLL_ROOM_LIST_URL = "store/get_roll_room_list/";
    /** Web pages of the giveaway rooms (chosen placeholders; no first-commit code names them). */
    public static final String ROLL_RULES_URL = "https://www.share-app.example/roll/rules/";
    public static final String LOTTERY_INDEX_URL = "https://www.share-app.example/roll/lottery/";
    /** Web pages of the game pages (chosen placeholders; no first-commit code names them). */
    public static final String GAME_PREVIEW_FAQ_URL = "https://www.share-app.example/game/preview_faq/";
    public static final String GAME_INTRO_URL = "https://www.share-app.example/game/intro/";
    public static final String RATING_RULE_URL = "https://www.share-app.example/game/rating_rule/";
    /** How to write a good title (a link of the post editor; a chosen placeholder). */
    public static final String TITLE_GUIDE_URL = "https://www.share-app.example/help/title_guide/";
    public static final String USER_ACCOUNT_PAGE_URL = "https://www.share-app.example/account/game_accounts/?userid=";
    /** Help pages for binding Switch and Xbox accounts (chosen placeholders). */
    public static final String SWITCH_BIND_HELP_URL = "https://www.share-app.example/help/bind_switch/";
    public static final String XBOX_BIND_HELP_URL = "https://www.share-app.example/help/bind_xbox/";
    public static final String PSN_BIND_HELP_URL = "https://www.share-app.example/help/bind_psn/";
    public static final String EPIC_BIND_HELP_URL = "https://www.share-app.example/help/bind_epic/";
    /** Steam's inventory page of a Steam id (%s), and its privacy settings page. */
    // The Steam game data page's web pages (chosen pages under the web placeholder host, README).
    public static final String DEVELOPER_WORDS_URL = "https://www.share-app.example/game/developer_words/?appid=%s";
    public static final String USAGE_RULES_URL = "https://www.share-app.example/help/usage_rules/";
    public static final String MAKE_PUBLIC_URL = "https://www.share-app.example/help/steam_make_public/";
    public static final String INVENTORY_URL = "https://www.share-app.example/steam/inventory/?steam_id=%s&appid=%s";
    public static final String INVITE_FRIEND_URL = "https://www.share-app.example/game/invite_friend/?userid=%s";
    public static final String STEAM_INVENTORY_URL = "https://steamcommunity.com/profiles/%s/inventory/";
    public static final String STEAM_PRIVACY_URL = "https://steamcommunity.com/my/edit/settings";
    /** The store's introduction page (chosen placeholder). */
    public static final String MALL_PUBLICITY_URL = "https://www.share-app.example/mall/publicity/";
    /** A trade-in cartridge's page (%s: sku id, %s: show_mask); chosen placeholder. */
    public static final String MALL_CASSETTE_DETAIL = "https://www.share-app.example/mall/cassette/detail/?sku_id=%s&show_mask=%s";
    /** The trade-in centre's help (示例回收); chosen placeholder. */
    public static final String CASSETTE_RECYCLE_URL = "https://www.share-app.example/mall/cassette/help/";
    /** A game's wiki (%s: game id) and its developers' words (%s: game id); chosen placeholders. */
    public static final String WIKI_URL_FORMAT = "https://www.share-app.example/wiki/game/%s/";
    public static final String DEVELOPERS_WORDS_URL = "https://www.share-app.example/game/developers_words/?steam_appid=%s";
    /**
     * Web pages of the stats pages; chosen placeholders. PUBG's record of a day (query added by the
     * caller); a PUBG match (%s: match id, region, season, play mode, mode, record time; the
     * second form has no id); an auto-chess piece (%s: chess id) of DAC and ACO; a BLStar player
     * (%s: user id, player tag); the PSN questions page.
     */
    public static final String PUBG_RECORD_URL = "https://www.share-app.example/game/pubg/record/";
    public static final String PUBG_MATCH_DETAIL_URL = "https://www.share-app.example/game/pubg/match/?id=%s&region=%s&season=%s&play_mode=%s&mode=%s&record_time=%s";
    public static final String PUBG_MATCH_DETAIL_NO_ID_URL = "https://www.share-app.example/game/pubg/match/?region=%s&season=%s&play_mode=%s&mode=%s&record_time=%s";
    public static final String DAC_HERO_DETAIL_URL = "https://www.share-app.example/game/dac/chess/?chess_id=%s";
    public static final String ACO_HERO_DETAIL_URL = "https://www.share-app.example/game/aco/chess/?chess_id=%s";
    public static final String BLSTAR_PLAYER_OVERVIEW_URL = "https://www.share-app.example/game/blstar/player/?userid=%s&player_tag=%s";
    public static final String PSN_FAQ_URL = "https://www.share-app.example/help/psn/";
    // The games tab's activity centre (GameWebviewFragment): a chosen page under the web placeholder host.
    public static final String ACTIVITY_CENTER_URL = "https://www.share-app.example/activity/center/";
}
