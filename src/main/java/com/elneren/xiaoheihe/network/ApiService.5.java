package com.elneren.xiaoheihe.network;

import com.google.gson.m;
import com.elneren.xiaoheihe.bean.AnimationResultList;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.CodeResultObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.SignInVerSionInfo;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.UserGroupInfo;
import com.elneren.xiaoheihe.bean.account.wallet.WalletInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicLinksObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserAwardListResult;
import com.elneren.xiaoheihe.bean.bbs.FeedBackObj;
import com.elneren.xiaoheihe.bean.bbs.FeedBackResultObj;
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj;
import com.elneren.xiaoheihe.bean.bbs.UploadTokenObj;
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj;
import com.elneren.xiaoheihe.bean.bbs.WikiRankingResultObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderPhysicalDetailObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.bean.game.GameLangListObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.bean.game.GameTagsObj;
import com.elneren.xiaoheihe.bean.game.GetGameHistoryListObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.PlayerListObj;
import com.elneren.xiaoheihe.bean.game.SteamReviewInfo;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerListObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5BansObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.fn.FnPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.ow.OWPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNPlayerGameObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGWeaponMasteryObj;
import com.elneren.xiaoheihe.bean.game.r6.R6SearchObj;
import com.elneren.xiaoheihe.bean.mall.MallBalanceOrderStateObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderStateObj;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;
import com.elneren.xiaoheihe.bean.mall.MallProductsObj;
import com.elneren.xiaoheihe.bean.mall.MallSteamInfoObj;
import com.elneren.xiaoheihe.bean.mall.cart.CartDetailObj;
import com.elneren.xiaoheihe.bean.mall.cart.MallCartOrderDetailObj;
import com.elneren.xiaoheihe.bean.news.SubjectDetailResultOjb;
import com.elneren.xiaoheihe.bean.recommend.RecommendObj;
import com.elneren.xiaoheihe.bean.trade.BindFailedInfoObj;
import com.elneren.xiaoheihe.bean.trade.MallTradeHomeObj;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseInfoObj;
import com.elneren.xiaoheihe.bean.trade.TradeSaleSettingsObj;
import com.elneren.xiaoheihe.bean.trade.TradeSteamSettingObj;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.y.c;
import retrofit2.y.d;
import retrofit2.y.e;
import retrofit2.y.f;
import retrofit2.y.o_2;
import retrofit2.y.t_2;
import retrofit2.y.u_2;
import retrofit2.y.y;

/**
 * Each method maps one endpoint path to one call. Paths carry no leading slash, and some end with
 * a slash while others don't. Keep every path string exactly as written, because the string is the
 * endpoint's address and changing it changes which endpoint is called.
 */
public interface ApiService {

    // 获取Eclipse玩家对局表现信息
    @f("game/eclipse/get_player_matches/")
    z<Result<EclipsePlayerOverviewObj>> getEclipsePlayerMatches(@t_2("account_id") String accountId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("season") String season);

    // 更新Csgo用户数据
    @f("game/csgo/update_stats")
    z<Result> updateCsgoStats(@t_2("account_id") String accountId);

    // 解绑游戏账号
    @f("account/unbind_game_id/")
    z<Result<Object>> unbindGameId(@t_2("game_type") String gameType);

    // 查看Csgo被Ban情况
    @f("game/csgo/banned_list")
    z<Result<CSGOB5BansObj>> getCsgoBannedList();

    // 游戏tag
    @f("game/get_hot_game_tag/")
    z<Result<GameTagsObj>> getHotGameTags(@t_2("appid") String appid);

    // 推荐视频
    @f("bbs/app/api/recommend/video")
    z<Result<List<BBSLinkObj>>> getRecommendVideos(@t_2("current_id") String currentId, @t_2("offset") int offset, @t_2("limit") int limit);

    // 小黑盒开放平台授权登录
    @f("ixrilin/open/user/authorize/login")
    z<Result<m>> loginWithIxrilinAuthorize(@t_2("appkey") String appKey);

    /**
     * Nothing is passed, so the call sends no arguments of its own.
     */
    @f("mall/trade/sale/settings")
    z<Result<TradeSaleSettingsObj>> getTradeSaleSettings();

    // 移动帖子到其他话题
    @f("bbs/app/api/move/link")
    z<Result> moveLink(@t_2("link_id") String linkId, @t_2("topic_ids") String topicIds);

    /**
     * src is a String sent next to the query text q and the int paging values.
     */
    @f("mall/search/")
    z<Result<MallProductsObj>> searchMallProducts(@t_2("q") String q, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("src") String src);

