/*
 * Shared constants for the game module: storage keys for each search history list, integer type
 * codes, and two keys for passing game data and a game bitmap between components. Holds values
 * only, with no behaviour.
 */
package com.elneren.xiaoheihe.module.game;

// 游戏模块常量定义类
// 用于定义游戏模块中涉及的各种常量

public class GameConstants {
    // 各类搜索历史记录的本地存储key
    public static final String searchHistoryKey = "search_history";
    /**
     * Has the same value as searchHistoryKey, so reading or writing through either name uses the
     * same stored history.
     */
    public static final String searchHistoryKeyAlias = "search_history";
    /**
     * Each of the remaining history keys is a distinct string, so each search area keeps its own
     * separate history list.
     */
    public static final String tradeSearchHistoryKey = "trade_search_history";
    public static final String cassetteSearchHistoryKey = "cassette_search_history";
    public static final String pubgSearchHistoryKey = "pubg_search_history";
    public static final String r6SearchHistoryKey = "r6_search_history";
    public static final String fnSearchHistoryKey = "fn_search_history";
    public static final String dacSearchHistoryKey = "dac_search_history";
    public static final String apexSearchHistoryKey = "apex_search_history";
    public static final String owSearchHistoryKey = "ow_search_history";
    public static final String destiny2SearchHistoryKey = "destiny2_search_history";
    public static final String eclipseSearchHistoryKey = "eclipse_search_history";
    public static final String codwzSearchHistoryKey = "codwz_search_history";
    public static final String acoSearchHistoryKey = "aco_search_history";
    public static final String csgob5SearchHistoryKey = "csgob5_search_history";
    public static final String csgoSearchHistoryKey = "csgo_search_history";
    public static final String csgo5eSearchHistoryKey = "csgo5e_search_history";

    /**
     * Each constant's value equals the number in its name. Some numbers (2, 4, 6, 24 and 26) have
     * no constant, so any code comparing type codes must use these values exactly.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_3 = 3;
    public static final int TYPE_5 = 5;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;

    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;

    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int TYPE_25 = 25;

    public static final int TYPE_27 = 27;
    public static final int TYPE_28 = 28;
    public static final int TYPE_29 = 29;
    public static final int TYPE_30 = 30;

    public static final int TYPE_31 = 31;
    public static final int TYPE_32 = 32;
    public static final int TYPE_33 = 33;
    public static final int TYPE_34 = 34;
    public static final int TYPE_35 = 35;
    public static final int TYPE_36 = 36;
    public static final int TYPE_37 = 37;
    public static final int TYPE_38 = 38;
    public static final int TYPE_39 = 39;
    
    // 游戏数据传输key
    public static final String gameDataKey = "key_game_data";
    /**
     * Pairs with gameDataKey. Sender and receiver must use the same key string, or the lookup
     * finds nothing.
     */
    public static final String gameBitmapKey = "key_game_bitmap";
}
