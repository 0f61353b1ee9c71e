package com.elneren.xiaoheihe.network;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ResultObj;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.AccountStateObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.GetRegisterCodeObj;
import com.elneren.xiaoheihe.bean.account.HCoinHistoryResultObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.InterestProfileObj;
import com.elneren.xiaoheihe.bean.account.SignInInfo;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestShareToken;
import com.elneren.xiaoheihe.bean.account.wallet.HbalanceChargeInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicMenusObj;
import com.elneren.xiaoheihe.bean.bbs.HashtagRankingResultObj;
import com.elneren.xiaoheihe.bean.bbs.RequestVerifyResult;
import com.elneren.xiaoheihe.bean.bbs.WikiCategoryResultObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteTipStateObj;
import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseParamsObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnInfoObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnResultObj;
import com.elneren.xiaoheihe.bean.game.GiftBotStateObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.PlayerListObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGRankResultObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsDetailObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfoWrapper;
import com.elneren.xiaoheihe.bean.game.xbox.XboxUpdateStateInfo;
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderInfoObj;
import com.elneren.xiaoheihe.bean.news.FeedsResult;
import com.elneren.xiaoheihe.bean.news.NewsFavourResultObj;
import com.elneren.xiaoheihe.bean.news.NewsListResult;
import com.elneren.xiaoheihe.bean.news.SearchNewsResult;
import com.elneren.xiaoheihe.bean.news.SubjectListResult;
import com.elneren.xiaoheihe.bean.trade.TradeBargainHistoryResult;
import com.elneren.xiaoheihe.bean.trade.TradeOfferStateObj;
import com.elneren.xiaoheihe.bean.trade.TradeRequstResult;
import com.elneren.xiaoheihe.bean.video.VideoInfoObj;

import io.reactivex.z;

