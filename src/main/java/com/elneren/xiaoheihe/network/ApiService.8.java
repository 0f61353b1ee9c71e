package com.elneren.xiaoheihe.network;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.SearchSuggestionObj;
import com.elneren.xiaoheihe.bean.account.FollowingGameDevelopersObj;
import com.elneren.xiaoheihe.bean.account.GetRegisterCodeObj;
import com.elneren.xiaoheihe.bean.account.InterestProfileObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.ProfileEditorSettingsObj;
import com.elneren.xiaoheihe.bean.account.SignInResultObj;
import com.elneren.xiaoheihe.bean.account.SignatureTokenObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.UserPermissionObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamPublicSettingObj;
import com.elneren.xiaoheihe.bean.analytics.EventLogResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSConceivedTagsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSIncreaseExposureOptionsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserListObj;
import com.elneren.xiaoheihe.bean.bbs.BlockListObj;
import com.elneren.xiaoheihe.bean.bbs.CollectionFolderDetailObj;
import com.elneren.xiaoheihe.bean.bbs.HashtagLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.HashtagRankingResultObj;
import com.elneren.xiaoheihe.bean.bbs.WikiRelatedLinkObj;
import com.elneren.xiaoheihe.bean.chat.MsgSettingObj;
import com.elneren.xiaoheihe.bean.favour.FavourWikiResult;
import com.elneren.xiaoheihe.bean.game.CopyedTokenResult;
import com.elneren.xiaoheihe.bean.game.GameBindInfoObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameDiscountListResultObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewResult;
import com.elneren.xiaoheihe.bean.game.GamePurchaseConditionObj;
import com.elneren.xiaoheihe.bean.game.GameStoreObj;
import com.elneren.xiaoheihe.bean.game.MobileHomeObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.PlayerListObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexLogsResultObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.epic.EpicDetailInfo;
import com.elneren.xiaoheihe.bean.game.fn.FnMatchesResultObj;
import com.elneren.xiaoheihe.bean.game.fn.FnSearchObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMatchListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsDetailObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxTieInfo;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseResultObj;
import com.elneren.xiaoheihe.bean.mall.SellerOrderDetailObj;
import com.elneren.xiaoheihe.bean.news.FavourOptionsResult;
import com.elneren.xiaoheihe.bean.news.NewsCommentResultObj;
import com.elneren.xiaoheihe.bean.news.NewsTagsObj;
import com.elneren.xiaoheihe.bean.trade.TradeOfferDetailResult;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseInventoryResult;
import com.elneren.xiaoheihe.bean.trade.TradeQuickPriceResult;
import com.elneren.xiaoheihe.bean.trade.TradeSupplyCheckResult;

