package com.elneren.xiaoheihe.network;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj;
import com.elneren.xiaoheihe.bean.SearchContentListObj;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.SwitchProxyObj;
import com.elneren.xiaoheihe.bean.UploadTimeObj;
import com.elneren.xiaoheihe.bean.WebUploadResultObj;
import com.elneren.xiaoheihe.bean.account.AuthInfoObj;
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj;
import com.elneren.xiaoheihe.bean.account.GameAchievementListObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.InterestProfileV2ListObj;
import com.elneren.xiaoheihe.bean.account.wallet.ProfitWithdrawResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkSubObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicBannerResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.ImageOriginalInfoObj;
import com.elneren.xiaoheihe.bean.bbs.TopicListObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteListResult;
import com.elneren.xiaoheihe.bean.game.AutoAcceptGameParamsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseOrderProgressObj;
import com.elneren.xiaoheihe.bean.game.GameRelatedAppsObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreDetailObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreObj;
import com.elneren.xiaoheihe.bean.game.GiftBotProgressObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.PlayerListObj;
import com.elneren.xiaoheihe.bean.game.ac.DACCalendarMatchesObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2StatsDetailObj;
import com.elneren.xiaoheihe.bean.game.fn.FnSearchObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxHomeInfo;
import com.elneren.xiaoheihe.bean.mall.MallAvatarDecorOptionsObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallOrdersObj;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallProductsObj;
import com.elneren.xiaoheihe.bean.mall.SellerProfileResult;
import com.elneren.xiaoheihe.bean.news.ConceptFeedsResult;
import com.elneren.xiaoheihe.bean.news.TopicsSearchResult;
import com.elneren.xiaoheihe.bean.trade.TradeMallFollowInfo;
import com.elneren.xiaoheihe.bean.trade.TradeQuickPriceResult;
import com.elneren.xiaoheihe.bean.trade.TradeSteamInventoryResult;
import com.elneren.xiaoheihe.bean.trade.TradeSupplyCheckResult;
import com.elneren.xiaoheihe.bean.trade.TradeWechatDataObj;

import io.reactivex.z;

import java.util.List;
import java.util.Map;
import okhttp3.d0;
import retrofit2.y.j;
import retrofit2.y.o_2;
import retrofit2.y.t_2;
import retrofit2.y.u_2;
import retrofit2.y.y;

/**
 * Endpoint set for one Retrofit client. Each method returns a z over the decoded body; most bodies
 * decode into Result<T>, and a bare Result is used where the payload is not read. Paths are
 * relative and are kept exactly as written, because a trailing slash is part of the URL sent and
 * some paths have one while others do not.
 */
