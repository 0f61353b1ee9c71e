package com.elneren.xiaoheihe.network;

import com.google.gson.m;
import com.elneren.xiaoheihe.bean.AdsInfosObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SearchSuggestionV2Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.AccountDetailObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.PushStateObj;
import com.elneren.xiaoheihe.bean.account.UpdateObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCreateCommentResult;
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicBannerResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserNotifyObj;
import com.elneren.xiaoheihe.bean.bbs.FeedbackPromptObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.bean.bbs.LinkLabelsResult;
import com.elneren.xiaoheihe.bean.bbs.RecommendSettingsObj;
import com.elneren.xiaoheihe.bean.bbs.SearchWikiListObj;
import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.bean.chat.MsgSettingObj;
import com.elneren.xiaoheihe.bean.chat.StrangerMsgStateObj;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundlesCategoryObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.bean.game.GamePlayerCountObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseParamsObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerListObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexSearchObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchGameList;
import com.elneren.xiaoheihe.bean.game.ow.OWPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfoWrapper;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfoWrapper;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.bean.mall.RefundDetailObj;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;
import com.elneren.xiaoheihe.bean.trade.TradeAssistantResult;
import com.elneren.xiaoheihe.bean.trade.TradeMallFollowInfo;
import com.elneren.xiaoheihe.bean.trade.TradeRequstResult;
import com.elneren.xiaoheihe.bean.trade.TradeSteamInventoryResult;
import com.elneren.xiaoheihe.bean.trade.WithdrawHomeResult;

import io.reactivex.z;

import java.util.List;
import java.util.Map;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds every request from these annotations. A relative path is resolved against the
 * base URL of the Retrofit instance, so a trailing slash is part of the path the server receives
 * and must be kept exactly as written. Annotation errors in a method are only reported when that
 * method is first invoked, unless the Retrofit instance validates eagerly.
 */
public interface ApiService {

    @GET("mall/trade/sku/follow_info")
    z<Result<TradeMallFollowInfo>> getTradeSkuFollowInfo(@Query("sku_id") String sku_id);

