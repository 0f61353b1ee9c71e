package com.elneren.xiaoheihe.network;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.AvatarDecorCategoriesObj;
import com.elneren.xiaoheihe.bean.account.FollowingListObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PushStateObj;
import com.elneren.xiaoheihe.bean.account.UpdateObj;
import com.elneren.xiaoheihe.bean.bbs.ActColumnObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSPrivacySettingsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSSecCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicSubTagResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgResult;
import com.elneren.xiaoheihe.bean.bbs.CollectionFolders;
import com.elneren.xiaoheihe.bean.bbs.ForbidHistoryObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.bean.bbs.LocalHtmlObj;
import com.elneren.xiaoheihe.bean.bbs.RankListObj;
import com.elneren.xiaoheihe.bean.bbs.RecUsersResult;
import com.elneren.xiaoheihe.bean.bbs.RequestVerifyResult;
import com.elneren.xiaoheihe.bean.bbs.TopicListObj;
import com.elneren.xiaoheihe.bean.chat.MessageResultObj;
import com.elneren.xiaoheihe.bean.chat.StrangerMsgStateObj;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.bean.game.AutoAcceptGameParamsObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformPriceObj;
import com.elneren.xiaoheihe.bean.game.GameStoreShoppingCartObj;
import com.elneren.xiaoheihe.bean.game.PriceHistoryResult;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.epic.EpicLoginParam;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFamousResultObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMatchListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsDetailObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerMapsObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOperatorsObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo;
import com.elneren.xiaoheihe.bean.mall.MallOrderInfoObj;
import com.elneren.xiaoheihe.bean.mall.SellerOrderResult;
import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj;
import com.elneren.xiaoheihe.bean.mall.address.AdminRegionsObj;
import com.elneren.xiaoheihe.bean.mall.cart.CartDetailObj;
import com.elneren.xiaoheihe.bean.news.FeedsResult;
import com.elneren.xiaoheihe.bean.news.NewsListResult;
import com.elneren.xiaoheihe.bean.trade.TradeBargainDetailObj;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseParamObj;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseResult;
import com.elneren.xiaoheihe.bean.trade.TradeSteamInventoryResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    @FormUrlEncoded
    @POST("bbs/app/link/remove/img")
    Observable<Result> removeLinkImage(@Field("link_id") String link_id, @Field("img_url") String img_url);

    /**
     * The client sends its local_html_version, and the reply's LocalHtmlObj carries whatever the
     * server returns for that version.
     */
    @GET("bbs/app/link/web/view/html")
    Observable<Result<LocalHtmlObj>> getLocalHtml(@Query("local_html_version") String local_html_version);

    /**
     * The argument named status is sent as the query key "key".
     */
    @GET("account/avatar/decoration/mall/")
    Observable<Result<AvatarDecorCategoriesObj>> getAvatarDecorCategories(@Query("key") String status);

    /**
     * The map named headers goes into the query string, one parameter per entry, and not into the
     * HTTP headers. Retrofit throws on a null map, a null key or a null value.
     */
    @GET("game/console/get_game_prices/")
    Observable<Result<GamePlatformPriceObj>> getConsoleGamePrices(@Query("appid") String appid, @QueryMap Map<String, String> headers);

    @GET("game/pubg/famous_player_list/")
    Observable<Result<PUBGFamousResultObj>> getPubgFamousPlayers(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The argument named linkId is sent as root_comment_id, so it must hold the root comment's id.
     * limit is a String here, so passing null leaves it out.
     */
    @GET("bbs/app/comment/sub/comments")
    Observable<Result<BBSSecCommentsObj>> getSubComments(@Query("root_comment_id") String linkId, @Query("lastval") String lastval, @Query("offset") int offset, @Query("limit") String limit, @Query("sort_filter") String sortFilter);

    @GET("game/get_game_news/")
    Observable<Result<List<BBSLinkObj>>> getGameNews(@Query("steam_appid") String steamAppid, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/gift/unbind/steamid")
    Observable<Result<StateObj>> unbindGiftSteamId(@Query("steamid") String steamid);

    @GET("game/aco/get_player_overview/")
    Observable<Result<DACPlayerOverviewObj>> getAcoPlayerOverview(@Query("player_id") String player_id, @Query("user_id") String user_id, @Query("season") String season);

    @FormUrlEncoded
    @POST("bbs/app/profile/topic/settings")
    Observable<Result> setProfileTopicSettings(@Field("topic_ids") String topic_ids);

    @FormUrlEncoded
    @POST("mall/trade/steam_upload")
    Observable<Result> uploadSteamTrade(@Field("data") String s, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    @GET("mall/trade/purchase/param")
    Observable<Result<TradePurchaseParamObj>> getTradePurchaseParam(@Query("spu_id") String spu_id);

    /**
     * offset and limit are Integer, not int, so passing null omits them. This lets the first page
     * be asked for by tab alone or by lastval alone.
     */
    @GET("bbs/app/actcol/link/list")
    Observable<Result<ActColumnObj>> getActColumnLinks(@Query("col_id") String col_id, @Query("tab_id") String tab_id,
                                                       @Query("offset") Integer offset, @Query("limit") Integer limit,
                                                       @Query("lastval") String lastval);

    @GET("game/csgo/get_player_weapons")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerWeapons(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    @GET("game/cod16/get_stats_detail/")
    Observable<Result<PUBGStatsDetailObj>> getCod16StatsDetail(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    @FormUrlEncoded
    @POST("bbs/app/post_card/record")
    Observable<Result> recordPostCard(@Field("card_type") String card_type, @Field("ope_type") String ope_type);

    @GET("chat/user_message_setting/")
    Observable<Result<StrangerMsgStateObj>> getStrangerMsgState(@Query("userid") String userid);

    @GET("store/cart_list/")
    Observable<Result<GameStoreShoppingCartObj>> getStoreCartList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/trade/bargain/sku/detail")
    Observable<Result<TradeBargainDetailObj>> getTradeBargainDetail(@Query("sku_id") String sku_id);

    @GET("game/pubg/get_player_matches/")
    Observable<Result<PUBGMatchListObj>> getPubgPlayerMatches(@Query("nickname") String nickname, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season, @Query("region") String region, @Query("fpp") String fpp, @Query("mode") String mode);

    @GET("mall/activate/data/")
    Observable<Result<SteamWalletJsObj>> getSteamWalletData(@Query("key") String key);

    @GET("bbs/app/profile/privacy/settings")
    Observable<Result<BBSPrivacySettingsObj>> getBbsPrivacySettings();

    @GET("game/eclipse/get_stats_detail/")
    Observable<Result<PUBGStatsDetailObj>> getEclipseStatsDetail(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    @GET("mall/cart/items")
    Observable<Result<CartDetailObj>> getCartItems();

    @GET("bbs/app/favour/list")
    Observable<Result<List<BBSLinkObj>>> getFavourLinks(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * ope and lastval are set apart from params. If params also holds either key, both copies are
     * sent, and the server decides which one it reads.
     */
    @GET("maxnews/app/recommends")
    Observable<NewsListResult<FeedsResult>> getNewsRecommends(@Query("ope") String ope, @Query("lastval") String lastval, @QueryMap Map<String, String> params);

    /**
     * The map adds extra query parameters. Null keys or values in it make Retrofit throw before
     * any request is sent.
     */
    @GET("maxnews/app/share/click")
    Observable<Result> recordNewsShareClick(@Query("h_src") String h_src, @Query("newsid") String newsid, @Query("recommend") String recommend, @QueryMap Map<String, String> params);

    /**
     * All form fields come from the map, so the map's key names must match what the server
     * expects. A null map makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("account/bind_wechat_account/")
    Observable<Result> bindWechatAccount(@FieldMap Map<String, String> fieldMap);

    @GET("mall/cart/order/cancel")
    Observable<Result> cancelCartOrder(@Query("order_id") String order_id);

    @GET("bbs/app/link/list/v2")
    Observable<Result<BBSLinkListResultObj>> getLinkListV2(@Query("h_src") String h_src,
                                                           @Query("offset") int offset,
                                                           @Query("limit") int limit,
                                                           @Query("q_userid") String q_userid,
                                                           @Query("topic_id") String topic_id,
                                                           @Query("type_filter") String type_filter,
                                                           @Query("sort_filter") String sort_filter);

    @GET("mall/trade/sell/wait_deliver")
    Observable<Result<TradeSteamInventoryResult>> getTradeWaitDeliver(@Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/csgo/b5/get_player_weapons/")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoB5PlayerWeapons(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    @GET("mall/trade/update_order_to")
    Observable<Result> updateOrderTo(@Query("toid") String toid);

    /**
     * The response type is BBSUserMsgResult, not Result, so the caller reads a different envelope
     * than the other profile lists.
     */
    @GET("bbs/app/profile/bbs/comment/list")
    Observable<BBSUserMsgResult<List<BBSUserMsgObj>>> getUserBbsComments(@Query("userid") String userid, @Query("offset") int offset, @Query("limit") int limit, @Query("only_cy") String only_cy);

    /**
     * Every argument is a query parameter. A null one is dropped, so the server sees only the
     * forbid fields that were set.
     */
    @GET("bbs/app/profile/forbid")
    Observable<Result> forbidProfileUser(@Query("userid") String userid, @Query("forbid_reason") String forbid_reason, @Query("forbid_time") String forbid_time, @Query("forbid_type") String forbid_type, @Query("forbid_obj_id") String forbid_obj_id, @Query("forbid_obj_type") String forbid_obj_type, @Query("comment") String comment);

    @FormUrlEncoded
    @POST("mall/trade/sell/pull_off")
    Observable<Result> pullOffTradeSell(@Field("data") String data);

    @GET("game/get_game_prices/history")
    Observable<Result<PriceHistoryResult>> getGamePriceHistory(@Query("appid") String appid, @Query("platf") String platf, @Query("region") String region, @Query("days") String days);

    @GET("game/apex/get_player_overview/")
    Observable<Result<ApexPlayerOverviewObj>> getApexPlayerOverview(@Query("player_id") String player_id, @Query("user_id") String user_id);

    @GET("game/dac/get_player_calendar/")
    Observable<Result<DACPlayerOverviewObj>> getDacPlayerCalendar(@Query("player_id") String player_id, @Query("start_time") String start_time, @Query("end_time") String end_time, @Query("season") String season);

    /**
     * The argument named vouchers is sent as the form field "id".
     */
    @FormUrlEncoded
    @POST("mall/physical/user/address/del/")
    Observable<Result> deleteUserAddress(@Field("id") String vouchers);

    @GET("game/r6/get_player_operators/")
    Observable<Result<R6PlayerOperatorsObj>> getR6PlayerOperators(@Query("player_id") String player_id);

    @GET("bbs/app/profile/fav/folders")
    Observable<Result<CollectionFolders>> getFavFolders();

    @GET("game/all_recommend/more_games/")
    Observable<Result<AllRecommendGameCategoryObj>> getMoreRecommendGames(@Query("offset") int offset, @Query("limit") int limit);

    @GET("bbs/app/comment/hot/comments")
    Observable<Result<BBSLinkTreeObj>> getHotComments(@Query("link_id") String link_id, @Query("offset") int offset, @Query("limit") int limit, @Query("sort_filter") String sort_filter, @Query("owner_only") String owner_only);

    @GET("pay/get_yz_token/")
    Observable<Result> getYzToken();

    @GET("mall/gift/friends/confirm")
    Observable<Result> confirmGiftFriends();

    @GET("game/aco/update_stats/")
    Observable<Result> updateAcoStats(@Query("player_id") String player_id);

    @FormUrlEncoded
    @POST("bbs/app/link/set/label")
    Observable<Result> setLinkLabel(@Field("link_id") String link_id, @Field("label_id") String label_id);

    @GET("bbs/app/link/forward/list")
    Observable<Result<BBSLinkListResultObj>> getLinkForwardList(@Query("link_id") String link_id, @Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("bbs/app/link/releasing/vote")
    Observable<Result> voteLinkReleasing(@Field("link_id") String link_id, @Field("is_admin") String is_admin);

    @GET("mall/trade/bargain/order/accept")
    Observable<Result<MallOrderInfoObj>> acceptBargainOrder(@Query("order_id") String order_id);

    @FormUrlEncoded
    @POST("bbs/app/link/report")
    Observable<Result> reportLink(@Field("link_id") String link_id, @Field("report_reason") String report_reason, @Field("category_id") String category_id);

    @GET("mall/gift/order/list")
    Observable<Result<SellerOrderResult>> getGiftOrderList(@Query("offset") int offset, @Query("limit") int limit, @Query("order_type") String order_type);

    @GET("bbs/app/topic/related/topics")
    Observable<Result<TopicListObj>> getRelatedTopics(@Query("topic_ids") String topic_ids);

    @GET("bbs/app/link/ranking/list")
    Observable<Result<BBSLinkListResultObj>> getLinkRankingList();

    @GET("game/get_game_name/")
    Observable<Result<List<GameObj>>> getGameNames(@Query("gameids") String gameids);

    /**
     * This path is an absolute URL, so Retrofit sends it there and ignores the configured base
     * URL.
     */
    @FormUrlEncoded
    @POST("https://data.api-host.example/bbs/app/api/general/search/report")
    Observable<Result> reportSearch(@Field("data") String data, @Field("sid") String sid, @Field("key") String key);

    @GET("account/bind_game_id/")
    Observable<Result<StateObj>> bindGameId(@Query("game_id") String game_id, @Query("game_type") String game_type, @Query("r6_player_id") String r6_player_id);

    @GET("account/setting/show_friend_code/")
    Observable<Result> setShowFriendCode(@Query("show") String show);

    @FormUrlEncoded
    @POST("bbs/app/comment/cy/operation")
    Observable<Result> operateCyComment(@Field("comment_id") String comment_id, @Field("op") String op);

    @GET("account/get_setting_state/")
    Observable<Result<List<PushStateObj>>> getPushSettingStates();

    @FormUrlEncoded
    @POST("bbs/app/profile/modify/forbid/info")
    Observable<Result> modifyForbidInfo(@Field("link_id") String link_id, @Field("comment") String comment, @Field("forbid_reason") String forbid_reason);

    @GET("game/csgo/get_updating_state")
    Observable<Result<StateObj>> getCsgoUpdatingState(@Query("account_id") String account_id);

    @GET("game/header/")
    Observable<Result<List<KeyDescObj>>> getGameHeaderKeys(@Query("channel_value") String channel_value);

    /**
     * The argument named forbid_type is sent as the query key "type".
     */
    @GET("bbs/app/api/get/forbid_reason")
    Observable<ForbidReasonResult<List<String>>> getForbidReasons(@Query("userid") String userid, @Query("type") String forbid_type);

    @GET("bbs/app/profile/recommend/following_v2")
    Observable<Result<RecUsersResult>> getRecommendedUsers(@Query("topic_ids") String topic_ids);

    /**
     * The argument named dev_id is sent as the form field "dvpid".
     */
    @FormUrlEncoded
    @POST("account/unfollow_developer/")
    Observable<Result> unfollowDeveloper(@Field("dvpid") String dev_id);

    @GET("store/auto_accept_game_params/")
    Observable<Result<AutoAcceptGameParamsObj>> getAutoAcceptGameParams(@Query("order_id") String order_id);

    @GET("account/following_list/")
    Observable<Result<FollowingListObj>> getFollowingList(@Query("ixrilin_id") String ixrilin_id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/trade/purchase/supply/orders")
    Observable<Result<TradePurchaseResult>> getPurchaseSupplyOrders(@Query("filter") String filter, @Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The map entries are appended before offset and limit. A map that also has offset or limit
     * keys produces duplicate parameters.
     */
    @GET("mall/trade/sell/on_sale")
    Observable<Result<TradeSteamInventoryResult>> getTradeOnSale(@QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Identity details go in the form body, so they stay out of the URL query string.
     */
    @FormUrlEncoded
    @POST("ixrilin/open/user/certification")
    Observable<Result> submitCertification(@Field("id_card") String id_card, @Field("name") String name, @Field("for_mob") String for_mob, @Field("referer_path") String referer_path);

    /**
     * newer and older are both optional. Passing null for one leaves that bound out of the
     * request.
     */
    @GET("chat/get_message_list/")
    Observable<Result<MessageResultObj>> getMessageList(@Query("userid") String userid, @Query("newer") String newer, @Query("older") String older);

    @GET("mall/cancel/orders/")
    Observable<Result> getCancelOrders(@Query("order_id") String order_id);

    /**
     * This returns RequestVerifyResult directly, not wrapped in Result, so callers must not unwrap
     * a Result envelope.
     */
    @GET("bbs/app/api/is-post-need-verify")
    Observable<RequestVerifyResult> checkPostNeedVerify(@Query("userid") String userid, @Query("post_type") String post_type, @Query("has_imgs") String has_imgs);

    @GET("mall/trade/orders")
    Observable<Result<TradeSteamInventoryResult>> getTradeOrders(@Query("filter") String filter, @Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/epic/login")
    Observable<Result<EpicLoginParam>> getEpicLogin();

    /**
     * Passwords go in the form body, so they do not show up in the URL or its query string.
     */
    @FormUrlEncoded
    @POST("account/modify_pwd_with_old_pwd/")
    Observable<Result> modifyPasswordWithOld(@Field("old_pwd") String oldPwd, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("bbs/app/link/post/dislike")
    Observable<Result> dislikePost(@Field("userid") String userid, @Field("linkid") String linkid);

    @GET("game/r6/get_player_maps_detail")
    Observable<Result<R6PlayerMapsObj>> getR6PlayerMaps(@Query("player_id") String player_id);

    /**
     * This is a form POST even though it only reads data. pca_version is sent so the reply can be
     * matched to the region data the client holds.
     */
    @FormUrlEncoded
    @POST("mall/physical/pca/detail/")
    Observable<Result<AdminRegionsObj>> getAdminRegionsDetail(@Field("pca_version") String pca_version);

    @GET("bbs/app/topic/sub/categories/v2")
    Observable<Result<BBSTopicSubTagResult>> getTopicSubCategories(@Query("topic_id") String topic_id);

    @GET("mall/trade/sku/unfollow")
    Observable<Result> unfollowTradeSku(@Query("sku_id") String sku_id);

    @GET("game/xbox/game_detail")
    Observable<Result<XboxGameInfo>> getXboxGameDetail(@Query("xuid") String xuid, @Query("title_id") String title_id);

    @GET("mall/trade/update_trade_state")
    Observable<Result<KeyDescObj>> getUpdateTradeState();

    @GET("account/refresh_steam_stats/")
    Observable<Result<UpdateObj>> refreshSteamStats(@Query("type") String type, @Query("steam_appid") String steamAppid, @Query("userid") String userid);

    /**
     * The argument named vouchers is sent as the form field "ids".
     */
    @FormUrlEncoded
    @POST("maxnews/app/favour/options")
    Observable<Result> setNewsFavourOptions(@Field("ids") String vouchers);

    @GET("bbs/app/ranking/list")
    Observable<Result<RankListObj>> getRankingList(@Query("key") String key);

    @GET("bbs/app/profile/forbid/history")
    Observable<Result<ForbidHistoryObj>> getForbidHistory(@Query("userid") String userid);

    @GET("account/game_infos")
    Observable<Result<HomeDataObj>> getGameInfos();
}