public interface ApiService {
    /**
     * The offset and limit parameters here and below page through a list. Both are ints, so they
     * are always sent, including zero.
     */
    @retrofit2.y.f("pay/client_get_withdraw_info/")
    z<Result<ProfitWithdrawResult>> getWithdrawInfo(@t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("store/auto_register_cdkey/")
    z<Result<AutoAcceptGameParamsObj>> autoRegisterCdkey(@t_2("order_id") String orderId);

    @retrofit2.y.f("account/android_upload/")
    z<Result<UploadTimeObj>> getAndroidUploadTime();

    /**
     * del_type is passed through as given. This interface does not constrain its values.
     */
    @retrofit2.y.f("store/del_cart/")
    z<Result> deleteCartItem(@t_2("cart_id") String cartId, @t_2("del_type") String delType);

    @retrofit2.y.f("game/cod16/get_updating_state/")
    z<Result<StateObj>> getCod16UpdatingState(@t_2("account_id") String accountId);

    @retrofit2.y.f("bbs/app/topic/banner/v2")
    z<Result<BBSTopicBannerResult>> getTopicBanner(@t_2("h_src") String hSrc);

    @retrofit2.y.f("game/remove_game_tag/")
    z<Result> removeGameTag(@t_2("appid") String appid, @t_2("tag_id") String tagId);

    @retrofit2.y.f("bbs/app/profile/preference_v3")
    z<Result<InterestProfileV2ListObj>> getInterestProfile();

    @retrofit2.y.f("game/get_game_related_apps")
    z<Result<GameRelatedAppsObj>> getGameRelatedApps(@t_2("appid") String appid);

    /**
     * The SKU changes travel as one string under the key data, so the caller serializes the whole
     * payload before the call. getQuickPrice follows the same pattern.
     */
    @o_2("mall/trade/order_skus/update")
    @retrofit2.y.e
    z<Result> updateOrderSkus(@retrofit2.y.c("data") String data);

    @retrofit2.y.f("account/get_auth_info/")
    z<Result<List<AuthInfoObj>>> getAuthInfo();

    /**
     * This is the only method here that takes the full target URL per call, along with its own
     * headers, query and form maps. The body comes back as an undecoded d0, so the caller parses
     * it.
     */
    @o_2
    @retrofit2.y.e
    z<d0> postToUrl(@j Map<String, String> headers, @y String url, @u_2 Map<String, String> queries, @retrofit2.y.d Map<String, String> fields);

    @o_2("bbs/app/link/publish/related/news")
    @retrofit2.y.e
    z<Result> publishRelatedNews(@retrofit2.y.c("link_id") String linkId, @retrofit2.y.c("show") int show, @retrofit2.y.c("publish_time") String publishTime);

    /**
     * This shares its path with getSaleSkusByParams. Use this one for the fixed
     * spu_id/more/price_max filters, and the map variant when the filter set varies.
     */
    @retrofit2.y.f("mall/trade/web/sale_skus")
    z<Result<TradeSteamInventoryResult>> getSaleSkus(@t_2("spu_id") String spuId, @t_2("more") String more, @t_2("price_max") String priceMax);

    @retrofit2.y.f("mall/trade/purchase/supply/check")
    z<Result<TradeSupplyCheckResult>> checkPurchaseSupply(@t_2("order_id") String orderId);

    @retrofit2.y.f("game/xbox/home_info")
    z<Result<XboxHomeInfo>> getXboxHomeInfo(@t_2("xuid") String xuid);

    @retrofit2.y.f("store/confirm_order/")
    z<Result> confirmOrder(@t_2("order_id") String orderId);

    @retrofit2.y.f("game/get_similar_games/")
    z<Result<GameListObj>> getSimilarGames(@t_2("steam_appid") String steamAppid, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("bbs/app/api/search/topic")
    z<Result<TopicListObj>> searchTopics(@t_2("q") String query, @t_2("related_topic_id") String relatedTopicId);

    /**
     * This shares its path with getGameDeveloperInfo but decodes into
     * GameScriptKillStoreDetailObj. Pick the method whose type matches the fields the screen
     * reads.
     */
    @retrofit2.y.f("game/game_developer_info/")
    z<Result<GameScriptKillStoreDetailObj>> getDeveloperStoreDetail(@t_2("dvpid") String dvpid, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("game/csgo/b5/get_player_overview/")
    z<Result<CSGOB5PlayerOverviewObj>> getCsgoB5PlayerOverview(@t_2("account_id") String accountId, @t_2("user_id") String userId, @t_2("season") String season);

    /**
     * following_id is tagged like the other form values, while h_src is tagged t_2 like the paging
     * parameters, so the two do not travel in the same part of the request.
     */
    @o_2("bbs/app/profile/follow/user/cancel")
    @retrofit2.y.e
    z<Result> cancelFollowUser(@retrofit2.y.c("following_id") String followingId, @t_2("h_src") String hSrc);

    /**
     * The DAC and ACO match methods below all decode into DACPlayerOverviewObj, so that class has
     * to stay able to hold every one of these response shapes.
     */
    @retrofit2.y.f("game/dac/get_player_chess_match/")
    z<Result<DACPlayerOverviewObj>> getDacPlayerChessMatch(@t_2("chess_id") String chessId, @t_2("player_id") String playerId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("season") String season);

    @retrofit2.y.f("mall/coupons/")
    z<Result<MallCouponListResultObj>> getCoupons(@t_2("type") String type, @t_2("cat") String cat, @t_2("order_id") String orderId, @t_2("purchase_code") String purchaseCode, @t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * The map carries the caller's filters; offset and limit are passed separately.
     */
    @retrofit2.y.f("mall/trade/web/sale_skus")
    z<Result<TradeSteamInventoryResult>> getSaleSkusByParams(@u_2 Map<String, String> params, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("mall/gift/friends/progress")
    z<Result<GiftBotProgressObj>> getGiftFriendsProgress(@t_2("op") String op);

    @retrofit2.y.f("game/script_kill/get_stores_by_appid")
    z<Result<List<GameScriptKillStoreObj>>> getScriptKillStoresByAppid(@t_2("appid") String appid, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("game/steam/friend_via_ixrilin/invite")
    z<Result> inviteSteamFriend(@t_2("receiver") String receiver);

    @o_2("mall/trade/sell/get_quick_price")
    @retrofit2.y.e
    z<Result<TradeQuickPriceResult>> getQuickPrice(@retrofit2.y.c("data") String data);

    @retrofit2.y.f("game/dac/get_calendar_matches/")
    z<Result<DACCalendarMatchesObj>> getDacCalendarMatches(@t_2("player_id") String playerId, @t_2("daytime") String daytime, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("season") String season);

    @retrofit2.y.f("game/steam/wishlist/state")
    @retrofit2.y.e
    z<Result> getSteamWishlistState();

    @retrofit2.y.f("mall/trade/search")
    z<Result<TradeSteamInventoryResult>> searchTradeItems(@t_2("q") String query, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("account/bind/_dev/quick_bind")
    z<Result> quickBindAccount(@t_2("game_type") String gameType);

    @o_2("pc/publish/media/to/bbs")
    @retrofit2.y.e
    z<Result<ResultVerifyInfoObj>> publishMediaToBbs(@retrofit2.y.c("link_tag") String linkTag, @retrofit2.y.c("moment_id") String momentId, @retrofit2.y.c("title") String title, @retrofit2.y.c("text") String text, @retrofit2.y.c("topic_id") String topicId);

    @retrofit2.y.f("mall/check/pay/")
    z<Result<MallPayInfoObj>> checkMallPay(@t_2("order_id") String orderId, @t_2("coupon_id") String couponId, @t_2("purchase_code") String purchaseCode, @t_2("coin") String coin, @t_2("address_id") String addressId, @t_2("deduct_coin") String deductCoin);

    @retrofit2.y.f("game/fn/get_updating_state/")
    z<Result<StateObj>> getFnUpdatingState(@t_2("player_id") String playerId);

    /**
     * Every field, including is_default and the trailing id, is a String. Callers format flags and
     * ids as text.
     */
    @o_2("mall/physical/user/address/modify/")
    @retrofit2.y.e
    z<Result> modifyPhysicalAddress(@retrofit2.y.c("name") String name, @retrofit2.y.c("phone") String phone, @retrofit2.y.c("is_default") String isDefault, @retrofit2.y.c("province") String province, @retrofit2.y.c("city") String city, @retrofit2.y.c("district") String district, @retrofit2.y.c("code") String code, @retrofit2.y.c("detail") String detail, @retrofit2.y.c("id") String id);

    @retrofit2.y.f("game/dac/get_player_buff_match/")
    z<Result<DACPlayerOverviewObj>> getDacBuffMatch(@t_2("buff_key") String buffKey, @t_2("player_id") String playerId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("season") String season);

    @retrofit2.y.f("maxnews/app/wiki/display/settings")
    z<Result> getWikiDisplaySettings(@t_2("wiki_id") String wikiId);

    @retrofit2.y.f("store/get_order_progress/")
    z<Result<GamePurchaseOrderProgressObj>> getOrderProgress(@t_2("order_id") String orderId);

    @o_2("bbs/app/profile/achieve/settings")
    @retrofit2.y.e
    z<Result> setMedalSettings(@retrofit2.y.c("medal_id") String medalId, @retrofit2.y.c("ope") String ope);

    @retrofit2.y.f("store/switch/proxy/")
    z<Result<SwitchProxyObj>> getSwitchProxy();

    @retrofit2.y.f("game/destiny2/get_player_overview/")
    z<Result<Destiny2PlayerOverviewObj>> getDestiny2PlayerOverview(@t_2("player_id") String playerId, @t_2("user_id") String userId, @t_2("play_mode") String playMode);

    @retrofit2.y.f("game/get_game_player_achievements/")
    z<Result<GameAchievementListObj>> getGamePlayerAchievements(@t_2("steam_id64") String steamId64, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("userid") String userid);

    @retrofit2.y.f("game/dac/get_player_matches/")
    z<Result<DACPlayerOverviewObj>> getDacPlayerMatches(@t_2("player_id") String playerId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("season") String season);

    @retrofit2.y.f("mall/gift/seller/profile")
    z<Result<SellerProfileResult>> getSellerProfile();

    /**
     * sid is tagged t_2, unlike the form values phone_num and pwd.
     */
    @o_2("account/bind_phonenum/")
    @retrofit2.y.e
    z<Result> bindPhoneNumber(@retrofit2.y.c("phone_num") String phoneNum, @retrofit2.y.c("pwd") String pwd, @t_2("sid") String sid);

    @retrofit2.y.f("mall/trade/get_trade_state")
    z<Result<StateObj>> getTradeState();

    @retrofit2.y.f("ixrilin/open/user/balance/check_enough")
    z<Result<BalanceCheckResultObj>> checkBalanceEnough(@t_2("rmb") String rmb);

    @retrofit2.y.f("bbs/app/link/set/unreportable")
    z<Result> setLinkUnreportable(@t_2("link_id") String linkId);

    @retrofit2.y.f("mall/link/related/sku/")
    z<Result<GameDetailsObj>> getLinkRelatedSku(@t_2("link_id") String linkId);

    @retrofit2.y.f("mall/trade/spu/follow_info")
    z<Result<TradeMallFollowInfo>> getSpuFollowInfo(@t_2("spu_id") String spuId);

    /**
     * The filters come in the map, with paging passed on its own parameters, the same split as
     * getSaleSkusByParams.
     */
    @retrofit2.y.f("mall/trade/steam_inventory")
    z<Result<TradeSteamInventoryResult>> getSteamInventory(@u_2 Map<String, String> params, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("account/avatar/decoration/mall/purchase/params/")
    z<Result<MallAvatarDecorOptionsObj>> getAvatarDecorOptions(@t_2("decoid") String decoid);

    @retrofit2.y.f("account/home/")
    z<Result> getAccountHome();

    @retrofit2.y.f("mall/gift/steam/refresh")
    z<Result<StateObj>> refreshGiftSteam(@t_2("steamid") String steamid);

    /**
     * This response is not wrapped in Result, so the status handling that applies to the other
     * calls does not apply to it as-is. lastval is passed together with offset and limit.
     */
    @retrofit2.y.f("bbs/app/profile/user/link/list")
    z<BBSUserLinkListResult> getUserLinkList(@t_2("userid") String userid, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("link_tag") String linkTag, @t_2("list_type") String listType, @t_2("lastval") String lastval);

    @o_2("bbs/app/author/article/battery/charging")
    @retrofit2.y.e
    z<Result> chargeArticleBattery(@retrofit2.y.c("link_id") String linkId, @retrofit2.y.c("battery_inc") String batteryInc);

    @retrofit2.y.f("game/csgo/b5/get_updating_state/")
    z<Result<StateObj>> getCsgoB5UpdatingState(@t_2("account_id") String accountId);

    @retrofit2.y.f("mall/trade/wechat/data")
    z<Result<TradeWechatDataObj>> getTradeWechatData();

    @retrofit2.y.f("bbs/app/api/original/image")
    z<Result<ImageOriginalInfoObj>> getOriginalImageInfo(@t_2("url") String url);

    /**
     * tag and lastval are named parameters. Any further feed filters go in the params map.
     */
    @retrofit2.y.f("bbs/app/feeds/news")
    z<Result<ConceptFeedsResult>> getConceptFeeds(@t_2("offset") int offset, @t_2("limit") int limit, @t_2("tag") String tag, @t_2("lastval") String lastval, @u_2 Map<String, String> params);

    @retrofit2.y.f("store/present_coupon/")
    z<Result> presentCoupon(@t_2("userid") String userid, @t_2("coupon_id") String couponId);

    @retrofit2.y.f("game/cod16/get_player_overview/")
    z<Result<CODWZPlayerOverviewObj>> getCod16PlayerOverview(@t_2("account_id") String accountId, @t_2("user_id") String userId, @t_2("mode") String mode, @t_2("season") String season);

    @retrofit2.y.f("mall/search/")
    z<Result<MallProductsObj>> searchMallProducts(@t_2("ignore_type") String ignoreType, @t_2("q") String query, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("src") String src);

    /**
     * The headers map is sent with the post. auth_code is tagged t_2, while draft and the fields
     * map are form values that together make up the post content.
     */
    @o_2("bbs/app/api/link/post")
    @retrofit2.y.e
    z<Result<ResultVerifyInfoObj>> postLink(@j Map<String, String> headers, @t_2("auth_code") String authCode, @retrofit2.y.c("draft") String draft, @retrofit2.y.d Map<String, String> fields);

    /**
     * This shares its path with getDeveloperStoreDetail but decodes the response as
     * GameDeveloperObj.
     */
    @retrofit2.y.f("game/game_developer_info/")
    z<Result<GameDeveloperObj>> getGameDeveloperInfo(@t_2("dvpid") String dvpid, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("game/csgo/5e/search")
    z<Result<PlayerListObj>> searchCsgo5ePlayers(@t_2("q") String query);

    /**
     * Paging takes page and lastval as strings as well as the int offset and limit.
     */
    @retrofit2.y.f("mall/cassette/list")
    z<Result<CassetteListResult>> getCassetteList(@t_2("page") String page, @t_2("sort_type") String sortType, @t_2("q") String query, @t_2("lastval") String lastval, @t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("bbs/app/api/at/recent")
    z<Result<BBSLinkSubObj>> getRecentAtLinks();

    @retrofit2.y.f("game/destiny2/get_stats_detail/")
    z<Result<Destiny2StatsDetailObj>> getDestiny2StatsDetail(@t_2("player_id") String playerId, @t_2("mode") String mode, @t_2("season") String season);

    @retrofit2.y.f("bbs/app/special_search")
    z<Result<SearchContentListObj>> specialSearch(@t_2("q") String query);

    @o_2("bbs/app/link/put-to-bottom")
    @retrofit2.y.e
    z<Result> putLinkToBottom(@retrofit2.y.c("link_id") String linkId);

    @retrofit2.y.f("game/aco/get_player_chess_match/")
    z<Result<DACPlayerOverviewObj>> getAcoPlayerChessMatch(@t_2("chess_id") String chessId, @t_2("player_id") String playerId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("season") String season);

    @o_2("bbs/app/profile/follow/user")
    @retrofit2.y.e
    z<Result> followUser(@retrofit2.y.c("following_id") String followingId, @retrofit2.y.c("follows") String follows);

    @retrofit2.y.f("bbs/app/topic/search")
    z<Result<TopicsSearchResult>> searchTopicsSimple(@t_2("q") String query);

    /**
     * This is a separate path from account/home/ and decodes into HomeDataObj, whereas
     * getAccountHome leaves its payload undecoded as a bare Result.
     */
    @retrofit2.y.f("account/home_v2/")
    z<Result<HomeDataObj>> getAccountHomeV2();

    @retrofit2.y.f("store/auto_confirm_upload/")
    z<Result> autoConfirmUpload(@t_2("order_id") String orderId);

    @retrofit2.y.f("game/aco/get_favour_buff/")
    z<Result<DACPlayerOverviewObj>> getAcoFavourBuff(@t_2("player_id") String playerId, @t_2("season") String season);

    @retrofit2.y.f("game/game_get_game_player_achieve_list/")
    z<Result<GamePlayStatObj>> getGamePlayerAchieveList(@t_2("userid") String userid, @t_2("steam_appid") String steamAppid, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("sort_type") String sortType);

    @retrofit2.y.f("game/fn/get_famous_player_list/")
    z<Result<FnSearchObj>> getFamousPlayerList(@t_2("offset") int offset, @t_2("limit") int limit);

    @retrofit2.y.f("account/switch/update_bind")
    z<Result> updateSwitchBind(@t_2("add_games") String addGames);

    @retrofit2.y.f("mall/trade/bargain/check/pay")
    z<Result<MallPayInfoObj>> checkBargainPay(@t_2("sku_id") String skuId, @t_2("current_price") String currentPrice, @t_2("pay_price") String payPrice);

    @retrofit2.y.f("chat/invite_ixrilin_friend/")
    z<Result> inviteIxrilinFriend(@t_2("userid") String userid, @t_2("msg") String msg);

    @retrofit2.y.f("chat/group/quit_group/")
    z<Result> quitGroup(@t_2("group_id") String groupId);

    @o_2("bbs/app/author/article/exposure/charging")
    @retrofit2.y.e
    z<Result> chargeExposure(@retrofit2.y.c("battery") String battery, @retrofit2.y.c("link_id") String linkId);

    /**
     * All query values come only from the map. No parameter here is fixed.
     */
    @retrofit2.y.f("game/pubg/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getPubgPlayerLeaderboards(@u_2 Map<String, String> params);

    /**
     * The target URL is given per call, as in postToUrl, but here the reply still decodes into
     * Result<WebUploadResultObj>. Placing e before o_2 changes nothing, because Java annotation
     * order carries no meaning. The time value goes under the name time_, with a trailing
     * underscore.
     */
    @retrofit2.y.e
    @o_2
    z<Result<WebUploadResultObj>> uploadWebData(@y String url, @retrofit2.y.c("data") String data, @retrofit2.y.c("key") String key, @retrofit2.y.c("sid") String sid, @t_2("time_") String time);

    /**
     * filter is named on its own parameter, and any other order filters come in the map alongside
     * offset and limit.
     */
    @retrofit2.y.f("mall/orders/")
    z<Result<MallOrdersObj>> getMallOrders(@t_2("filter") String filter, @u_2 Map<String, String> params, @t_2("offset") int offset, @t_2("limit") int limit);
}
