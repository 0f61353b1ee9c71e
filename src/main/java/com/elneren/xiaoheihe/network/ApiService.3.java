package com.elneren.xiaoheihe.network;

import com.google.gson.m;
import com.elneren.xiaoheihe.bean.DebugInfoObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityListObj;
import com.elneren.xiaoheihe.bean.account.FollowingListObj;
import com.elneren.xiaoheihe.bean.account.FriendListObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PCMediaListObj;
import com.elneren.xiaoheihe.bean.account.PayHomeResultObj;
import com.elneren.xiaoheihe.bean.account.PushStateGroupWrapperObj;
import com.elneren.xiaoheihe.bean.account.TaskStatsObj;
import com.elneren.xiaoheihe.bean.account.TipsStateObj;
import com.elneren.xiaoheihe.bean.account.UpdateObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.steaminfo.BindSteamUrlResult;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowingResult;
import com.elneren.xiaoheihe.bean.bbs.BBSSubCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserNotifyObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserRelationsObj;
import com.elneren.xiaoheihe.bean.bbs.ConceptTopicIndex;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.ProfileEventResult;
import com.elneren.xiaoheihe.bean.bbs.RecUsersResult;
import com.elneren.xiaoheihe.bean.bbs.SearchLinkResult;
import com.elneren.xiaoheihe.bean.favour.FavourLinksResult;
import com.elneren.xiaoheihe.bean.favour.HistoryVisitedResult;
import com.elneren.xiaoheihe.bean.game.GameBindJsObj;
import com.elneren.xiaoheihe.bean.game.GameCompilationDetailObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewResult;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.bean.game.GameStoreObj;
import com.elneren.xiaoheihe.bean.game.GameTagsObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.PlayerListObj;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAvatars;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFollowListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.r6.R6FriendRankResultObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfoWrapper;
import com.elneren.xiaoheihe.bean.mall.MallBundlesObj;
import com.elneren.xiaoheihe.bean.mall.MallHeaderObj;
import com.elneren.xiaoheihe.bean.mall.MallSalesObj;
import com.elneren.xiaoheihe.bean.news.ConceptFeedsResult;
import com.elneren.xiaoheihe.bean.news.NewsCommentResult;
import com.elneren.xiaoheihe.bean.news.NewsCommentResultObj;
import com.elneren.xiaoheihe.bean.news.SubjectDetailResultOjb;
import com.elneren.xiaoheihe.bean.trade.TradeBargainHistoryResult;
import com.elneren.xiaoheihe.bean.trade.TradeOfferStateObj;
import com.elneren.xiaoheihe.bean.trade.TradeTipsStateObj;

import io.reactivex.z;

import java.util.List;
import java.util.Map;
import okhttp3.d0;

import retrofit2.r_2;
import retrofit2.y.c;
import retrofit2.y.d;
import retrofit2.y.e;
import retrofit2.y.f;
import retrofit2.y.j;
import retrofit2.y.o_2;
import retrofit2.y.t_2;
import retrofit2.y.u_2;
import retrofit2.y.y;

/**
 * Each call returns a z of a response wrapper. Most use Result<...>, but getBindSteamIdUrl,
 * getFollowingList2, getFollowerList and getNewsComments return their own wrapper types, so
 * callers must unwrap those separately. Paths are written without a leading slash, and most end in
 * one. Keep the exact spelling, because a dropped or added slash changes the endpoint string.
 */
public interface ApiService {

    //region account
    @f("account/get_test_branch/")
    z<Result<DebugInfoObj>> getTestBranch();

    @f("account/tips_state/")
    z<Result<TipsStateObj>> getTipsState();

    /**
     * phone_num is tagged with c, while code and referrer are tagged with t_2. The two groups are
     * not interchangeable, so keep each parameter under its own annotation.
     */
    @o_2("account/login_code/")
    @e
    z<Result<User>> loginWithCode(@c("phone_num") String phoneNumStr, @t_2("code") String codeStr, @t_2("referrer") String referrerStr);

    @f("account/bind_game_id/")
    z<Result<StateObj>> bindGameId2(@t_2("game_id") String gameId, @t_2("game_type") String gameType, @t_2("server_id") String serverId);