    /**
     * Primitive ints are always written, e.g. offset 0 and limit 20 give offset=0&limit=20.
     * Callers advance offset by the page size to fetch the next page.
     */
    @GET("store/get_roll_items/")
    z<Result<MallCouponListResultObj>> getRollItems(@Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("mall/free_package/upload")
    z<Result> uploadFreePackage(@Query("platform") String platform, @Field("data") String data, @Field("key") String key,
                                @Field("sid") String sid, @Query("time_") String time_);

    /**
     * The entries of params are appended after the named query parameters and are not merged with
     * them. A key that repeats a named parameter, such as "page", is sent twice. A null key or
     * value in params makes Retrofit throw, while a null named String is simply left out, e.g.
     * page "1" with q null sends page=1 and no q.
     */
    @GET("mall/trade/list")
    z<Result<TradeSteamInventoryResult>> getTradeList(@Query("page") String page, @Query("include_filter") String include_filter,
                                                      @QueryMap Map<String, String> params, @Query("sort_type") String sort_type, @Query("price") String price, @Query("q") String q,
                                                      @Query("lastval") String lastval, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/psn/get_updating_state/")
    z<Result<StateObj>> getPsnUpdatingState(@Query("player_id") String player_id);

    @GET("game/mobile/bundles/all/")
    z<Result<GameMobileBundlesCategoryObj>> getMobileBundlesAll(@Query("sort_type") String sort_type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The raw Result carries no payload type. Callers can rely only on the envelope fields, not on
     * typed data.
     */
    @GET("game/csgo/b5/update_stats/")
    z<Result> updateCsgoB5Stats(@Query("account_id") String account_id);

    /**
     * Form-encoded POST. A null comment_id or report_reason is omitted from the body instead of
     * being sent as an empty value.
     */
    @FormUrlEncoded
    @POST("maxnews/comment/report")
    z<Result> reportComment(@Field("comment_id") String comment_id, @Field("report_reason") String report_reason);

    @GET("bbs/app/comment/elect/as/hot")
    z<Result> electCommentAsHot(@Query("comment_id") String comment_id);

    /**
     * data is sent as one form field. Any structure inside it has to be serialized by the caller
     * before the call.
     */
    @FormUrlEncoded
    @POST("mall/trade/purchase/supply/register_orders")
    z<Result<MallOrderInfoObj>> registerSupplyOrders(@Field("pcs_id") String pcs_id, @Field("data") String data);

    @GET("game/r6/update_stats/")
    z<Result> updateR6Stats(@Query("player_id") String player_id);

    @GET("chat/user/delete_friend/")
    z<Result> deleteFriend(@Query("userid") String userid);

    @GET("game/pubg/update_stats/")
    z<Result> updatePubgStats(@Query("nickname") String nickname, @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    /**
     * phone_num goes in the form body, so it does not appear in the request URL.
     */
    @FormUrlEncoded
    @POST("account/get_register_code/")
    z<Result> getRegisterCode(@Field("phone_num") String phone_num);

    /**
     * Takes no parameters. The list type inside Result tells the converter to expect an array as
     * the payload.
     */
    @GET("chat/group/get_group_list/")
    z<Result<List<GroupInfoObj>>> getGroupList();

    @GET("pay/order/user/refund/detail")
    z<Result<RefundDetailObj>> getRefundDetail(@Query("order_id") String order_id);

    @GET("game/xbox/friend_list")
    z<Result<XboxFriendInfoWrapper>> getXboxFriendList(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    @GET("chat/user/get_user_info/")
    z<Result<GroupUserObj>> getChatUserInfo(@Query("userid") String userid);

    /**
     * All four filters are optional query parameters. Any of them passed as null is simply not
     * sent.
     */
    @GET("bbs/app/link/moments")
    z<Result<BBSFollowedMomentObj>> getLinkMoments(@Query("group_id") String group_id, @Query("userid") String userid,
                                                   @Query("content_type") String content_type, @Query("appid") String appid);

    @GET("game/csgo/b5/get_player_matches/")
    z<Result<CSGOB5PlayerOverviewObj>> getCsgoB5PlayerMatches(@Query("account_id") String account_id, @Query("mode") String mode,
                                                              @Query("season") String season, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * offset and limit are required ints. The payload is a list inside the Result envelope, so an
     * empty page is an empty list and not a missing field.
     */
    @GET("bbs/notify/list")
    z<Result<List<BBSUserNotifyObj>>> getUserNotifyList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 发帖
     */
    @FormUrlEncoded
    @POST("bbs/app/api/link/post")
    z<Result<ResultVerifyInfoObj>> postLink(@HeaderMap Map<String, String> headers, @Field("title") String title, @Field("text") String text, @Field("link_tag") String link_tag, @Field("post_type") String post_type,
                                            @Field("parent_id") String parent_id, @Field("topic_ids") String topic_ids, @Field("cate_id") String cate_id, @Field("edit") String edit, @Field("link_id") String link_id, @Field("appid") String appid, @Field("score") String score, @Query("auth_code") String auth_code, @Field("tags") String tags, @FieldMap Map<String, String> params);

    @GET("account/search/")
    z<Result<List<AccountDetailObj>>> searchAccount(@Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/dac/get_favour_buff/")
    z<Result<DACPlayerOverviewObj>> getDacFavourBuff(@Query("player_id") String player_id, @Query("season") String season);

    /**
     * 删除评论图片
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/image/delete")
    z<Result> deleteCommentImage(@Field("comment_id") String comment_id);

    @GET("game/get_player_achievements_for_game/")
    z<Result<GameObj>> getPlayerAchievementsForGame(@Query("steam_id64") String steam_id64, @Query("steam_appid") String steam_appid, @Query("offset") int offset,
                                                    @Query("limit") int limit, @Query("sort_type") String sort_type);

    /**
     * following_id is a form field. A null value drops the field, and the request still goes out.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/follow/user/cancel")
    z<Result> cancelFollowUser(@Field("following_id") String following_id);

    @GET("pay/ali_trade_app_pay_heimi/")
    z<Result<PayOrderObj>> aliPayHeimi(@Query("price") String price);

    @GET("account/unlogin_stats/")
    z<Result<HomeDataObj>> getUnloginStats();

    @GET("store/confirm_order/")
    z<Result> confirmOrder(@Query("order_id") String order_id);

    /**
     * The response is parsed as ForbidReasonResult and not Result. The converter chooses the
     * envelope from the declared return type, so changing this type changes how the body is read.
     */
    @GET("bbs/app/api/delete/user/posts")
    z<ForbidReasonResult<List<String>>> deleteUserPosts(@Query("userid") String userid);

    @GET("game/all_recommend/")
    z<Result<AllRecommendGameObj>> getAllRecommendGames();

    @FormUrlEncoded
    @POST("bbs/app/link/like/combo")
    z<Result> likeLinkCombo(@Field("link_id") String link_id, @Field("h_src") String h_src);

    @GET("game/get_game_player_stats_v2/")
    z<Result<GamePlayStatObj>> getGamePlayerStatsV2(@Query("userid") String userid, @Query("steam_id64") String steam_id64, @Query("steam_appid") String steam_appid,
                                                    @Query("offset") int offset, @Query("limit") int limit, @Query("sort_type") String sort_type, @Query("only_achieve") String only_achieve);

    @GET("game/ow/achievements/")
    z<Result<OWPlayerOverviewObj>> getOwAchievements(@Query("player_id") String player_id);

    @GET("account/get_ads_info_v2")
    z<Result<AdsInfosObj>> getAdsInfoV2();

    @GET("game/cod16/get_player_matches/")
    z<Result<CODWZPlayerOverviewObj>> getCod16PlayerMatches(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season,
                                                            @Query("offset") int offset, @Query("limit") int limit);

    @GET("ixrilin/open/gelai/app/list")
    z<Result<GameListObj>> getGelaiAppList();

    @GET("pay/withdraw/home")
    z<Result<WithdrawHomeResult>> getWithdrawHome();

    /**
     * order_id, pay_type and pay_price are all query parameters on a GET, so they appear in the
     * request URL.
     */
    @GET("mall/trade/bargain/pay")
    z<Result<MallPayInfoObj>> payTradeBargain(@Query("order_id") String order_id, @Query("pay_type") String pay_type, @Query("pay_price") String pay_price);

    @GET("game/aco/get_player_buff_match/")
    z<Result<DACPlayerOverviewObj>> getAcoPlayerBuffMatch(@Query("buff_key") String buff_key, @Query("player_id") String player_id, @Query("offset") int offset,
                                                          @Query("limit") int limit, @Query("season") String season);

    @GET("bbs/app/link/labels")
    z<Result<LinkLabelsResult>> getLinkLabels();

    @GET("game/dac/get_famous_player/")
    z<Result<DACPlayerListObj>> getDacFamousPlayers(@Query("offset") int offset, @Query("limit") int limit);

    @GET("chat/del_message/")
    z<Result<StrangerMsgStateObj>> deleteMessage(@Query("userid") String userid);

    @GET("chat/set_message_setting/")
    z<Result<MsgSettingObj>> setMessageSetting(@Query("level") String level);

    /**
     * 向完整地址提交表单
     */
    @FormUrlEncoded
    @POST
    z<m> postFormToUrl(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(" maxnews/comment/support")
    z<Result> supportComment(@Field("comment_id") String comment_id, @Field("support_type") String support_type);

    @GET("mall/backpack/usable_items")
    z<Result<MallCouponListResultObj>> getBackpackUsableItems(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * data is a single form field, so the caller serializes the listing contents into this one
     * string.
     */
    @FormUrlEncoded
    @POST("mall/trade/sell/put_on")
    z<Result<TradeRequstResult>> tradeSellPutOn(@Field("data") String data);

    @GET("game/csgo/get_player_overview")
    z<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerOverview(@Query("account_id") String account_id, @Query("user_id") String user_id,
                                                             @Query("season") String season);

    /**
     * 删除浏览历史
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/delete/history/visit")
    z<Result> deleteHistoryVisit(@Field("id") String id, @Field("type") String type, @Field("opt") String opt);

    /**
     * Every query parameter comes from the map. An empty map requests the bare path, and a null
     * key or value throws before any request is made.
     */
    @GET("game/ow/leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getOwLeaderboards(@QueryMap Map<String, String> params);

    @GET("mall/trade/sell/trade_assistant")
    z<Result<TradeAssistantResult>> getTradeAssistant();

    @GET("mall/trade/update_state")
    z<Result<UpdateObj>> getTradeUpdateState();

    @GET("pay/wx_unifiedorder/")
    z<Result<PayOrderObj>> wxUnifiedOrder(@Query("currency") String currency, @Query("price") String price);

    /**
     * 从完整地址获取游戏在线人数
     */
    @GET
    z<Resultx<GamePlayerCountObj>> getGamePlayerCount(@Url String url);

    /**
     * These are boxed Integer values instead of int, so passing null leaves offset or limit out of
     * the URL entirely. The primitive int paging parameters elsewhere are always sent, including
     * 0.
     */
    @GET("game/xbox/xgp/game_list")
    z<Result<XboxGameInfoWrapper>> getXgpGameList(@Query("offset") Integer offset, @Query("limit") Integer limit);

    @FormUrlEncoded
    @POST("bbs/app/profile/warning")
    z<Result> warnUser(@Field("userid") String userid, @Field("comment") String comment,
                       @Field("obj_id") String obj_id, @Field("obj_type") String obj_type,
                       @Field("reason") String reason);

    /**
     * This uses the same split as uploadFreePackage. order_id and time_ travel in the URL, and
     * data, key and sid travel in the form body.
     */
    @FormUrlEncoded
    @POST("mall/report/assign/state/")
    z<Result> reportAssignState(@Query("order_id") String order_id, @Field("data") String data, @Field("key") String key,
                                @Field("sid") String sid, @Query("time_") String time_);

    /**
     * 编辑文章
     */
    @FormUrlEncoded
    @POST("bbs/app/link/modify")
    z<Result<ResultVerifyInfoObj>> modifyLink(@HeaderMap Map<String, String> headers, @Query("auth_code") String auth_code, @Query("link_id") String link_id, @FieldMap Map<String, String> params);

    /**
     * Retrofit percent-encodes query values. Nicknames with non-ASCII characters and avatar URLs
     * must therefore be passed raw, because pre-encoded values would be encoded twice.
     */
    @GET("account/switch/bind")
    z<Result> bindSwitch(@Query("friend_code") String friend_code, @Query("avatar") String avatar, @Query("nickname") String nickname,
                         @Query("add_games") String add_games);

    @GET("mall/cassette/order/cancel")
    z<Result> cancelCassetteOrder(@Query("order_id") String order_id);

    /**
     * query is percent-encoded by Retrofit, so spaces and non-ASCII search text can be passed
     * unchanged.
     */
    @GET("wiki/search_wiki/")
    z<Result<SearchWikiListObj>> searchWiki(@Query("query") String query, @Query("wiki_id") String wiki_id, @Query("offset") int offset,
                                            @Query("limit") int limit);

    @GET("store/confirm_state/")
    z<Result<StateObj>> getConfirmState(@Query("order_id") String order_id);

    @GET("account/add_to_cart/push_state")
    z<Result<PushStateObj>> getAddToCartPushState();

    @GET("game/dac/search/")
    z<Result<DACPlayerListObj>> searchDacPlayer(@Query("q") String q);

    @GET("game/get_game_detail/")
    z<Result<GameDetailsObj>> getGameDetail(@Query("h_src") String h_src, @Query("appid") String appid, @Query("sku_id") String sku_id,
                                            @Query("platf") String platf);

    @GET("store/refuse_order/")
    z<Result> refuseOrder(@Query("order_id") String order_id);

    @GET("account/switch/bind_recommend_games")
    z<Result<SwitchGameList>> getSwitchBindRecommendGames(@Query("offset") int offset, @Query("limit") int limit);

    @GET("bbs/app/feeds/banner")
    z<Result<BBSTopicBannerResult>> getBbsBanner();

    /**
     * 删除收藏夹
     * @param folder_id
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/fav/folder/del")
    z<Result> deleteFavFolder(@Field("folder_id") String folder_id);

    @FormUrlEncoded
    @POST("maxnews/favour/deletefavour")
    z<Result> deleteFavour(@Field("newsid") String newsid);

    @GET("game/dac/follow_matches/")
    z<Result<DACPlayerOverviewObj>> getDacFollowMatches(@Query("player_id") String player_id, @Query("season") String season);

    @GET("game/eclipse/get_updating_state/")
    z<Result<StateObj>> getEclipseUpdatingState(@Query("account_id") String account_id);

    /**
     * Only the map supplies parameters, with the same null rules as getOwLeaderboards.
     */
    @GET("game/fn/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getFnPlayerLeaderboards(@QueryMap Map<String, String> params);

    @GET("bbs/app/api/search/suggestion/v2")
    z<Result<SearchSuggestionV2Result>> getSearchSuggestionV2(@Query("q") String q);

    /**
     * appid is always written first, and the map entries are appended after it. A map key "appid"
     * would produce a second appid parameter.
     */
    @GET("store/get_game_package_price/")
    z<Result<GamePurchaseParamsObj>> getGamePackagePrice(@Query("appid") String appid, @QueryMap Map<String, String> params);

    @GET("bbs/app/feedback/faq/input_prompt")
    z<Result<FeedbackPromptObj>> getFeedbackInputPrompt(@Query("faq_id") String faq_id);

    @GET("task/replenish_sign/")
    z<Result> replenishSign(@Query("date") String date);

    @GET("mall/trade/spu/follow")
    z<Result> followTradeSpu(@Query("spu_id") String spu_id);

    @FormUrlEncoded
    @POST("bbs/app/profile/recommend/settings")
    z<Result<RecommendSettingsObj>> setRecommendSettings(@Field("enabled") String enabled);

    /**
     * data, key and sid are form fields and time_ is a query parameter. If these are moved between
     * body and URL, the server reads them from a different place.
     */
    @FormUrlEncoded
    @POST("account/moblie/app/upload/")
    z<Result> uploadMobileApps(@Field("data") String data, @Field("key") String key, @Field("sid") String sid,
                               @Query("time_") String time_);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/create")
    z<BBSCreateCommentResult<BBSFloorCommentObj>> createComment(@Query("h_src") String h_src, @HeaderMap Map<String, String> headers, @Field("link_id") String link_id, @Field("text") String text, @Field("root_id") String root_id, @Field("reply_id") String reply_id, @Field("imgs") String imgs, @Field("is_cy") String is_cy, @Query("auth_code") String auth_code, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mall/physical/order/logistics/detail/")
    z<Result<ExpressDetailObj>> getLogisticsDetail(@Field("order_id") String order_id, @Field("source") String source);

    @FormUrlEncoded
    @POST("mall/physical/order/confirm/receipt/")
    z<Result> confirmReceipt(@Field("order_id") String order_id);

    /**
     * This follows the same map-only query rules, so any filter keys must be present in params.
     */
    @GET("game/dac/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getDacPlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * This uses the same body and query split as the other data/key/sid uploads. Only time_
     * appears in the URL.
     */
    @FormUrlEncoded
    @POST("store/create_roll_room/")
    z<Result> createRollRoom(@Field("data") String data, @Field("key") String key, @Field("sid") String sid,
                             @Query("time_") String time_);

    @GET("game/apex/search/")
    z<Result<ApexSearchObj>> searchApexPlayer(@Query("q") String q);
}
