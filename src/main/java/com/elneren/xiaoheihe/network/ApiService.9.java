package com.elneren.xiaoheihe.network;

import com.google.gson.m;
import com.elneren.xiaoheihe.bean.QRRedirectObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.SearchHotwordsObj;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.GameAchievementListObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.bean.account.PayHomeResultObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.TaskResultObj;
import com.elneren.xiaoheihe.bean.account.TimestampResultObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.BadgeListObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.SignListResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveResult;
import com.elneren.xiaoheihe.bean.bbs.BBSChannelsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSOfficialMessagesObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserRelationsObj;
import com.elneren.xiaoheihe.bean.bbs.GamesInfoResultObj;
import com.elneren.xiaoheihe.bean.game.BindGameParamsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameGlobalPricesObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundlesObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.PlayerListObj;
import com.elneren.xiaoheihe.bean.game.SteamPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5BansObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMatchListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.r6.R6MatchesResultObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfoWrapper;
import com.elneren.xiaoheihe.bean.game.xbox.XboxPresenceInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxScreenShotInfoWrapper;
import com.elneren.xiaoheihe.bean.mall.MallDiscountCouponDialogInfo;
import com.elneren.xiaoheihe.bean.mall.MallOrderCancelTipObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallPayExtraInfo;
import com.elneren.xiaoheihe.bean.mall.MallPrepareStateObj;
import com.elneren.xiaoheihe.bean.mall.MallProxyDataObj;
import com.elneren.xiaoheihe.bean.news.ConceptFeedsResult;
import com.elneren.xiaoheihe.bean.news.NewsFavourResultObj;
import com.elneren.xiaoheihe.bean.trade.TradeBatchBuyResult;
import com.elneren.xiaoheihe.bean.trade.TradeOfferStateObj;
import com.elneren.xiaoheihe.bean.trade.TradeSteamInventoryResult;
import com.elneren.xiaoheihe.bean.trade.TradeSteamParams;
import com.elneren.xiaoheihe.bean.trade.WithdrawResult;
import com.elneren.xiaoheihe.bean.upload.COSUploadInfoObj;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import okhttp3.b0;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 存放API接口
 */
public interface ApiService {

    /**
     * hybrid接口，根据url获取json数据
     */
    @GET
    z<m> fetchUrl(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> maps);

    // 删除评论
    @FormUrlEncoded
    @POST("maxnews/comment/delete")
    z<Result> deleteComment(@Field("comment_id") String id);

    // 获取XBox成就列表
    @GET("game/xbox/achievement_list")
    z<Result<XboxGameInfoWrapper>> getXboxAchievementList(@Query("xuid") String xuid, @Query("title_id") String titleId, @Query("offset") Integer offset, @Query("limit") Integer limit
    );

    // 推荐反馈
    @FormUrlEncoded
    @POST("bbs/app/api/recommend/feedback")
    z<Result> sendRecommendFeedback(@Field("userid") String id, @Query("h_src") String frompage);

    // 发送聊天消息
    @FormUrlEncoded
    @POST("chat/send_message/")
    z<Result> sendChatMessage(@Query("userid") String id, @Field("text") String txt, @Field("img") String dummyarray);

    /**
     * order_id is the only parameter, and a null value sends the request without it.
     */
    @GET("mall/trade/batch/buy")
    z<Result<TradeBatchBuyResult>> getBatchBuyResult(@Query("order_id") String orderId);

    /**
     * The trailing slash is sent as written, so keep it when editing the path.
     */
    @GET("game/destiny2/get_updating_state/")
    z<Result<StateObj>> getDestiny2UpdatingState(@Query("player_id") String id);

