package com.elneren.xiaoheihe.network;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.GeneralSearchResultObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.CheckVersionObj;
import com.elneren.xiaoheihe.bean.account.FriendListObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.HCoinHistoryResultObj;
import com.elneren.xiaoheihe.bean.account.MyGameListObj;
import com.elneren.xiaoheihe.bean.account.TimestampResultObj;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestHistoryObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgesWrapperObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicSubTagResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgResult;
import com.elneren.xiaoheihe.bean.bbs.LinkBatteryInfoObj;
import com.elneren.xiaoheihe.bean.bbs.TopicListObj;
import com.elneren.xiaoheihe.bean.bbs.TopicPostTipsResult;
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderDetailObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderListResult;
import com.elneren.xiaoheihe.bean.chat.StrangerMsgListResultObj;
import com.elneren.xiaoheihe.bean.expression.EmojisListResultObj;
import com.elneren.xiaoheihe.bean.game.GameBindJsObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameRollRoomItemsObj;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderListObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexSearchObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.ow.OWPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameTrophyResult;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFollowListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGSearchObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsDetailObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerAllWeaponsObj;
import com.elneren.xiaoheihe.bean.game.r6.R6SearchObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfoWrapper;
import com.elneren.xiaoheihe.bean.mall.CouponHistoryResultObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallProductsObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseParamsObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseResultObj;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.bean.mall.address.AddressInfosObj;
import com.elneren.xiaoheihe.bean.trade.AliCertifyResult;
import com.elneren.xiaoheihe.bean.trade.TradeOfferStateObj;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseParamObj;
import com.elneren.xiaoheihe.bean.trade.TradeSteamInventoryResult;
import com.elneren.xiaoheihe.bean.upload.COSUploadInfoObj;
import com.elneren.xiaoheihe.bean.video.VideoInfoResult;

import io.reactivex.z;