    /**
     * The type argument is itself a Result, so the payload is parsed as a second wrapper nested
     * inside the outer one, and callers have to unwrap twice.
     */
    @f("account/switch/report/status")
    z<Result<Result>> getSwitchReportStatus();

    // 获取好友列表
    @f("chat/user/get_friends_list/")
    z<Result<List<GroupUserObj>>> getFriendsList();

    // 获取R6知名玩家列表
    @f("game/r6/get_famous_player_list/")
    z<Result<R6SearchObj>> getR6FamousPlayers(@t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * Keyed by pcs_id, not by order_id like the other mall order calls.
     */
    @f("mall/trade/purchase/supply/order_detail")
    z<Result<TradePurchaseInfoObj>> getTradePurchaseSupplyOrderDetail(@t_2("pcs_id") String pcsId);

    // 设置推送开关
    @f("account/set_push_state/")
    z<Result> setPushState(@t_2("push_type") String pushType, @t_2("state") String state);

    /**
     * coin is passed as a String alongside order_id, and no numeric check happens here.
     */
    @f("mall/trade/sell/check/pay")
    z<Result<MallPayInfoObj>> checkTradeSellPay(@t_2("order_id") String orderId, @t_2("coin") String coin);

    // 更新r6状态
    @f("game/r6/get_updating_state/")
    z<Result<StateObj>> getR6UpdatingState(@t_2("player_id") String playerId);

    /**
     * Takes only order_id, and the type argument is StateObj.
     */
    @f("mall/assign/prepare/")
    z<Result<StateObj>> prepareMallAssign(@t_2("order_id") String orderId);

    // 获取Ow玩家详细数据
    @f("game/ow/get_player_overview/")
    z<Result<OWPlayerOverviewObj>> getOWPlayerOverview(@t_2("player_id") String playerId, @t_2("user_id") String userId, @t_2("season") String season);

    /**
     * price is a String, so its formatting is left to the caller and nothing here checks that it
     * is numeric.
     */
    @f("pay/ali_trade_app_pay/")
    z<Result<PayOrderObj>> payAliTradeApp(@t_2("price") String price);

    /**
     * 获取反馈列表
     */
    @f("bbs/app/feedback/list")
    z<FeedBackResultObj<List<FeedBackObj>>> getFeedbackList(@t_2("newer") String newer, @t_2("older") String older);

    /**
     * balance, discount and lowest_price are all Strings in this fixed order. A mix-up at the call
     * site compiles without error, and the caller must format each value.
     */
    @f("mall/gift/seller/setting")
    z<Result<StateObj>> setGiftSellerSetting(@t_2("balance") String balance, @t_2("discount") String discount, @t_2("lowest_price") String lowestPrice);

    /**
     * Takes only order_id, and the type argument is MallOrderStateObj.
     */
    @f("mall/gift/order/progress")
    z<Result<MallOrderStateObj>> getGiftOrderProgress(@t_2("order_id") String orderId);

    // 校验提货码
    @f("mall/check/purchase_code/")
    z<Result<KeyDescObj>> checkPurchaseCode(@t_2("purchase_code") String purchaseCode, @t_2("order_id") String orderId, @t_2("coupon_id") String coupon);

    // 获取历史免费游戏
    @f("mall/history_free_app")
    z<Result<GetGameHistoryListObj>> getHistoryFreeApps(@t_2("platform") String platform, @t_2("offset_time") String offsetTime);

    /**
     * Result is used without a type argument, so any payload is untyped and callers can only read
     * the wrapper's own fields.
     */
    @f("game/psn/update_stats/")
    z<Result> updatePsnStats(@t_2("player_id") String playerId);

    /**
     * Keyed by order_id, the same as the other order detail calls.
     */
    @f("mall/cassette/order/physical/param")
    z<Result<CassetteOrderPhysicalDetailObj>> getCassetteOrderPhysicalParam(@t_2("order_id") String orderId);

    // 接口获取获取短信登录的sid
    @e
    @o_2("account/get_register_sid/")
    z<Result> getRegisterSid(@c("phone_num") String phoneNum, @t_2("code") String code);

    // 退订游戏
    @f("game/unsubscribe_game/")
    z<Result> unsubscribeGame(@t_2("appid") String appId);

    /**
     * Keyed by player_id, the same key used by updatePsnStats and getPsnPlayerGames.
     */
    @f("game/psn/get_code/")
    z<Result<CodeResultObj>> getPsnCode(@t_2("player_id") String playerId);

    // 查看5eCsgo被Ban情况
    @f("game/csgo/5e/banned_list")
    z<Result<CSGOB5BansObj>> getCsgo5eBannedList();

    // 加入购物车
    @f("mall/cart/add_to_cart")
    z<Result<CartDetailObj>> addToCart(@t_2("sku_id") String skuId, @t_2("count") String count, @t_2("cat_value") String catValue, @t_2("buy_type") String buyType, @t_2("cart_id") String cartId, @t_2("inc_count") String incCount);

    // 查询订单详情
    @f("store/get_order_detail/")
    z<Result<GamePurchaseResultObj>> getStoreOrderDetail(@t_2("order_id") String orderId);

    @f("mall/trade/steam_settings")
    z<Result<TradeSteamSettingObj>> getTradeSteamSettings();

    // 隐私设置
    @e
    @o_2("bbs/app/profile/privacy/settings")
    z<Result> updatePrivacySettings(@c("options") String options);

    // 获取签到版本信息
    @f("task/get_sign_version")
    z<Result<SignInVerSionInfo>> getSignVersion();

    // 商城订单统一下单
    @f("pay/mall/unifiedorder")
    z<Result<PayOrderObj>> getMallPayOrder(@t_2("order_id") String orderId, @t_2("order_type") String orderType, @t_2("pay_type") String payType, @t_2("pay_price") String payPrice, @t_2("coupon_id") String couponId, @t_2("purchase_code") String purchaseCode, @t_2("deduct_coin") String deductCoin);

    // 取消关注话题
    @e
    @o_2("bbs/app/profile/follow/topic/cancel")
    z<Result> unfollowTopic(@c("topic_id") String topicId);

    // steam游戏评测
    @f("bbs/app/link/steam/game/user_review")
    z<Result<SteamReviewInfo>> getSteamGameUserReview(@t_2("appid") String appId);

    // 获取发帖限制
    @f("bbs/app/profile/post/limits")
    z<Result<UserPostLimitsObj>> getPostLimits(@u_2 Map<String, String> params);

    /**
     * Takes only the search text q, with no paging arguments.
     */
    @f("game/aco/search/")
    z<Result<DACPlayerListObj>> searchAcoPlayers(@t_2("q") String q);

    /**
     * offset and limit are primitive int, so a page position and size are always supplied. key,
     * userid and type_filter are Strings in that order.
     */
    @f("account/friend_list_v2/")
    z<Result<FriendRankResultObj>> getFriendList(@t_2("key") String key, @t_2("userid") String userId, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("type_filter") String typeFilter);

    // 关联游戏
    @f("store/register_order/")
    z<Result<GamePurchaseResultObj>> registerStoreOrder(@t_2("appid") String appId, @t_2("session") String session, @u_2 Map<String, String> params);

    /**
     * The type argument is a List of KeyDescObj, not a single object.
     */
    @f("account/home_navi/")
    z<Result<List<KeyDescObj>>> getHomeNavi();

    // 推荐内容反馈
    @e
    @o_2("maxnews/app/recommend/feedback")
    z<Result> sendNewsRecommendFeedback(@c("newsid") String newsId, @c("reasons") String reasons, @c("link_id") String linkId, @c("content_type") String contentType, @u_2 Map<String, String> params);

    // 帖子反馈
    @e
    @o_2("bbs/app/link/feedback")
    z<Result> sendLinkFeedback(@c("link_id") String linkId, @c("reasons") String reasons, @c("cates") String cates);

    // 搜索Ow用户
    @f("game/ow/search/")
    z<Result<PlayerListObj>> searchOWPlayers(@t_2("q") String q);

    /**
     * Takes only order_id, and the type argument is MallBalanceOrderStateObj.
     */
    @f("mall/balance/order/progress")
    z<Result<MallBalanceOrderStateObj>> getBalanceOrderProgress(@t_2("order_id") String orderId);

    /**
     * Four String arguments in a fixed order: friend_code, avatar, nickname and add_games. Swapped
     * values are not caught by the compiler.
     */
    @f("account/switch/update_bind")
    z<Result> updateSwitchBind(@t_2("friend_code") String friendCode, @t_2("avatar") String avatar, @t_2("nickname") String nickname, @t_2("add_games") String addGames);

    // 获取文件上传token
    @f("bbs/qiniu/token")
    z<Result<List<UploadTokenObj>>> getQiniuToken(@u_2 Map<String, String> params);

    /**
     * receiver comes before sender. Both are String, so passing them in the wrong order still
     * compiles and sends the two values under each other's names.
     */
    @f("game/steam/friend_via_ixrilin/report_invitation_status")
    z<Result> reportInvitationStatus(@t_2("receiver") String receiver, @t_2("sender") String sender, @t_2("status") String status);

    @f("account/client/animation")
    z<Result<AnimationResultList>> getClientAnimation();

    /**
     * appid comes before userid, and both are Strings.
     */
    @f("game/get_game_ixrilin_rank/")
    z<Result<GamePlayStatObj>> getGameIxrilinRank(@t_2("appid") String appid, @t_2("userid") String userId);

    // 关注话题
    @e
    @o_2("bbs/app/profile/follow/topic")
    z<Result> followTopic(@c("topic_id") String topicId);

    // 取消置顶评论
    @e
    @o_2("bbs/app/comment/top/del")
    z<Result> deleteTopComment(@c("comment_id") String commentId);

    /**
     * 获取动态的steam游戏列表
     */
    @f
    z<Resultx<SteamNativeListObj>> getDynamicSteamNativeList(@y String url);

    /**
     * Takes only order_id, and the type argument is MallCartOrderDetailObj.
     */
    @f("mall/cart/order/detail")
    z<Result<MallCartOrderDetailObj>> getCartOrderDetail(@t_2("order_id") String orderId);

    /**
     * Every argument comes through the params map, and this signature fixes no key.
     */
    @f("game/aco/get_player_leaderboards/")
    z<Result<PlayerLeaderboardsObj>> getAcoPlayerLeaderboards(@u_2 Map<String, String> params);

    /**
     * Takes only order_id, and the type argument is MallOrderDetailObj.
     */
    @f("mall/trade/order_detail")
    z<Result<MallOrderDetailObj>> getTradeOrderDetail(@t_2("order_id") String orderId);

    /**
     * show_type picks the category. offset and limit are primitive int and always supplied.
     */
    @f("game/all_recommend/games/")
    z<Result<AllRecommendGameCategoryObj>> getAllRecommendGames(@t_2("show_type") String showType, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("mall/trade/get_bind_failed_info")
    z<Result<BindFailedInfoObj>> getBindFailedInfo();

    // 退款
    @f("store/refund_coupon/")
    z<Result> refundCoupon(@t_2("coupon_id") String couponId);

    /**
     * offset and limit are primitive int, so they cannot be left unset. For example, offset 20
     * with limit 20 asks for the entries after the first twenty.
     */
    @f("game/psn/get_player_games/")
    z<Result<PSNPlayerGameObj>> getPsnPlayerGames(@t_2("player_id") String playerId, @t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * Unlike most calls here, the type argument is BBSUserAwardListResult itself, with no Result
     * wrapper around it, so the body is read straight into that class.
     */
    @f("bbs/app/profile/award/list")
    z<BBSUserAwardListResult> getUserAwardList(@t_2("news_comment_id") String newsCommentId, @t_2("link_id") String linkId, @t_2("comment_id") String commentId, @t_2("offset") int offset, @t_2("limit") int limit);

    @f("mall/trade/home")
    z<Result<MallTradeHomeObj>> getTradeHome();

    /**
     * All four values are Strings, fpp included, so the caller chooses its text form.
     */
    @f("game/pubg/get_updating_state/")
    z<Result<StateObj>> getPubgUpdatingState(@t_2("nickname") String nickname, @t_2("region") String region, @t_2("season") String season, @t_2("fpp") String fpp);

    @f("pay/wallet/")
    z<Result<WalletInfoObj>> getWalletInfo();

    /**
     * Takes only order_id, and the type argument is MallSteamInfoObj.
     */
    @f("mall/steam_info/")
    z<Result<MallSteamInfoObj>> getMallSteamInfo(@t_2("order_id") String orderId);

    @f("wiki/ranking")
    z<Result<WikiRankingResultObj>> getWikiRanking();

    /**
     * Result is used without a type argument, so only the wrapper's own fields can be read.
     */
    @f("bbs/app/comment/pull/down/from/hot")
    z<Result> pullDownCommentFromHot(@t_2("comment_id") String commentId);

    // 获取Csgo排行榜
    @f("game/csgo/get_player_leaderboards")
    z<Result<PlayerLeaderboardsObj>> getCsgoPlayerLeaderboards(@u_2 Map<String, String> params);

    // 搜索
    @f("game/search/")
    z<Result<GameListObj>> searchGames(@t_2("q") String q, @t_2("filter") String filter, @t_2("offset") int offset, @t_2("limit") int limit);

    // 获取FN游戏统计列表
    @f("game/fn/get_player_overview/")
    z<Result<FnPlayerOverviewObj>> getFnPlayerOverview(@t_2("player_id") String playerId, @t_2("season") String season);

    /**
     * op chooses what happens to the account. name and alipay_logon_id are plain Strings in a
     * fixed order, so swapping them still compiles.
     */
    @f("pay/withdraw/ali_pay_account")
    z<Result> updateWithdrawAlipayAccount(@t_2("op") String op, @t_2("name") String name, @t_2("alipay_logon_id") String alipayLogonId);

    // 签到
    @f("task/sign_v2/sign")
    z<Result> signIn();

    /**
     * ids and exclude_ids are single Strings, so a set of ids has to be joined into one value by
     * the caller before it is passed.
     */
    @e
    @o_2("bbs/app/profile/preference_v3")
    z<Result> savePreference(@c("ids") String ids, @c("exclude_ids") String excludeIds);

    // 获取最终报价信息
    @f("mall/final/price/")
    z<Result<MallPriceObj>> getFinalPrice(@t_2("order_id") String orderId, @t_2("coupon_id") String coupon, @t_2("purchase_code") String purchaseCode, @t_2("deduct_coin") String deductCoin);

    /**
     * Paging works the same way as the other match lists: offset and limit are primitive int and
     * always carry a value.
     */
    @f("game/destiny2/get_player_matches/")
    z<Result<Destiny2PlayerOverviewObj>> getDestiny2PlayerMatches(@t_2("player_id") String playerId, @t_2("offset") int offset, @t_2("limit") int limit);

    // 推荐游戏列表
    @f("game/get_recommend_list/")
    z<Result<List<RecommendObj>>> getRecommendList();

    /**
     * Takes only offset and limit, both primitive int, so there is no filter argument.
     */
    @f("game/all_recommend/game_comments/")
    z<Result<AllRecommendGameCategoryObj>> getAllRecommendGameComments(@t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * topic_id, offset, limit and lastval are named arguments, while further keys come in through
     * params. offset and limit are primitive int, so a value is always supplied.
     */
    @f("bbs/app/topic/feeds")
    z<Result<BBSTopicLinksObj>> getTopicFeeds(@t_2("topic_id") String topicId, @u_2 Map<String, String> params, @t_2("offset") int offset, @t_2("limit") int limit, @t_2("lastval") String lastVal);

    // 按平台搜索
    @f("game/search/")
    z<Result<GameListObj>> searchGamesByPlatform(@t_2("q") String q, @t_2("platforms") String platforms, @t_2("is_switch_add") String isSwitchAdd, @t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * tag picks the list. offset and limit are primitive int and always supplied.
     */
    @f("maxnews/app/short/news/list")
    z<Result<SubjectDetailResultOjb>> getShortNewsList(@t_2("tag") String tag, @t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * appid and platform are Strings in that order.
     */
    @f("game/console/get_game_lang/")
    z<Result<GameLangListObj>> getConsoleGameLang(@t_2("appid") String appId, @t_2("platform") String platform);

    // 获取5eCsgo玩家最近比赛列表
    @f("game/csgo/5e/get_player_matches")
    z<Result<CSGOB5PlayerOverviewObj>> getCsgo5eMatches(@t_2("account_id") String accountId, @t_2("mode") String mode, @t_2("season") String season, @t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * player_id and season are both Strings, so the caller chooses the season's format.
     */
    @f("game/dac/get_favour_chess/")
    z<Result<DACPlayerOverviewObj>> getDacFavourChess(@t_2("player_id") String playerId, @t_2("season") String season);

    // 获取游戏武器掌握
    @f("game/pubg/weaspon/mastery/list")
    z<Result<PUBGWeaponMasteryObj>> getPubgWeaponMastery(@t_2("nickname") String nickname);

    /**
     * userid and relation_type are Strings in that order, and a swap is not caught by the
     * compiler.
     */
    @e
    @o_2("bbs/app/profile/delete/relation")
    z<Result> deleteRelation(@c("userid") String userId, @c("relation_type") String relationType);

    // 更新Eclipse用户数据
    @f("game/eclipse/update_stats/")
    z<Result> updateEclipseStats(@t_2("account_id") String accountId);

    @f("account/donate/pay/tips")
    z<Result<RewardInfoObj>> getDonatePayTips();

    // 微信登录
    @e
    @o_2("account/wechat/login/v3/")
    z<Result<User>> loginWithWechat(@d Map<String, String> params, @c("phone_num") String phoneNum, @c("pwd") String pwd, @c("sid") String sid, @c("referrer") String referrer);

    /**
     * The type argument is KeyDescObj, the same key/description type used by checkPurchaseCode.
     */
    @f("mall/cart/order/get_type")
    z<Result<KeyDescObj>> getCartOrderType(@t_2("order_id") String orderId);

    @f("account/user_group")
    z<Result<UserGroupInfo>> getUserGroup();
}