import io.reactivex.z;
import java.util.Map;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /*
     *  BBS
     */
    @GET("bbs/app/api/recommend/video/v2")
    z<Result<BBSRecommendVideosObj>> getRecommendVideos(@Query("h_src") String hsrc, @Query("current_id") String currentId, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> params);

    /*
     *  Account
     */
    @GET("account/profile/editor/settings")
    z<Result<ProfileEditorSettingsObj>> getProfileEditorSettings();

    /*
     *  Game
     */

    @GET("game/fn/get_player_matches/")
    z<Result<FnMatchesResultObj>> getFnPlayerMatches(@Query("player_id") String playerId,
                                                         @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/trade/tradeoffer/detail")
    z<Result<TradeOfferDetailResult>> getTradeOfferDetail(@Query("toid") String toid,
                                                              @Query("offset") int offset, @Query("limit") int limit);

    @GET("store/search/")
    z<Result<GameStoreObj>> searchStore(@Query("q") String query,
                                            @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/pubg/get_player_share_matches/")
    z<Result<PUBGMatchListObj>> getPubgShareMatches(@Query("offset") int offset,
                                                        @Query("limit") int limit);

    @GET("game/pubg/get_player_overview/")
    z<Result<PUBGPlayerOverviewObj>> getPubgPlayerOverview2(@Query("userid") String userid,
                                                                @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    @GET("game/pubg/get_stats_detail/")
    z<Result<PUBGStatsDetailObj>> getPubgStatsDetail(@Query("nickname") String nickname,
                                                         @Query("season") String season, @Query("region") String region,
                                                         @Query("fpp") String fpp, @Query("mode") String mode);


    /**
     * A raw Result gives no payload type, so callers get the response without any typed data bean.
     */
    @GET("mall/cart/del_cart")
    z<Result> removeCartItem(@Query("cart_id") String cartId);

    /*
     *  Login
     */

    @POST("account/get_login_code/")
    @FormUrlEncoded
    z<Result<GetRegisterCodeObj>> getLoginCode(@Field("phone_num") String phoneNum);

    @POST("account/login_phonenum/")
    @FormUrlEncoded
    z<Result<User>> loginByPhoneNum(@Field("token") String token, @Field("provider") String provider);

    /**
     * Unlike the other endpoints, the body is parsed directly into FavourOptionsResult rather than
     * into a Result wrapper.
     */
    @GET("maxnews/app/favour/options")
    z<FavourOptionsResult> getFavourOptions(@Query("first") String firstTag);

    @POST("maxnews/app/add/favour")
    @FormUrlEncoded
    z<Result> addFavour(@Field("ids") String ids);

    @POST("maxnews/app/ignore/favour")
    @FormUrlEncoded
    z<Result> ignoreFavour(@Field("ids") String ids);

    @POST("account/recommend/block/user/add")
    @FormUrlEncoded
    z<Result> addBlockUser(@Field("user_id") String userId);

    @POST("account/recommend/block/topic/add")
    @FormUrlEncoded
    z<Result> addBlockTopic(@Field("topic_id") String topicId);

    @GET("account/recommend/block/list")
    z<Result<BlockListObj>> getBlockList();

    @POST("account/recommend/block/user/remove")
    @FormUrlEncoded
    z<Result> removeBlockUser(@Field("user_id") String userId);

    @POST("bbs/app/api/recommend/feedback")
    @FormUrlEncoded
    z<Result> feedbackRecommend(@Field("topic_id") String topicId);

    @FormUrlEncoded
    @POST("account/avatar/decoration/wearing")
    z<Result> setWearingDecoration(@Field("decoration_id") String decorationId);

    @GET("bbs/app/profile/preference")
    z<Result<InterestProfileObj>> getInterestProfile2();

    @GET("bbs/app/user/discount_message_v2")
    z<Result<GameDiscountListResultObj>> getDiscountMessages(@Query("last_timestamp") String timestamp);

    /**
     * offset and limit are always sent, even when a caller wants the first page only.
     */
    @GET("store/get_roll_room_joined_users/")
    z<Result<BBSUserListObj>> getRollRoomUsers(@Query("room_id") String roomId,
                                                   @Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("store/join_roll_room/")
    z<Result> joinRollRoom(@Field("data") String data, @Field("key") String key, @Field("sid") String sId, @Query("time_") String timeStamp);

    /*Preview*/
    @GET("game/preview/user/")
    z<Result<GamePreviewResult>> getGamePreviewUser(@Query("offset") int offset,
                                                        @Query("limit") int limit);

    /*Epic*/
    @GET("game/epic/friends_info")
    z<Result<EpicDetailInfo>> getEpicFriendsInfo(@Query("user_id") String userid,
                                                     @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Parses into the same EpicDetailInfo as friends_info and detail_info. A change to that bean
     * affects all three.
     */
    @GET("game/epic/game_info")
    z<Result<EpicDetailInfo>> getEpicGameInfo(@Query("user_id") String userid,
                                                  @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/epic/detail_info")
    z<Result<EpicDetailInfo>> getEpicDetailInfo(@Query("user_id") String userid);

    @GET("game/xbox/tier_info")
    z<Result<XboxTieInfo>> getXboxTierInfo(@Query("xuid") String xuid);

    @GET("account/public_steam_settings/")
    z<Result<SteamPublicSettingObj>> getSteamPublicSettings(
            @Query("type") String type);

    @GET("game/steam/wishlist/refresh")
    z<Result> refreshSteamWishlist(@Query("appid") String appId);

    /**
     * As with joinRollRoom, time_ travels in the URL query and the other three values travel in
     * the form body.
     */
    @FormUrlEncoded
    @POST("game/epic/info_upload")
    z<Result> uploadEpicInfo(@Field("data") String epicData, @Field("key") String key, @Field("sid") String sId, @Query("time_") String timeStamp);

    /*Apex*/
    @GET("game/apex/get_player_upload_log/")
    z<Result<ApexLogsResultObj>> getApexUploadLogs(@Query("player_id") String playerId,
                                                       @Query("offset") int offset, @Query("limit") int limit);

    /*Steam*/
    @GET("game/get_game_list_v3/")
    z<Result<GameListObj>> getGameList(@QueryMap Map<String, String> params,
                                           @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/mobile_home/")
    z<Result<MobileHomeObj>> getMobileHome(@Query("userid") String userid);

    @GET("game/get_games_with_tag/")
    z<Result<GameListObj>> getGamesWithTag(@Query("tag_id") String tagId,
                                               @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Beyond appid, every filter comes from the map. An empty map sends only appid.
     */
    @GET("store/check_buy_game_condition/")
    z<Result<GamePurchaseConditionObj>> checkBuyGameCondition(@Query("appid") String appId,
                                                                  @QueryMap Map<String, String> params);

    /**
     * Query parameters are written in declaration order: type, appid, the map entries, then offset
     * and limit. If the map also holds an "offset" or "limit" key, both copies are sent. Retrofit
     * throws if the map, or any key or value in it, is null.
     */
    @GET("store/get_coupon_list/")
    z<Result<MallCouponListResultObj>> getCouponList(@Query("type") String type,
                                                         @Query("appid") String appId, @QueryMap Map<String, String> params,
                                                         @Query("offset") int offset, @Query("limit") int limit);

    @POST("game/h5_activity/token_info")
    @FormUrlEncoded
    z<Result<CopyedTokenResult>> getTokenInfo(@Field("token") String token);

    @GET("store/has_unfinished_game/")
    z<Result<GameDetailsObj>> getUnfinishedGame();

    @GET("bbs/app/api/send/link/notify")
    z<Result> sendLinkNotify(@Query("link_id") String link_id);

    // Mall

    @GET("mall/pay/")
    z<Result<MallOrderDetailObj>> getMallPayOrder(@Query("order_id") String orderid,
                                                      @Query("coupon_id") String couponId, @Query("purchase_code") String purchaseCode,
                                                      @Query("coin") String coinStatus, @Query("deduct_coin") String deductCoin,
                                                      @Query("out_order_id") String outOrderId,
                                                      @Query("pay_type") String paytype);

    @FormUrlEncoded
    @POST("mall/cart/order/register")
    z<Result<MallPurchaseResultObj>> registerCartOrder(@Field("data") String data);

    @GET("pay/wx_unifiedorder/")
    z<Result<PayOrderObj>> getWxUnifiedOrder(@Query("price") String price);

    /**
     * amount is an int, so it is always sent, including 0 or negative values.
     */
    @GET("pay/client_profit_exchange/")
    z<Result> exchangeClientProfit(@Query("amount")int amount, @Query("exchange_type")String exchangeType);

    /**
     * Only the annotation strings reach the server: columnId is sent as h_src and sharedLinkId as
     * shared_type. Java parameters can be renamed freely, but the keys cannot.
     */
    @GET("task/shared/")
    z<Result> reportShare(@Query("h_src")String columnId, @Query("shared_type")String sharedLinkId,
                              @Query("share_plat")String sharePlatform, @Query("act_id")String activityId);

    @GET("task/sign/")
    z<Result<SignInResultObj>> signIn();

    @POST("mall/trade/sell/change_price")
    @FormUrlEncoded
    z<Result<TradeQuickPriceResult>> changeQuickPrice(@Field("data") String data);

    @GET("mall/trade/purchase/pull_off")
    z<Result> pullOffPurchase(@Query("pcs_id") String pcs_id);

    @GET("mall/trade/purchase/put_on")
    z<Result<MallOrderInfoObj>> putOnSupply(@Query("spu_id") String spuId, @Query("price") String price, @Query("count") String count);

    @GET("mall/trade/purchase/supply/inventory")
    z<Result<TradePurchaseInventoryResult>> getTradePurchaseInventory(@Query("pcs_id") String pcs_id);

    @GET("mall/trade/batch/check")
    z<Result<TradeSupplyCheckResult>> checkTradeBatch(@Query("order_id") String orderId);

    @GET("mall/trade/purchase/supply/send")
    z<Result> sendSupplyOrder(@Query("order_id") String orderid, @Query("need_merge") String needMerge);

    @GET("mall/gift/order/detail")
    z<Result<SellerOrderDetailObj>> getSellerOrderDetail(@Query("order_id") String orderId);

    @GET("mall/trade/bargain/sku/setting")
    z<Result> setBargainSku(@Query("sku_id") String skuId, @Query("estimate_price") String estimatePrice,
                                @Query("bargain_enable") String bargainEnable);

    /**
     * Despite its Java name, the second parameter is sent as the form field bargain_enable. A null
     * value leaves that field out of the body.
     */
    @POST("mall/trade/bargain/order/decline")
    @FormUrlEncoded
    z<Result<MallOrderInfoObj>> declineBargainOrder(@Field("order_id") String orderId,
                                                    @Field("bargain_enable") String emptyString, @Field("sku_id") String skuId);

    @GET("store/cancel_order/")
    z<Result> cancelStoreOrder(@Query("order_id") String orderId);

    @GET("store/whish/list/")
    z<Result<GameStoreObj>> getWishlist(
            @Query("offset") int offset, @Query("limit") int limit
    );

    /*Account*/
    @GET("account/developer_following_list/")
    z<Result<FollowingGameDevelopersObj>> getFollowingDevelopers(@Query("userid") String userid,@Query("offset") int offset,@Query("limit") int limit);

    @GET("account/game_servers/")
    z<Result<GameBindInfoObj>> getGameServers();

    /**
     * phone_num is sent in the form body, but sid is sent as a URL query parameter of the POST.
     */
    @POST("account/written_off_account/")
    @FormUrlEncoded
    z<Result> writeOffAccount(@Field("phone_num") String phoneNum, @Query("sid") String sId);

    @GET("account/eventlog/type/")
    z<Result<EventLogResultObj>> getEventLogType(@Query("sid") String sId);

    @POST("ixrilin/open/signature/fetch")
    @FormUrlEncoded
    z<Result<SignatureTokenObj>> fetchSignatureToken(@Field("appkey") String appKey);

    @GET("bbs/app/api/user/permission")
    z<Result<UserPermissionObj>> getUserPermission();

    @GET("chat/message_setting/")
    z<Result<MsgSettingObj>> getMessageSetting();

    @GET("chat/user/create_group/")
    z<Result> createChatGroup(@Query("group_name") String groupName, @Query("invite_list") String inviteList);

    /**
     * type is a String, so passing null omits it and searches without that filter.
     */
    @GET("bbs/app/hashtag/search")
    z<Result<HashtagRankingResultObj>> searchHashtags(@Query("q") String searchText,
                                                          @Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    @GET("bbs/tag/get_conceived_tags")
    z<Result<BBSConceivedTagsObj>> getConceivedTags(@Query("word") String searchWord);

    /**
     * The lastval cursor and offset/limit are sent together. A null lastval, sort_filter or
     * hashtag_name omits that key.
     */
    @GET("bbs/app/hashtag/link/list")
    z<Result<HashtagLinkListResultObj>> getHashtagLinks(@Query("hashtag_id") String hashtag_id,
                                                            @Query("hashtag_name") String hashtag_name,
                                                            @Query("sort_filter") String sort_filter,
                                                            @Query("lastval") String last_val,
                                                            @Query("offset") int offset, @Query("limit") int limit);

    @POST("bbs/app/profile/fav/folder/clean")
    @FormUrlEncoded
    z<Result> cleanFavFolder(@Field("folder_id") String folder_id);

    @POST("bbs/app/profile/fav/folder/edit")
    @FormUrlEncoded
    z<Result> editFavFolder(@Field("folder_id") String folderId, @Field("name") String folderName);

    /**
     * offset and limit are Integer here rather than int. Passing null leaves them out of the URL
     * entirely, which the int-based pagers in this interface cannot do.
     */
    @GET("bbs/app/profile/fav/folder/links")
    z<Result<CollectionFolderDetailObj>> getFavFolderLinks(@Query("folder_id") String folderId, @Query("offset") Integer offset,
                                                               @Query("limit") Integer limit, @Query("recent") String recent);

    /**
     * follow_user_id is sent under the key "userid". The server sees only the annotation key.
     */
    @POST("bbs/app/profile/build/relation")
    @FormUrlEncoded
    z<Result> buildRelation(@Field("userid") String follow_user_id, @Field("relation_type") String relation_type);

    /**
     * isRemove is sent under the form key "delete".
     */
    @POST("bbs/app/link/set/recommend")
    @FormUrlEncoded
    z<Result> setRecommendLink(@Field("link_id") String link_id, @Field("delete") String isRemove);

    @GET("bbs/app/link/share/click")
    z<Result> reportLinkShareClick(@Query("h_src") String hsrc, @Query("link_id") String linkId, @QueryMap Map<String, String> params);

    @GET("bbs/app/author/article/exposure/charging/options")
    z<Result<BBSIncreaseExposureOptionsObj>> getIncreaseExposureOptions();


    @GET("maxnews/app/news/tags")
    z<Result<NewsTagsObj>> getNewsTags();

    /**
     * errorToken is sent under the form key "token".
     */
    @POST("game/csgo/upload_code")
    @FormUrlEncoded
    z<Result> uploadCsgoCode(@Field("code") String code, @Field("token") String errorToken);

    /**
     * Every filter comes only from the map, so an empty map sends the request with no query
     * string.
     */
    @GET("game/csgo/5e/get_player_leaderboards")
    z<Result<PlayerLeaderboardsObj>> getCsgoLeaderboards(@QueryMap Map<String, String> params);

    /**
     * Match lists parse into the same CSGOB5PlayerOverviewObj as getCsgoPlayerOverview, so both
     * depend on that bean's fields.
     */
    @GET("game/csgo/get_player_matches")
    z<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerMatches(@Query("account_id") String accoundId,
                                                                @Query("mode") String mode, @Query("season") String season,
                                                                @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/csgo/5e/get_player_overview")
    z<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerOverview(@Query("account_id") String accountId,
                                                                 @Query("user_id") String userId, @Query("season") String season, @Query("level") String level);

    /**
     * Any of the four identifiers may be null and is then omitted from the query.
     */
    @GET("wiki/get/article/related/link")
    z<Result<WikiRelatedLinkObj>> getWikiRelatedLinks(
            @Query("article_id") String article_id,
            @Query("wiki_id") String wiki_id,
            @Query("name") String name,
            @Query("link_id") String link_id
    );

    /**
     * root_comment_id may be null, in which case it is omitted and only newsid is sent.
     */
    @GET("maxnews/comment/getcomment")
    z<Result<NewsCommentResultObj>> getNewsComments(
            @Query("newsid") String newsid,
            @Query("root_comment_id") String root_comment_id);

    /**
     * The fixed type=wiki query stays in the path, and offset and limit are appended after it. For
     * example, offset 0 and limit 20 give bbs/app/profile/favour/list?type=wiki&offset=0&limit=20.
     */
    @GET("bbs/app/profile/favour/list?type=wiki")
    z<Result<FavourWikiResult>> getFavourWikiList(
            @Query("offset") int offset, @Query("limit") int limit
    );

    @GET("bbs/app/api/search/suggestion")
    z<Result<SearchSuggestionObj>> getSearchSuggestion2(@Query("q") String searchWord);

    @GET("game/eclipse/search/")
    z<Result<PlayerListObj>> searchEclipsePlayers(@Query("q") String searchWord);

    @GET("game/fn/search/")
    z<Result<FnSearchObj>> searchFnPlayers(@Query("q") String searchWord);

    /**
     * The four DAC/ACO endpoints, including the two under game/aco, all parse into
     * DACPlayerOverviewObj. A change to that bean affects every one of them.
     */
    @GET("game/dac/get_player_overview/")
    z<Result<DACPlayerOverviewObj>> getDacPlayerOverview(@Query("player_id") String playerid,
                                                             @Query("user_id") String userId, @Query("season") String season);

    @GET("game/dac/get_friend_rank/")
    z<Result<DACPlayerOverviewObj>> getDacFriendRank(@Query("player_id") String playerId,
                                                         @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * Shares DACPlayerOverviewObj with getDacPlayerOverview, even though the path is under
     * game/aco.
     */
    @GET("game/aco/get_favour_chess/")
    z<Result<DACPlayerOverviewObj>> getDacFavourChess2(@Query("player_id") String playerId,
                                                           @Query("season") String season);

    @GET("game/aco/get_player_matches/")
    z<Result<DACPlayerOverviewObj>> getAcoPlayerMatches(@Query("player_id") String playerId,
                                                            @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);
}