import java.util.List;
import java.util.Map;
import okhttp3.d0;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * This POST declares no fields and no body, so Retrofit sends it with an empty request body.
     */
    @POST("mall/physical/user/address/")
    z<Result<AddressInfosObj>> getUserAddresses();

    @GET("game/get_wiki_share_info/")
    z<Result<KeyDescObj>> getWikiShareInfo(@Query("wiki_id") String wikiId);

    @GET("bbs/app/profile/achieve/list_v2")
    z<Result<AchieveBadgesWrapperObj>> getAchieveBadges(@Query("userid") String userId);

    @GET("mall/balance/purchase/recheck")
    z<Result> recheckBalancePurchase();

    @GET("mall/order/detail/v2/")
    z<Result<MallOrderDetailObj>> getMallOrderDetail(@Query("order_id") String orderId);

    @GET("mall/coupon/ad/get?")
    z<Result> getCouponAd(@Query("item_ids") String itemIds);

    @FormUrlEncoded
    @POST("game/ow/upload_data/")
    z<Result> uploadOverwatchData(@Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    @GET("mall/trade/sku/follow")
    z<Result> followTradeSku(@Query("sku_id") String skuId);

    @GET("bbs/app/link/drafts")
    z<Result<BBSLinkListResultObj>> getLinkDrafts(@Query("offset") int offset, @Query("limit") int limit);

    @GET("bbs/app/api/follow/alert")
    z<Result<TimestampResultObj>> getFollowAlert();

    @GET("pay/wx_order_query/")
    z<Result<WeixinQueryObj>> queryWeixinOrder(@Query("out_trade_no") String outTradeNo, @Query("refresh") String refresh);

    @GET("game/xbox/game_list")
    z<Result<XboxGameInfoWrapper>> getXboxGameList(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/pubg/inject/data/")
    z<Result> getPubgInjectData();

    /**
     * params must not be null. Any entry whose key matches a named parameter, for example
     * "offset", is added a second time rather than overriding it.
     */
    @GET("bbs/app/profile/subscribed/events")
    z<Result<BBSFollowedMomentsObj>> getFollowedMoments(@Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastVal, @QueryMap Map<String, String> params);

    @GET("maxnews/app/reset/favour")
    z<Result> resetFavour();

    @FormUrlEncoded
    @POST("mall/register/orders/")
    z<Result<MallPurchaseResultObj>> registerMallOrders(@Field("data") String data, @Query("h_src") String hSrc);

    @GET("store/get_roll_room_eitems/")
    z<Result<GameRollRoomItemsObj>> getGameRollRoomItems(@Query("room_id") String roomId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/cassette/orders")
    z<Result<CassetteOrderListResult>> getCassetteOrders(@Query("filter_type") String filterType, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/cassette/order/physical/submit")
    z<Result> submitCassettePhysicalOrder(@Query("order_id") String orderId, @Query("no") String no, @Query("code") String code, @Query("address_id") String addressId);

    @GET("game/edit_game_tag/")
    z<Result> editGameTags(@Query("appid") String appId, @Query("tags") String tags);

    @GET("game/steam/friend_via_ixrilin/sent_invitations")
    z<Result<SteamFriendRequestHistoryObj>> getSentSteamFriendInvitations(@Query("offset") int offset, @Query("limit") int limit);

    @GET("chat/user/get_token/")
    z<Result> getChatToken();

    @GET("mall/trade/follows")
    z<Result<TradeSteamInventoryResult>> getTradeFollows(@Query("filter") String filter, @Query("q") String query);

    @GET("bbs/app/topic/ranking")
    z<Result<TopicListObj>> getTopicRanking();

    @GET("mall/trade/sale/modify")
    z<Result> modifyTradeSale(@Query("key") String key, @Query("value") String value, @Query("auto_start") String autoStart, @Query("auto_stop") String autoStop);

    /**
     * The body is parsed into BBSUserMsgResult instead of Result, so callers read this response
     * through that type.
     */
    @GET("bbs/app/profile/news/comment/list")
    z<BBSUserMsgResult<List<BBSUserMsgObj>>> getUserCommentNews(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("bbs/app/link/delete")
    z<Result> deleteLink(@Field("link_id") String linkId);

    @FormUrlEncoded
    @POST("account/unfollow_game/")
    z<Result> unfollowGame(@Field("steam_appid") String steamAppId);

    @GET("game/csgo/5e/get_updating_state")
    z<Result<StateObj>> getCsgo5eUpdatingState(@Query("account_id") String accountId);

    @GET("game/psn/get_player_game_trophies/")
    z<Result<PSNGameTrophyResult>> getPsnGameTrophies(@Query("player_id") String playerId, @Query("psn_cid") String psnCid);

    @GET("game/get_publisher_games/")
    z<Result<GameListObj>> getPublisherGames(@Query("steam_appid") String steamAppId, @Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("bbs/app/profile/fav/folder/add")
    z<Result> addFavFolder(@Field("name") String name);

    @GET("game/r6/get_player_weapons_new")
    z<Result<R6PlayerAllWeaponsObj>> getR6PlayerWeapons(@Query("player_id") String playerId);

    @GET
    z<Result<GameListObj>> getGameListByUrl(@Url String url, @QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/trade/batch/param")
    z<Result<TradePurchaseParamObj>> getTradeBatchParam(@Query("spu_id") String spuId);

    @GET("mall/backpack/unusable_items")
    z<Result<CouponHistoryResultObj>> getUnusableBackpackItems(@Query("lastval") String lastVal);

    @GET("game/pubg/refresh/friend/")
    z<Result<PUBGFollowListObj>> refreshPubgFriends();

    @GET("mall/purchase/params/")
    z<Result<MallPurchaseParamsObj>> getMallPurchaseParams(@Query("sku_id") String skuId, @Query("h_src") String hSrc);

    @GET("game/csgo/get_stats_detail")
    z<Result<PUBGStatsDetailObj>> getCsgoStatsDetail2(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    @GET("game/pubg/search/")
    z<Result<PUBGSearchObj>> searchPubg(@Query("q") String query);

    /**
     * Each map value is sent as its string form. A null map, null key or null value makes Retrofit
     * throw before sending. The key travels in the URL, not in the form body.
     */
    @FormUrlEncoded
    @POST("game/jsdata")
    z<Result<GameBindJsObj>> postGameJsData(@Query("key") String key, @FieldMap Map<String, Object> fields);

    @GET("mall/trade/spu/unfollow")
    z<Result> unfollowTradeSpu(@Query("spu_id") String spuId);

    @GET("mall/cassette/order_detail")
    z<Result<CassetteOrderDetailObj>> getCassetteOrderDetail(@Query("order_id") String orderId);

    @GET("pay/withdraw/ali_certify/get_url")
    z<Result<AliCertifyResult>> getAliCertifyUrl(@Query("name") String name, @Query("id_card") String idCard, @Query("biz_code") String bizCode);

    @GET("bbs/app/topic/sub/categories")
    z<Result<BBSTopicSubTagResult>> getTopicSubCategories2(@Query("topic_id") String topicId);

    @GET("account/friend_list/")
    z<Result<FriendListObj>> getFriendList(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("bbs/app/author/article/battery")
    z<Result<LinkBatteryInfoObj>> getArticleBattery(@Query("link_id") String linkId);

    /**
     * Every address part is a separate form field. Any part passed as null is dropped from the
     * body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("mall/physical/user/address/add/")
    z<Result<KeyDescObj>> addAddress(@Field("name") String name, @Field("phone") String phone, @Field("is_default") String isDefault, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("code") String code, @Field("detail") String detail);

    @GET("store/get_order_list_v2/")
    z<Result<GameStoreOrderListObj>> getStoreOrderList(@Query("filter") String filter, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/dac/follow_player/")
    z<Result> followDacPlayer(@Query("player_id") String playerId, @Query("state") String state);

    @GET("game/cod16/update_stats/")
    z<Result> updateCod16Stats(@Query("account_id") String accountId);

    /**
     * The body is parsed into VideoInfoResult<String>, not Result, so callers handle this envelope
     * separately.
     */
    @GET("bbs/app/api/video/info")
    z<VideoInfoResult<String>> getVideoInfo(@Query("link_id") String linkId);

    @GET("game/eclipse/get_player_friends/")
    z<Result<EclipsePlayerOverviewObj>> getEclipsePlayerFriends(@Query("account_id") String accountId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * params must not be null. Its entries are appended after q and search_type without replacing
     * them.
     */
    @GET("bbs/app/api/general/search/v1")
    z<Result<GeneralSearchResultObj>> searchGeneral(@Query("q") String query, @Query("search_type") String searchType, @QueryMap Map<String, String> params);

    @GET("bbs/app/api/topic/index")
    z<Result<BBSTopicIndexObj>> getTopicIndex(@Query("type") String type, @Query("moment") String moment);

    @GET("bbs/app/api/parse/protocol")
    z<Result> parseProtocol(@Query("href") String href);

    @FormUrlEncoded
    @POST("mall/trade/order_skus/check")
    z<Result<TradeOfferStateObj>> checkTradeOrderSkus(@Field("data") String data);

    /**
     * key, userid and paging all travel as query parameters. A null key or userid is simply
     * omitted.
     */
    @GET("account/friend_list_v2/")
    z<Result<FriendRankResultObj>> getFriendRankList(@Query("key") String key, @Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mall/trade/cancel_order")
    z<Result> cancelTradeOrder(@Query("order_id") String orderId);

    @GET("game/pubg/follow/player/")
    z<Result> followPubgPlayer(@Query("account_id") String accountId, @Query("type") String type);

    @GET("account/game_list/")
    z<Result<MyGameListObj>> getMyGameList(@Query("ixrilin_id") String ixrilinId, @Query("offset") int offset, @Query("limit") int limit, @Query("sort") String sort);

    @GET("pay/order/user/refund")
    z<Result> refundOrder(@Query("order_id") String orderId);

    @GET("chat/stranger_messages/")
    z<Result<StrangerMsgListResultObj>> getStrangerMessages(@Query("offset") int offset, @Query("limit") int limit);

    @GET("account/version_control_info/")
    z<Result<CheckVersionObj>> getVersionControlInfo();

    @FormUrlEncoded
    @POST("account/donate/to/article")
    z<Result> donateToArticle(@Field("link_id") String linkId, @Field("mi_coin") String miCoin);

    /**
     * bind and time_ are sent in the URL; data, key and sid are sent in the form body.
     */
    @FormUrlEncoded
    @POST("mall/gift/upload/steaminfo")
    z<Result> uploadGiftSteamInfo(@Query("bind") String bind, @Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    @FormUrlEncoded
    @POST("account/modify_pwd_without_pwd/")
    z<Result> modifyPasswordWithoutOld(@Field("pwd") String password);

    /**
     * params must not be null. Its entries go out as extra query parameters next to appid and
     * purchase_code.
     */
    @GET("store/purchase_code/")
    z<Result<KeyDescObj>> getPurchaseCode(@Query("appid") String appId, @Query("purchase_code") String purchaseCode, @QueryMap Map<String, String> params);

    @GET("game/steam/friend_via_ixrilin/received_invitations")
    z<Result<SteamFriendRequestHistoryObj>> getReceivedSteamFriendInvitations(@Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("bbs/app/api/qcloud/cos/upload/callback")
    z<Result<COSUploadInfoObj>> uploadCosCallback(@Field("keys") String keys);

    @GET("mall/change/address")
    z<Result> changeOrderAddress(@Query("order_id") String orderId, @Query("address_id") String addressId);

    /**
     * phone_num goes in the form body and code goes in the URL.
     */
    @FormUrlEncoded
    @POST("account/get_phonenum_sid/")
    z<Result> getPhoneNumSid(@Field("phone_num") String phoneNum, @Query("code") String code);

    @GET("mall/sku_info/")
    z<Result<MallSkuObj>> getMallSkuInfo(@Query("sku_id") String skuId);

    @GET("game/apex/get_famous_player/")
    z<Result<ApexSearchObj>> getApexFamousPlayers(@Query("offset") int offset, @Query("limit") int limit);

    @GET("account/avatar/decoration/mall/purchase/check/")
    z<Result<MallPayInfoObj>> checkAvatarDecorationPurchase(@Query("decoid") String decoId, @Query("purchase_days") String purchaseDays);

    /**
     * params must not be null and must not hold null keys or values. Its entries are added
     * alongside offset and limit; matching keys are repeated, not merged.
     */
    @GET("mall/list/")
    z<Result<MallProductsObj>> getMallProducts(@QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    @GET("game/mobile/get_game_detail/")
    z<Result<MobileGameDetailsObj>> getMobileGameDetail(@Query("h_src") String hSrc, @Query("appid") String appId);

    /**
     * The form key is sent exactly as spelled in the annotation. Renaming the Java parameter
     * leaves the wire name unchanged.
     */
    @FormUrlEncoded
    @POST("account/switch/report/transactions")
    z<Result> reportSwitchTransactions(@Field("transactioins") String transactions, @Field("switch_id") String switchId);

    @GET("game/csgo/5e/get_stats_detail")
    z<Result<PUBGStatsDetailObj>> getCsgo5eStatsDetail(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    @GET("pay/profit/history")
    z<Result<HCoinHistoryResultObj>> getHCoinHistory(@Query("lastval") String lastVal, @Query("offset") int offset, @Query("limit") int limit);

    @GET("chatroom/diamond/history")
    z<Result<EncryptionParamsObj>> getDiamondHistory(@Query("offset") int offset, @Query("limit") int limit);

    @GET("chat/access_friend_invite/")
    z<Result> accessFriendInvite(@Query("invite_id") String inviteId, @Query("state") String state);

    @GET("account/bind/_dev/quick_unbind")
    z<Result> quickUnbindDev(@Query("game_type") String gameType);

    @FormUrlEncoded
    @POST("bbs/app/link/post/tips")
    z<Result<TopicPostTipsResult>> getPostTips(@Field("topic_ids") String topicIds, @Field("hashtags") String hashtags, @Field("post_type") String postType);

    @GET("game/apply_for_developer_tst/")
    z<Result<KeyDescObj>> applyForDeveloperTest(@Query("appid") String appId);

    @GET("bbs/app/api/emojis/list")
    z<Result<EmojisListResultObj>> getEmojisList(@Query("emoji_version") String emojiVersion);

    @GET("bbs/app/comment/tree")
    z<Result<BBSCommentsObj>> getCommentTree(@Query("comment_id") String commentId);

    /**
     * amount and balance_fee are primitive ints, so both are always sent and cannot be omitted by
     * passing null.
     */
    @GET("pay/wallet/hbalance/exchange")
    z<Result> exchangeHBalance(@Query("amount") int amount, @Query("type") String type, @Query("balance_fee") int balanceFee);

    @GET("game/mobile/get_collection_game_list")
    z<Result<GameObj>> getCollectionGameList(@Query("offset") int offset, @Query("limit") int limit, @Query("collection_id") String collectionId);

    @GET("chat/group/update_alias/")
    z<Result> updateGroupAlias(@Query("group_id") String groupId, @Query("alias") String alias);

    @GET("game/r6/search/")
    z<Result<R6SearchObj>> searchR6(@Query("q") String query);

    @FormUrlEncoded
    @POST("game/xbox/xgp/coming_soon/subscribe")
    z<Result> subscribeXgpComingSoon(@Field("game_id") String gameId, @Field("subscribe_type") String subscribeType);

    /**
     * An absolute url here bypasses the base URL entirely. The headers map must not be null and
     * must not hold null names or values, or Retrofit throws before sending. The response type is
     * not Result, so the body is handed back without the usual envelope.
     */
    @GET
    z<d0> getRawByUrl(@HeaderMap Map<String, String> headers, @Url String url);

    @GET("game/ow/hero_list/")
    z<Result<OWPlayerOverviewObj>> getOwHeroList(@Query("player_id") String playerId, @Query("season") String season);
}