    @f("account/set_setting_state/")
    z<Result> setSettingState(@t_2("push_type") String pushType, @t_2("state") String state);

    /**
     * data, key and sid are tagged with c, and time_ with t_2. uploadSteamInfo,
     * uploadSteamBalanceInfo and uploadDestiny2BgInfo send the same four names with the same
     * split, so a change to how this set is built applies to all four.
     */
    @o_2("account/android_playtime_report")
    @e
    z<Result> reportAndroidPlaytime(@c("data") String dataStr, @c("key") String keyStr, @c("sid") String sidStr, @t_2("time_") String time);

    /**
     * otherParams carries extra entries beside ixrilin_id, offset and limit. A key repeated here
     * would send the same name twice.
     */
    @f("account/following_list/")
    z<Result<FollowingListObj>> getAccountFollowingList(@t_2("ixrilin_id") String ixrilinId, @t_2("offset") int offset, @t_2("limit") int limit, @u_2 Map<String, String> otherParams);

    @f("account/switch/friends")
    z<Result<SwitchAccountInfo>> getSwitchFriends(@t_2("userid") String userid, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("account/switch/avatars")
    z<Result<SwitchAvatars>> getSwitchAvatars();

    @f("account/switch/detail")
    z<Result<SwitchAccountInfo>> getSwitchAccountDetail(@t_2("userid") String userid);

    @f("account/friend_list/")
    z<Result<FriendListObj>> getFriendList(@t_2("userid") String userid, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("steam_appid") String steamAppid);

    @o_2("account/get_pwd_sid/")
    @e
    z<Result> getPwdSid(@c("phone_num") String phoneNum, @t_2("code") String code);

    @o_2("account/modify_pwd_with_code/")
    @e
    z<Result> modifyPwdWithCode(@c("phone_num") String phoneNum, @c("pwd") String pwd, @t_2("sid") String sid);

    /**
     * This call returns BindSteamUrlResult<String> rather than Result<...>, so the generic Result
     * handling does not apply to it.
     */
    @f("account/get_bind_steam_id_url/")
    z<BindSteamUrlResult<String>> getBindSteamIdUrl(@t_2("game_type") String gameType);

    @f("account/get_refreshing_state/")
    z<Result<UpdateObj>> getRefreshingState(@t_2("type") String type, @t_2("steam_appid") String steamAppId, @t_2("userid") String userId);

    /**
     * This is the only path that names its own host. All the other paths are given without one.
     */
    @e
    @o_2(" https://data.report-host.example/account/page_report/")
    z<Result> reportPage(@c("page_id") String pageId, @c("extra") String extra);

    @e
    @o_2("account/wechat/login/v3/")
    z<Result<User>> loginWithWechat(@d Map<String, String> otherParams);

    @e
    @o_2("account/unbind_wechat_account/")
    z<Result> unbindWechatAccount(@c("wechat_id") String wechatId);

    @f("account/get_push_state_v2")
    z<Result<PushStateGroupWrapperObj>> getPushState();

    @f("account/avatar/decoration/mall/purchase/pay/")
    z<Result> payAvatarDecorationPurchase(@t_2("orderid") String orderId, @t_2("session") String session);

    @f("account/setting/game_card/")
    z<Result> setGameCardSetting(@t_2("game") String game, @t_2("show") String show);
    //endregion


    //region bbs
    @f("bbs/app/search")
    z<Result<SearchLinkResult>> searchLinks(@t_2("q") String q, @t_2("topic_id") String topicId, @t_2("filter") String filter, @t_2("sort_filter") String sortFilter, @u_2 Map<String, String> otherParams, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("bbs/app/link/game/comments")
    z<Result<GameCommentsObj>> getLinkGameComments(@t_2("appid") String appId, @t_2("sort_type") String sortType, @t_2("tab") String tab, @t_2("api_version") String apiVersion, @t_2("offset") int offset, @t_2("limit") int limit, @u_2 Map<String, String> otherParams);

    @f("bbs/app/api/at/search")
    z<Result<BBSUserRelationsObj>> searchAtUsers(@t_2("q") String q);

    @f("bbs/app/topic/feeds/news")
    z<Result<ConceptFeedsResult>> getTopicFeedsNews(@t_2("topic_id") String topicId, @u_2 Map<String, String> otherParams, @t_2("lastval") String lastVal);

    @f("bbs/app/topic/categories")
    z<Result<ConceptTopicIndex>> getTopicCategories();

    @e
    @o_2("bbs/app/profile/follow/user")
    z<Result> followUser(@c("following_id") String followingId, @c("follows") String follows, @t_2("h_src") String hSrc);

    /**
     * This is a different endpoint from getAccountFollowingList, and it returns BBSFollowingResult
     * unwrapped. It pages by userid, offset and limit only, with no extra map.
     */
    @f("bbs/app/profile/following/list")
    z<BBSFollowingResult> getFollowingList2(@t_2("userid") String userId, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("bbs/app/profile/follower/list")
    z<BBSFollowingResult> getFollowerList(@t_2("userid") String userId, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("bbs/app/profile/user/profile")
    z<Result<HomeDataObj>> getUserProfile(@t_2("userid") String userId);

    /**
     * This call sends both an offset and a lastval cursor. Callers pass both on every page.
     */
    @f("bbs/app/profile/events")
    z<Result<ProfileEventResult>> getProfileEvents(@t_2("userid") String userId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("lastval") String lastVal);

    /**
     * type=link is fixed inside the path, so callers cannot choose another type through this
     * method.
     */
    @f("bbs/app/profile/favour/list?type=link")
    z<Result<FavourLinksResult>> getFavourLinks2(@t_2("offset") int offset, @t_2("limit") int limit);

    @f("bbs/app/profile/history/visit")
    z<Result<HistoryVisitedResult>> getHistoryVisited(@t_2("offset") int offset, @t_2("limit") int limit);

    @e
    @o_2("bbs/app/link/favour")
    z<Result> favourLink(@t_2("h_src") String hSrc, @c("link_id") String linkId, @c("newsid") String newsId, @c("favour_type") String favourType, @c("folder_id") String folderId, @u_2 Map<String, String> otherParams);

    @e
    @o_2("bbs/app/profile/award/link")
    z<Result> awardLink(@t_2("h_src") String hSrc, @c("link_id") String linkId, @c("award_type") String awardType, @u_2 Map<String, String> otherParams);

    @e
    @o_2("bbs/app/comment/delete")
    z<Result> deleteBbsComment(@c("comment_id") String commentId, @u_2 Map<String, String> otherParams);

    /**
     * Sub-comments page by lastval alone, with no offset or limit.
     */
    @f("bbs/app/comment/sub/comments")
    z<Result<BBSSubCommentsObj>> getSubComments(@t_2("root_comment_id") String rootCommentId, @t_2("lastval") String lastVal);

    @e
    @o_2("bbs/tag/get_hot_tag")
    z<Result<GameTagsObj>> getHotTags(@c("topic_ids") String topicIds, @c("title") String title, @c("content") String content);

    @f("bbs/app/profile/recommend/following")
    z<Result<RecUsersResult>> getRecommendedFollowingUsers(@t_2("src") String src, @t_2("offset") int offset, @t_2("limit") int limit);
    //endregion

    //region store
    @f("store/web/data/v2/")
    z<Result<GameStoreObj>> getWebStoreData(@u_2 Map<String, String> otherParams, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("store/get_roll_room_detail/")
    z<Result<GameRollRoomObj>> getRollRoomDetail(@t_2("room_id") String roomId);

    /**
     * The argument named desc is sent under room_id, so it must hold a room id.
     */
    @f("store/set_roll_room_desc_valid/")
    z<Result> setRollRoomDescValid(@t_2("room_id") String desc);
    //endregion


    //region game
    @f("game/pubg/get_player_overview/")
    z<Result<PUBGPlayerOverviewObj>> getPubgPlayerOverview(@t_2("nickname") String playerName, @t_2("region") String region, @t_2("season") String season, @t_2("fpp") String fpp);

    @f("game/pubg/follow/list/")
    z<Result<PUBGFollowListObj>> getPubgFollowList(@t_2("offset") int offset, @t_2("limit") int limit);

    @f("game/console/get_game_detail/")
    z<Result<GameDetailsObj>> getConsoleGameDetail(@t_2("h_src") String hSrc, @t_2("appid") String appId, @t_2("platf") String platf);

    /**
     * Unlike the other o_2 methods that send fields, this one has no e annotation, and its only
     * argument is tagged with t_2.
     */
    @o_2("game/jsdata")
    z<Result<GameBindJsObj>> getGameJsData(@t_2("key") String key);

    @f("game/aco/get_updating_state/")
    z<Result<StateObj>> getAcoUpdatingState(@t_2("player_id") String playerId);

    @f("game/apex/get_updating_state/")
    z<Result<StateObj>> getApexUpdatingState(@t_2("player_id") String playerId);

    /**
     * Leaderboard calls take only the u_2 map, so every query value, including any paging, has to
     * be placed in otherParams.
     */
    @f("game/cod16/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getCod16Leaderboards(@u_2 Map<String, String> otherParams);

    @f("game/destiny2/update_stats/")
    z<Result> updateDestiny2Stats(@t_2("player_id") String playerId);

    @f("game/eclipse/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getEclipseLeaderboards(@u_2 Map<String, String> otherParams);

    /**
     * The body is a bare List inside Result, not an object holding a list.
     */
    @f("game/game_compilation/")
    z<Result<List<GameListHeaderObj>>> getGameCompilations(@t_2("offset") int offset, @t_2("limit") int limit);

    @f("game/game_compilation_detail/")
    z<Result<GameCompilationDetailObj>> getGameCompilationDetail(@t_2("id") String id, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("game/preview/")
    z<Result<GamePreviewResult>> getGamePreview(@u_2 Map<String, String> otherParams, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("game/release_games/")
    z<Result<GameListObj>> getReleaseGames(@u_2 Map<String, String> otherParams, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("game/r6/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getR6PlayerLeaderboards(@u_2 Map<String, String> otherParams);

    /**
     * offset and limit come before tab and the extra map. Every value is a separate argument, so
     * argument order at the call site matters.
     */
    @f("game/r6/get_player_friends/")
    z<Result<R6FriendRankResultObj>> getR6PlayerFriends(@t_2("player_id") String playerId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("tab") String tab, @u_2 Map<String, String> otherParams);

    @f("game/script_kill/get_game_detail/")
    z<Result<GameDetailsObj>> getScriptKillGameDetail(@t_2("h_src") String hSrc, @t_2("appid") String appid);

    @f("game/xbox/xgp/coming_soon")
    z<Result<XboxGameInfoWrapper>> getXboxComingSoon();

    @f("game/developers/")
    z<Result<GameListObj>> getGameDevelopers(@t_2("offset") int offset, @t_2("limit") int limit);

    @f("game/csgo/search")
    z<Result<PlayerListObj>> searchCsgoPlayers(@t_2("q") String q);

    @o_2("game/eventlog/manager/")
    @e
    z<Result> logGameEvent(@c("event_id") String eventId, @c("type") String type, @c("desc") String desc, @c("page_android") String pageAndroid, @c("view_android") String viewAndroid);

    //endregion


    @o_2("account/bind_phonenum/")
    @e
    z<Result> bindPhoneNum(@c("phone_num") String numStr, @t_2("sid") String sidStr);


    //region goodies
    @f("pay/home/")
    z<Result<PayHomeResultObj>> getPayHome(@t_2("coin") String coin);

    @f("ixrilin/open/user/is_certificated")
    z<Result> isUserCertificated(@t_2("for_mob") String forMob);

    /**
     * rmb is an int, so fractional amounts cannot be passed through this method.
     */
    @f("ixrilin/open/order/get_user_pay_permit")
    z<Result<m>> getUserPayPermit(@t_2("appkey") String appKey, @t_2("rmb") int rmb);

    @f("pay/withdraw/ali_certify/query")
    z<Result<TradeOfferStateObj>> queryAliCertify(@t_2("certify_id") String certifyId);
    //endregion

    //region message
    @f("bbs/notify/developer_messages")
    z<Result<List<BBSUserNotifyObj>>> getDeveloperMessages(@t_2("offset") int offset, @t_2("limit") int limit);

    @e
    @o_2("bbs/notify/official_messages/delete")
    z<Result> deleteOfficialMessages(@c("sender_id") String senderId);
    //endregion


    // region mall
    @f("mall/sales/")
    z<Result<MallSalesObj>> getMallSales();

    @f("mall/header/")
    z<Result<MallHeaderObj>> getMallHeader();

    @f("mall/gift/bind/state")
    z<Result<StateObj>> getGiftBindState(@t_2("steamid") String steamId);

    @f("mall/quick_purchase/")
    z<Result<GamePurchaseResultObj>> getQuickPurchase(@t_2("sku_id") String skuId);

    @f("mall/trade/update_inventory")
    z<Result> updateTradeInventory();

    @f("mall/trade/tips_states")
    z<Result<TradeTipsStateObj>> getTradeTipsStates();

    @f("mall/purchase/bundle/")
    z<Result<MallBundlesObj>> getMallBundles(@t_2("appid") String appid, @t_2("package_id") String packageId, @t_2("spu_id") String spuId, @t_2("h_src") String hSrc);

    @f("mall/trade/bargain/order/detail")
    z<Result<TradeBargainHistoryResult>> getTradeBargainOrderDetail(@t_2("order_id") String orderId);

    @f("mall/cassette/sku/share_info")
    z<Result<ShareInfoObj>> getSkuShareInfo(@t_2("sku_id") String skuId);

    @f("mall/backpack/use_item")
    z<Result<KeyDescObj>> useBackpackItem(@t_2("coupon_id") String couponId);
    // endregion

    @o_2("mall/upload/steam_info/")
    @e
    z<Result> uploadSteamInfo(@t_2("order_id") String orderId,
                              @c("data") String data,
                              @c("key") String key,
                              @c("sid") String sid,
                              @t_2("time_") String epochTime);

    /**
     * This call uses the data/key/sid/time_ set but has no order_id, unlike uploadSteamInfo.
     */
    @o_2("mall/balance/upload/steam/info")
    @e
    z<Result> uploadSteamBalanceInfo(@c("data") String data,
                                     @c("key") String key,
                                     @c("sid") String sid,
                                     @t_2("time_") String epochTime);

    @o_2("game/destiny2/upload_bg_info/")
    @e
    z<Result> uploadDestiny2BgInfo(@c("data") String data,
                                     @c("key") String key,
                                     @c("sid") String sid,
                                     @t_2("time_") String epochTime);

    /**
     * There is no fixed path here. The url argument and the headers map are supplied by each
     * caller, and the raw d0 body comes back wrapped in r_2.
     */
    @f
    z<r_2<d0>> fetchRawUrl(@j Map<String, String> headers, @y String url);

    /**
     * This is like fetchRawUrl but adds an otherParams map and returns d0 without the r_2 wrapper.
     */
    @f
    z<d0> fetchDynamicUrl(@j Map<String, String> headers,
                          @y String url,
                          @u_2 Map<String, String> otherParams);

    @f("task/stats/")
    z<Result<TaskStatsObj>> getTaskStats();

    @f("activity/list/v2")
    z<Result<ActivityListObj>> getActivityList();

    @f("pc/media/")
    z<Result<PCMediaListObj>> getPcMediaList(@t_2("userid") String userId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("lastval") String lastVal);

    /**
     * limit comes before offset here, the reverse of the other paged calls. Swapping them at the
     * call site would request the wrong page size. The response is a NewsCommentResult, not a
     * Result.
     */
    @f("maxnews/comment/getcomment")
    z<NewsCommentResult<NewsCommentResultObj>> getNewsComments(@t_2("newsid") String newsId, @t_2("limit") int limit, @t_2("offset") int offset, @t_2("comment_id") String commentId);

    @f("maxnews/topic/news/list")
    z<Result<SubjectDetailResultOjb>> getTopicNewsList(@t_2("id") String id, @t_2("news_type") String newsType, @t_2("offset") int offset, @t_2("limit") int limit);

    @o_2("maxnews/favour/postfavour")
    @e
    z<Result> postNewsFavour(@c("newsid") String newsId);

    /**
     * ids and exclude_ids are each single String fields, so a list of ids must be joined into one
     * string before the call.
     */
    @o_2("maxnews/app/init/favour")
    @e
    z<Result> initNewsFavour(@c("ids") String ids, @c("exclude_ids") String excludeIds);
}