    /**
     * Same map rule as the other map-based calls: no null keys or values. Retrofit URL-encodes
     * each entry.
     */
    @GET("game/csgo/b5/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getCsgoB5PlayerLeaderboards(@QueryMap Map<String, String> options);

    /**
     * Takes no parameters, so the request is just the fixed path resolved against the base URL.
     */
    @GET("game/csgo/b5/banned_list/")
    z<Result<CSGOB5BansObj>> getCsgoB5BannedList();

    // 获取关注列表的链接消息
    @GET("bbs/app/link/followed/post")
    z<Result<BBSFollowedMomentsObj>> getFollowedPostLinks(@Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastval, @QueryMap Map<String, String> options);

    // 任务列表
    @GET("task/list/")
    z<Result<TaskResultObj>> getTaskList();

    // topic index page
    @GET("bbs/app/api/topic/index")
    z<Result<BBSTopicIndexObj>> getTopicIndex(@Query("type") String type, @Query("moment") String moment, @Query("is_post") String isPost);

    /**
     * The query keys news_list_group and news_list_type differ from the Java parameter names. Only
     * the annotation values reach the server.
     */
    @GET("maxnews/app/setup/favour")
    z<Result<NewsFavourResultObj>> getNewsFavour(@Query("news_list_group") String newsfavour, @Query("news_list_type") String newslisttype);

    // game/mobile/bundles/
    @GET("game/mobile/bundles/")
    z<Result<GameMobileBundlesObj>> getMobileBundles();

    // 获取上传文件所需的数据
    @FormUrlEncoded
    @POST("bbs/app/api/qcloud/cos/upload/info")
    z<Result<COSUploadInfoObj>> getCosUploadInfo(@FieldMap Map<String, String> maps);

    @GET("mall/balance/purchase/prepare")
    z<Result<MallPrepareStateObj>> getBalancePurchasePrepare();

    /**
     * Declared as a raw Result with no payload type. userid is dropped when null.
     */
    @GET("chat/user/upload_msg_receiver/")
    z<Result> getUploadMsgReceiver(@Query("userid") String userid);

    /**
     * key is sent in the URL query string, not in a body.
     */
    @GET("mall/trade/steam_params")
    z<Result<TradeSteamParams>> getTradeSteamParams(@Query("key") String key);

    @GET("mall/trade/check_order_state")
    z<Result<TradeOfferStateObj>> checkTradeOrderState(@Query("order_id") String orderId);

    /**
     * Retrofit URL-encodes q, so spaces and non-ASCII text can be passed as typed.
     */
    @GET("game/csgo/b5/search/")
    z<Result<PlayerListObj>> searchCsgoB5Players(@Query("q") String query);

    /**
     * Entries of options go into the URL query string, not the form body, even though the method
     * is form-encoded. A null key or value in the map makes Retrofit throw when the request is
     * built.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/support")
    z<Result> supportComment(@Field("comment_id") String commentId, @Field("support_type") String supportType, @QueryMap Map<String, String> options);

    /**
     * Both values go in the query string of a GET. A null phonenum drops that key.
     */
    @GET("game/subscribe_game/")
    z<Result> subscribeGame(@Query("appid") String appId, @Query("phonenum") String phonenum);

    /**
     * Any of the four String parameters may be null. Retrofit then omits that key, and the request
     * carries only the keys that were given.
     */
    @GET("game/pubg/get_player_overview/")
    z<Result<PUBGPlayerOverviewObj>> getPubgPlayerOverview3(@Query("steam_id64") String steamId64, @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    /**
     * No parameters. The trailing slash is part of the resolved path, and removing it changes the
     * URL requested.
     */
    @GET("account/info/")
    z<Result<HomeDataObj>> getAccountHomeData();

    /**
     * Single query parameter with a raw Result response. A null userid sends the path alone.
     */
    @GET("bbs/app/profile/cancel/forbid")
    z<Result> cancelForbidProfile(@Query("userid") String userid);

    /**
     * Single query parameter with a raw Result response. A null id sends the path alone.
     */
    @GET("pc/del_media/")
    z<Result> deleteMedia(@Query("id") String id);

    // 获取关注频道资讯
    @GET("bbs/app/feeds")
    z<Result<ConceptFeedsResult>> getConceptFeeds(@Query("pull") int pull, @Query("use_history") String useHistory, @Query("lastval") String lastval);

    // 获取游戏价格 v2
    @GET("game/get_game_global_prices/v2")
    z<Result<GameGlobalPricesObj>> getGameGlobalPrices(@Query("appid") String appid, @Query("platf") String platf);

    // 获取R6对局
    @GET("game/r6/get_player_matches/")
    z<Result<R6MatchesResultObj>> getR6PlayerMatches(@Query("player_id") String id, @Query("offset") int offset, @Query("limit") int limit);

    // 点券充值页
    @GET("pay/home/")
    z<Result<PayHomeResultObj>> getPayHome(@Query("currency") String currency, @Query("diamond") String diamond, @Query("source") String source);

    // 头衔列表
    @GET("bbs/app/profile/achieve/list")
    z<Result<BBSAchieveResult>> getBbsAchieveList(@Query("userid") String userId, @Query("only_event") String onlyEvent);

    // 获取热词榜
    @GET("bbs/app/api/search/hot_words")
    z<Result<SearchHotwordsObj>> getSearchHotwords(@Query("key") String key, @Query("topic_id") String topicId);

    // 发起提现
    @GET("pay/profit/all/withdraw/")
    z<Result<WithdrawResult>> withdrawProfit(@Query("type") String type, @Query("for_trade") String for_trade, @Query("amount") String amount);

    /**
     * Sends only player_id. The response is declared as a raw Result, so no payload type is given
     * to the converter.
     */
    @GET("game/fn/update_stats/")
    z<Result> updateFortniteStats(@Query("player_id") String player_id);

    // 汇总订单
    @GET("mall/trade/batch/send")
    z<Result<MallOrderInfoObj>> sendTradeBatch(@Query("order_id") String order_ids);

    /**
     * price is sent exactly as the caller formats it, because Retrofit does no numeric conversion.
     * For example, "12.50" goes out as price=12.50.
     */
    @GET("pay/ali_trade_app_pay/")
    z<Result<PayOrderObj>> createAliPayOrder(@Query("currency") String currency, @Query("price") String price);

    // mall/activite/proxy/ 参加活动
    @GET("mall/activite/proxy/")
    z<Result<MallProxyDataObj>> getMallProxyData(@Query("order_id") String orderId);

    // BBS消息通知
    @GET("bbs/app/api/notify/alert")
    z<Result<TimestampResultObj>> getNotifyAlert();

    /**
     * offset and limit are primitive ints, so they are always sent, 0 included. A null
     * targetUserid drops the userid key entirely.
     */
    @GET("game/get_game_player_achievements/v2/")
    z<Result<GameAchievementListObj>> getGameAchievements(@Query("offset") int offset, @Query("limit") int limit, @Query("userid") String targetUserid);

    /**
     * Shares the account/bind_game_id/ path with bindApexPlayerId. Only the third query key
     * separates them (code versus apex_player_id), so calling the wrong method sends the value
     * under the wrong name.
     */
    @GET("account/bind_game_id/")
    z<Result<StateObj>> bindGameId3(@Query("game_id") String gameId, @Query("game_type") String gameType, @Query("code") String code);

    @GET("account/bind_game_state/")
    z<Result<StateObj>> bindGameState(@Query("game_id") String gameId, @Query("game_type") String gameType, @Query("server_id") String serverId);

    /**
     * Each map entry becomes one multipart part named by its key. The map must not hold null
     * values, which Retrofit rejects when the call is built.
     */
    @Multipart
    @POST("account/update_profile/")
    z<Result<User>> updateProfile(@PartMap Map<String, b0> options);

    @GET("game/steam/get_player_overview/")
    z<Result<SteamPlayerOverviewObj>> getSteamPlayerOverview(@Query("userid") String userId);

    // Topic search v2
    @GET("bbs/app/api/search/topic/v2")
    z<Result<BBSChannelsObj>> searchBbsTopics(@Query("q") String query);

    @GET("game/xbox/presence_info")
    z<Result<XboxPresenceInfo>> getXboxPresenceInfo(@Query("xuid") String xuid);

    // 通知补货
    @GET("mall/sku/replenish/notify")
    z<Result> notifySkuReplenish(@Query("state") String state, @Query("sku_id") String skuId);

    /**
     * The path is absolute, so Retrofit ignores the base URL and this call always goes to that
     * host. type and time_ travel in the query string, while data, key and sid go in the form
     * body. reportAndroidPackage and uploadBuyerData split their values the same way, so code that
     * builds one of these calls can follow the same layout.
     */
    @FormUrlEncoded
    @POST("https://data.api.example/account/data_report/")
    z<Result> reportData(@Query("type") String type, @Field("data") String dataStr, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    // 意见反馈
    @FormUrlEncoded
    @POST("bbs/app/feedback/post/v2")
    z<Result> postFeedback(@Field("divice_info") String device_info,
                           @Field("text") String text,
                           @Field("img_str") String img_str,
                           @Field("video_url") String video_url,
                           @Field("faq_id") String faq_id,
                           @Field("faq_group_id") String faq_group_id,
                           @Field("order_id") String order_id,
                           @Field("wiki_id") String wiki_id,
                           @Field("article_id") String article_id,
                           @Field("topic_id") String topic_id
    );

    // 绑定apex id
    @GET("account/bind_game_id/")
    z<Result<StateObj>> bindApexPlayerId(@Query("game_id") String gameId, @Query("game_type") String gameType, @Query("apex_player_id") String apex_player_id);

    // comment/disable
    @FormUrlEncoded
    @POST("bbs/app/link/set/comment/disable")
    z<Result> setLinkCommentDisabled(@Field("link_id") String linkId, @Field("disable_comment") String disableComment);

    // 使用邀请码
    @GET("account/invite_code/")
    z<Result> redeemInviteCode(@Query("code") String code);

    /**
     * offset and limit are ints and always appear in the query. Only xuid can be dropped, by
     * passing null.
     */
    @GET("game/xbox/screenshot_list")
    z<Result<XboxScreenShotInfoWrapper>> getXboxScreenshots(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    // wss推送
    @FormUrlEncoded
    @POST("wss/push/")
    z<Result> pushWss(@Field("data") String data);

    // 获取PUBG对局数据
    @GET("game/pubg/get_player_matches/")
    z<Result<PUBGMatchListObj>> getPubgMatches(@Query("nickname") String nickname, @Query("offset") int offset, @Query("limit") int limit
            , @Query("season") String season, @Query("region") String region, @Query("all") int all);

    // get game bundles
    @GET("game/get_game_bundles/")
    z<Result<GameDetailsObj>> getGameBundles(@Query("steam_appid") String steamAppid, @Query("offset") int offset, @Query("limit") int limit);

    // sign list
    @GET("task/sign_list/")
    z<Result<SignListResultObj>> getSignList();

    /**
     * Same shape as updateFortniteStats, but at a different path.
     */
    @GET("game/apex/update_stats/")
    z<Result> updateApexStats(@Query("player_id") String player_id);

    /**
     * uplayId is sent under the key player_id, not under its Java name.
     */
    @GET("game/r6/get_player_overview/")
    z<Result<R6PlayerOverviewObj>> getR6PlayerOverview(@Query("player_id") String uplayId, @Query("userid") String userid);

    // 登录
    @FormUrlEncoded
    @POST("account/login/")
    z<Result<User>> loginAccount(@Field("phone_num") String phonenum, @Field("pwd") String pwd);

    // 获取Game Badges
    @GET("game/get_game_badges_list/")
    z<Result<List<BadgeListObj>>> getGameBadges(@Query("steam_id64") String steam_id64, @Query("offset") int offset, @Query("limit") int limit, @Query("userid") String userid);

    // 获取用户关系
    @GET("bbs/app/profile/relations")
    z<Result<BBSUserRelationsObj>> getUserRelations(@Query("offset") int offset, @Query("limit") int limit);

    // 查询支付宝支付结果
    @GET("pay/ali_order_query/")
    z<Result<WeixinQueryObj>> queryAliPayOrder(@Query("out_trade_no") String out_trade_no, @Query("refresh") String refresh);

    // 数据上报 (GET)
    @GET("https://data.api.example/account/data_report/")
    z<Result> reportDataGet(@Query("type") String type, @QueryMap Map<String, String> options);

    // 好友上报
    @GET("mall/gift/friends/report")
    z<Result> reportGiftFriends(@Query("op") String op, @Query("state") String state, @Query("bot_steam_id") String bot_steam_id);

    /**
     * account_id, mode and season are each omitted when null.
     */
    @GET("game/csgo/5e/get_player_weapons")
    z<Result<CSGOB5PlayerOverviewObj>> getCsgo5eWeapons(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    // 获取用户消息
    @GET("bbs/app/user/message")
    z<BBSUserMsgResult<BBSUserMsgsObj>> getUserMessages(@Query("list_type") String list_type, @Query("message_type") String message_type, @Query("offset") int offset, @Query("limit") int limit);

    // 更换绑定手机号
    @FormUrlEncoded
    @POST("account/replace_bind_phonenum/")
    z<Result> replaceBindPhone(@Field("phone_num_new") String phonenum_new, @Field("phone_num") String phonenum_now, @Query("sid") String sid, @Query("sid_new") String sid_new);

    // 上报安卓应用包信息
    @FormUrlEncoded
    @POST("account/android_package_report/")
    z<Result> reportAndroidPackage(@Field("data") String dataStr, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    // 取得订单取消提示信息
    @GET("mall/retain_msg")
    z<Result<MallOrderCancelTipObj>> getRetainMsg(@Query("order_id") String order_id);

    /**
     * Every parameter comes from options, so the query keys are whatever the caller puts in, and
     * nothing here checks for required ones. A null key or value makes the call fail before it is
     * sent.
     */
    @GET("store/purchase_game_v2/")
    z<Result<GamePurchaseResultObj>> purchaseGameV2(@QueryMap Map<String, String> options);

    // 点赞游戏评论
    @FormUrlEncoded
    @POST("bbs/app/link/game/comment/up")
    z<Result> likeGameComment(@Field("link_id") String commentId, @Field("support_type") String likeStatus);

    // 获取优惠券详情
    @GET("mall/coupon/ad/detail")
    z<Result<MallDiscountCouponDialogInfo>> getCouponAdDetail(@Query("location") String location, @Query("related_id") String orderId);

    // 获取Switch账号信息
    @GET("account/switch/detail")
    z<Result<SwitchAccountInfo>> getSwitchDetail(@Query("userid") String userid, @Query("limit_games") int limit_games);

    /**
     * date is passed verbatim, with no formatting applied here.
     */
    @GET("task/replenish_sign_coin/")
    z<Result> replenishSignCoin(@Query("date") String date);

    // 获取绑定信息
    @GET("account/get_bind_url/")
    z<Result<BindGameParamsObj>> getBindUrl(@Query("game_type") String gameType);

    // 领取购买项目
    @GET("mall/trade/purchase/receive")
    z<Result<TradeSteamInventoryResult>> receivePurchase(@Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    // 二维码重定向
    @FormUrlEncoded
    @POST("account/qr_redirect/")
    z<Result<QRRedirectObj>> qrRedirect(@Field("code") String code);

    // 获取DAC关注列表
    @GET("game/dac/follow_list/")
    z<Result<DACPlayerOverviewObj>> getDacFollowList();

    // 移除排行榜
    @FormUrlEncoded
    @POST("bbs/app/link/remove/ranking")
    z<Result> removeRanking(@Field("link_id") String linkId);

    // get official messages
    @GET("bbs/notify/official_messages/list")
    z<Result<BBSOfficialMessagesObj>> getOfficialMessages(@Query("sender_id") String sender_id, @Query("offset") int offset, @Query("limit") int limit);

    // 根据appids 获取游戏信息
    @GET("game/get_game_infos/")
    z<Result<GamesInfoResultObj>> getGameInfos(@Query("appids") String appids);

    @GET("pay/order/extra_info")
    z<Result<MallPayExtraInfo>> getOrderExtraInfo(@Query("order_id") String orderId);

    // 举报内容
    @FormUrlEncoded
    @POST("bbs/app/comment/report")
    z<Result> reportComment(@Field("comment_id") String comment_id, @Field("report_reason") String reason, @Field("category_id") String category_id);

    // 获取link列表
    @GET("bbs/app/link/list")
    z<BBSLinkListResult<List<BBSLinkObj>>> getLinkList(@Query("h_src") String h_src,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit,
                                                       @Query("sort_type") String sort_type,
                                                       @Query("special_type") String special_type,
                                                       @Query("topic_id") String topic_id,
                                                       @Query("topic_type") String topicType,
                                                       @Query("from_recommend_list") String fromRecommendList,
                                                       @Query("list_key") String map_key);

    /**
     * order_id and time_ are appended to the URL, while data, key and sid are form-encoded in the
     * body. A null Field or Query value is left out of the request rather than sent empty.
     */
    @FormUrlEncoded
    @POST("mall/trade/buyer_upload")
    z<Result> uploadBuyerData(@Query("order_id") String orderId, @Field("data") String dataStr, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    // Switch游戏列表
    @GET("account/switch/bind_added_games")
    z<Result<SwitchAccountInfo>> getBindAddedGames(@Query("userid") String userid, @Query("offset") int offset, @Query("limit") int limit);

    // 刷新媒体信息
    @GET("pc/refresh_media/")
    z<Result<PCMediaObj>> refreshMedia(@Query("id") String mediaId);
}