import java.util.List;
import java.util.Map;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit service: each method binds one endpoint, and relative paths resolve against the base
 * URL of the Retrofit instance that creates it. Paths are matched by the server as written, and
 * the trailing slash differs between endpoints, so copy them exactly.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("account/check_account_state/")
    z<Result<AccountStateObj>> checkAccountState(@Field("wechat_id") String wechatId, @Field("phone_num") String phoneNum);

    @GET("game/cod16/get_player_weapons/")
    z<Result<CODWZPlayerOverviewObj>> getCodPlayerWeapons(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    @FormUrlEncoded
    @POST("maxnews/app/set/tag/order")
    z<Result> setTagOrder(@Field("orders") String orders);

    /**
     * An absolute URL here overrides the base URL, so this call goes to a different host from the
     * rest of the service. data, key and sid travel in the form body, while time_ is appended to
     * the query string even though this is a POST.
     */
    @FormUrlEncoded
    @POST("https://stats.example/game/view/report")
    z<Result> reportGameView(@Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    /**
     * offset and limit are primitive ints, so they are always sent, 0 included. Paging advances
     * offset by limit, for example 0 then 30 then 60 with limit 30.
     */
    @GET("game/mobile/recommend/")
    z<Result<List<GameObj>>> getRecommendedGames(@Query("offset") int offset, @Query("limit") int limit);

    @GET("store/get_roll_room_win_info/")
    z<Result<GameRollEarnResultObj>> getRollRoomWinInfo(@Query("room_id") String roomId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/csgo/5e/update_stats")
    z<Result> updateCsgo5eStats(@Query("account_id") String accountId);

    @GET("game/pubg/get_player_friends_v2/")
    z<Result<PUBGRankResultObj>> getPubgPlayerFriends(@Query("offset") int offset, @Query("limit") int limit, @Query("nickname") String nickname, @Query("season") String season, @Query("mode") String mode, @Query("region") String region, @Query("category") String category);

    @GET("maxnews/app/search/news")
    z<Result<SearchNewsResult>> searchNews(@Query("q") String query, @Query("offset") int offset, @Query("limit") int limit, @Query("filter") String filter, @Query("sort_filter") String sortFilter);

    @GET("game/xbox/game_score_rank")
    z<Result<XboxFriendInfoWrapper>> getXboxGameScoreRank(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    @GET("chat/group/get_group_info/")
    z<Result<GroupInfoObj>> getGroupInfo(@Query("group_id") String groupId);

    @GET("ixrilin/open/report/play_time")
    z<Result> reportPlayTime(@Query("game") String game);

    @GET("account/steam_friends_v2/")
    z<Result<FriendRankResultObj>> getSteamFriends(@Query("userid") String userId);

    /**
     * Each map entry becomes one query parameter. Retrofit throws if the map itself or any value
     * in it is null, so callers must drop null entries first.
     */
    @GET("game/apex/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getApexPlayerLeaderboards(@QueryMap Map<String, String> params);

    @GET("bbs/app/link/edit/info")
    z<Result<BBSLinkTreeObj>> getLinkEditInfo(@Query("link_id") String linkId);

    @GET("game/get_game_monthly_player/")
    z<Result<GamePlayStatObj>> getGameMonthlyPlayers(@Query("steam_appid") String steamAppId);

    @GET("game/cod16/search/")
    z<Result<PlayerListObj>> searchCodPlayers(@Query("q") String query);

    @GET("mall/trade/bargain/order/cancel")
    z<Result> cancelBargainOrder(@Query("order_id") String orderId);

    @GET("account/ixrilin_home_v2/")
    z<Result<HomeDataObj>> getIxrilinHomeData(@Query("userid") String userId);

    @GET("game/eclipse/get_player_overview/")
    z<Result<EclipsePlayerOverviewObj>> getEclipsePlayerOverview(@Query("account_id") String accountId, @Query("user_id") String userId, @Query("season") String season);

    @GET("store/purchase_share/")
    z<Result<GamePurchaseResultObj>> getPurchaseShare(@Query("order_id") String orderId);

    @FormUrlEncoded
    @POST("bbs/app/link/set/special_type")
    z<Result<ResultObj>> setLinkSpecialType(@Field("link_id") String linkId, @Field("special_type") String specialType, @Field("preview") String preview);

    /**
     * pwd goes in the form body, but sid and referrer go in the URL query string. A null referrer
     * is simply omitted.
     */
    @FormUrlEncoded
    @POST("account/register/")
    z<Result<User>> registerAccount(@Field("phone_num") String phoneNum, @Field("pwd") String pwd, @Query("sid") String sid, @Query("referrer") String referrer);

    @GET("mall/gift/friends/stats")
    z<Result<GiftBotStateObj>> getGiftFriendsStats(@Query("display_type") String displayType);

    @GET("bbs/app/hashtag/ranking")
    z<Result<HashtagRankingResultObj>> getHashtagRanking();

    @GET("mall/cassette/tips_states")
    z<Result<CassetteTipStateObj>> getCassetteTipStates();

    @GET("store/hcoin/history/")
    z<Result<HCoinHistoryResultObj>> getHcoinHistory(@Query("offset") int offset, @Query("limit") int limit);

    @GET("bbs/app/topic/menu")
    z<Result<BBSTopicMenusObj>> getTopicMenus(@Query("user_id") String userId, @Query("topic_id") String topicId, @Query("appid") String appId);

    @FormUrlEncoded
    @POST("bbs/app/link/favour")
    z<Result> favourLink(@Query("h_src") String hSrc, @Field("link_id") String linkId, @Field("newsid") String newsId, @Field("favour_type") String favourType, @QueryMap Map<String, String> params);

    @GET("mall/trade/bargain/order/history")
    z<Result<TradeBargainHistoryResult>> getTradeBargainHistory(@Query("q") String query, @Query("is_seller") String isSeller, @Query("order_type") String orderType, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/csgo/b5/get_stats_detail/")
    z<Result<PUBGStatsDetailObj>> getCsgoStatsDetail(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    @GET("bbs/app/hashtag/search")
    z<Result<HashtagRankingResultObj>> searchHashtags(@Query("q") String query, @Query("type") String type, @Query("api_version") String apiVersion);

    @FormUrlEncoded
    @POST("bbs/app/api/video/detail")
    z<Result<VideoInfoObj>> getVideoDetail(@Query("link") String link, @Field("info") String info);

    @FormUrlEncoded
    @POST("account/get_phonenum_code/")
    z<Result> getPhoneNumCode(@Field("phone_num") String phoneNum);

    @GET("bbs/app/link/boutique/apply")
    z<Result> applyLinkBoutique(@Query("link_id") String linkId);

    @FormUrlEncoded
    @POST("maxnews/app/setup/favour")
    z<Result> setNewsFavour(@Field("ids") String ids, @Field("exclude_ids") String excludeIds, @Field("auto_rank") String autoRank);

    @GET("mall/gift/seller/invalid")
    z<Result<StateObj>> getInvalidSellerGifts();

    @GET("chat/group/invite_to_group/")
    z<Result> inviteToGroup(@Query("group_id") String groupId, @Query("target_ixrilin_id") String targetIxrilinId);

    @GET("store/get_roll_room_user_win_info/")
    z<Result<GameRollEarnInfoObj>> getRollRoomUserWinInfo(@Query("room_id") String roomId, @Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("account/follow_game/")
    z<Result> followGame(@Field("steam_appid") String steamAppId);

    @GET("game/get_game_player_stats/")
    z<Result<GamePlayStatObj>> getGamePlayerStats(@Query("steam_id64") String steamId64, @Query("steam_appid") String steamAppId, @Query("userid") String userId);

    @GET("game/destiny2/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getDestiny2PlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * Same path as payTradeOrder, but with a different set of query parameters. Which parameters
     * are present is what tells the two calls apart on the wire, so keep the two parameter lists
     * separate.
     */
    @GET("mall/trade/sell/pay")
    z<Result<MallOrderDetailObj>> payForSellOrder(@Query("order_id") String orderId, @Query("pay_type") String payType, @Query("price") String price, @Query("count") String count, @Query("spu_id") String spuId);

    @GET("pay/wallet/hbalance/logs")
    z<Result<HCoinHistoryResultObj>> getHcoinBalanceLogs(@Query("offset") int offset, @Query("limit") int limit);

    @GET("task/clean_sign")
    z<Result> cleanSign();

    @GET("maxnews/topic/list")
    z<Result<SubjectListResult>> getNewsTopicList(@Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("account/recommend/block/topic/remove")
    z<Result> removeBlockedTopic(@Field("topic_id") String topicId);

    /**
     * page and limit are Strings here rather than ints, so passing null leaves them out of the
     * request entirely. The reply uses BBSLinkTreeResult, not the Result envelope used by most
     * calls.
     */
    @GET("bbs/app/link/tree")
    z<BBSLinkTreeResult<BBSLinkTreeObj>> getLinkTree(@Query("h_src") String hSrc, @Query("link_id") String linkId, @Query("page") String page, @Query("limit") String limit, @Query("is_first") String isFirst, @Query("sort_filter") String sortFilter, @Query("owner_only") String ownerOnly, @Query("hide_cy") String hideCy, @QueryMap Map<String, String> params);

    @GET("store/add_cart/")
    z<Result> addToCart(@Query("appid") String appId, @Query("cart_id") String cartId, @Query("session") String session, @QueryMap Map<String, String> params);

    /**
     * The form key is sent exactly as written in the annotation. Renaming the Java parameter does
     * not change what the server receives.
     */
    @FormUrlEncoded
    @POST("bbs/app/feedback/post")
    z<Result> postFeedback(@Field("divice_info") String deviceInfo, @Field("text") String text, @Field("img_str") String imgStr);

    @GET("bbs/app/link/change/category")
    z<Result> changeLinkCategory(@Query("link_id") String linkId, @Query("cate_id") String cateId);

    @GET("mall/cassette/order/confirm")
    z<Result> confirmCassetteOrder(@Query("order_id") String orderId);

    @GET("task/sign_v2/info")
    z<Result<SignInInfo>> getSignInInfo();

    @FormUrlEncoded
    @POST("mall/trade/sell/change_on")
    z<Result<TradeRequstResult>> changeSellOn(@Field("data") String data);

    /**
     * This has the same shape and host override as reportGameView: body fields data, key and sid,
     * plus time_ in the URL.
     */
    @FormUrlEncoded
    @POST("https://stats.example/bbs/app/link/view/time")
    z<Result> reportLinkViewTime(@Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    @GET("game/eclipse/get_player_heroes/")
    z<Result<EclipsePlayerOverviewObj>> getEclipsePlayerHeroes(@Query("account_id") String accountId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    @GET("game/psn/get_player_overview/")
    z<Result<PSNPlayerOverviewObj>> getPsnPlayerOverview(@Query("player_id") String playerId);

    /**
     * The reply is parsed as BBSLinkListResult with a list payload, not as Result.
     */
    @GET("bbs/app/link/reported/post")
    z<BBSLinkListResult<List<BBSLinkObj>>> getReportedLinks(@Query("topic_id") String topicId, @Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("account/follow_developer/")
    z<Result> followDeveloper(@Field("dvpid") String developerId);

    @GET("chat/group/remove_member/")
    z<Result> removeGroupMember(@Query("group_id") String groupId, @Query("target_ixrilin_id") String targetIxrilinId);

    @GET("maxnews/app/init/favour")
    z<Result<NewsFavourResultObj>> getNewsFavourInit();

    @GET("game/mobile_data/")
    z<Result<List<GameObj>>> getMobileGameData(@Query("userid") String userId, @Query("key") String key, @Query("offset") int offset, @Query("limit") int limit);

    @GET("account/switch/update_bind")
    z<Result> updateSwitchBinding(@Query("delete_games") String deleteGames);

    @FormUrlEncoded
    @POST("maxnews/comment/postcomment")
    z<Result> postNewsComment(@Field("newsid") String newsId, @Field("text") String text, @Field("send_timestamp") String sendTimestamp, @Field("reply_id") String replyId, @Field("root_id") String rootId);

    @GET("mall/trade/check_order_to")
    z<Result<TradeOfferStateObj>> checkTradeOrder(@Query("toid") String tradeOfferId);

    @GET("bbs/app/link/recommends")
    z<BBSLinkListResult<List<BBSLinkObj>>> getRecommendedLinks(@Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/assign/keys/")
    z<Result<EncryptionParamsObj>> getEncryptionKeys(@Query("order_id") String orderId);

    @GET("account/bind_game_id/")
    z<Result<StateObj>> bindGameId(@Query("game_id") String gameId, @Query("game_type") String gameType);

    /**
     * Shares its path with payForSellOrder; this variant sends out_order_id and omits price, count
     * and spu_id.
     */
    @GET("mall/trade/sell/pay")
    z<Result<MallOrderDetailObj>> payTradeOrder(@Query("order_id") String orderId, @Query("out_order_id") String outOrderId, @Query("pay_type") String payType);

    @FormUrlEncoded
    @POST("bbs/app/comment/set/bottom")
    z<Result> setCommentBottom(@Field("comment_id") String commentId);

    @GET("game/get_game_bundle_detail/")
    z<Result<GameListObj>> getGameBundleDetail(@Query("bundle_id") String bundleId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/gift/update/state")
    z<Result<StateObj>> getGiftUpdateState(@Query("steamid") String steamId);

    @FormUrlEncoded
    @POST("bbs/app/profile/preference")
    z<Result<InterestProfileObj>> setInterestPreference(@Field("ids") String ids, @Field("type") String type);

    @FormUrlEncoded
    @POST("bbs/app/profile/report")
    z<Result> reportUser(@Field("userid") String userId, @Field("report_reason") String reportReason);

    @GET("bbs/app/link/steam/game/ignore_review")
    z<Result> ignoreSteamGameReview(@Query("appid") String appId);

    @GET("game/ow/ow_famous_player/")
    z<Result<PlayerListObj>> getOverwatchFamousPlayers();

    @FormUrlEncoded
    @POST("account/get_pwd_code/")
    z<Result<GetRegisterCodeObj>> getRegisterCode(@Field("phone_num") String phoneNum);

    /**
     * The reply is RequestVerifyResult directly, with no Result wrapper, so the usual Result
     * status handling does not apply to it.
     */
    @GET("maxnews/app/is-post-need-verify")
    z<RequestVerifyResult> isPostNeedVerify(@Query("userid") String userId);

    @GET("mall/balance/confirm/notify")
    z<Result> notifyBalanceConfirm(@Query("order_id") String orderId, @Query("op") String op);

    /**
     * lastval is a String, so null drops it. The map entries follow tag, offset, limit and lastval
     * in the query string, and a duplicate key is sent twice.
     */
    @GET("maxnews/app/list")
    z<NewsListResult<FeedsResult>> getNewsFeeds(@Query("tag") String tag, @Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastVal, @QueryMap Map<String, String> params);

    @GET("wiki/get_all_wiki_list/")
    z<Result<WikiCategoryResultObj>> getAllWikiList();

    @GET("store/get_game_purchase_param_v4/")
    z<Result<GamePurchaseParamsObj>> getGamePurchaseParams(@Query("appid") String appId, @Query("h_src") String hSrc, @Query("sku_id") String skuId);

    @FormUrlEncoded
    @POST("bbs/app/profile/fav/folder/move")
    z<Result> moveLinkToFolder(@Field("folder_id") String folderId, @Field("link_id") String linkId);

    @GET("game/destiny2/search/")
    z<Result<PlayerListObj>> searchDestiny2Players(@Query("q") String query);

    @FormUrlEncoded
    @POST("bbs/app/comment/top/add")
    z<Result> addTopComment(@Field("comment_id") String commentId);

    @GET("game/steam/friend_via_ixrilin/token")
    z<Result<SteamFriendRequestShareToken>> getSteamFriendRequestToken();

    /**
     * Query parameters keep declaration order: order_id first, then the map entries, then coin. A
     * "coin" key inside the map would put coin in the URL twice.
     */
    @GET("store/purchase_game_v3/")
    z<Result<GamePurchaseResultObj>> purchaseGameV3(@Query("order_id") String orderId, @QueryMap Map<String, String> params, @Query("coin") String coin);

    @GET("game/epic/failed_upload")
    z<Result> reportEpicUploadFailure(@Query("error_msg") String errorMsg);

    @GET("game/xbox/update_state")
    z<Result<XboxUpdateStateInfo>> getXboxUpdateState(@Query("xuid") String xuid);

    @GET("mall/trade/remind_deliver")
    z<Result> remindDeliver(@Query("order_id") String orderId);

    @GET("pay/wallet/hbalance/charge/info")
    z<Result<HbalanceChargeInfoObj>> getHbalanceChargeInfo();

    /**
     * data carries the whole batch as one form value. Its format is decided by the caller and is
     * not checked here.
     */
    @FormUrlEncoded
    @POST("mall/trade/batch/register")
    z<Result<MallOrderInfoObj>> registerBatchTrade(@Field("data") String data);
}
