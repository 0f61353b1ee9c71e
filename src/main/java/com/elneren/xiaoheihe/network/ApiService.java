/*
 * Declares the HTTP requests the app's network layer can make, as a Retrofit service interface.
 * Each abstract method binds one request to an RxJava Observable of its decoded reply. The binding
 * covers the method, a relative or absolute path, and where every argument is placed: URL query,
 * form body, multipart part or header. No request goes out when a method is called; it is sent
 * when the Observable is subscribed, and again on every further subscription. Many paths are
 * declared by several methods with different parameter sets. A null @Query or @Field argument is
 * simply left out, so the overload chosen and the nulls passed decide which names the server sees.
 * Most replies come wrapped in Result or a sibling envelope such as NewsListResult, while a few
 * methods hand back ResponseBody, Response or JsonObject for the caller to read.
 */
package com.elneren.xiaoheihe.network;

import com.elneren.xiaoheihe.bean.AdsInfosObj;
import com.elneren.xiaoheihe.bean.AnimationResultList;
import com.elneren.xiaoheihe.bean.DebugInfoObj;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.GeneralSearchResultObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.QRRedirectObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ResultObj;
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SearchContentListObj;
import com.elneren.xiaoheihe.bean.SearchHotwordsObj;
import com.elneren.xiaoheihe.bean.SearchSuggestionObj;
import com.elneren.xiaoheihe.bean.SearchSuggestionV2Result;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.SwitchProxyObj;
import com.elneren.xiaoheihe.bean.UploadTimeObj;
import com.elneren.xiaoheihe.bean.WebUploadResultObj;
import com.elneren.xiaoheihe.bean.account.AccountDetailObj;
import com.elneren.xiaoheihe.bean.account.AccountStateObj;
import com.elneren.xiaoheihe.bean.account.ActivityListObj;
import com.elneren.xiaoheihe.bean.account.AuthInfoObj;
import com.elneren.xiaoheihe.bean.account.AvatarDecorCategoriesObj;
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj;
import com.elneren.xiaoheihe.bean.account.CheckVersionObj;
import com.elneren.xiaoheihe.bean.account.CodeResultObj;
import com.elneren.xiaoheihe.bean.account.FollowingGameDevelopersObj;
import com.elneren.xiaoheihe.bean.account.FollowingListObj;
import com.elneren.xiaoheihe.bean.account.FriendListObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.GameAchievementListObj;
import com.elneren.xiaoheihe.bean.account.GameAchievementObj;
import com.elneren.xiaoheihe.bean.account.UserProfileResultObj;
import com.elneren.xiaoheihe.bean.account.GetRegisterCodeObj;
import com.elneren.xiaoheihe.bean.account.HCoinHistoryResultObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.InterestProfileObj;
import com.elneren.xiaoheihe.bean.account.InterestProfileV2ListObj;
import com.elneren.xiaoheihe.bean.account.MyGameListObj;
import com.elneren.xiaoheihe.bean.account.PCMediaListObj;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.bean.account.PayHomeResultObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.ProfileEditorSettingsObj;
import com.elneren.xiaoheihe.bean.account.PushStateGroupWrapperObj;
import com.elneren.xiaoheihe.bean.account.PushStateObj;
import com.elneren.xiaoheihe.bean.account.SignInInfo;
import com.elneren.xiaoheihe.bean.account.SignInResultObj;
import com.elneren.xiaoheihe.bean.account.SignInVerSionInfo;
import com.elneren.xiaoheihe.bean.account.SignatureTokenObj;
import com.elneren.xiaoheihe.bean.account.TaskResultObj;
import com.elneren.xiaoheihe.bean.account.TaskStatsObj;
import com.elneren.xiaoheihe.bean.account.TimestampResultObj;
import com.elneren.xiaoheihe.bean.account.TipsStateObj;
import com.elneren.xiaoheihe.bean.account.UpdateObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.UserGroupInfo;
import com.elneren.xiaoheihe.bean.account.UserPermissionObj;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.BadgeListObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.BindSteamUrlResult;
import com.elneren.xiaoheihe.bean.account.steaminfo.SignListResultObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestHistoryObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestShareToken;
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamPublicSettingObj;
import com.elneren.xiaoheihe.bean.account.wallet.HbalanceChargeInfoObj;
import com.elneren.xiaoheihe.bean.account.wallet.ProfitWithdrawResult;
import com.elneren.xiaoheihe.bean.account.wallet.WalletInfoObj;
import com.elneren.xiaoheihe.bean.analytics.EventLogResultObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgesWrapperObj;
import com.elneren.xiaoheihe.bean.bbs.ActColumnObj;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveResult;
import com.elneren.xiaoheihe.bean.bbs.BBSChannelsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSConceivedTagsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCreateCommentResult;
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowingResult;
import com.elneren.xiaoheihe.bean.bbs.BBSIncreaseExposureOptionsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkSubObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult;
import com.elneren.xiaoheihe.bean.bbs.BBSOfficialMessagesObj;
import com.elneren.xiaoheihe.bean.bbs.BBSPrivacySettingsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj;
import com.elneren.xiaoheihe.bean.bbs.BBSSecCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSSubCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicBannerResult;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicLinksObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicMenusObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicSubTagResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserAwardListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserListObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserNotifyObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserRelationsObj;
import com.elneren.xiaoheihe.bean.bbs.BlockListObj;
import com.elneren.xiaoheihe.bean.bbs.CollectionFolderDetailObj;
import com.elneren.xiaoheihe.bean.bbs.CollectionFolders;
import com.elneren.xiaoheihe.bean.bbs.ConceptTopicIndex;
import com.elneren.xiaoheihe.bean.bbs.FeedBackObj;
import com.elneren.xiaoheihe.bean.bbs.FeedBackResultObj;
import com.elneren.xiaoheihe.bean.bbs.FeedbackPromptObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidHistoryObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.GamesInfoResultObj;
import com.elneren.xiaoheihe.bean.bbs.HashtagLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.HashtagRankingResultObj;
import com.elneren.xiaoheihe.bean.bbs.ImageOriginalInfoObj;
import com.elneren.xiaoheihe.bean.bbs.LinkBatteryInfoObj;
import com.elneren.xiaoheihe.bean.bbs.LinkLabelsResult;
import com.elneren.xiaoheihe.bean.bbs.LocalHtmlObj;
import com.elneren.xiaoheihe.bean.bbs.ProfileEventResult;
import com.elneren.xiaoheihe.bean.bbs.RankListObj;
import com.elneren.xiaoheihe.bean.bbs.RecUsersResult;
import com.elneren.xiaoheihe.bean.bbs.RecommendSettingsObj;
import com.elneren.xiaoheihe.bean.bbs.RequestVerifyResult;
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj;
import com.elneren.xiaoheihe.bean.bbs.SearchLinkResult;
import com.elneren.xiaoheihe.bean.bbs.SearchWikiListObj;
import com.elneren.xiaoheihe.bean.bbs.WikiListWrapperObj;
import com.elneren.xiaoheihe.bean.bbs.TopicListInfoObj;
import com.elneren.xiaoheihe.bean.bbs.TopicListObj;
import com.elneren.xiaoheihe.bean.bbs.TopicPostTipsResult;
import com.elneren.xiaoheihe.bean.bbs.UploadTokenObj;
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj;
import com.elneren.xiaoheihe.bean.bbs.WikiCategoryResultObj;
import com.elneren.xiaoheihe.bean.bbs.WikiRankingResultObj;
import com.elneren.xiaoheihe.bean.bbs.WikiRelatedLinkObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteListResult;
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderDetailObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderListResult;
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderPhysicalDetailObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteTipStateObj;
import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.bean.chat.MessageResultObj;
import com.elneren.xiaoheihe.bean.chat.MsgSettingObj;
import com.elneren.xiaoheihe.bean.chat.StrangerMsgListResultObj;
import com.elneren.xiaoheihe.bean.chat.StrangerMsgStateObj;
import com.elneren.xiaoheihe.bean.expression.EmojisListResultObj;
import com.elneren.xiaoheihe.bean.favour.FavourLinksResult;
import com.elneren.xiaoheihe.bean.favour.FavourWikiResult;
import com.elneren.xiaoheihe.bean.favour.HistoryVisitedResult;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameObj;
import com.elneren.xiaoheihe.bean.game.AutoAcceptGameParamsObj;
import com.elneren.xiaoheihe.bean.game.BindGameParamsObj;
import com.elneren.xiaoheihe.bean.game.CopyedTokenResult;
import com.elneren.xiaoheihe.bean.game.GameBindInfoObj;
import com.elneren.xiaoheihe.bean.game.GameBindJsObj;
import com.elneren.xiaoheihe.bean.game.GameCompilationDetailObj;
import com.elneren.xiaoheihe.bean.game.GameVersionListObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.bean.game.GameDiscountListResultObj;
import com.elneren.xiaoheihe.bean.game.GameGlobalPricesObj;
import com.elneren.xiaoheihe.bean.game.GameLangListObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundlesCategoryObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundlesObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformPriceObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.bean.game.GamePlayerCountObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewResult;
import com.elneren.xiaoheihe.bean.game.GamePurchaseConditionObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseOrderProgressObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseParamsObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.bean.game.GameRelatedAppsObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnInfoObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnResultObj;
import com.elneren.xiaoheihe.bean.game.GameRollRoomItemsObj;
import com.elneren.xiaoheihe.bean.game.GameRollRoomListObj;
import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreDetailObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreObj;
import com.elneren.xiaoheihe.bean.game.GameStoreDailySalesObj;
import com.elneren.xiaoheihe.bean.game.GameStoreObj;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderListObj;
import com.elneren.xiaoheihe.bean.game.GameStoreShoppingCartObj;
import com.elneren.xiaoheihe.bean.game.GameTagsObj;
import com.elneren.xiaoheihe.bean.game.GetGameHistoryListObj;
import com.elneren.xiaoheihe.bean.game.GiftBotProgressObj;
import com.elneren.xiaoheihe.bean.game.GiftBotStateObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.bean.game.MobileHomeObj;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.PlayerListObj;
import com.elneren.xiaoheihe.bean.game.PriceHistoryResult;
import com.elneren.xiaoheihe.bean.game.SteamPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.SteamReviewInfo;
import com.elneren.xiaoheihe.bean.game.ac.DACCalendarMatchesObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerListObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexLogsResultObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexSearchObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5BansObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2StatsDetailObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.epic.EpicDetailInfo;
import com.elneren.xiaoheihe.bean.game.epic.EpicLoginParam;
import com.elneren.xiaoheihe.bean.game.fn.FnMatchesResultObj;
import com.elneren.xiaoheihe.bean.game.fn.FnPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.fn.FnSearchObj;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAvatars;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchGameList;
import com.elneren.xiaoheihe.bean.game.ow.OWPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameTrophyResult;
import com.elneren.xiaoheihe.bean.game.psn.PSNPlayerGameObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFamousResultObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFollowListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMatchListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGRankResultObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGSearchObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsDetailObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGWeaponMasteryObj;
import com.elneren.xiaoheihe.bean.game.r6.R6FriendRankResultObj;
import com.elneren.xiaoheihe.bean.game.r6.R6MatchesResultObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerAllWeaponsObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerMapsObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOperatorsObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.r6.R6SearchObj;
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfoWrapper;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfoWrapper;
import com.elneren.xiaoheihe.bean.game.xbox.XboxHomeInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxPresenceInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxScreenShotInfoWrapper;
import com.elneren.xiaoheihe.bean.game.xbox.XboxTieInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxUpdateStateInfo;
import com.elneren.xiaoheihe.bean.mall.CouponHistoryResultObj;
import com.elneren.xiaoheihe.bean.mall.MallAvatarDecorOptionsObj;
import com.elneren.xiaoheihe.bean.mall.MallBalanceOrderStateObj;
import com.elneren.xiaoheihe.bean.mall.MallBundlesObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallDiscountCouponDialogInfo;
import com.elneren.xiaoheihe.bean.mall.MallHeaderObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderCancelTipObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderStateObj;
import com.elneren.xiaoheihe.bean.mall.MallOrdersObj;
import com.elneren.xiaoheihe.bean.mall.MallPayExtraInfo;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallPrepareStateObj;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;
import com.elneren.xiaoheihe.bean.mall.MallProductsObj;
import com.elneren.xiaoheihe.bean.mall.MallProxyDataObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseParamsObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseResultObj;
import com.elneren.xiaoheihe.bean.mall.MallSalesObj;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.bean.mall.MallSteamInfoObj;
import com.elneren.xiaoheihe.bean.mall.RefundDetailObj;
import com.elneren.xiaoheihe.bean.mall.SellerOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.SellerOrderResult;
import com.elneren.xiaoheihe.bean.mall.SellerProfileResult;
import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj;
import com.elneren.xiaoheihe.bean.mall.address.AddressInfosObj;
import com.elneren.xiaoheihe.bean.mall.address.AdminRegionsObj;
import com.elneren.xiaoheihe.bean.mall.cart.CartDetailObj;
import com.elneren.xiaoheihe.bean.mall.cart.MallCartOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;
import com.elneren.xiaoheihe.bean.news.ConceptFeedsResult;
import com.elneren.xiaoheihe.bean.news.FavourOptionsResult;
import com.elneren.xiaoheihe.bean.news.FeedsResult;
import com.elneren.xiaoheihe.bean.news.NewsCommentResult;
import com.elneren.xiaoheihe.bean.news.NewsCommentResultObj;
import com.elneren.xiaoheihe.bean.news.NewsFavourResultObj;
import com.elneren.xiaoheihe.bean.news.NewsListResult;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.bean.news.NewsTagsObj;
import com.elneren.xiaoheihe.bean.news.SearchNewsResult;
import com.elneren.xiaoheihe.bean.news.SubjectDetailResultOjb;
import com.elneren.xiaoheihe.bean.news.SubjectListResult;
import com.elneren.xiaoheihe.bean.news.TopicsSearchResult;
import com.elneren.xiaoheihe.bean.recommend.RecommendObj;
import com.elneren.xiaoheihe.bean.trade.AliCertifyResult;
import com.elneren.xiaoheihe.bean.trade.BindFailedInfoObj;
import com.elneren.xiaoheihe.bean.trade.MallTradeHomeObj;
import com.elneren.xiaoheihe.bean.trade.TradeAssistantResult;
import com.elneren.xiaoheihe.bean.trade.TradeBargainDetailObj;
import com.elneren.xiaoheihe.bean.trade.TradeBargainHistoryResult;
import com.elneren.xiaoheihe.bean.trade.TradeBatchBuyResult;
import com.elneren.xiaoheihe.bean.trade.TradeMallFollowInfo;
import com.elneren.xiaoheihe.bean.trade.TradeOfferDetailResult;
import com.elneren.xiaoheihe.bean.trade.TradeOfferStateObj;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseInfoObj;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseInventoryResult;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseParamObj;
import com.elneren.xiaoheihe.bean.trade.TradePurchaseResult;
import com.elneren.xiaoheihe.bean.trade.TradeQuickPriceResult;
import com.elneren.xiaoheihe.bean.trade.TradeRequstResult;
import com.elneren.xiaoheihe.bean.trade.TradeSaleSettingsObj;
import com.elneren.xiaoheihe.bean.trade.TradeSteamInventoryResult;
import com.elneren.xiaoheihe.bean.trade.TradeSteamParams;
import com.elneren.xiaoheihe.bean.trade.TradeSteamSettingObj;
import com.elneren.xiaoheihe.bean.trade.TradeSupplyCheckResult;
import com.elneren.xiaoheihe.bean.trade.TradeTipsStateObj;
import com.elneren.xiaoheihe.bean.trade.TradeWechatDataObj;
import com.elneren.xiaoheihe.bean.trade.WithdrawHomeResult;
import com.elneren.xiaoheihe.bean.trade.WithdrawResult;
import com.elneren.xiaoheihe.bean.upload.COSUploadInfoObj;
import com.elneren.xiaoheihe.bean.video.VideoInfoObj;
import com.elneren.xiaoheihe.bean.video.VideoInfoResult;

import com.google.gson.JsonObject;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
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
 * Endpoint set for one Retrofit client. Each method returns an Observable over the decoded body;
 * most bodies decode into Result<T>, and a bare Result is used where the payload is not read. Paths
 * are relative and are kept exactly as written, because a trailing slash is part of the URL sent
 * and some paths have one while others do not.
 */
public interface ApiService {
    /** The app's client of this service (ApiClient's). */
    static ApiService getApi() {
        // Delegates on every call, so the instance a caller gets is whatever ApiClient.getApi
        // returns at that moment; no copy of it is kept in this interface.
        return ApiClient.getApi();
    }

    /** A feed card's button was used (opeType "2" closed, "4" went on); the path is our choice. */
    @FormUrlEncoded
    @POST("bbs/app/feeds/card/operation")
    Observable<Result> recordOperation(@Field("card_type") String cardType, @Field("ope_type") String opeType);

    /**
     * Both values travel as form fields in the POST body, URL-encoded by Retrofit; a null img_url
     * is left out of the form rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/remove/img")
    Observable<Result> removeLinkImage(@Field("link_id") String link_id, @Field("img_url") String img_url);

    /**
     * The single argument becomes ?local_html_version=...; passing null drops the parameter, so
     * the request then goes to the bare path with no query string.
     */
    @GET("bbs/app/link/web/view/html")
    Observable<Result<LocalHtmlObj>> getLocalHtml(@Query("local_html_version") String local_html_version);

    /**
     * The Java parameter is named status but goes out under the query name key, so
     * getAvatarDecorCategories(v) requests account/avatar/decoration/mall/?key=v.
     */
    @GET("account/avatar/decoration/mall/")
    Observable<Result<AvatarDecorCategoriesObj>> getAvatarDecorCategories(@Query("key") String status);

    /**
     * Despite its Java name, the map here is sent as query parameters, not HTTP headers. appid
     * comes first, then each map entry in the map's iteration order, and a null key or value in
     * the map makes Retrofit reject the request.
     */
    @GET("game/console/get_game_prices/")
    Observable<Result<GamePlatformPriceObj>> getConsoleGamePrices(@Query("appid") String appid, @QueryMap Map<String, String> headers);

    /**
     * Primitive int paging, so both values always appear in the URL; offset 20 with limit 10 sends
     * ?offset=20&limit=10.
     */
    @GET("game/pubg/famous_player_list/")
    Observable<Result<PUBGFamousResultObj>> getPubgFamousPlayers(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Overloads the two-argument getSubComments on the same path but decodes into
     * BBSSecCommentsObj. The Java name linkId is sent as root_comment_id, and limit is a String
     * here, so unlike offset it can be dropped by passing null.
     */
    @GET("bbs/app/comment/sub/comments")
    Observable<Result<BBSSecCommentsObj>> getSubComments(@Query("root_comment_id") String linkId, @Query("lastval") String lastval, @Query("offset") int offset, @Query("limit") String limit, @Query("sort_filter") String sortFilter);

    /**
     * The payload is a bare List of NewsObj with no wrapper, so the caller has to track paging
     * itself from offset and the length of each page.
     */
    @GET("game/get_game_news/")
    Observable<Result<List<NewsObj>>> getGameNews(@Query("steam_appid") String steamAppid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * A state change sent as a GET with steamid in the query string; the StateObj payload is the
     * only outcome reported back.
     */
    @GET("mall/gift/unbind/steamid")
    Observable<Result<StateObj>> unbindGiftSteamId(@Query("steamid") String steamid);

    /**
     * Any of the three strings may be null and is then left out; the reply decodes into
     * DACPlayerOverviewObj, the same type the game/dac player calls use.
     */
    @GET("game/aco/get_player_overview/")
    Observable<Result<DACPlayerOverviewObj>> getAcoPlayerOverview(@Query("player_id") String player_id, @Query("user_id") String user_id, @Query("season") String season);

    /**
     * topic_ids is one form field, so several ids must be joined into that one string by the
     * caller before the call.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/topic/settings")
    Observable<Result> setProfileTopicSettings(@Field("topic_ids") String topic_ids);

    /**
     * The Java parameter s fills the data field; data, key and sid go in the form body while time_
     * rides in the query string, the same split as the other upload calls here.
     */
    @FormUrlEncoded
    @POST("mall/trade/steam_upload")
    Observable<Result> uploadSteamTrade(@Field("data") String s, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    /**
     * spu_id alone selects the item; getTradeBatchParam asks the sibling batch/param path with the
     * same name and the same TradePurchaseParamObj reply.
     */
    @GET("mall/trade/purchase/param")
    Observable<Result<TradePurchaseParamObj>> getTradePurchaseParam(@Query("spu_id") String spu_id);

    /**
     * offset and limit are boxed Integers here, unlike most paged calls, so a caller can pass null
     * and leave them out, relying on lastval instead.
     */
    @GET("bbs/app/actcol/link/list")
    Observable<Result<ActColumnObj>> getActColumnLinks(@Query("col_id") String col_id, @Query("tab_id") String tab_id,
                                                       @Query("offset") Integer offset, @Query("limit") Integer limit,
                                                       @Query("lastval") String lastval);

    /**
     * Shares the CSGOB5PlayerOverviewObj reply with the b5 and 5e weapon calls; this path is the
     * one without a trailing slash.
     */
    @GET("game/csgo/get_player_weapons")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerWeapons(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    /**
     * The reply reuses PUBGStatsDetailObj, as several other get_stats_detail calls here do, so a
     * change to that type affects every game that shares it.
     */
    @GET("game/cod16/get_stats_detail/")
    Observable<Result<PUBGStatsDetailObj>> getCod16StatsDetail(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    /**
     * Sends the same two form names as recordOperation, card_type and ope_type, but to the
     * bbs/app/post_card/record path.
     */
    @FormUrlEncoded
    @POST("bbs/app/post_card/record")
    Observable<Result> recordPostCard(@Field("card_type") String card_type, @Field("ope_type") String ope_type);

    /**
     * deleteMessage on chat/del_message/ decodes into the same StrangerMsgStateObj, so both
     * replies can be handled by one parser.
     */
    @GET("chat/user_message_setting/")
    Observable<Result<StrangerMsgStateObj>> getStrangerMsgState(@Query("userid") String userid);

    /**
     * int offset and limit, so neither can be omitted; every request carries both.
     */
    @GET("store/cart_list/")
    Observable<Result<GameStoreShoppingCartObj>> getStoreCartList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * sku_id is the only query value; a null sku_id sends the bare path.
     */
    @GET("mall/trade/bargain/sku/detail")
    Observable<Result<TradeBargainDetailObj>> getTradeBargainDetail(@Query("sku_id") String sku_id);

    /**
     * Seven query values in a fixed order. getPubgMatches asks the same path but drops fpp and
     * mode and adds an int all, so the overload chosen decides which names the server sees.
     */
    @GET("game/pubg/get_player_matches/")
    Observable<Result<PUBGMatchListObj>> getPubgPlayerMatches(@Query("nickname") String nickname, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season, @Query("region") String region, @Query("fpp") String fpp, @Query("mode") String mode);

    /**
     * key is the only query value; the payload is parsed into SteamWalletJsObj.
     */
    @GET("mall/activate/data/")
    Observable<Result<SteamWalletJsObj>> getSteamWalletData(@Query("key") String key);

    /**
     * Reads the path that updatePrivacySettings writes with a form POST carrying options.
     */
    @GET("bbs/app/profile/privacy/settings")
    Observable<Result<BBSPrivacySettingsObj>> getBbsPrivacySettings();

    /**
     * account_id, mode and season are all plain strings and are each dropped from the URL when
     * null.
     */
    @GET("game/eclipse/get_stats_detail/")
    Observable<Result<PUBGStatsDetailObj>> getEclipseStatsDetail(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    /**
     * Takes no arguments, so every subscription sends the same request; addToCart with sku_id
     * returns the same CartDetailObj type.
     */
    @GET("mall/cart/items")
    Observable<Result<CartDetailObj>> getCartItems();

    /** A page (30 a page from 0) of the news the user keeps. */
    @GET("bbs/app/profile/favour/list?type=news")
    Observable<Result<List<NewsObj>>> getFavourNews(@Query("page") int page, @Query("limit") int limit);

    /**
     * Offset paging with a bare List payload; getFavourLinks2 uses the profile/favour/list path
     * with a typed FavourLinksResult instead.
     */
    @GET("bbs/app/favour/list")
    Observable<Result<List<BBSLinkObj>>> getFavourLinks(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The reply envelope is NewsListResult, not Result. ope and lastval come before the map's
     * entries in the query string.
     */
    @GET("maxnews/app/recommends")
    Observable<NewsListResult<FeedsResult>> getNewsRecommends(@Query("ope") String ope, @Query("lastval") String lastval, @QueryMap Map<String, String> params);

    /**
     * Four named query values plus the map; the reply body is not typed, and a null key or value
     * in params makes Retrofit reject the request.
     */
    @GET("maxnews/app/share/click")
    Observable<Result> recordNewsShareClick(@Query("h_src") String h_src, @Query("newsid") String newsid, @Query("recommend") String recommend, @QueryMap Map<String, String> params);

    /**
     * Every form field comes from the map, so the caller chooses all names; Retrofit rejects a map
     * holding a null key or value.
     */
    @FormUrlEncoded
    @POST("account/bind_wechat_account/")
    Observable<Result> bindWechatAccount(@FieldMap Map<String, String> fieldMap);

    /**
     * A GET carrying only order_id; the reply is the bare Result with no typed payload.
     */
    @GET("mall/cart/order/cancel")
    Observable<Result> cancelCartOrder(@Query("order_id") String order_id);

    /** Sends an order's key to the user's PC client (path a choice, after the event "/mall/send_to_pc"). */
    @FormUrlEncoded
    @POST("mall/send_to_pc")
    Observable<Result> sendToPc(@Field("kid") int kid);

    /**
     * The two ints always appear in the query, while any of the five strings (h_src, q_userid,
     * topic_id, type_filter, sort_filter) drops out when null.
     */
    @GET("bbs/app/link/list/v2")
    Observable<Result<BBSLinkListResultObj>> getLinkListV2(@Query("h_src") String h_src,
                                                           @Query("offset") int offset,
                                                           @Query("limit") int limit,
                                                           @Query("q_userid") String q_userid,
                                                           @Query("topic_id") String topic_id,
                                                           @Query("type_filter") String type_filter,
                                                           @Query("sort_filter") String sort_filter);

    /**
     * q is a free search string; with q null the request carries only offset and limit.
     */
    @GET("mall/trade/sell/wait_deliver")
    Observable<Result<TradeSteamInventoryResult>> getTradeWaitDeliver(@Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same arguments and reply type as getCsgoPlayerWeapons; only the path, under game/csgo/b5/
     * and ending in a slash, differs.
     */
    @GET("game/csgo/b5/get_player_weapons/")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoB5PlayerWeapons(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season);

    /**
     * toid goes in the query string; checkTradeOrder sends the same toid name to
     * mall/trade/check_order_to.
     */
    @GET("mall/trade/update_order_to")
    Observable<Result> updateOrderTo(@Query("toid") String toid);

    /**
     * The envelope is BBSUserMsgResult wrapping a list, not Result; only_cy is optional and
     * omitted when null.
     */
    @GET("bbs/app/profile/bbs/comment/list")
    Observable<BBSUserMsgResult<List<BBSUserMsgObj>>> getUserBbsComments(@Query("userid") String userid, @Query("offset") int offset, @Query("limit") int limit, @Query("only_cy") String only_cy);

    /**
     * All seven values travel as query parameters of a GET, so Retrofit percent-encodes them into
     * the address; free-text comment content ends up in the URL.
     */
    @GET("bbs/app/profile/forbid")
    Observable<Result> forbidProfileUser(@Query("userid") String userid, @Query("forbid_reason") String forbid_reason, @Query("forbid_time") String forbid_time, @Query("forbid_type") String forbid_type, @Query("forbid_obj_id") String forbid_obj_id, @Query("forbid_obj_type") String forbid_obj_type, @Query("comment") String comment);

    /**
     * The whole request rides in one data form field; changeSellOn and tradeSellPutOn use the same
     * single-field shape.
     */
    @FormUrlEncoded
    @POST("mall/trade/sell/pull_off")
    Observable<Result> pullOffTradeSell(@Field("data") String data);

    /**
     * days is a String, so a count is passed as text, e.g. "30" gives &days=30, and null drops it.
     */
    @GET("game/get_game_prices/history")
    Observable<Result<PriceHistoryResult>> getGamePriceHistory(@Query("appid") String appid, @Query("platf") String platf, @Query("region") String region, @Query("days") String days);

    /**
     * Either id may be null and is then left out, so the server sees only the identifiers actually
     * given.
     */
    @GET("game/apex/get_player_overview/")
    Observable<Result<ApexPlayerOverviewObj>> getApexPlayerOverview(@Query("player_id") String player_id, @Query("user_id") String user_id);

    /**
     * start_time and end_time are opaque strings; they are sent in whatever format the caller
     * builds.
     */
    @GET("game/dac/get_player_calendar/")
    Observable<Result<DACPlayerOverviewObj>> getDacPlayerCalendar(@Query("player_id") String player_id, @Query("start_time") String start_time, @Query("end_time") String end_time, @Query("season") String season);

    /**
     * The Java parameter is named vouchers but it goes out as the form field id.
     */
    @FormUrlEncoded
    @POST("mall/physical/user/address/del/")
    Observable<Result> deleteUserAddress(@Field("id") String vouchers);

    /**
     * player_id is the only query value, as with getR6PlayerMaps and getR6PlayerWeapons.
     */
    @GET("game/r6/get_player_operators/")
    Observable<Result<R6PlayerOperatorsObj>> getR6PlayerOperators(@Query("player_id") String player_id);

    /**
     * No arguments. The other bbs/app/profile/fav/folder calls each take a folder_id, and this is
     * the only one that reads the folder set.
     */
    @GET("bbs/app/profile/fav/folders")
    Observable<Result<CollectionFolders>> getFavFolders();

    /**
     * Returns AllRecommendGameCategoryObj, the same type as getAllRecommendGames with show_type
     * and getAllRecommendGameComments, so one parser covers all three.
     */
    @GET("game/all_recommend/more_games/")
    Observable<Result<AllRecommendGameCategoryObj>> getMoreRecommendGames(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Five query values; sort_filter and owner_only are plain strings that disappear from the URL
     * when null.
     */
    @GET("bbs/app/comment/hot/comments")
    Observable<Result<BBSLinkTreeObj>> getHotComments(@Query("link_id") String link_id, @Query("offset") int offset, @Query("limit") int limit, @Query("sort_filter") String sort_filter, @Query("owner_only") String owner_only);

    /**
     * No arguments, and the reply is the bare Result, so nothing in it is decoded into a typed
     * payload.
     */
    @GET("pay/get_yz_token/")
    Observable<Result> getYzToken();

    /**
     * A parameterless GET; every subscription sends it again.
     */
    @GET("mall/gift/friends/confirm")
    Observable<Result> confirmGiftFriends();

    /**
     * Sends player_id only; getAcoUpdatingState reads a StateObj for the same player_id.
     */
    @GET("game/aco/update_stats/")
    Observable<Result> updateAcoStats(@Query("player_id") String player_id);

    /**
     * Both ids are form fields; a null label_id is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/set/label")
    Observable<Result> setLinkLabel(@Field("link_id") String link_id, @Field("label_id") String label_id);

    /**
     * Offset paging over one link_id, decoded into BBSLinkListResultObj, the type getLinkListV2
     * and getLinkDrafts also return.
     */
    @GET("bbs/app/link/forward/list")
    Observable<Result<BBSLinkListResultObj>> getLinkForwardList(@Query("link_id") String link_id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * is_admin is a string form value, so the caller picks its textual form.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/releasing/vote")
    Observable<Result> voteLinkReleasing(@Field("link_id") String link_id, @Field("is_admin") String is_admin);

    /**
     * A state change sent as a GET with order_id in the query; the payload is MallOrderInfoObj.
     */
    @GET("mall/trade/bargain/order/accept")
    Observable<Result<MallOrderInfoObj>> acceptBargainOrder(@Query("order_id") String order_id);

    /**
     * Three form fields; report_reason text is form-encoded, so spaces and non-ASCII characters
     * are escaped in the body.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/report")
    Observable<Result> reportLink(@Field("link_id") String link_id, @Field("report_reason") String report_reason, @Field("category_id") String category_id);

    /**
     * order_type trails the int paging and is dropped when null.
     */
    @GET("mall/gift/order/list")
    Observable<Result<SellerOrderResult>> getGiftOrderList(@Query("offset") int offset, @Query("limit") int limit, @Query("order_type") String order_type);

    /**
     * topic_ids is one query value, so a list of ids is joined by the caller into that string.
     */
    @GET("bbs/app/topic/related/topics")
    Observable<Result<TopicListObj>> getRelatedTopics(@Query("topic_ids") String topic_ids);

    /**
     * Takes no arguments; the list comes back in a BBSLinkListResultObj.
     */
    @GET("bbs/app/link/ranking/list")
    Observable<Result<BBSLinkListResultObj>> getLinkRankingList();

    /**
     * gameids carries every id in one value, and the payload is a bare list of GameObj.
     */
    @GET("game/get_game_name/")
    Observable<Result<List<GameObj>>> getGameNames(@Query("gameids") String gameids);

    /**
     * An absolute address in the annotation makes Retrofit ignore the base URL for this call.
     * data, key and sid go in the form, and unlike the time_ upload calls no query value is added.
     */
    @FormUrlEncoded
    @POST("https://data.api-host.example/bbs/app/api/general/search/report")
    Observable<Result> reportSearch(@Field("data") String data, @Field("sid") String sid, @Field("key") String key);

    /**
     * One of several methods on account/bind_game_id/. Each sends game_id and game_type; this one
     * adds r6_player_id as its third query name.
     */
    @GET("account/bind_game_id/")
    Observable<Result<StateObj>> bindGameId(@Query("game_id") String game_id, @Query("game_type") String game_type, @Query("r6_player_id") String r6_player_id);

    /**
     * show is a string flag in the query; the reply payload is not decoded.
     */
    @GET("account/setting/show_friend_code/")
    Observable<Result> setShowFriendCode(@Query("show") String show);

    /**
     * comment_id picks the comment and op the operation, both as form values.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/cy/operation")
    Observable<Result> operateCyComment(@Field("comment_id") String comment_id, @Field("op") String op);

    /**
     * The payload is a bare list of PushStateObj; setSettingState writes one push_type and state
     * at a time.
     */
    @GET("account/get_setting_state/")
    Observable<Result<List<PushStateObj>>> getPushSettingStates();

    /**
     * A form POST keyed by link_id; comment and forbid_reason are dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/modify/forbid/info")
    Observable<Result> modifyForbidInfo(@Field("link_id") String link_id, @Field("comment") String comment, @Field("forbid_reason") String forbid_reason);

    /**
     * Reads the state for the account_id that updateCsgoStats refreshes; this path has no trailing
     * slash, while its b5 sibling has one.
     */
    @GET("game/csgo/get_updating_state")
    Observable<Result<StateObj>> getCsgoUpdatingState(@Query("account_id") String account_id);

    /**
     * The payload is a bare list of KeyDescObj for the given channel_value.
     */
    @GET("game/header/")
    Observable<Result<List<KeyDescObj>>> getGameHeaderKeys(@Query("channel_value") String channel_value);

    /**
     * The Java name forbid_type goes out as the query name type; the envelope is
     * ForbidReasonResult holding a list of strings.
     */
    @GET("bbs/app/api/get/forbid_reason")
    Observable<ForbidReasonResult<List<String>>> getForbidReasons(@Query("userid") String userid, @Query("type") String forbid_type);

    /**
     * topic_ids is one joined string. getRecommendedFollowingUsers asks the non-v2 path and pages
     * with src, offset and limit instead.
     */
    @GET("bbs/app/profile/recommend/following_v2")
    Observable<Result<RecUsersResult>> getRecommendedUsers(@Query("topic_ids") String topic_ids);

    /**
     * dev_id goes in the form as dvpid, the same name followDeveloper sends.
     */
    @FormUrlEncoded
    @POST("account/unfollow_developer/")
    Observable<Result> unfollowDeveloper(@Field("dvpid") String dev_id);

    /**
     * order_id only; autoRegisterCdkey returns the same AutoAcceptGameParamsObj type from
     * store/auto_register_cdkey/.
     */
    @GET("store/auto_accept_game_params/")
    Observable<Result<AutoAcceptGameParamsObj>> getAutoAcceptGameParams(@Query("order_id") String order_id);

    /**
     * Same path as getAccountFollowingList, which adds a query map; this form sends only
     * ixrilin_id, offset and limit.
     */
    @GET("account/following_list/")
    Observable<Result<FollowingListObj>> getFollowingList(@Query("ixrilin_id") String ixrilin_id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * filter and q are optional strings, while offset and limit always go out.
     */
    @GET("mall/trade/purchase/supply/orders")
    Observable<Result<TradePurchaseResult>> getPurchaseSupplyOrders(@Query("filter") String filter, @Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The map's entries come first in the query string, then offset and limit. A map key named
     * offset or limit would send that name twice.
     */
    @GET("mall/trade/sell/on_sale")
    Observable<Result<TradeSteamInventoryResult>> getTradeOnSale(@QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Four form fields, identity number included, sent in the POST body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("ixrilin/open/user/certification")
    Observable<Result> submitCertification(@Field("id_card") String id_card, @Field("name") String name, @Field("for_mob") String for_mob, @Field("referer_path") String referer_path);

    /**
     * newer and older are cursor strings; a null one is left out, so either cursor can be sent
     * alone.
     */
    @GET("chat/get_message_list/")
    Observable<Result<MessageResultObj>> getMessageList(@Query("userid") String userid, @Query("newer") String newer, @Query("older") String older);

    /**
     * A GET carrying order_id; the reply payload is not decoded.
     */
    @GET("mall/cancel/orders/")
    Observable<Result> getCancelOrders(@Query("order_id") String order_id);

    /**
     * The reply decodes straight into RequestVerifyResult with no Result envelope;
     * isPostNeedVerify asks a maxnews path with only userid.
     */
    @GET("bbs/app/api/is-post-need-verify")
    Observable<RequestVerifyResult> checkPostNeedVerify(@Query("userid") String userid, @Query("post_type") String post_type, @Query("has_imgs") String has_imgs);

    /**
     * Same four parameters and reply type as getPurchaseSupplyOrders, on the mall/trade/orders
     * path.
     */
    @GET("mall/trade/orders")
    Observable<Result<TradeSteamInventoryResult>> getTradeOrders(@Query("filter") String filter, @Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments; the payload decodes into EpicLoginParam.
     */
    @GET("game/epic/login")
    Observable<Result<EpicLoginParam>> getEpicLogin();

    /**
     * Old and new passwords travel in the form body, so they do not appear in the request URL.
     */
    @FormUrlEncoded
    @POST("account/modify_pwd_with_old_pwd/")
    Observable<Result> modifyPasswordWithOld(@Field("old_pwd") String oldPwd, @Field("pwd") String pwd);

    /**
     * The form names are userid and linkid, the latter without the underscore that link_id uses
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/post/dislike")
    Observable<Result> dislikePost(@Field("userid") String userid, @Field("linkid") String linkid);

    /**
     * The path has no trailing slash, while getR6PlayerOperators' path ends with one.
     */
    @GET("game/r6/get_player_maps_detail")
    Observable<Result<R6PlayerMapsObj>> getR6PlayerMaps(@Query("player_id") String player_id);

    /**
     * A form POST carrying only pca_version; the payload is AdminRegionsObj.
     */
    @FormUrlEncoded
    @POST("mall/physical/pca/detail/")
    Observable<Result<AdminRegionsObj>> getAdminRegionsDetail(@Field("pca_version") String pca_version);

    /**
     * Asks the v2 path; getTopicSubCategories2 asks the path without v2 and returns the same
     * BBSTopicSubTagResult type.
     */
    @GET("bbs/app/topic/sub/categories/v2")
    Observable<Result<BBSTopicSubTagResult>> getTopicSubCategories(@Query("topic_id") String topic_id);

    /**
     * A GET with sku_id; followTradeSku sends the same name to mall/trade/sku/follow.
     */
    @GET("mall/trade/sku/unfollow")
    Observable<Result> unfollowTradeSku(@Query("sku_id") String sku_id);

    /**
     * xuid and title_id both go in the query, and either is dropped when null.
     */
    @GET("game/xbox/game_detail")
    Observable<Result<XboxGameInfo>> getXboxGameDetail(@Query("xuid") String xuid, @Query("title_id") String title_id);

    /**
     * No arguments; the payload is a single KeyDescObj.
     */
    @GET("mall/trade/update_trade_state")
    Observable<Result<KeyDescObj>> getUpdateTradeState();

    /**
     * Same three query names as getRefreshingState, and both decode into UpdateObj.
     */
    @GET("account/refresh_steam_stats/")
    Observable<Result<UpdateObj>> refreshSteamStats(@Query("type") String type, @Query("steam_appid") String steamAppid, @Query("userid") String userid);

    /**
     * The parameter named vouchers is sent as the form field ids; getFavourOptions reads the same
     * path with a GET.
     */
    @FormUrlEncoded
    @POST("maxnews/app/favour/options")
    Observable<Result> setNewsFavourOptions(@Field("ids") String vouchers);

    /**
     * key picks the list; null sends the bare path.
     */
    @GET("bbs/app/ranking/list")
    Observable<Result<RankListObj>> getRankingList(@Query("key") String key);

    /**
     * userid is the single query value; forbidProfileUser and cancelForbidProfile act on the same
     * userid name.
     */
    @GET("bbs/app/profile/forbid/history")
    Observable<Result<ForbidHistoryObj>> getForbidHistory(@Query("userid") String userid);

    /**
     * No arguments, decoded into HomeDataObj, the same type as getAccountHomeV2, getUnloginStats
     * and getAccountHomeData.
     */
    @GET("account/game_infos")
    Observable<Result<HomeDataObj>> getGameInfos();

    /**
     * Offset paging; both ints always go out.
     */
    @GET("pay/client_get_withdraw_info/")
    Observable<Result<ProfitWithdrawResult>> getWithdrawInfo(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * order_id only; shares the AutoAcceptGameParamsObj reply with getAutoAcceptGameParams.
     */
    @GET("store/auto_register_cdkey/")
    Observable<Result<AutoAcceptGameParamsObj>> autoRegisterCdkey(@Query("order_id") String orderId);

    /**
     * No arguments; the payload is UploadTimeObj.
     */
    @GET("account/android_upload/")
    Observable<Result<UploadTimeObj>> getAndroidUploadTime();

    /**
     * cart_id and del_type are both query values; removeCartItem on mall/cart/del_cart sends only
     * cart_id.
     */
    @GET("store/del_cart/")
    Observable<Result> deleteCartItem(@Query("cart_id") String cartId, @Query("del_type") String delType);

    /**
     * account_id only; updateCod16Stats sends the same value to trigger a refresh.
     */
    @GET("game/cod16/get_updating_state/")
    Observable<Result<StateObj>> getCod16UpdatingState(@Query("account_id") String accountId);

    /**
     * h_src alone; getBbsBanner asks bbs/app/feeds/banner with no argument and the same reply
     * type.
     */
    @GET("bbs/app/topic/banner/v2")
    Observable<Result<BBSTopicBannerResult>> getTopicBanner(@Query("h_src") String hSrc);

    /**
     * appid and tag_id in the query; editGameTags sends a whole tags string for the same appid.
     */
    @GET("game/remove_game_tag/")
    Observable<Result> removeGameTag(@Query("appid") String appid, @Query("tag_id") String tagId);

    /**
     * Reads the preference_v3 path; savePreference posts ids and exclude_ids to it.
     */
    @GET("bbs/app/profile/preference_v3")
    Observable<Result<InterestProfileV2ListObj>> getInterestProfile();

    /** The topic groups and ungrouped topics of ConceptInterestInitActivity; the path is our choice. */
    @GET("bbs/app/profile/concept_preference")
    Observable<Result<com.elneren.xiaoheihe.bean.bbs.ProfilePreferenceResult>> getProfilePreference();

    /** The picked topics' ids, joined by commas; the path is our choice. */
    @FormUrlEncoded
    @POST("bbs/app/profile/concept_preference")
    Observable<Result> postProfilePreference(@Field("topic_ids") String topicIds);

    /**
     * appid is the only query value, and the path has no trailing slash.
     */
    @GET("game/get_game_related_apps")
    Observable<Result<GameRelatedAppsObj>> getGameRelatedApps(@Query("appid") String appid);

    /**
     * One data field in a form body; checkTradeOrderSkus posts the same single field to
     * order_skus/check.
     */
    @POST("mall/trade/order_skus/update")
    @FormUrlEncoded
    Observable<Result> updateOrderSkus(@Field("data") String data);

    /**
     * The payload is a bare list of AuthInfoObj.
     */
    @GET("account/get_auth_info/")
    Observable<Result<List<AuthInfoObj>>> getAuthInfo();

    /**
     * This is the only method here that takes the full target URL per call, along with its own
     * headers, query and form maps. The body comes back as an undecoded ResponseBody, so the caller parses
     * it.
     */
    @POST
    @FormUrlEncoded
    Observable<ResponseBody> postToUrl(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> queries, @FieldMap Map<String, String> fields);

    /**
     * show is an int and so always appears in the form; publish_time is dropped when null.
     */
    @POST("bbs/app/link/publish/related/news")
    @FormUrlEncoded
    Observable<Result> publishRelatedNews(@Field("link_id") String linkId, @Field("show") int show, @Field("publish_time") String publishTime);

    /**
     * Same path as getSaleSkusByParams. This form fixes three named query values and sends no
     * paging.
     */
    @GET("mall/trade/web/sale_skus")
    Observable<Result<TradeSteamInventoryResult>> getSaleSkus(@Query("spu_id") String spuId, @Query("more") String more, @Query("price_max") String priceMax);

    /**
     * order_id only, decoded into TradeSupplyCheckResult, the type checkTradeBatch also returns.
     */
    @GET("mall/trade/purchase/supply/check")
    Observable<Result<TradeSupplyCheckResult>> checkPurchaseSupply(@Query("order_id") String orderId);

    /**
     * xuid is the single query value.
     */
    @GET("game/xbox/home_info")
    Observable<Result<XboxHomeInfo>> getXboxHomeInfo(@Query("xuid") String xuid);

    /**
     * steam_appid plus int paging, which always goes out.
     */
    @GET("game/get_similar_games/")
    Observable<Result<GameListObj>> getSimilarGames(@Query("steam_appid") String steamAppid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * related_topic_id is optional and omitted when null, leaving only q.
     */
    @GET("bbs/app/api/search/topic")
    Observable<Result<TopicListObj>> searchTopics(@Query("q") String query, @Query("related_topic_id") String relatedTopicId);

    /** The channels of one category (the all-channels list's category filter). */
    @GET("bbs/app/api/topic/list")
    Observable<Result<TopicListObj>> getTopicsByCategory(@Query("category") String category);

    /**
     * Same path and arguments as getGameDeveloperInfo but decoded into
     * GameScriptKillStoreDetailObj; the request is identical, and only the reply type tells them
     * apart.
     */
    @GET("game/game_developer_info/")
    Observable<Result<GameScriptKillStoreDetailObj>> getDeveloperStoreDetail(@Query("dvpid") String dvpid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * account_id, user_id and season; a null in any of them drops that name from the URL.
     */
    @GET("game/csgo/b5/get_player_overview/")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoB5PlayerOverview(@Query("account_id") String accountId, @Query("user_id") String userId, @Query("season") String season);

    /**
     * following_id is tagged like the other form values, while h_src is tagged @Query like the paging
     * parameters, so the two do not travel in the same part of the request.
     */
    @POST("bbs/app/profile/follow/user/cancel")
    @FormUrlEncoded
    Observable<Result> cancelFollowUser(@Field("following_id") String followingId, @Query("h_src") String hSrc);

    /**
     * chess_id and player_id lead the query, then paging and season; the reply is
     * DACPlayerOverviewObj, like the other game/dac player calls.
     */
    @GET("game/dac/get_player_chess_match/")
    Observable<Result<DACPlayerOverviewObj>> getDacPlayerChessMatch(@Query("chess_id") String chessId, @Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * Six query values; each null string is left out, while offset and limit are always sent.
     */
    @GET("mall/coupons/")
    Observable<Result<MallCouponListResultObj>> getCoupons(@Query("type") String type, @Query("cat") String cat, @Query("order_id") String orderId, @Query("purchase_code") String purchaseCode, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Map entries come first, then offset and limit; a map carrying spu_id, more and price_max
     * reproduces getSaleSkus with paging added.
     */
    @GET("mall/trade/web/sale_skus")
    Observable<Result<TradeSteamInventoryResult>> getSaleSkusByParams(@QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * op is the only query value; reportGiftFriends sends op with state and bot_steam_id.
     */
    @GET("mall/gift/friends/progress")
    Observable<Result<GiftBotProgressObj>> getGiftFriendsProgress(@Query("op") String op);

    /**
     * The payload is a bare list of GameScriptKillStoreObj.
     */
    @GET("game/script_kill/get_stores_by_appid")
    Observable<Result<List<GameScriptKillStoreObj>>> getScriptKillStoresByAppid(@Query("appid") String appid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * receiver only; reportInvitationStatus carries receiver, sender and status on a sibling path.
     */
    @GET("game/steam/friend_via_ixrilin/invite")
    Observable<Result> inviteSteamFriend(@Query("receiver") String receiver);

    /**
     * One data form field; changeQuickPrice posts to change_price and decodes the same
     * TradeQuickPriceResult.
     */
    @POST("mall/trade/sell/get_quick_price")
    @FormUrlEncoded
    Observable<Result<TradeQuickPriceResult>> getQuickPrice(@Field("data") String data);

    /**
     * daytime is an opaque string built by the caller; getACOCalendarMatches sends the same five
     * names under game/aco/.
     */
    @GET("game/dac/get_calendar_matches/")
    Observable<Result<DACCalendarMatchesObj>> getDacCalendarMatches(@Query("player_id") String playerId, @Query("daytime") String daytime, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * No arguments, and the reply payload is not decoded.
     */
    @GET("game/steam/wishlist/state")
    Observable<Result> getSteamWishlistState();

    /**
     * q plus int paging; a null q leaves only the paging.
     */
    @GET("mall/trade/search")
    Observable<Result<TradeSteamInventoryResult>> searchTradeItems(@Query("q") String query, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * game_type only; quickUnbindDev sends the same name to quick_unbind.
     */
    @GET("account/bind/_dev/quick_bind")
    Observable<Result> quickBindAccount(@Query("game_type") String gameType);

    /**
     * Five form fields; a null title or text is left out of the body rather than sent empty.
     */
    @POST("pc/publish/media/to/bbs")
    @FormUrlEncoded
    Observable<Result<ResultVerifyInfoObj>> publishMediaToBbs(@Field("link_tag") String linkTag, @Field("moment_id") String momentId, @Field("title") String title, @Field("text") String text, @Field("topic_id") String topicId);

    /**
     * Six optional query strings; each null one is dropped, so a call without a coupon simply
     * omits coupon_id.
     */
    @GET("mall/check/pay/")
    Observable<Result<MallPayInfoObj>> checkMallPay(@Query("order_id") String orderId, @Query("coupon_id") String couponId, @Query("purchase_code") String purchaseCode, @Query("coin") String coin, @Query("address_id") String addressId, @Query("deduct_coin") String deductCoin);

    /**
     * player_id only; updateFortniteStats sends the same value to game/fn/update_stats/.
     */
    @GET("game/fn/get_updating_state/")
    Observable<Result<StateObj>> getFnUpdatingState(@Query("player_id") String playerId);

    /**
     * Carries the same eight address fields as addAddress, plus id as a ninth.
     */
    @POST("mall/physical/user/address/modify/")
    @FormUrlEncoded
    Observable<Result> modifyPhysicalAddress(@Field("name") String name, @Field("phone") String phone, @Field("is_default") String isDefault, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("code") String code, @Field("detail") String detail, @Field("id") String id);

    /**
     * buff_key and player_id lead the query; getAcoPlayerBuffMatch sends the same names under
     * game/aco/.
     */
    @GET("game/dac/get_player_buff_match/")
    Observable<Result<DACPlayerOverviewObj>> getDacBuffMatch(@Query("buff_key") String buffKey, @Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * wiki_id only, with an undecoded payload.
     */
    @GET("maxnews/app/wiki/display/settings")
    Observable<Result> getWikiDisplaySettings(@Query("wiki_id") String wikiId);

    /**
     * order_id only; the payload is GamePurchaseOrderProgressObj.
     */
    @GET("store/get_order_progress/")
    Observable<Result<GamePurchaseOrderProgressObj>> getOrderProgress(@Query("order_id") String orderId);

    /**
     * medal_id and ope both ride in the form body.
     */
    @POST("bbs/app/profile/achieve/settings")
    @FormUrlEncoded
    Observable<Result> setMedalSettings(@Field("medal_id") String medalId, @Field("ope") String ope);

    /**
     * No arguments; the payload is SwitchProxyObj.
     */
    @GET("store/switch/proxy/")
    Observable<Result<SwitchProxyObj>> getSwitchProxy();

    /**
     * The third name here is play_mode rather than the season the other overview calls take.
     */
    @GET("game/destiny2/get_player_overview/")
    Observable<Result<Destiny2PlayerOverviewObj>> getDestiny2PlayerOverview(@Query("player_id") String playerId, @Query("user_id") String userId, @Query("play_mode") String playMode);

    /**
     * A GET that sends player_id and user_id and answers with a StateObj.
     */
    @GET("game/destiny2/bind/")
    Observable<Result<StateObj>> bindDestiny2Account(@Query("player_id") String playerId, @Query("user_id") String userId);

    /**
     * Result<Object> types the payload as a plain Object, so a caller cannot count on a particular
     * class.
     */
    @GET("game/fn/unbind/")
    Observable<Result<Object>> unbindFnAccount(@Query("player_id") String playerId);

    /** The games of the given app ids (comma-separated), for the auto-chess pages' game names. */
    @GET("game/get_games_by_appids/")
    Observable<Result<List<GameObj>>> getGamesByAppIds(@Query("appids") String appIds);

    /** The Steam players of the given ids (comma-separated), as a Steam Web API summaries answer. */
    @GET("game/steam/player_summaries/")
    Observable<Resultx<SteamNativeListObj>> getPlayerSummaries(@Query("steamids") String steamIds);

    /**
     * Same path as the five-argument getGameAchievements, which decodes GameObj; this form adds
     * userid and returns GameAchievementListObj.
     */
    @GET("game/get_game_player_achievements/")
    Observable<Result<GameAchievementListObj>> getGamePlayerAchievements(@Query("steam_id64") String steamId64, @Query("offset") int offset, @Query("limit") int limit, @Query("userid") String userid);

    /** The Steam games' achievement counts of a player, as a plain list (the older achievements page). */
    @GET("game/get_achievements/")
    Observable<Result<List<GameAchievementObj>>> getAchievements(@Query("steam_id64") String steamId64, @Query("page") int page, @Query("limit") int limit, @Query("userid") String userid);

    /**
     * player_id, int paging and season; the reply is DACPlayerOverviewObj.
     */
    @GET("game/dac/get_player_matches/")
    Observable<Result<DACPlayerOverviewObj>> getDacPlayerMatches(@Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * No arguments; setGiftSellerSetting writes balance, discount and lowest_price on
     * mall/gift/seller/setting.
     */
    @GET("mall/gift/seller/profile")
    Observable<Result<SellerProfileResult>> getSellerProfile();

    /**
     * sid is tagged @Query, unlike the form values phone_num and pwd.
     */
    @POST("account/bind_phonenum/")
    @FormUrlEncoded
    Observable<Result> bindPhoneNumber(@Field("phone_num") String phoneNum, @Field("pwd") String pwd, @Query("sid") String sid);

    /**
     * No arguments; the payload is StateObj.
     */
    @GET("mall/trade/get_trade_state")
    Observable<Result<StateObj>> getTradeState();

    // The web protocol handler's requests (paths chosen: the code gives none).
    @GET("game/window/config/")
    Observable<Result<JsonObject>> getGameWindowConfig(@Query("game") String game);

    /**
     * proxy_type picks the config; the reply type is named in full because it is not imported
     * above.
     */
    @GET("account/proxy/config/")
    Observable<Result<com.elneren.xiaoheihe.bean.proxy.ProxyParamsObj>> getProxyConfig(@Query("proxy_type") String proxyType);

    /**
     * No arguments; getDonatePayTips returns the same RewardInfoObj type.
     */
    @GET("bbs/app/link/reward/info")
    Observable<Result<RewardInfoObj>> getRewardInfo();

    /**
     * Four form fields, id number and code among them, all in the POST body.
     */
    @FormUrlEncoded
    @POST("account/real_name/auth/")
    Observable<Result<Object>> realNameAuth(@Field("id_card") String idCard, @Field("name") String name,
                                            @Field("phone") String phone, @Field("code") String code);

    @POST("ixrilin/open/user/balance/pay")
    Observable<Result<Object>> confirmPayment(@Query("appkey") String appKey, @Query("rmb") int rmb);

    /**
     * rmb is a String here while confirmPayment takes an int, so the amount is passed as text,
     * e.g. "10" gives ?rmb=10.
     */
    @GET("ixrilin/open/user/balance/check_enough")
    Observable<Result<BalanceCheckResultObj>> checkBalanceEnough(@Query("rmb") String rmb);

    /**
     * A state change sent as a GET carrying only link_id.
     */
    @GET("bbs/app/link/set/unreportable")
    Observable<Result> setLinkUnreportable(@Query("link_id") String linkId);

    /**
     * Decodes into GameDetailsObj, the game page type, although the path is under mall/.
     */
    @GET("mall/link/related/sku/")
    Observable<Result<GameDetailsObj>> getLinkRelatedSku(@Query("link_id") String linkId);

    /**
     * spu_id only; getTradeSkuFollowInfo asks the sku form and returns the same
     * TradeMallFollowInfo.
     */
    @GET("mall/trade/spu/follow_info")
    Observable<Result<TradeMallFollowInfo>> getSpuFollowInfo(@Query("spu_id") String spuId);

    /**
     * Map entries, then offset and limit; an offset key inside the map would be sent twice.
     */
    @GET("mall/trade/steam_inventory")
    Observable<Result<TradeSteamInventoryResult>> getSteamInventory(@QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * decoid only; checkAvatarDecorationPurchase adds purchase_days for the same item.
     */
    @GET("account/avatar/decoration/mall/purchase/params/")
    Observable<Result<MallAvatarDecorOptionsObj>> getAvatarDecorOptions(@Query("decoid") String decoid);

    /**
     * No arguments and an undecoded payload; getAccountHomeV2 on home_v2 decodes HomeDataObj.
     */
    @GET("account/home/")
    Observable<Result> getAccountHome();

    /**
     * steamid only, answered with StateObj.
     */
    @GET("mall/gift/steam/refresh")
    Observable<Result<StateObj>> refreshGiftSteam(@Query("steamid") String steamid);

    /**
     * The reply type is BBSUserLinkListResult with no Result wrapper; three optional strings
     * follow the paging ints.
     */
    @GET("bbs/app/profile/user/link/list")
    Observable<BBSUserLinkListResult> getUserLinkList(@Query("userid") String userid, @Query("offset") int offset, @Query("limit") int limit, @Query("link_tag") String linkTag, @Query("list_type") String listType, @Query("lastval") String lastval);

    /** The option chosen on a post row of the messages (h_src, link_id, option, the post's url). */
    /** An action on one of the user's posts (UserLinkListFragment.onLinkAction), with the post's JSON. */
    @POST("bbs/app/link/option")
    @FormUrlEncoded
    Observable<Result> postLinkAction(@Field("h_src") String hSrc, @Field("link_id") String linkId, @Field("option") String option, @Field("link") String link);

    /**
     * Same path and first three fields as postLinkAction, but the fourth field is named url here
     * instead of link, so the server receives a different field.
     */
    @POST("bbs/app/link/option")
    @FormUrlEncoded
    Observable<Result> postLinkOption(@Field("h_src") String hSrc, @Field("link_id") String linkId, @Field("option") String option, @Field("url") String url);

    /**
     * battery_inc is a string form value; chargeExposure posts battery to the exposure path.
     */
    @POST("bbs/app/author/article/battery/charging")
    @FormUrlEncoded
    Observable<Result> chargeArticleBattery(@Field("link_id") String linkId, @Field("battery_inc") String batteryInc);

    /**
     * account_id only; updateCsgoB5Stats takes the same value.
     */
    @GET("game/csgo/b5/get_updating_state/")
    Observable<Result<StateObj>> getCsgoB5UpdatingState(@Query("account_id") String accountId);

    /**
     * No arguments; the payload is TradeWechatDataObj.
     */
    @GET("mall/trade/wechat/data")
    Observable<Result<TradeWechatDataObj>> getTradeWechatData();

    /**
     * url is a query value, so Retrofit percent-encodes it into this request's address; a null url
     * sends the bare path.
     */
    @GET("bbs/app/api/original/image")
    Observable<Result<ImageOriginalInfoObj>> getOriginalImageInfo(@Query("url") String url);

    /**
     * Same reply type as the three-argument getConceptFeeds on bbs/app/feeds. This one asks
     * bbs/app/feeds/news with paging, tag and lastval placed before the map.
     */
    @GET("bbs/app/feeds/news")
    Observable<Result<ConceptFeedsResult>> getConceptFeeds(@Query("offset") int offset, @Query("limit") int limit, @Query("tag") String tag, @Query("lastval") String lastval, @QueryMap Map<String, String> params);

    /**
     * userid and coupon_id both go in the query.
     */
    @GET("store/present_coupon/")
    Observable<Result> presentCoupon(@Query("userid") String userid, @Query("coupon_id") String couponId);

    /**
     * mode and season are both optional strings, dropped when null.
     */
    @GET("game/cod16/get_player_overview/")
    Observable<Result<CODWZPlayerOverviewObj>> getCod16PlayerOverview(@Query("account_id") String accountId, @Query("user_id") String userId, @Query("mode") String mode, @Query("season") String season);

    /**
     * Overload of the four-argument searchMallProducts; ignore_type is the extra leading query
     * value.
     */
    @GET("mall/search/")
    Observable<Result<MallProductsObj>> searchMallProducts(@Query("ignore_type") String ignoreType, @Query("q") String query, @Query("offset") int offset, @Query("limit") int limit, @Query("src") String src);

    /**
     * The headers map is sent with the post. auth_code is tagged @Query, while draft and the fields
     * map are form values that together make up the post content.
     */
    @POST("bbs/app/api/link/post")
    @FormUrlEncoded
    Observable<Result<ResultVerifyInfoObj>> postLink(@HeaderMap Map<String, String> headers, @Query("auth_code") String authCode, @Field("draft") String draft, @FieldMap Map<String, String> fields);

    /**
     * Twin of getDeveloperStoreDetail, sending the same request but decoded into GameDeveloperObj.
     */
    @GET("game/game_developer_info/")
    Observable<Result<GameDeveloperObj>> getGameDeveloperInfo(@Query("dvpid") String dvpid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * q only; the reply is PlayerListObj, as in several other game searches here.
     */
    @GET("game/csgo/5e/search")
    Observable<Result<PlayerListObj>> searchCsgo5ePlayers(@Query("q") String query);

    /**
     * Four optional strings plus int paging; page is a String here, not a number.
     */
    @GET("mall/cassette/list")
    Observable<Result<CassetteListResult>> getCassetteList(@Query("page") String page, @Query("sort_type") String sortType, @Query("q") String query, @Query("lastval") String lastval, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments; the payload is BBSLinkSubObj.
     */
    @GET("bbs/app/api/at/recent")
    Observable<Result<BBSLinkSubObj>> getRecentAtLinks();

    /**
     * Uses its own Destiny2StatsDetailObj reply rather than the PUBGStatsDetailObj several other
     * stats calls share.
     */
    @GET("game/destiny2/get_stats_detail/")
    Observable<Result<Destiny2StatsDetailObj>> getDestiny2StatsDetail(@Query("player_id") String playerId, @Query("mode") String mode, @Query("season") String season);

    /**
     * q is the only query value.
     */
    @GET("bbs/app/special_search")
    Observable<Result<SearchContentListObj>> specialSearch(@Query("q") String query);

    /**
     * link_id as the lone form field.
     */
    @POST("bbs/app/link/put-to-bottom")
    @FormUrlEncoded
    Observable<Result> putLinkToBottom(@Field("link_id") String linkId);

    /**
     * The game/aco/ counterpart of getDacPlayerChessMatch, with the same names and reply type.
     */
    @GET("game/aco/get_player_chess_match/")
    Observable<Result<DACPlayerOverviewObj>> getAcoPlayerChessMatch(@Query("chess_id") String chessId, @Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * A three-argument followUser adds h_src as a query value; both post following_id and follows
     * in the form.
     */
    @POST("bbs/app/profile/follow/user")
    @FormUrlEncoded
    Observable<Result> followUser(@Field("following_id") String followingId, @Field("follows") String follows);

    /**
     * Decodes into TopicsSearchResult, unlike searchTopics on bbs/app/api/search/topic.
     */
    @GET("bbs/app/topic/search")
    Observable<Result<TopicsSearchResult>> searchTopicsSimple(@Query("q") String query);

    /**
     * No arguments; the payload is HomeDataObj.
     */
    @GET("account/home_v2/")
    Observable<Result<HomeDataObj>> getAccountHomeV2();

    /**
     * order_id only, with an undecoded payload.
     */
    @GET("store/auto_confirm_upload/")
    Observable<Result> autoConfirmUpload(@Query("order_id") String orderId);

    /**
     * player_id and season, each dropped when null.
     */
    @GET("game/aco/get_favour_buff/")
    Observable<Result<DACPlayerOverviewObj>> getAcoFavourBuff(@Query("player_id") String playerId, @Query("season") String season);

    /**
     * Five query values; the ints always go out, and sort_type is dropped when null.
     */
    @GET("game/game_get_game_player_achieve_list/")
    Observable<Result<GamePlayStatObj>> getGamePlayerAchieveList(@Query("userid") String userid, @Query("steam_appid") String steamAppid, @Query("offset") int offset, @Query("limit") int limit, @Query("sort_type") String sortType);

    /**
     * Decodes into FnSearchObj, the same type searchFnPlayers returns.
     */
    @GET("game/fn/get_famous_player_list/")
    Observable<Result<FnSearchObj>> getFamousPlayerList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * One of two updateSwitchBind overloads on this path; this one sends only add_games, and
     * updateSwitchBinding sends delete_games instead.
     */
    @GET("account/switch/update_bind")
    Observable<Result> updateSwitchBind(@Query("add_games") String addGames);

    /**
     * Three string query values; prices travel as text.
     */
    @GET("mall/trade/bargain/check/pay")
    Observable<Result<MallPayInfoObj>> checkBargainPay(@Query("sku_id") String skuId, @Query("current_price") String currentPrice, @Query("pay_price") String payPrice);

    /**
     * msg is a query value, so its text is percent-encoded into the address.
     */
    @GET("chat/invite_ixrilin_friend/")
    Observable<Result> inviteIxrilinFriend(@Query("userid") String userid, @Query("msg") String msg);

    /**
     * group_id only.
     */
    @GET("chat/group/quit_group/")
    Observable<Result> quitGroup(@Query("group_id") String groupId);

    /**
     * battery then link_id in the form; getIncreaseExposureOptions reads the options offered.
     */
    @POST("bbs/app/author/article/exposure/charging")
    @FormUrlEncoded
    Observable<Result> chargeExposure(@Field("battery") String battery, @Field("link_id") String linkId);

    /**
     * Map-only query, so an empty map sends the bare path.
     */
    @GET("game/pubg/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getPubgPlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * The target URL is given per call, as in postToUrl, but here the reply still decodes into
     * Result<WebUploadResultObj>. Placing @FormUrlEncoded before @POST changes nothing, because Java annotation
     * order carries no meaning. The time value goes under the name time_, with a trailing
     * underscore.
     */
    @FormUrlEncoded
    @POST
    Observable<Result<WebUploadResultObj>> uploadWebData(@Url String url, @Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    /**
     * filter leads, then the map's entries, then offset and limit.
     */
    @GET("mall/orders/")
    Observable<Result<MallOrdersObj>> getMallOrders(@Query("filter") String filter, @QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    //region account
    @GET("account/get_test_branch/")
    Observable<Result<DebugInfoObj>> getTestBranch();

    /**
     * No arguments; the payload is TipsStateObj.
     */
    @GET("account/tips_state/")
    Observable<Result<TipsStateObj>> getTipsState();

    /**
     * phone_num is tagged with @Field, while code and referrer are tagged with @Query. The two groups are
     * not interchangeable, so keep each parameter under its own annotation.
     */
    @POST("account/login_code/")
    @FormUrlEncoded
    Observable<Result<User>> loginWithCode(@Field("phone_num") String phoneNumStr, @Query("code") String codeStr, @Query("referrer") String referrerStr);

    /**
     * Adds server_id as its third name; bindGameState sends the same three names to
     * account/bind_game_state/.
     */
    @GET("account/bind_game_id/")
    Observable<Result<StateObj>> bindGameId2(@Query("game_id") String gameId, @Query("game_type") String gameType, @Query("server_id") String serverId);

    /**
     * push_type and state; setPushState sends the same two names to set_push_state/.
     */
    @GET("account/set_setting_state/")
    Observable<Result> setSettingState(@Query("push_type") String pushType, @Query("state") String state);

    /**
     * data, key and sid are tagged with @Field, and time_ with @Query. uploadSteamInfo,
     * uploadSteamBalanceInfo and uploadDestiny2BgInfo send the same four names with the same
     * split, so a change to how this set is built applies to all four.
     */
    @POST("account/android_playtime_report")
    @FormUrlEncoded
    Observable<Result> reportAndroidPlaytime(@Field("data") String dataStr, @Field("key") String keyStr, @Field("sid") String sidStr, @Query("time_") String time);

    /**
     * otherParams carries extra entries beside ixrilin_id, offset and limit. A key repeated here
     * would send the same name twice.
     */
    @GET("account/following_list/")
    Observable<Result<FollowingListObj>> getAccountFollowingList(@Query("ixrilin_id") String ixrilinId, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> otherParams);

    /**
     * userid plus int paging.
     */
    @GET("account/switch/friends")
    Observable<Result<SwitchAccountInfo>> getSwitchFriends(@Query("userid") String userid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments; the payload is SwitchAvatars.
     */
    @GET("account/switch/avatars")
    Observable<Result<SwitchAvatars>> getSwitchAvatars();

    /**
     * userid only; getSwitchDetail adds an int limit_games on the same path.
     */
    @GET("account/switch/detail")
    Observable<Result<SwitchAccountInfo>> getSwitchAccountDetail(@Query("userid") String userid);

    /**
     * One of three getFriendList overloads. This and the three-argument form ask
     * account/friend_list/ for FriendListObj, while the five-argument form asks friend_list_v2/
     * for FriendRankResultObj.
     */
    @GET("account/friend_list/")
    Observable<Result<FriendListObj>> getFriendList(@Query("userid") String userid, @Query("offset") int offset, @Query("limit") int limit, @Query("steam_appid") String steamAppid);

    /** Looks up a Steam friend's app account (the friend list's cards ask once per Steam id). */
    @GET("account/steam_friend/add_state/")
    Observable<Result> querySteamFriendAdd(@Query("steamid") String steamId);

    /** Sends friend requests to several users at once (user_ids joined by commas; source: AddFriendSource). */
    @FormUrlEncoded
    @POST("chat/user/batch_add_friends/")
    Observable<Result<Object>> batchAddFriends(@Field("user_ids") String userIds, @Field("source") String source);

    /** Texts a code for a new password (RegisterOrLoginActivity); the path follows get_pwd_sid. */
    @POST("account/get_pwd_code/")
    @FormUrlEncoded
    Observable<Result> getPwdCode(@Field("phone_num") String phoneNum);

    /**
     * phone_num in the form and code in the query, the same split as getRegisterSid and
     * getPhoneNumSid.
     */
    @POST("account/get_pwd_sid/")
    @FormUrlEncoded
    Observable<Result> getPwdSid(@Field("phone_num") String phoneNum, @Query("code") String code);

    /**
     * sid travels in the query string while the new password stays in the form body.
     */
    @POST("account/modify_pwd_with_code/")
    @FormUrlEncoded
    Observable<Result> modifyPwdWithCode(@Field("phone_num") String phoneNum, @Field("pwd") String pwd, @Query("sid") String sid);

    /**
     * The envelope is BindSteamUrlResult<String>, not Result; getSteamVerifyUrl asks the same path
     * without game_type.
     */
    @GET("account/get_bind_steam_id_url/")
    Observable<BindSteamUrlResult<String>> getBindSteamIdUrl(@Query("game_type") String gameType);

    /** The Steam login page that binds the user's Steam id (same address as above, no game type). */
    @GET("account/get_bind_steam_id_url/")
    Observable<Result<String>> getSteamVerifyUrl();

    /**
     * Same three names as refreshSteamStats, and the same UpdateObj reply.
     */
    @GET("account/get_refreshing_state/")
    Observable<Result<UpdateObj>> getRefreshingState(@Query("type") String type, @Query("steam_appid") String steamAppId, @Query("userid") String userId);

    /**
     * page_id and extra go in the form body; extra is dropped when null.
     */
    @FormUrlEncoded
    @POST(" https://data.report-host.example/account/page_report/")
    Observable<Result> reportPage(@Field("page_id") String pageId, @Field("extra") String extra);

    /**
     * Every form field comes from the map; the five-argument loginWithWechat adds phone_num, pwd,
     * sid and referrer as named fields.
     */
    @FormUrlEncoded
    @POST("account/wechat/login/v3/")
    Observable<Result<User>> loginWithWechat(@FieldMap Map<String, String> otherParams);

    /**
     * wechat_id as the lone form field.
     */
    @FormUrlEncoded
    @POST("account/unbind_wechat_account/")
    Observable<Result> unbindWechatAccount(@Field("wechat_id") String wechatId);

    /**
     * No arguments; the payload is PushStateGroupWrapperObj.
     */
    @GET("account/get_push_state_v2")
    Observable<Result<PushStateGroupWrapperObj>> getPushState();

    /**
     * orderid, without an underscore, and session as query values.
     */
    @GET("account/avatar/decoration/mall/purchase/pay/")
    Observable<Result> payAvatarDecorationPurchase(@Query("orderid") String orderId, @Query("session") String session);

    /**
     * game and show in the query.
     */
    @GET("account/setting/game_card/")
    Observable<Result> setGameCardSetting(@Query("game") String game, @Query("show") String show);

    //endregion


    //region bbs
    @GET("bbs/app/search")
    Observable<Result<SearchLinkResult>> searchLinks(@Query("q") String q, @Query("topic_id") String topicId, @Query("filter") String filter, @Query("sort_filter") String sortFilter, @QueryMap Map<String, String> otherParams, @Query("offset") int offset, @Query("limit") int limit);

    /** Sends a request to a link that a game card carries (its answer is not read). */
    @GET
    Observable<Result> requestUrl(@Url String url);

    /** Reports an action on a game (GameCardBinder.postGameAction; path chosen, no caller names it). */
    @GET("game/action/")
    Observable<Result> requestGameAction(@Query("appid") String appId);

    /** A notice the game page shows once (its desc), declared from GameDetailsFragment.fetchGameNotice. */
    @GET("game/get_game_notice/")
    Observable<Result<KeyDescObj>> getGameNotice(@Query("appid") String appId);

    /**
     * Six named values then the map; the paging ints always go out.
     */
    @GET("bbs/app/link/game/comments")
    Observable<Result<GameCommentsObj>> getLinkGameComments(@Query("appid") String appId, @Query("sort_type") String sortType, @Query("tab") String tab, @Query("api_version") String apiVersion, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> otherParams);

    /**
     * q only; the reply is BBSUserRelationsObj, the type getUserRelations also returns.
     */
    @GET("bbs/app/api/at/search")
    Observable<Result<BBSUserRelationsObj>> searchAtUsers(@Query("q") String q);

    /**
     * topic_id first, then the map, then lastval last in the query string.
     */
    @GET("bbs/app/topic/feeds/news")
    Observable<Result<ConceptFeedsResult>> getTopicFeedsNews(@Query("topic_id") String topicId, @QueryMap Map<String, String> otherParams, @Query("lastval") String lastVal);

    /**
     * No arguments; an overload taking a chatroom string asks chatroom/topic/categories and
     * returns EncryptionParamsObj.
     */
    @GET("bbs/app/topic/categories")
    Observable<Result<ConceptTopicIndex>> getTopicCategories();

    /**
     * h_src rides in the query string while following_id and follows go in the form body.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/follow/user")
    Observable<Result> followUser(@Field("following_id") String followingId, @Field("follows") String follows, @Query("h_src") String hSrc);

    /**
     * Returns BBSFollowingResult directly, as getFollowerList and getFollowEachList do.
     */
    @GET("bbs/app/profile/following/list")
    Observable<BBSFollowingResult> getBbsFollowingList(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same arguments and reply type as getBbsFollowingList, on the follower path.
     */
    @GET("bbs/app/profile/follower/list")
    Observable<BBSFollowingResult> getFollowerList(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /** The users who follow and are followed by a user (the relation page's 互相关注). */
    @GET("bbs/app/profile/follow_each/list")
    Observable<BBSFollowingResult> getFollowEachList(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * userid is the only query value.
     */
    @GET("bbs/app/profile/user/profile")
    Observable<Result<UserProfileResultObj>> getUserProfile(@Query("userid") String userId);

    /**
     * lastval trails the paging values and is dropped when null.
     */
    @GET("bbs/app/profile/events")
    Observable<Result<ProfileEventResult>> getProfileEvents(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastVal);

    /**
     * The path already carries type=link, so Retrofit appends the paging with &: offset 0 and
     * limit 20 send ...list?type=link&offset=0&limit=20.
     */
    @GET("bbs/app/profile/favour/list?type=link")
    Observable<Result<FavourLinksResult>> getFavourLinks2(@Query("offset") int offset, @Query("limit") int limit);

    /** The favourites of the given user's home (getFavourLinks2 with the user, as profile/events takes it). */
    @GET("bbs/app/profile/favour/list?type=link")
    Observable<Result<FavourLinksResult>> getUserFavourLinks(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Offset paging; deleteHistoryVisit removes entries by id and type.
     */
    @GET("bbs/app/profile/history/visit")
    Observable<Result<HistoryVisitedResult>> getHistoryVisited(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * h_src and the map go in the query, the four named values in the form; the five-argument
     * favourLink lacks folder_id.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/favour")
    Observable<Result> favourLink(@Query("h_src") String hSrc, @Field("link_id") String linkId, @Field("newsid") String newsId, @Field("favour_type") String favourType, @Field("folder_id") String folderId, @QueryMap Map<String, String> otherParams);

    /**
     * h_src and the map go in the query, link_id and award_type in the form body.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/award/link")
    Observable<Result> awardLink(@Query("h_src") String hSrc, @Field("link_id") String linkId, @Field("award_type") String awardType, @QueryMap Map<String, String> otherParams);

    /** The same award of a post, without the source and extra params (a game review's like). */
    @FormUrlEncoded
    @POST("bbs/app/profile/award/link")
    Observable<Result> awardLink(@Field("link_id") String linkId, @Field("award_type") String awardType);

    /**
     * comment_id in the form; the map's entries go in the query string.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/delete")
    Observable<Result> deleteBbsComment(@Field("comment_id") String commentId, @QueryMap Map<String, String> otherParams);

    /**
     * Two-argument form with no paging, decoded into BBSCommentsObj rather than BBSSecCommentsObj.
     */
    @GET("bbs/app/comment/sub/comments")
    Observable<Result<BBSCommentsObj>> getSubComments(@Query("root_comment_id") String rootCommentId, @Query("lastval") String lastVal);

    /**
     * Three form fields; title and content are form-encoded as text in the body.
     */
    @FormUrlEncoded
    @POST("bbs/tag/get_hot_tag")
    Observable<Result<GameTagsObj>> getHotTags(@Field("topic_ids") String topicIds, @Field("title") String title, @Field("content") String content);

    /**
     * src plus int paging, on the path without v2.
     */
    @GET("bbs/app/profile/recommend/following")
    Observable<Result<RecUsersResult>> getRecommendedFollowingUsers(@Query("src") String src, @Query("offset") int offset, @Query("limit") int limit);

    //endregion

    //region store
    @GET("store/web/data/v2/")
    Observable<Result<GameStoreObj>> getWebStoreData(@QueryMap Map<String, String> otherParams, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * room_id only.
     */
    @GET("store/get_roll_room_detail/")
    Observable<Result<GameRollRoomObj>> getRollRoomDetail(@Query("room_id") String roomId);

    /**
     * The Java parameter is named desc but it is sent as room_id.
     */
    @GET("store/set_roll_room_desc_valid/")
    Observable<Result> setRollRoomDescValid(@Query("room_id") String desc);

    //endregion


    //region game
    @GET("game/pubg/get_player_overview/")
    Observable<Result<PUBGPlayerOverviewObj>> getPubgPlayerOverview(@Query("nickname") String playerName, @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    /**
     * Offset paging; refreshPubgFriends returns the same PUBGFollowListObj with no arguments.
     */
    @GET("game/pubg/follow/list/")
    Observable<Result<PUBGFollowListObj>> getPubgFollowList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * h_src, appid and platf, each dropped when null.
     */
    @GET("game/console/get_game_detail/")
    Observable<Result<GameDetailsObj>> getConsoleGameDetail(@Query("h_src") String hSrc, @Query("appid") String appId, @Query("platf") String platf);

    /**
     * Unlike the other @POST methods that send fields, this one has no @FormUrlEncoded annotation, and its only
     * argument is tagged with @Query.
     */
    @POST("game/jsdata")
    Observable<Result<GameBindJsObj>> getGameJsData(@Query("key") String key);

    /**
     * player_id only.
     */
    @GET("game/aco/get_updating_state/")
    Observable<Result<StateObj>> getAcoUpdatingState(@Query("player_id") String playerId);

    /**
     * player_id only; updateApexStats takes the same value.
     */
    @GET("game/apex/get_updating_state/")
    Observable<Result<StateObj>> getApexUpdatingState(@Query("player_id") String playerId);

    /**
     * Leaderboard calls take only the @QueryMap map, so every query value, including any paging, has to
     * be placed in otherParams.
     */
    @GET("game/cod16/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getCod16Leaderboards(@QueryMap Map<String, String> otherParams);

    /**
     * player_id only; getDestiny2UpdatingState reads the state for that player.
     */
    @GET("game/destiny2/update_stats/")
    Observable<Result> updateDestiny2Stats(@Query("player_id") String playerId);

    /**
     * Map-only query; an empty map sends the bare path.
     */
    @GET("game/eclipse/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getEclipseLeaderboards(@QueryMap Map<String, String> otherParams);

    /**
     * The payload is a bare list of GameListHeaderObj.
     */
    @GET("game/game_compilation/")
    Observable<Result<List<GameListHeaderObj>>> getGameCompilations(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * id plus int paging.
     */
    @GET("game/game_compilation_detail/")
    Observable<Result<GameCompilationDetailObj>> getGameCompilationDetail(@Query("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Map then paging; getGamePreviewUser asks game/preview/user/ with paging only.
     */
    @GET("game/preview/")
    Observable<Result<GamePreviewResult>> getGamePreview(@QueryMap Map<String, String> otherParams, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Map then paging; an offset key in the map would duplicate that name.
     */
    @GET("game/release_games/")
    Observable<Result<GameListObj>> getReleaseGames(@QueryMap Map<String, String> otherParams, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Map-only query.
     */
    @GET("game/r6/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getR6PlayerLeaderboards(@QueryMap Map<String, String> otherParams);

    /**
     * Named values first, the map last in the query string.
     */
    @GET("game/r6/get_player_friends/")
    Observable<Result<R6FriendRankResultObj>> getR6PlayerFriends(@Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit, @Query("tab") String tab, @QueryMap Map<String, String> otherParams);

    /**
     * h_src and appid; the reply is GameDetailsObj, as from getGameDetail.
     */
    @GET("game/script_kill/get_game_detail/")
    Observable<Result<GameDetailsObj>> getScriptKillGameDetail(@Query("h_src") String hSrc, @Query("appid") String appid);

    /**
     * No arguments; subscribeXgpComingSoon posts game_id and subscribe_type.
     */
    @GET("game/xbox/xgp/coming_soon")
    Observable<Result<XboxGameInfoWrapper>> getXboxComingSoon();

    /**
     * Offset paging; the reply is GameListObj.
     */
    @GET("game/developers/")
    Observable<Result<GameListObj>> getGameDevelopers(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * q only.
     */
    @GET("game/csgo/search")
    Observable<Result<PlayerListObj>> searchCsgoPlayers(@Query("q") String q);

    /**
     * Five form fields; any null one is left out of the body.
     */
    @POST("game/eventlog/manager/")
    @FormUrlEncoded
    Observable<Result> logGameEvent(@Field("event_id") String eventId, @Field("type") String type, @Field("desc") String desc, @Field("page_android") String pageAndroid, @Field("view_android") String viewAndroid);

    //endregion


    @POST("account/bind_phonenum/")
    @FormUrlEncoded
    Observable<Result> bindPhoneNum(@Field("phone_num") String numStr, @Query("sid") String sidStr);

    //region goodies
    @GET("pay/home/")
    Observable<Result<PayHomeResultObj>> getPayHome(@Query("coin") String coin);

    /**
     * for_mob only, with an undecoded payload; submitCertification posts the same for_mob name.
     */
    @GET("ixrilin/open/user/is_certificated")
    Observable<Result> isUserCertificated(@Query("for_mob") String forMob);

    /**
     * The payload stays a Gson JsonObject, so the caller reads its fields by name.
     */
    @GET("ixrilin/open/order/get_user_pay_permit")
    Observable<Result<JsonObject>> getUserPayPermit(@Query("appkey") String appKey, @Query("rmb") int rmb);

    /**
     * certify_id only; queryAliVerify asks another path with the same name and reply type.
     */
    @GET("pay/withdraw/ali_certify/query")
    Observable<Result<TradeOfferStateObj>> queryAliCertify(@Query("certify_id") String certifyId);

    /** Submits a real-name verification (the verify info's query_param, or the typed name and id card). */
    @FormUrlEncoded
    @POST("account/ali_verify/submit/")
    Observable<Result<AliCertifyResult>> submitAliVerify(@FieldMap Map<String, Object> params);

    /** The state of a real-name verification: passed, failed or waiting. */
    @GET("account/ali_verify/query/")
    Observable<Result<TradeOfferStateObj>> queryAliVerify(@Query("certify_id") String certifyId, @QueryMap Map<String, Object> params);

    //endregion

    //region message
    @GET("bbs/notify/developer_messages")
    Observable<Result<List<BBSUserNotifyObj>>> getDeveloperMessages(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * sender_id as a form field; getOfficialMessages lists by the same name.
     */
    @FormUrlEncoded
    @POST("bbs/notify/official_messages/delete")
    Observable<Result> deleteOfficialMessages(@Field("sender_id") String senderId);

    //endregion


    // region mall
    @GET("mall/sales/")
    Observable<Result<MallSalesObj>> getMallSales();

    /**
     * No arguments; the payload is MallHeaderObj.
     */
    @GET("mall/header/")
    Observable<Result<MallHeaderObj>> getMallHeader();

    /**
     * steamid only.
     */
    @GET("mall/gift/bind/state")
    Observable<Result<StateObj>> getGiftBindState(@Query("steamid") String steamId);

    /**
     * sku_id only.
     */
    @GET("mall/quick_purchase/")
    Observable<Result<GamePurchaseResultObj>> getQuickPurchase(@Query("sku_id") String skuId);

    /**
     * No arguments, with an undecoded payload.
     */
    @GET("mall/trade/update_inventory")
    Observable<Result> updateTradeInventory();

    /**
     * No arguments; the payload is TradeTipsStateObj.
     */
    @GET("mall/trade/tips_states")
    Observable<Result<TradeTipsStateObj>> getTradeTipsStates();

    /**
     * Four optional query strings, each dropped when null.
     */
    @GET("mall/purchase/bundle/")
    Observable<Result<MallBundlesObj>> getMallBundles(@Query("appid") String appid, @Query("package_id") String packageId, @Query("spu_id") String spuId, @Query("h_src") String hSrc);

    /**
     * Same TradeBargainHistoryResult type as getTradeBargainHistory.
     */
    @GET("mall/trade/bargain/order/detail")
    Observable<Result<TradeBargainHistoryResult>> getTradeBargainOrderDetail(@Query("order_id") String orderId);

    /**
     * sku_id only.
     */
    @GET("mall/cassette/sku/share_info")
    Observable<Result<ShareInfoObj>> getSkuShareInfo(@Query("sku_id") String skuId);

    /**
     * coupon_id as the lone query value.
     */
    @GET("mall/backpack/use_item")
    Observable<Result<KeyDescObj>> useBackpackItem(@Query("coupon_id") String couponId);

    // endregion

    @POST("mall/upload/steam_info/")
    @FormUrlEncoded
    Observable<Result> uploadSteamInfo(@Query("order_id") String orderId,
                              @Field("data") String data,
                              @Field("key") String key,
                              @Field("sid") String sid,
                              @Query("time_") String epochTime);

    /**
     * The epochTime parameter fills time_ in the query string.
     */
    @POST("mall/balance/upload/steam/info")
    @FormUrlEncoded
    Observable<Result> uploadSteamBalanceInfo(@Field("data") String data,
                                     @Field("key") String key,
                                     @Field("sid") String sid,
                                     @Query("time_") String epochTime);

    /**
     * Same four names as uploadSteamBalanceInfo, sent under game/destiny2/.
     */
    @POST("game/destiny2/upload_bg_info/")
    @FormUrlEncoded
    Observable<Result> uploadDestiny2BgInfo(@Field("data") String data,
                                     @Field("key") String key,
                                     @Field("sid") String sid,
                                     @Query("time_") String epochTime);

    /**
     * There is no fixed path here. The url argument and the headers map are supplied by each
     * caller, and the raw ResponseBody body comes back wrapped in Response.
     */
    @GET
    Observable<Response<ResponseBody>> fetchRawUrl(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * This is like fetchRawUrl but adds an otherParams map and returns ResponseBody without the Response wrapper.
     */
    @GET
    Observable<ResponseBody> fetchDynamicUrl(@HeaderMap Map<String, String> headers,
                          @Url String url,
                          @QueryMap Map<String, String> otherParams);

    /**
     * No arguments; the payload is TaskStatsObj.
     */
    @GET("task/stats/")
    Observable<Result<TaskStatsObj>> getTaskStats();

    /**
     * No arguments; the payload is ActivityListObj.
     */
    @GET("activity/list/v2")
    Observable<Result<ActivityListObj>> getActivityList();

    /**
     * lastval comes last and is dropped when null.
     */
    @GET("pc/media/")
    Observable<Result<PCMediaListObj>> getPcMediaList(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastVal);

    /** One news item by its id (the news router dialog; the path is our choice). */
    @GET("maxnews/app/news/info")
    Observable<Result<NewsObj>> getNewsInfo(@Query("newsid") String newsId);

    /** Awards a news comment (comment_type "1"; the path is our choice). */
    @FormUrlEncoded
    @POST("maxnews/comment/award")
    Observable<Result> awardNewsComment(@Field("comment_id") String commentId, @Field("comment_type") String commentType);

    /** A reply to a news comment (the path is our choice). */
    @FormUrlEncoded
    @POST("maxnews/comment/reply")
    Observable<Result> replyNewsComment(@Field("text") String text, @Field("reply_id") String replyId);

    /** How long a news item was read (viewTime, scrollRate and its recommendation fields; the path is our choice). */
    @GET("maxnews/app/news/view")
    Observable<Result> reportNewsView(@Query("type") String type, @QueryMap Map<String, String> params);

    /**
     * The envelope is NewsCommentResult, not Result, and limit precedes offset in the query
     * string; a two-argument getNewsComments decodes a Result instead.
     */
    @GET("maxnews/comment/getcomment")
    Observable<NewsCommentResult<NewsCommentResultObj>> getNewsComments(@Query("newsid") String newsId, @Query("limit") int limit, @Query("offset") int offset, @Query("comment_id") String commentId);

    /**
     * id, news_type and int paging.
     */
    @GET("maxnews/topic/news/list")
    Observable<Result<SubjectDetailResultOjb>> getTopicNewsList(@Query("id") String id, @Query("news_type") String newsType, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * newsid as the lone form field; deleteFavour removes by the same name.
     */
    @POST("maxnews/favour/postfavour")
    @FormUrlEncoded
    Observable<Result> postNewsFavour(@Field("newsid") String newsId);

    /**
     * ids and exclude_ids are each one joined string.
     */
    @POST("maxnews/app/init/favour")
    @FormUrlEncoded
    Observable<Result> initNewsFavour(@Field("ids") String ids, @Field("exclude_ids") String excludeIds);

    /**
     * Either field may be null and is then left out, so the check can be made with one of the two.
     */
    @FormUrlEncoded
    @POST("account/check_account_state/")
    Observable<Result<AccountStateObj>> checkAccountState(@Field("wechat_id") String wechatId, @Field("phone_num") String phoneNum);

    /**
     * The path ends with a slash; the reply type matches getCod16PlayerOverview.
     */
    @GET("game/cod16/get_player_weapons/")
    Observable<Result<CODWZPlayerOverviewObj>> getCodPlayerWeapons(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    /**
     * orders is one form field.
     */
    @FormUrlEncoded
    @POST("maxnews/app/set/tag/order")
    Observable<Result> setTagOrder(@Field("orders") String orders);

    /**
     * An absolute address in the annotation replaces the base URL; data, key and sid go in the
     * form, and time_ in the query.
     */
    @FormUrlEncoded
    @POST("https://stats.example/game/view/report")
    Observable<Result> reportGameView(@Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    /**
     * The payload is a bare list of GameObj.
     */
    @GET("game/mobile/recommend/")
    Observable<Result<List<GameObj>>> getRecommendedGames(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * room_id plus int paging.
     */
    @GET("store/get_roll_room_win_info/")
    Observable<Result<GameRollEarnResultObj>> getRollRoomWinInfo(@Query("room_id") String roomId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * account_id only; this path has no trailing slash.
     */
    @GET("game/csgo/5e/update_stats")
    Observable<Result> updateCsgo5eStats(@Query("account_id") String accountId);

    /**
     * Paging comes first here, then five optional strings.
     */
    @GET("game/pubg/get_player_friends_v2/")
    Observable<Result<PUBGRankResultObj>> getPubgPlayerFriends(@Query("offset") int offset, @Query("limit") int limit, @Query("nickname") String nickname, @Query("season") String season, @Query("mode") String mode, @Query("region") String region, @Query("category") String category);

    /**
     * q, paging, then filter and sort_filter.
     */
    @GET("maxnews/app/search/news")
    Observable<Result<SearchNewsResult>> searchNews(@Query("q") String query, @Query("offset") int offset, @Query("limit") int limit, @Query("filter") String filter, @Query("sort_filter") String sortFilter);

    /**
     * Same XboxFriendInfoWrapper reply as getXboxFriendList.
     */
    @GET("game/xbox/game_score_rank")
    Observable<Result<XboxFriendInfoWrapper>> getXboxGameScoreRank(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * group_id only.
     */
    @GET("chat/group/get_group_info/")
    Observable<Result<GroupInfoObj>> getGroupInfo(@Query("group_id") String groupId);

    /**
     * game is the only query value.
     */
    @GET("ixrilin/open/report/play_time")
    Observable<Result> reportPlayTime(@Query("game") String game);

    /**
     * userid only; the reply is FriendRankResultObj, as from friend_list_v2.
     */
    @GET("account/steam_friends_v2/")
    Observable<Result<FriendRankResultObj>> getSteamFriends(@Query("userid") String userId);

    /**
     * Map-only query.
     */
    @GET("game/apex/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getApexPlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * link_id only; the reply is BBSLinkTreeObj, as from getHotComments.
     */
    @GET("bbs/app/link/edit/info")
    Observable<Result<BBSLinkTreeObj>> getLinkEditInfo(@Query("link_id") String linkId);

    /**
     * steam_appid only.
     */
    @GET("game/get_game_monthly_player/")
    Observable<Result<GamePlayStatObj>> getGameMonthlyPlayers(@Query("steam_appid") String steamAppId);

    /**
     * q only.
     */
    @GET("game/cod16/search/")
    Observable<Result<PlayerListObj>> searchCodPlayers(@Query("q") String query);

    /**
     * order_id only.
     */
    @GET("mall/trade/bargain/order/cancel")
    Observable<Result> cancelBargainOrder(@Query("order_id") String orderId);

    /**
     * userid only; the reply is HomeDataObj.
     */
    @GET("account/ixrilin_home_v2/")
    Observable<Result<HomeDataObj>> getIxrilinHomeData(@Query("userid") String userId);

    /**
     * Same EclipsePlayerOverviewObj reply as getEclipsePlayerHeroes, getEclipsePlayerMatches and
     * getEclipsePlayerFriends.
     */
    @GET("game/eclipse/get_player_overview/")
    Observable<Result<EclipsePlayerOverviewObj>> getEclipsePlayerOverview(@Query("account_id") String accountId, @Query("user_id") String userId, @Query("season") String season);

    /**
     * order_id only.
     */
    @GET("store/purchase_share/")
    Observable<Result<GamePurchaseResultObj>> getPurchaseShare(@Query("order_id") String orderId);

    /**
     * Three form fields; the payload is ResultObj.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/set/special_type")
    Observable<Result<ResultObj>> setLinkSpecialType(@Field("link_id") String linkId, @Field("special_type") String specialType, @Field("preview") String preview);

    /**
     * phone_num and pwd go in the form, while sid and referrer go in the query.
     */
    @FormUrlEncoded
    @POST("account/register/")
    Observable<Result<User>> registerAccount(@Field("phone_num") String phoneNum, @Field("pwd") String pwd, @Query("sid") String sid, @Query("referrer") String referrer);

    /**
     * display_type only.
     */
    @GET("mall/gift/friends/stats")
    Observable<Result<GiftBotStateObj>> getGiftFriendsStats(@Query("display_type") String displayType);

    /**
     * No arguments; searchHashtags returns the same HashtagRankingResultObj.
     */
    @GET("bbs/app/hashtag/ranking")
    Observable<Result<HashtagRankingResultObj>> getHashtagRanking();

    /**
     * No arguments; the payload is CassetteTipStateObj.
     */
    @GET("mall/cassette/tips_states")
    Observable<Result<CassetteTipStateObj>> getCassetteTipStates();

    /**
     * Offset paging; getHcoinBalanceLogs and getHCoinHistory return the same type from other
     * paths.
     */
    @GET("store/hcoin/history/")
    Observable<Result<HCoinHistoryResultObj>> getHcoinHistory(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Three optional strings, each dropped when null.
     */
    @GET("bbs/app/topic/menu")
    Observable<Result<BBSTopicMenusObj>> getTopicMenus(@Query("user_id") String userId, @Query("topic_id") String topicId, @Query("appid") String appId);

    /**
     * The five-argument favourLink, without folder_id.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/favour")
    Observable<Result> favourLink(@Query("h_src") String hSrc, @Field("link_id") String linkId, @Field("newsid") String newsId, @Field("favour_type") String favourType, @QueryMap Map<String, String> params);

    /**
     * Three strings then int paging.
     */
    @GET("mall/trade/bargain/order/history")
    Observable<Result<TradeBargainHistoryResult>> getTradeBargainHistory(@Query("q") String query, @Query("is_seller") String isSeller, @Query("order_type") String orderType, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Asks the b5 path; getCsgoStatsDetail2 asks game/csgo/get_stats_detail without b5.
     */
    @GET("game/csgo/b5/get_stats_detail/")
    Observable<Result<PUBGStatsDetailObj>> getCsgoStatsDetail(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    /**
     * An overload carrying api_version; the four-argument searchHashtags pages with offset and
     * limit instead.
     */
    @GET("bbs/app/hashtag/search")
    Observable<Result<HashtagRankingResultObj>> searchHashtags(@Query("q") String query, @Query("type") String type, @Query("api_version") String apiVersion);

    /**
     * link rides in the query string and info in the form body of the same POST.
     */
    @FormUrlEncoded
    @POST("bbs/app/api/video/detail")
    Observable<Result<VideoInfoObj>> getVideoDetail(@Query("link") String link, @Field("info") String info);

    /**
     * phone_num only.
     */
    @FormUrlEncoded
    @POST("account/get_phonenum_code/")
    Observable<Result> getPhoneNumCode(@Field("phone_num") String phoneNum);

    /**
     * link_id only.
     */
    @GET("bbs/app/link/boutique/apply")
    Observable<Result> applyLinkBoutique(@Query("link_id") String linkId);

    /**
     * Three form fields.
     */
    @FormUrlEncoded
    @POST("maxnews/app/setup/favour")
    Observable<Result> setNewsFavour(@Field("ids") String ids, @Field("exclude_ids") String excludeIds, @Field("auto_rank") String autoRank);

    /**
     * No arguments; the payload is StateObj.
     */
    @GET("mall/gift/seller/invalid")
    Observable<Result<StateObj>> getInvalidSellerGifts();

    /**
     * group_id and target_ixrilin_id; removeGroupMember sends the same two names.
     */
    @GET("chat/group/invite_to_group/")
    Observable<Result> inviteToGroup(@Query("group_id") String groupId, @Query("target_ixrilin_id") String targetIxrilinId);

    /**
     * room_id, userid and int paging.
     */
    @GET("store/get_roll_room_user_win_info/")
    Observable<Result<GameRollEarnInfoObj>> getRollRoomUserWinInfo(@Query("room_id") String roomId, @Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * steam_appid as a form field; unfollowGame sends the same name.
     */
    @FormUrlEncoded
    @POST("account/follow_game/")
    Observable<Result> followGame(@Field("steam_appid") String steamAppId);

    /**
     * Three ids; getGamePlayerStatsV2 adds paging and filters.
     */
    @GET("game/get_game_player_stats/")
    Observable<Result<GamePlayStatObj>> getGamePlayerStats(@Query("steam_id64") String steamId64, @Query("steam_appid") String steamAppId, @Query("userid") String userId);

    /**
     * Map-only query.
     */
    @GET("game/destiny2/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getDestiny2PlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * Same path as payTradeOrder, but with a different set of query names.
     */
    @GET("mall/trade/sell/pay")
    Observable<Result<MallOrderDetailObj>> payForSellOrder(@Query("order_id") String orderId, @Query("pay_type") String payType, @Query("price") String price, @Query("count") String count, @Query("spu_id") String spuId);

    /**
     * Offset paging.
     */
    @GET("pay/wallet/hbalance/logs")
    Observable<Result<HCoinHistoryResultObj>> getHcoinBalanceLogs(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments, with an undecoded payload.
     */
    @GET("task/clean_sign")
    Observable<Result> cleanSign();

    /**
     * Offset paging.
     */
    @GET("maxnews/topic/list")
    Observable<Result<SubjectListResult>> getNewsTopicList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * topic_id; addBlockTopic posts the same name to the add path.
     */
    @FormUrlEncoded
    @POST("account/recommend/block/topic/remove")
    Observable<Result> removeBlockedTopic(@Field("topic_id") String topicId);

    /**
     * page and limit are Strings here, not ints, so both can be omitted; hide_cy is the one name
     * getLinkDetail does not send.
     */
    @GET("bbs/app/link/tree")
    Observable<BBSLinkTreeResult<BBSLinkTreeObj>> getLinkTree(@Query("h_src") String hSrc, @Query("link_id") String linkId, @Query("page") String page, @Query("limit") String limit, @Query("is_first") String isFirst, @Query("sort_filter") String sortFilter, @Query("owner_only") String ownerOnly, @Query("hide_cy") String hideCy, @QueryMap Map<String, String> params);

    /** A picture template (the address is a chosen one: no file gives it). */
    @GET("bbs/app/image/module/info")
    Observable<Result<com.elneren.xiaoheihe.bean.bbs.ImageModuleResultObj>> getImageModuleInfo(@Query("module_id") String moduleId);

    /** bbs/app/link/tree as the post router dialog asks for it (no hide_cy). */
    @GET("bbs/app/link/tree")
    Observable<BBSLinkTreeResult<BBSLinkTreeObj>> getLinkDetail(@Query("h_src") String hSrc, @Query("link_id") String linkId, @Query("page") String page, @Query("limit") String limit, @Query("is_first") String isFirst, @Query("sort_filter") String sortFilter, @Query("owner_only") String ownerOnly, @QueryMap Map<String, String> params);

    /**
     * One of two addToCart methods: this one asks store/add_cart/ with appid, cart_id, session and
     * the map, while the six-argument one asks mall/cart/add_to_cart.
     */
    @GET("store/add_cart/")
    Observable<Result> addToCart(@Query("appid") String appId, @Query("cart_id") String cartId, @Query("session") String session, @QueryMap Map<String, String> params);

    /**
     * Three form fields; a ten-field postFeedback posts to feedback/post/v2.
     */
    @FormUrlEncoded
    @POST("bbs/app/feedback/post")
    Observable<Result> postFeedback(@Field("divice_info") String deviceInfo, @Field("text") String text, @Field("img_str") String imgStr);

    /**
     * link_id and cate_id.
     */
    @GET("bbs/app/link/change/category")
    Observable<Result> changeLinkCategory(@Query("link_id") String linkId, @Query("cate_id") String cateId);

    /**
     * order_id only.
     */
    @GET("mall/cassette/order/confirm")
    Observable<Result> confirmCassetteOrder(@Query("order_id") String orderId);

    /**
     * No arguments; the payload is SignInInfo.
     */
    @GET("task/sign_v2/info")
    Observable<Result<SignInInfo>> getSignInInfo();

    /**
     * One data form field; the reply is TradeRequstResult, as from tradeSellPutOn.
     */
    @FormUrlEncoded
    @POST("mall/trade/sell/change_on")
    Observable<Result<TradeRequstResult>> changeSellOn(@Field("data") String data);

    /**
     * An absolute address; data, key and sid go in the form, and time_ in the query.
     */
    @FormUrlEncoded
    @POST("https://stats.example/bbs/app/link/view/time")
    Observable<Result> reportLinkViewTime(@Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    /**
     * account_id, int paging and season.
     */
    @GET("game/eclipse/get_player_heroes/")
    Observable<Result<EclipsePlayerOverviewObj>> getEclipsePlayerHeroes(@Query("account_id") String accountId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * player_id only.
     */
    @GET("game/psn/get_player_overview/")
    Observable<Result<PSNPlayerOverviewObj>> getPsnPlayerOverview(@Query("player_id") String playerId);

    /**
     * A BBSLinkListResult envelope wraps the list instead of Result.
     */
    @GET("bbs/app/link/reported/post")
    Observable<BBSLinkListResult<List<BBSLinkObj>>> getReportedLinks(@Query("topic_id") String topicId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * dvpid as a form field, the same name unfollowDeveloper sends.
     */
    @FormUrlEncoded
    @POST("account/follow_developer/")
    Observable<Result> followDeveloper(@Field("dvpid") String developerId);

    /**
     * Same two names as inviteToGroup.
     */
    @GET("chat/group/remove_member/")
    Observable<Result> removeGroupMember(@Query("group_id") String groupId, @Query("target_ixrilin_id") String targetIxrilinId);

    /**
     * Reads the path that initNewsFavour posts to.
     */
    @GET("maxnews/app/init/favour")
    Observable<Result<NewsFavourResultObj>> getNewsFavourInit();

    /**
     * The payload is a bare list of GameObj.
     */
    @GET("game/mobile_data/")
    Observable<Result<List<GameObj>>> getMobileGameData(@Query("userid") String userId, @Query("key") String key, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * delete_games only.
     */
    @GET("account/switch/update_bind")
    Observable<Result> updateSwitchBinding(@Query("delete_games") String deleteGames);

    /**
     * Five form fields; send_timestamp is text that the caller formats.
     */
    @FormUrlEncoded
    @POST("maxnews/comment/postcomment")
    Observable<Result> postNewsComment(@Field("newsid") String newsId, @Field("text") String text, @Field("send_timestamp") String sendTimestamp, @Field("reply_id") String replyId, @Field("root_id") String rootId);

    /**
     * toid as a query value.
     */
    @GET("mall/trade/check_order_to")
    Observable<Result<TradeOfferStateObj>> checkTradeOrder(@Query("toid") String tradeOfferId);

    /**
     * Offset paging in a BBSLinkListResult envelope.
     */
    @GET("bbs/app/link/recommends")
    Observable<BBSLinkListResult<List<BBSLinkObj>>> getRecommendedLinks(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * order_id only; the payload is EncryptionParamsObj, the type the chatroom calls also use.
     */
    @GET("mall/assign/keys/")
    Observable<Result<EncryptionParamsObj>> getEncryptionKeys(@Query("order_id") String orderId);

    /**
     * The two-name form of bindGameId, with no third query value.
     */
    @GET("account/bind_game_id/")
    Observable<Result<StateObj>> bindGameId(@Query("game_id") String gameId, @Query("game_type") String gameType);

    /**
     * order_id, out_order_id and pay_type.
     */
    @GET("mall/trade/sell/pay")
    Observable<Result<MallOrderDetailObj>> payTradeOrder(@Query("order_id") String orderId, @Query("out_order_id") String outOrderId, @Query("pay_type") String payType);

    /**
     * comment_id only.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/set/bottom")
    Observable<Result> setCommentBottom(@Field("comment_id") String commentId);

    /**
     * bundle_id plus int paging.
     */
    @GET("game/get_game_bundle_detail/")
    Observable<Result<GameListObj>> getGameBundleDetail(@Query("bundle_id") String bundleId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * steamid only.
     */
    @GET("mall/gift/update/state")
    Observable<Result<StateObj>> getGiftUpdateState(@Query("steamid") String steamId);

    /**
     * ids and type; getInterestPreference reads the same path.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/preference")
    Observable<Result<InterestProfileObj>> setInterestPreference(@Field("ids") String ids, @Field("type") String type);

    /**
     * userid and report_reason.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/report")
    Observable<Result> reportUser(@Field("userid") String userId, @Field("report_reason") String reportReason);

    /**
     * appid only.
     */
    @GET("bbs/app/link/steam/game/ignore_review")
    Observable<Result> ignoreSteamGameReview(@Query("appid") String appId);

    /**
     * No arguments; the payload is PlayerListObj.
     */
    @GET("game/ow/ow_famous_player/")
    Observable<Result<PlayerListObj>> getOverwatchFamousPlayers();

    /**
     * The reply is RequestVerifyResult, with no Result envelope.
     */
    @GET("maxnews/app/is-post-need-verify")
    Observable<RequestVerifyResult> isPostNeedVerify(@Query("userid") String userId);

    /**
     * order_id and op.
     */
    @GET("mall/balance/confirm/notify")
    Observable<Result> notifyBalanceConfirm(@Query("order_id") String orderId, @Query("op") String op);

    /**
     * A NewsListResult envelope, like getNewsRecommends.
     */
    @GET("maxnews/app/list")
    Observable<NewsListResult<FeedsResult>> getNewsFeeds(@Query("tag") String tag, @Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastVal, @QueryMap Map<String, String> params);

    /** The wikis of the wiki list page (WikiListFragment), 30 a page; the path is a choice, in the form of the one above. */
    @GET("wiki/get_wiki_list/")
    Observable<Result<WikiListWrapperObj>> getWikiList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("wiki/get_all_wiki_list/")
    Observable<Result<WikiCategoryResultObj>> getAllWikiList();

    /**
     * Three query values.
     */
    @GET("store/get_game_purchase_param_v4/")
    Observable<Result<GamePurchaseParamsObj>> getGamePurchaseParams(@Query("appid") String appId, @Query("h_src") String hSrc, @Query("sku_id") String skuId);

    /**
     * folder_id and link_id.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/fav/folder/move")
    Observable<Result> moveLinkToFolder(@Field("folder_id") String folderId, @Field("link_id") String linkId);

    /**
     * q only.
     */
    @GET("game/destiny2/search/")
    Observable<Result<PlayerListObj>> searchDestiny2Players(@Query("q") String query);

    /**
     * deleteTopComment removes by the same comment_id name.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/top/add")
    Observable<Result> addTopComment(@Field("comment_id") String commentId);

    /**
     * No arguments.
     */
    @GET("game/steam/friend_via_ixrilin/token")
    Observable<Result<SteamFriendRequestShareToken>> getSteamFriendRequestToken();

    /**
     * order_id, then the map, then coin last in the query string.
     */
    @GET("store/purchase_game_v3/")
    Observable<Result<GamePurchaseResultObj>> purchaseGameV3(@Query("order_id") String orderId, @QueryMap Map<String, String> params, @Query("coin") String coin);

    /**
     * error_msg is a query value, so its text is percent-encoded into the address.
     */
    @GET("game/epic/failed_upload")
    Observable<Result> reportEpicUploadFailure(@Query("error_msg") String errorMsg);

    /**
     * xuid only.
     */
    @GET("game/xbox/update_state")
    Observable<Result<XboxUpdateStateInfo>> getXboxUpdateState(@Query("xuid") String xuid);

    /**
     * order_id only.
     */
    @GET("mall/trade/remind_deliver")
    Observable<Result> remindDeliver(@Query("order_id") String orderId);

    /**
     * No arguments.
     */
    @GET("pay/wallet/hbalance/charge/info")
    Observable<Result<HbalanceChargeInfoObj>> getHbalanceChargeInfo();

    /**
     * One data form field.
     */
    @FormUrlEncoded
    @POST("mall/trade/batch/register")
    Observable<Result<MallOrderInfoObj>> registerBatchTrade(@Field("data") String data);

    // 获取Eclipse玩家对局表现信息
    @GET("game/eclipse/get_player_matches/")
    Observable<Result<EclipsePlayerOverviewObj>> getEclipsePlayerMatches(@Query("account_id") String accountId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    // 更新Csgo用户数据
    @GET("game/csgo/update_stats")
    Observable<Result> updateCsgoStats(@Query("account_id") String accountId);

    // 解绑游戏账号
    @GET("account/unbind_game_id/")
    Observable<Result<Object>> unbindGameId(@Query("game_type") String gameType);

    // 查看Csgo被Ban情况
    @GET("game/csgo/banned_list")
    Observable<Result<CSGOB5BansObj>> getCsgoBannedList();

    // 游戏tag
    @GET("game/get_hot_game_tag/")
    Observable<Result<GameTagsObj>> getHotGameTags(@Query("appid") String appid);

    // 推荐视频
    @GET("bbs/app/api/recommend/video")
    Observable<Result<List<BBSLinkObj>>> getRecommendVideos(@Query("current_id") String currentId, @Query("offset") int offset, @Query("limit") int limit);

    // 小黑盒开放平台授权登录
    @GET("ixrilin/open/user/authorize/login")
    Observable<Result<JsonObject>> loginWithIxrilinAuthorize(@Query("appkey") String appKey);

    /**
     * No arguments; modifyTradeSale writes key and value pairs.
     */
    @GET("mall/trade/sale/settings")
    Observable<Result<TradeSaleSettingsObj>> getTradeSaleSettings();

    // 移动帖子到其他话题
    @GET("bbs/app/api/move/link")
    Observable<Result> moveLink(@Query("link_id") String linkId, @Query("topic_ids") String topicIds);

    /**
     * The overload without ignore_type.
     */
    @GET("mall/search/")
    Observable<Result<MallProductsObj>> searchMallProducts(@Query("q") String q, @Query("offset") int offset, @Query("limit") int limit, @Query("src") String src);

    /**
     * The payload is itself typed as a raw Result, nested inside the outer Result.
     */
    @GET("account/switch/report/status")
    Observable<Result<Result>> getSwitchReportStatus();

    // 获取好友列表
    @GET("chat/user/get_friends_list/")
    Observable<Result<List<GroupUserObj>>> getFriendsList();

    // 获取R6知名玩家列表
    @GET("game/r6/get_famous_player_list/")
    Observable<Result<R6SearchObj>> getR6FamousPlayers(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * pcs_id only.
     */
    @GET("mall/trade/purchase/supply/order_detail")
    Observable<Result<TradePurchaseInfoObj>> getTradePurchaseSupplyOrderDetail(@Query("pcs_id") String pcsId);

    // 设置推送开关
    @GET("account/set_push_state/")
    Observable<Result> setPushState(@Query("push_type") String pushType, @Query("state") String state);

    /**
     * order_id and coin.
     */
    @GET("mall/trade/sell/check/pay")
    Observable<Result<MallPayInfoObj>> checkTradeSellPay(@Query("order_id") String orderId, @Query("coin") String coin);

    // 更新r6状态
    @GET("game/r6/get_updating_state/")
    Observable<Result<StateObj>> getR6UpdatingState(@Query("player_id") String playerId);

    /**
     * order_id only.
     */
    @GET("mall/assign/prepare/")
    Observable<Result<StateObj>> prepareMallAssign(@Query("order_id") String orderId);

    // 获取Ow玩家详细数据
    @GET("game/ow/get_player_overview/")
    Observable<Result<OWPlayerOverviewObj>> getOWPlayerOverview(@Query("player_id") String playerId, @Query("user_id") String userId, @Query("season") String season);

    /**
     * Same path as createAliPayOrder, which adds currency.
     */
    @GET("pay/ali_trade_app_pay/")
    Observable<Result<PayOrderObj>> payAliTradeApp(@Query("price") String price);

    /**
     * 获取反馈列表
     */
    @GET("bbs/app/feedback/list")
    Observable<FeedBackResultObj<List<FeedBackObj>>> getFeedbackList(@Query("newer") String newer, @Query("older") String older);

    /** The same list paged by offset (the support chat page). */
    @GET("bbs/app/feedback/list")
    Observable<Result<List<FeedBackObj>>> getFeedbackList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Three string query values.
     */
    @GET("mall/gift/seller/setting")
    Observable<Result<StateObj>> setGiftSellerSetting(@Query("balance") String balance, @Query("discount") String discount, @Query("lowest_price") String lowestPrice);

    /**
     * order_id only.
     */
    @GET("mall/gift/order/progress")
    Observable<Result<MallOrderStateObj>> getGiftOrderProgress(@Query("order_id") String orderId);

    // 校验提货码
    @GET("mall/check/purchase_code/")
    Observable<Result<KeyDescObj>> checkPurchaseCode(@Query("purchase_code") String purchaseCode, @Query("order_id") String orderId, @Query("coupon_id") String coupon);

    // 获取历史免费游戏
    @GET("mall/history_free_app")
    Observable<Result<GetGameHistoryListObj>> getHistoryFreeApps(@Query("platform") String platform, @Query("offset_time") String offsetTime);

    /**
     * player_id only.
     */
    @GET("game/psn/update_stats/")
    Observable<Result> updatePsnStats(@Query("player_id") String playerId);

    /**
     * order_id only.
     */
    @GET("mall/cassette/order/physical/param")
    Observable<Result<CassetteOrderPhysicalDetailObj>> getCassetteOrderPhysicalParam(@Query("order_id") String orderId);

    // 接口获取获取短信登录的sid
    @FormUrlEncoded
    @POST("account/get_register_sid/")
    Observable<Result> getRegisterSid(@Field("phone_num") String phoneNum, @Query("code") String code);

    // 退订游戏
    @GET("game/unsubscribe_game/")
    Observable<Result> unsubscribeGame(@Query("appid") String appId);

    /**
     * player_id only.
     */
    @GET("game/psn/get_code/")
    Observable<Result<CodeResultObj>> getPsnCode(@Query("player_id") String playerId);

    // 查看5eCsgo被Ban情况
    @GET("game/csgo/5e/banned_list")
    Observable<Result<CSGOB5BansObj>> getCsgo5eBannedList();

    // 加入购物车
    @GET("mall/cart/add_to_cart")
    Observable<Result<CartDetailObj>> addToCart(@Query("sku_id") String skuId, @Query("count") String count, @Query("cat_value") String catValue, @Query("buy_type") String buyType, @Query("cart_id") String cartId, @Query("inc_count") String incCount);

    // 查询订单详情
    @GET("store/get_order_detail/")
    Observable<Result<GamePurchaseResultObj>> getStoreOrderDetail(@Query("order_id") String orderId);

    /**
     * No arguments.
     */
    @GET("mall/trade/steam_settings")
    Observable<Result<TradeSteamSettingObj>> getTradeSteamSettings();

    // 隐私设置
    @FormUrlEncoded
    @POST("bbs/app/profile/privacy/settings")
    Observable<Result> updatePrivacySettings(@Field("options") String options);

    // 获取签到版本信息
    @GET("task/get_sign_version")
    Observable<Result<SignInVerSionInfo>> getSignVersion();

    // 商城订单统一下单
    @GET("pay/mall/unifiedorder")
    Observable<Result<PayOrderObj>> getMallPayOrder(@Query("order_id") String orderId, @Query("order_type") String orderType, @Query("pay_type") String payType, @Query("pay_price") String payPrice, @Query("coupon_id") String couponId, @Query("purchase_code") String purchaseCode, @Query("deduct_coin") String deductCoin);

    // 取消关注话题
    @FormUrlEncoded
    @POST("bbs/app/profile/follow/topic/cancel")
    Observable<Result> unfollowTopic(@Field("topic_id") String topicId);

    // steam游戏评测
    @GET("bbs/app/link/steam/game/user_review")
    Observable<Result<SteamReviewInfo>> getSteamGameUserReview(@Query("appid") String appId);

    // 获取发帖限制
    @GET("bbs/app/profile/post/limits")
    Observable<Result<UserPostLimitsObj>> getPostLimits(@QueryMap Map<String, String> params);

    /**
     * q only; the reply is DACPlayerListObj.
     */
    @GET("game/aco/search/")
    Observable<Result<DACPlayerListObj>> searchAcoPlayers(@Query("q") String q);

    /**
     * Same path and reply type as getFriendRankList, which sends type instead of type_filter.
     */
    @GET("account/friend_list_v2/")
    Observable<Result<FriendRankResultObj>> getFriendList(@Query("key") String key, @Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit, @Query("type_filter") String typeFilter);

    // 关联游戏
    @GET("store/register_order/")
    Observable<Result<GamePurchaseResultObj>> registerStoreOrder(@Query("appid") String appId, @Query("session") String session, @QueryMap Map<String, String> params);

    /**
     * The payload is a bare list of KeyDescObj.
     */
    @GET("account/home_navi/")
    Observable<Result<List<KeyDescObj>>> getHomeNavi();

    // 推荐内容反馈
    @FormUrlEncoded
    @POST("maxnews/app/recommend/feedback")
    Observable<Result> sendNewsRecommendFeedback(@Field("newsid") String newsId, @Field("reasons") String reasons, @Field("link_id") String linkId, @Field("content_type") String contentType, @QueryMap Map<String, String> params);

    /** A post list's feedback on a post (LinkListFragment.dislikeLink), with the post's JSON. */
    @FormUrlEncoded
    @POST("bbs/app/link/feedback")
    Observable<Result> feedbackLink(@Field("h_src") String hSrc, @Field("link_id") String linkId, @Field("reasons") String reasons, @Field("link") String link);

    /** The posts of a tab or category of the post list (LinkListFragment.loadUserPosts); the list path with "tab" is a choice. */
    @GET("bbs/app/link/list")
    Observable<BBSLinkListResult<List<BBSLinkObj>>> getUserPosts(@Query("tab") String tab);

    /** The posts of a channel (LinkListFragment.loadTopicPosts), from the list path by topic_id (a choice). */
    @GET("bbs/app/link/list")
    Observable<BBSLinkListResult<List<BBSLinkObj>>> getTopicPosts(@Query("topic_id") String topicId);

    // 帖子反馈
    @FormUrlEncoded
    @POST("bbs/app/link/feedback")
    Observable<Result> sendLinkFeedback(@Field("link_id") String linkId, @Field("reasons") String reasons, @Field("cates") String cates);

    // 搜索Ow用户
    @GET("game/ow/search/")
    Observable<Result<PlayerListObj>> searchOWPlayers(@Query("q") String q);

    /**
     * order_id only.
     */
    @GET("mall/balance/order/progress")
    Observable<Result<MallBalanceOrderStateObj>> getBalanceOrderProgress(@Query("order_id") String orderId);

    /**
     * The same four names as bindSwitch, sent to update_bind.
     */
    @GET("account/switch/update_bind")
    Observable<Result> updateSwitchBind(@Query("friend_code") String friendCode, @Query("avatar") String avatar, @Query("nickname") String nickname, @Query("add_games") String addGames);

    // 获取文件上传token
    @GET("bbs/qiniu/token")
    Observable<Result<List<UploadTokenObj>>> getQiniuToken(@QueryMap Map<String, String> params);

    /** One upload token a file: num tokens of the given type for the user. */
    @GET("bbs/qiniu/token")
    Observable<Result<List<UploadTokenObj>>> getUploadToken(@Query("userid") String userId, @Query("num") int num, @Query("type") String type);

    /**
     * Three string query values.
     */
    @GET("game/steam/friend_via_ixrilin/report_invitation_status")
    Observable<Result> reportInvitationStatus(@Query("receiver") String receiver, @Query("sender") String sender, @Query("status") String status);

    /**
     * No arguments.
     */
    @GET("account/client/animation")
    Observable<Result<AnimationResultList>> getClientAnimation();

    /**
     * appid and userid.
     */
    @GET("game/get_game_ixrilin_rank/")
    Observable<Result<GamePlayStatObj>> getGameIxrilinRank(@Query("appid") String appid, @Query("userid") String userId);

    // 关注话题
    @FormUrlEncoded
    @POST("bbs/app/profile/follow/topic")
    Observable<Result> followTopic(@Field("topic_id") String topicId);

    // 取消置顶评论
    @FormUrlEncoded
    @POST("bbs/app/comment/top/del")
    Observable<Result> deleteTopComment(@Field("comment_id") String commentId);

    /**
     * unmarkComment sends the same field to the unmark path.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/mark")
    Observable<Result> markComment(@Field("comment_id") String commentId);

    /**
     * The counterpart of markComment, with the same single field.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/unmark")
    Observable<Result> unmarkComment(@Field("comment_id") String commentId);

    /**
     * 获取动态的steam游戏列表
     */
    @GET
    Observable<Resultx<SteamNativeListObj>> getDynamicSteamNativeList(@Url String url);

    /**
     * order_id only.
     */
    @GET("mall/cart/order/detail")
    Observable<Result<MallCartOrderDetailObj>> getCartOrderDetail(@Query("order_id") String orderId);

    /**
     * Map-only query.
     */
    @GET("game/aco/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getAcoPlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * order_id only.
     */
    @GET("mall/trade/order_detail")
    Observable<Result<MallOrderDetailObj>> getTradeOrderDetail(@Query("order_id") String orderId);

    /**
     * show_type plus int paging.
     */
    @GET("game/all_recommend/games/")
    Observable<Result<AllRecommendGameCategoryObj>> getAllRecommendGames(@Query("show_type") String showType, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("mall/trade/get_bind_failed_info")
    Observable<Result<BindFailedInfoObj>> getBindFailedInfo();

    // 退款
    @GET("store/refund_coupon/")
    Observable<Result> refundCoupon(@Query("coupon_id") String couponId);

    /**
     * player_id plus int paging.
     */
    @GET("game/psn/get_player_games/")
    Observable<Result<PSNPlayerGameObj>> getPsnPlayerGames(@Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Three optional ids come before the paging; each null one is left out, so only the id that is
     * set goes out.
     */
    @GET("bbs/app/profile/award/list")
    Observable<BBSUserAwardListResult> getUserAwardList(@Query("news_comment_id") String newsCommentId, @Query("link_id") String linkId, @Query("comment_id") String commentId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("mall/trade/home")
    Observable<Result<MallTradeHomeObj>> getTradeHome();

    /**
     * Same four names as updatePubgStats.
     */
    @GET("game/pubg/get_updating_state/")
    Observable<Result<StateObj>> getPubgUpdatingState(@Query("nickname") String nickname, @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    /**
     * No arguments.
     */
    @GET("pay/wallet/")
    Observable<Result<WalletInfoObj>> getWalletInfo();

    /**
     * order_id only.
     */
    @GET("mall/steam_info/")
    Observable<Result<MallSteamInfoObj>> getMallSteamInfo(@Query("order_id") String orderId);

    /**
     * No arguments.
     */
    @GET("wiki/ranking")
    Observable<Result<WikiRankingResultObj>> getWikiRanking();

    /**
     * electCommentAsHot sends the same name to elect/as/hot.
     */
    @GET("bbs/app/comment/pull/down/from/hot")
    Observable<Result> pullDownCommentFromHot(@Query("comment_id") String commentId);

    // 获取Csgo排行榜
    @GET("game/csgo/get_player_leaderboards")
    Observable<Result<PlayerLeaderboardsObj>> getCsgoPlayerLeaderboards(@QueryMap Map<String, String> params);

    // 搜索
    @GET("game/search/")
    Observable<Result<GameListObj>> searchGames(@Query("q") String q, @Query("filter") String filter, @Query("offset") int offset, @Query("limit") int limit);

    // 获取FN游戏统计列表
    @GET("game/fn/get_player_overview/")
    Observable<Result<FnPlayerOverviewObj>> getFnPlayerOverview(@Query("player_id") String playerId, @Query("season") String season);

    /**
     * op, name and alipay_logon_id all go in the query string.
     */
    @GET("pay/withdraw/ali_pay_account")
    Observable<Result> updateWithdrawAlipayAccount(@Query("op") String op, @Query("name") String name, @Query("alipay_logon_id") String alipayLogonId);

    /**
     * ids and exclude_ids posted to preference_v3, which getInterestProfile reads.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/preference_v3")
    Observable<Result> savePreference(@Field("ids") String ids, @Field("exclude_ids") String excludeIds);

    // 获取最终报价信息
    @GET("mall/final/price/")
    Observable<Result<MallPriceObj>> getFinalPrice(@Query("order_id") String orderId, @Query("coupon_id") String coupon, @Query("purchase_code") String purchaseCode, @Query("deduct_coin") String deductCoin);

    /**
     * player_id plus int paging.
     */
    @GET("game/destiny2/get_player_matches/")
    Observable<Result<Destiny2PlayerOverviewObj>> getDestiny2PlayerMatches(@Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit);

    // 推荐游戏列表
    @GET("game/get_recommend_list/")
    Observable<Result<List<RecommendObj>>> getRecommendList();

    /**
     * Int paging only.
     */
    @GET("game/all_recommend/game_comments/")
    Observable<Result<AllRecommendGameCategoryObj>> getAllRecommendGameComments(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * topic_id, the map, int paging, then lastval.
     */
    @GET("bbs/app/topic/feeds")
    Observable<Result<BBSTopicLinksObj>> getTopicFeeds(@Query("topic_id") String topicId, @QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastVal);

    /** The channels of the ids ("7,9"): name, picture and the rest (NewLinkEditFragment.fetchTopicInfos; a channel page opened by id); path chosen. */
    @GET("bbs/app/topic/infos")
    Observable<Result<TopicListInfoObj>> getTopicInfos(@Query("topic_ids") String topicIds);

    // 按平台搜索
    @GET("game/search/")
    Observable<Result<GameListObj>> searchGamesByPlatform(@Query("q") String q, @Query("platforms") String platforms, @Query("is_switch_add") String isSwitchAdd, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * tag plus int paging.
     */
    @GET("maxnews/app/short/news/list")
    Observable<Result<SubjectDetailResultOjb>> getShortNewsList(@Query("tag") String tag, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * appid and platform.
     */
    @GET("game/console/get_game_lang/")
    Observable<Result<GameLangListObj>> getConsoleGameLang(@Query("appid") String appId, @Query("platform") String platform);

    // 获取5eCsgo玩家最近比赛列表
    @GET("game/csgo/5e/get_player_matches")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgo5eMatches(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * getDacFavourChess2 asks game/aco/get_favour_chess/ with the same two names.
     */
    @GET("game/dac/get_favour_chess/")
    Observable<Result<DACPlayerOverviewObj>> getDacFavourChess(@Query("player_id") String playerId, @Query("season") String season);

    // 获取游戏武器掌握
    @GET("game/pubg/weaspon/mastery/list")
    Observable<Result<PUBGWeaponMasteryObj>> getPubgWeaponMastery(@Query("nickname") String nickname);

    /**
     * buildRelation posts the same two names to build/relation.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/delete/relation")
    Observable<Result> deleteRelation(@Field("userid") String userId, @Field("relation_type") String relationType);

    // 更新Eclipse用户数据
    @GET("game/eclipse/update_stats/")
    Observable<Result> updateEclipseStats(@Query("account_id") String accountId);

    /**
     * No arguments.
     */
    @GET("account/donate/pay/tips")
    Observable<Result<RewardInfoObj>> getDonatePayTips();

    // 微信登录
    @FormUrlEncoded
    @POST("account/wechat/login/v3/")
    Observable<Result<User>> loginWithWechat(@FieldMap Map<String, String> params, @Field("phone_num") String phoneNum, @Field("pwd") String pwd, @Field("sid") String sid, @Field("referrer") String referrer);

    /**
     * order_id only.
     */
    @GET("mall/cart/order/get_type")
    Observable<Result<KeyDescObj>> getCartOrderType(@Query("order_id") String orderId);

    /**
     * No arguments.
     */
    @GET("account/user_group")
    Observable<Result<UserGroupInfo>> getUserGroup();

    /**
     * sku_id only.
     */
    @GET("mall/trade/sku/follow_info")
    Observable<Result<TradeMallFollowInfo>> getTradeSkuFollowInfo(@Query("sku_id") String sku_id);

    /**
     * The payload is MallCouponListResultObj, as from getCoupons.
     */
    @GET("store/get_roll_items/")
    Observable<Result<MallCouponListResultObj>> getRollItems(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * platform and time_ go in the query; data, key and sid in the form.
     */
    @FormUrlEncoded
    @POST("mall/free_package/upload")
    Observable<Result> uploadFreePackage(@Query("platform") String platform, @Field("data") String data, @Field("key") String key,
                                @Field("sid") String sid, @Query("time_") String time_);

    /**
     * page and include_filter come first, then the map's entries, then sort_type, price, q,
     * lastval and paging, in that order in the query string.
     */
    @GET("mall/trade/list")
    Observable<Result<TradeSteamInventoryResult>> getTradeList(@Query("page") String page, @Query("include_filter") String include_filter,
                                                      @QueryMap Map<String, String> params, @Query("sort_type") String sort_type, @Query("price") String price, @Query("q") String q,
                                                      @Query("lastval") String lastval, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * player_id only.
     */
    @GET("game/psn/get_updating_state/")
    Observable<Result<StateObj>> getPsnUpdatingState(@Query("player_id") String player_id);

    /**
     * sort_type plus int paging.
     */
    @GET("game/mobile/bundles/all/")
    Observable<Result<GameMobileBundlesCategoryObj>> getMobileBundlesAll(@Query("sort_type") String sort_type, @Query("offset") int offset, @Query("limit") int limit);

    /** Claims a mobile gift bundle's key (the answer's cdkey). */
    @GET("game/mobile/bundles/claim/")
    Observable<Result<GamePurchaseResultObj>> purchaseMobileBundle(@Query("id") String bundleId);

    /**
     * account_id only.
     */
    @GET("game/csgo/b5/update_stats/")
    Observable<Result> updateCsgoB5Stats(@Query("account_id") String account_id);

    /**
     * Uses the maxnews path; the three-argument reportComment posts to bbs/app/comment/report with
     * category_id.
     */
    @FormUrlEncoded
    @POST("maxnews/comment/report")
    Observable<Result> reportComment(@Field("comment_id") String comment_id, @Field("report_reason") String report_reason);

    /**
     * comment_id as a query value.
     */
    @GET("bbs/app/comment/elect/as/hot")
    Observable<Result> electCommentAsHot(@Query("comment_id") String comment_id);

    /**
     * pcs_id and data, both form fields.
     */
    @FormUrlEncoded
    @POST("mall/trade/purchase/supply/register_orders")
    Observable<Result<MallOrderInfoObj>> registerSupplyOrders(@Field("pcs_id") String pcs_id, @Field("data") String data);

    /**
     * player_id only.
     */
    @GET("game/r6/update_stats/")
    Observable<Result> updateR6Stats(@Query("player_id") String player_id);

    /**
     * userid only.
     */
    @GET("chat/user/delete_friend/")
    Observable<Result> deleteFriend(@Query("userid") String userid);

    /**
     * Same four names as getPubgUpdatingState.
     */
    @GET("game/pubg/update_stats/")
    Observable<Result> updatePubgStats(@Query("nickname") String nickname, @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    /**
     * phone_num only.
     */
    @FormUrlEncoded
    @POST("account/get_register_code/")
    Observable<Result> getRegisterCode(@Field("phone_num") String phone_num);

    /**
     * The payload is a bare list of GroupInfoObj.
     */
    @GET("chat/group/get_group_list/")
    Observable<Result<List<GroupInfoObj>>> getGroupList();

    /**
     * order_id only.
     */
    @GET("pay/order/user/refund/detail")
    Observable<Result<RefundDetailObj>> getRefundDetail(@Query("order_id") String order_id);

    /**
     * getXboxPresenceInfo asks presence_info and returns the same reply type.
     */
    @GET("game/xbox/presence")
    Observable<Result<XboxPresenceInfo>> getXboxPresence(@Query("xuid") String xuid);

    /**
     * getXboxScreenshots matches this in path, arguments and reply type.
     */
    @GET("game/xbox/screenshot_list")
    Observable<Result<XboxScreenShotInfoWrapper>> getXboxScreenshotList(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * xuid plus int paging.
     */
    @GET("game/xbox/friend_list")
    Observable<Result<XboxFriendInfoWrapper>> getXboxFriendList(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * userid only.
     */
    @GET("chat/user/get_user_info/")
    Observable<Result<GroupUserObj>> getChatUserInfo(@Query("userid") String userid);

    /**
     * Four optional strings, each dropped when null.
     */
    @GET("bbs/app/link/moments")
    Observable<Result<BBSFollowedMomentObj>> getLinkMoments(@Query("group_id") String group_id, @Query("userid") String userid,
                                                   @Query("content_type") String content_type, @Query("appid") String appid);

    /**
     * Same shape as getCsgoPlayerMatches, on the b5 path.
     */
    @GET("game/csgo/b5/get_player_matches/")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoB5PlayerMatches(@Query("account_id") String account_id, @Query("mode") String mode,
                                                              @Query("season") String season, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same path as fetchNotifyList, which sends list_type and a map with no typed reply.
     */
    @GET("bbs/notify/list")
    Observable<Result<List<BBSUserNotifyObj>>> getUserNotifyList(@Query("offset") int offset, @Query("limit") int limit);

    /** Tells the server what the notices page did: "4" it was opened, "5" a notice was tapped. */
    @GET("bbs/notify/list")
    Observable<Result> fetchNotifyList(@Query("list_type") String listType, @QueryMap Map<String, String> params);

    /**
     * 发帖
     */
    @FormUrlEncoded
    @POST("bbs/app/api/link/post")
    Observable<Result<ResultVerifyInfoObj>> postLink(@HeaderMap Map<String, String> headers, @Field("title") String title, @Field("text") String text, @Field("link_tag") String link_tag, @Field("post_type") String post_type,
                                            @Field("parent_id") String parent_id, @Field("topic_ids") String topic_ids, @Field("cate_id") String cate_id, @Field("edit") String edit, @Field("link_id") String link_id, @Field("appid") String appid, @Field("score") String score, @Query("auth_code") String auth_code, @Field("tags") String tags, @FieldMap Map<String, String> params);

    /**
     * The payload is a bare list of AccountDetailObj.
     */
    @GET("account/search/")
    Observable<Result<List<AccountDetailObj>>> searchAccount(@Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * player_id and season.
     */
    @GET("game/dac/get_favour_buff/")
    Observable<Result<DACPlayerOverviewObj>> getDacFavourBuff(@Query("player_id") String player_id, @Query("season") String season);

    /**
     * 删除评论图片
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/image/delete")
    Observable<Result> deleteCommentImage(@Field("comment_id") String comment_id);

    /**
     * Five query values; the ints always go out.
     */
    @GET("game/get_player_achievements_for_game/")
    Observable<Result<GameObj>> getPlayerAchievementsForGame(@Query("steam_id64") String steam_id64, @Query("steam_appid") String steam_appid, @Query("offset") int offset,
                                                    @Query("limit") int limit, @Query("sort_type") String sort_type);

    /**
     * A one-field form; the two-argument overload adds h_src as a query value.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/follow/user/cancel")
    Observable<Result> cancelFollowUser(@Field("following_id") String following_id);

    /**
     * price only.
     */
    @GET("pay/ali_trade_app_pay_heimi/")
    Observable<Result<PayOrderObj>> aliPayHeimi(@Query("price") String price);

    /**
     * No arguments.
     */
    @GET("account/unlogin_stats/")
    Observable<Result<HomeDataObj>> getUnloginStats();

    /**
     * order_id only.
     */
    @GET("store/confirm_order/")
    Observable<Result> confirmOrder(@Query("order_id") String order_id);

    /**
     * A ForbidReasonResult envelope, like getForbidReasons.
     */
    @GET("bbs/app/api/delete/user/posts")
    Observable<ForbidReasonResult<List<String>>> deleteUserPosts(@Query("userid") String userid);

    /**
     * No arguments; the overload with show_type asks all_recommend/games/.
     */
    @GET("game/all_recommend/")
    Observable<Result<AllRecommendGameObj>> getAllRecommendGames();

    /**
     * link_id and h_src, both form fields.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/like/combo")
    Observable<Result> likeLinkCombo(@Field("link_id") String link_id, @Field("h_src") String h_src);

    /**
     * Seven query values; the ints always go out.
     */
    @GET("game/get_game_player_stats_v2/")
    Observable<Result<GamePlayStatObj>> getGamePlayerStatsV2(@Query("userid") String userid, @Query("steam_id64") String steam_id64, @Query("steam_appid") String steam_appid,
                                                    @Query("offset") int offset, @Query("limit") int limit, @Query("sort_type") String sort_type, @Query("only_achieve") String only_achieve);

    /**
     * player_id only.
     */
    @GET("game/ow/achievements/")
    Observable<Result<OWPlayerOverviewObj>> getOwAchievements(@Query("player_id") String player_id);

    /**
     * No arguments.
     */
    @GET("account/get_ads_info_v2")
    Observable<Result<AdsInfosObj>> getAdsInfoV2();

    /**
     * Same shape as the other cod16 match calls.
     */
    @GET("game/cod16/get_player_matches/")
    Observable<Result<CODWZPlayerOverviewObj>> getCod16PlayerMatches(@Query("account_id") String account_id, @Query("mode") String mode, @Query("season") String season,
                                                            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments; the payload is GameListObj.
     */
    @GET("ixrilin/open/gelai/app/list")
    Observable<Result<GameListObj>> getGelaiAppList();

    /**
     * No arguments.
     */
    @GET("pay/withdraw/home")
    Observable<Result<WithdrawHomeResult>> getWithdrawHome();

    /**
     * order_id, pay_type and pay_price.
     */
    @GET("mall/trade/bargain/pay")
    Observable<Result<MallPayInfoObj>> payTradeBargain(@Query("order_id") String order_id, @Query("pay_type") String pay_type, @Query("pay_price") String pay_price);

    /**
     * buff_key, player_id, paging and season.
     */
    @GET("game/aco/get_player_buff_match/")
    Observable<Result<DACPlayerOverviewObj>> getAcoPlayerBuffMatch(@Query("buff_key") String buff_key, @Query("player_id") String player_id, @Query("offset") int offset,
                                                          @Query("limit") int limit, @Query("season") String season);

    /**
     * No arguments; setLinkLabel posts a label_id.
     */
    @GET("bbs/app/link/labels")
    Observable<Result<LinkLabelsResult>> getLinkLabels();

    /**
     * Int paging only.
     */
    @GET("game/dac/get_famous_player/")
    Observable<Result<DACPlayerListObj>> getDacFamousPlayers(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * userid only; the reply shares StrangerMsgStateObj with getStrangerMsgState.
     */
    @GET("chat/del_message/")
    Observable<Result<StrangerMsgStateObj>> deleteMessage(@Query("userid") String userid);

    /**
     * getMessageSetting reads the same MsgSettingObj.
     */
    @GET("chat/set_message_setting/")
    Observable<Result<MsgSettingObj>> setMessageSetting(@Query("level") String level);

    /**
     * 向完整地址提交表单
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postFormToUrl(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> params);

    /**
     * Overload on the maxnews path; the three-argument supportComment posts to
     * bbs/app/comment/support with a query map.
     */
    @FormUrlEncoded
    @POST(" maxnews/comment/support")
    Observable<Result> supportComment(@Field("comment_id") String comment_id, @Field("support_type") String support_type);

    /**
     * type plus int paging.
     */
    @GET("mall/backpack/usable_items")
    Observable<Result<MallCouponListResultObj>> getBackpackUsableItems(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * One data form field.
     */
    @FormUrlEncoded
    @POST("mall/trade/sell/put_on")
    Observable<Result<TradeRequstResult>> tradeSellPutOn(@Field("data") String data);

    /**
     * Overload on game/csgo/get_player_overview; the four-argument one asks the 5e path and adds
     * level.
     */
    @GET("game/csgo/get_player_overview")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerOverview(@Query("account_id") String account_id, @Query("user_id") String user_id,
                                                             @Query("season") String season);

    /**
     * 删除浏览历史
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/delete/history/visit")
    Observable<Result> deleteHistoryVisit(@Field("id") String id, @Field("type") String type, @Field("opt") String opt);

    /**
     * Map-only query.
     */
    @GET("game/ow/leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getOwLeaderboards(@QueryMap Map<String, String> params);

    /**
     * No arguments.
     */
    @GET("mall/trade/sell/trade_assistant")
    Observable<Result<TradeAssistantResult>> getTradeAssistant();

    /**
     * No arguments; the payload is UpdateObj.
     */
    @GET("mall/trade/update_state")
    Observable<Result<UpdateObj>> getTradeUpdateState();

    /**
     * getWxUnifiedOrder hits the same path without currency.
     */
    @GET("pay/wx_unifiedorder/")
    Observable<Result<PayOrderObj>> wxUnifiedOrder(@Query("currency") String currency, @Query("price") String price);

    /**
     * 从完整地址获取游戏在线人数
     */
    @GET
    Observable<Resultx<GamePlayerCountObj>> getGamePlayerCount(@Url String url);

    /**
     * Boxed Integer paging, so a null drops either value.
     */
    @GET("game/xbox/xgp/game_list")
    Observable<Result<XboxGameInfoWrapper>> getXgpGameList(@Query("offset") Integer offset, @Query("limit") Integer limit);

    /**
     * Five form fields.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/warning")
    Observable<Result> warnUser(@Field("userid") String userid, @Field("comment") String comment,
                       @Field("obj_id") String obj_id, @Field("obj_type") String obj_type,
                       @Field("reason") String reason);

    /**
     * order_id and time_ go in the query; data, key and sid in the form.
     */
    @FormUrlEncoded
    @POST("mall/report/assign/state/")
    Observable<Result> reportAssignState(@Query("order_id") String order_id, @Field("data") String data, @Field("key") String key,
                                @Field("sid") String sid, @Query("time_") String time_);

    /**
     * 编辑文章
     */
    @FormUrlEncoded
    @POST("bbs/app/link/modify")
    Observable<Result<ResultVerifyInfoObj>> modifyLink(@HeaderMap Map<String, String> headers, @Query("auth_code") String auth_code, @Query("link_id") String link_id, @FieldMap Map<String, String> params);

    /**
     * Four query strings, each dropped when null.
     */
    @GET("account/switch/bind")
    Observable<Result> bindSwitch(@Query("friend_code") String friend_code, @Query("avatar") String avatar, @Query("nickname") String nickname,
                         @Query("add_games") String add_games);

    /**
     * order_id only.
     */
    @GET("mall/cassette/order/cancel")
    Observable<Result> cancelCassetteOrder(@Query("order_id") String order_id);

    /**
     * The search text goes under the name query, not q as in the other searches.
     */
    @GET("wiki/search_wiki/")
    Observable<Result<SearchWikiListObj>> searchWiki(@Query("query") String query, @Query("wiki_id") String wiki_id, @Query("offset") int offset,
                                            @Query("limit") int limit);

    /**
     * order_id only.
     */
    @GET("store/confirm_state/")
    Observable<Result<StateObj>> getConfirmState(@Query("order_id") String order_id);

    /**
     * No arguments.
     */
    @GET("account/add_to_cart/push_state")
    Observable<Result<PushStateObj>> getAddToCartPushState();

    /**
     * q only.
     */
    @GET("game/dac/search/")
    Observable<Result<DACPlayerListObj>> searchDacPlayer(@Query("q") String q);

    /**
     * Four optional query strings.
     */
    @GET("game/get_game_detail/")
    Observable<Result<GameDetailsObj>> getGameDetail(@Query("h_src") String h_src, @Query("appid") String appid, @Query("sku_id") String sku_id,
                                            @Query("platf") String platf);

    /** A game's versions (the /game/detail/versions page); the path is our choice. */
    @GET("game/detail/versions/")
    Observable<Result<GameVersionListObj>> getGameVersions(@Query("appid") String appid);

    /**
     * order_id only.
     */
    @GET("store/refuse_order/")
    Observable<Result> refuseOrder(@Query("order_id") String order_id);

    /**
     * Int paging only.
     */
    @GET("account/switch/bind_recommend_games")
    Observable<Result<SwitchGameList>> getSwitchBindRecommendGames(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("bbs/app/feeds/banner")
    Observable<Result<BBSTopicBannerResult>> getBbsBanner();

    /**
     * 删除收藏夹
     * @param folder_id
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/fav/folder/del")
    Observable<Result> deleteFavFolder(@Field("folder_id") String folder_id);

    /**
     * newsid as a form field.
     */
    @FormUrlEncoded
    @POST("maxnews/favour/deletefavour")
    Observable<Result> deleteFavour(@Field("newsid") String newsid);

    /**
     * player_id and season.
     */
    @GET("game/dac/follow_matches/")
    Observable<Result<DACPlayerOverviewObj>> getDacFollowMatches(@Query("player_id") String player_id, @Query("season") String season);

    /**
     * account_id only.
     */
    @GET("game/eclipse/get_updating_state/")
    Observable<Result<StateObj>> getEclipseUpdatingState(@Query("account_id") String account_id);

    /**
     * Map-only query.
     */
    @GET("game/fn/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getFnPlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * q only.
     */
    @GET("bbs/app/api/search/suggestion/v2")
    Observable<Result<SearchSuggestionV2Result>> getSearchSuggestionV2(@Query("q") String q);

    /**
     * appid then the map.
     */
    @GET("store/get_game_package_price/")
    Observable<Result<GamePurchaseParamsObj>> getGamePackagePrice(@Query("appid") String appid, @QueryMap Map<String, String> params);

    /**
     * faq_id only.
     */
    @GET("bbs/app/feedback/faq/input_prompt")
    Observable<Result<FeedbackPromptObj>> getFeedbackInputPrompt(@Query("faq_id") String faq_id);

    /**
     * replenishSignCoin sends the same date name to replenish_sign_coin/.
     */
    @GET("task/replenish_sign/")
    Observable<Result> replenishSign(@Query("date") String date);

    /**
     * spu_id only.
     */
    @GET("mall/trade/spu/follow")
    Observable<Result> followTradeSpu(@Query("spu_id") String spu_id);

    /**
     * enabled as a form field.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/recommend/settings")
    Observable<Result<RecommendSettingsObj>> setRecommendSettings(@Field("enabled") String enabled);

    /**
     * data, key and sid in the form; time_ in the query.
     */
    @FormUrlEncoded
    @POST("account/moblie/app/upload/")
    Observable<Result> uploadMobileApps(@Field("data") String data, @Field("key") String key, @Field("sid") String sid,
                               @Query("time_") String time_);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/create")
    Observable<BBSCreateCommentResult<BBSFloorCommentObj>> createComment(@Query("h_src") String h_src, @HeaderMap Map<String, String> headers, @Field("link_id") String link_id, @Field("text") String text, @Field("root_id") String root_id, @Field("reply_id") String reply_id, @Field("imgs") String imgs, @Field("is_cy") String is_cy, @Query("auth_code") String auth_code, @QueryMap Map<String, String> params);

    /**
     * A form POST whose reply is read as ExpressDetailObj.
     */
    @FormUrlEncoded
    @POST("mall/physical/order/logistics/detail/")
    Observable<Result<ExpressDetailObj>> getLogisticsDetail(@Field("order_id") String order_id, @Field("source") String source);

    /**
     * order_id as a form field.
     */
    @FormUrlEncoded
    @POST("mall/physical/order/confirm/receipt/")
    Observable<Result> confirmReceipt(@Field("order_id") String order_id);

    /**
     * Map-only query.
     */
    @GET("game/dac/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getDacPlayerLeaderboards(@QueryMap Map<String, String> params);

    /**
     * data, key and sid in the form; time_ in the query.
     */
    @FormUrlEncoded
    @POST("store/create_roll_room/")
    Observable<Result> createRollRoom(@Field("data") String data, @Field("key") String key, @Field("sid") String sid,
                             @Query("time_") String time_);

    /**
     * q only.
     */
    @GET("game/apex/search/")
    Observable<Result<ApexSearchObj>> searchApexPlayer(@Query("q") String q);

    @POST("mall/physical/user/address/")
    Observable<Result<AddressInfosObj>> getUserAddresses();

    /**
     * wiki_id only.
     */
    @GET("game/get_wiki_share_info/")
    Observable<Result<KeyDescObj>> getWikiShareInfo(@Query("wiki_id") String wikiId);

    /**
     * userid only.
     */
    @GET("bbs/app/profile/achieve/list_v2")
    Observable<Result<AchieveBadgesWrapperObj>> getAchieveBadges(@Query("userid") String userId);

    /**
     * No arguments.
     */
    @GET("mall/balance/purchase/recheck")
    Observable<Result> recheckBalancePurchase();

    /**
     * order_id only.
     */
    @GET("mall/order/detail/v2/")
    Observable<Result<MallOrderDetailObj>> getMallOrderDetail(@Query("order_id") String orderId);

    /**
     * item_ids is a single query value.
     */
    @GET("mall/coupon/ad/get?")
    Observable<Result> getCouponAd(@Query("item_ids") String itemIds);

    /**
     * data, key and sid in the form; time_ in the query.
     */
    @FormUrlEncoded
    @POST("game/ow/upload_data/")
    Observable<Result> uploadOverwatchData(@Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    /**
     * unfollowTradeSku sends the same name to the unfollow path.
     */
    @GET("mall/trade/sku/follow")
    Observable<Result> followTradeSku(@Query("sku_id") String skuId);

    /**
     * Int paging only.
     */
    @GET("bbs/app/link/drafts")
    Observable<Result<BBSLinkListResultObj>> getLinkDrafts(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The same TimestampResultObj type as getNotifyAlert.
     */
    @GET("bbs/app/api/follow/alert")
    Observable<Result<TimestampResultObj>> getFollowAlert();

    /**
     * queryAliPayOrder sends the same names and returns the same type.
     */
    @GET("pay/wx_order_query/")
    Observable<Result<WeixinQueryObj>> queryWeixinOrder(@Query("out_trade_no") String outTradeNo, @Query("refresh") String refresh);

    /**
     * xuid plus int paging.
     */
    @GET("game/xbox/game_list")
    Observable<Result<XboxGameInfoWrapper>> getXboxGameList(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("game/pubg/inject/data/")
    Observable<Result> getPubgInjectData();

    /**
     * lastval and then the map follow the paging.
     */
    @GET("bbs/app/profile/subscribed/events")
    Observable<Result<BBSFollowedMomentsObj>> getFollowedMoments(@Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastVal, @QueryMap Map<String, String> params);

    /**
     * No arguments.
     */
    @GET("maxnews/app/reset/favour")
    Observable<Result> resetFavour();

    /**
     * data in the form; h_src in the query.
     */
    @FormUrlEncoded
    @POST("mall/register/orders/")
    Observable<Result<MallPurchaseResultObj>> registerMallOrders(@Field("data") String data, @Query("h_src") String hSrc);

    /**
     * room_id plus int paging.
     */
    @GET("store/get_roll_room_eitems/")
    Observable<Result<GameRollRoomItemsObj>> getGameRollRoomItems(@Query("room_id") String roomId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * filter_type plus int paging.
     */
    @GET("mall/cassette/orders")
    Observable<Result<CassetteOrderListResult>> getCassetteOrders(@Query("filter_type") String filterType, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Four query strings.
     */
    @GET("mall/cassette/order/physical/submit")
    Observable<Result> submitCassettePhysicalOrder(@Query("order_id") String orderId, @Query("no") String no, @Query("code") String code, @Query("address_id") String addressId);

    /**
     * tags is one joined string.
     */
    @GET("game/edit_game_tag/")
    Observable<Result> editGameTags(@Query("appid") String appId, @Query("tags") String tags);

    /**
     * Int paging only.
     */
    @GET("game/steam/friend_via_ixrilin/sent_invitations")
    Observable<Result<SteamFriendRequestHistoryObj>> getSentSteamFriendInvitations(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("chat/user/get_token/")
    Observable<Result> getChatToken();

    /**
     * No paging: only filter and q.
     */
    @GET("mall/trade/follows")
    Observable<Result<TradeSteamInventoryResult>> getTradeFollows(@Query("filter") String filter, @Query("q") String query);

    /**
     * No arguments.
     */
    @GET("bbs/app/topic/ranking")
    Observable<Result<TopicListObj>> getTopicRanking();

    /**
     * Four query strings.
     */
    @GET("mall/trade/sale/modify")
    Observable<Result> modifyTradeSale(@Query("key") String key, @Query("value") String value, @Query("auto_start") String autoStart, @Query("auto_stop") String autoStop);

    /**
     * userid plus int paging.
     */
    @GET("bbs/app/profile/news/comment/list")
    Observable<BBSUserMsgResult<List<BBSUserMsgObj>>> getUserCommentNews(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * link_id as a form field.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/delete")
    Observable<Result> deleteLink(@Field("link_id") String linkId);

    /**
     * steam_appid as a form field.
     */
    @FormUrlEncoded
    @POST("account/unfollow_game/")
    Observable<Result> unfollowGame(@Field("steam_appid") String steamAppId);

    /**
     * account_id only.
     */
    @GET("game/csgo/5e/get_updating_state")
    Observable<Result<StateObj>> getCsgo5eUpdatingState(@Query("account_id") String accountId);

    /**
     * player_id and psn_cid.
     */
    @GET("game/psn/get_player_game_trophies/")
    Observable<Result<PSNGameTrophyResult>> getPsnGameTrophies(@Query("player_id") String playerId, @Query("psn_cid") String psnCid);

    /** A game's DLCs, page by page (the DLC list of the game page). */
    @GET("game/get_game_dlcs/")
    Observable<Result<GameListObj>> getGameDlcs(@Query("appid") String appId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Four values with int paging.
     */
    @GET("game/get_publisher_games/")
    Observable<Result<GameListObj>> getPublisherGames(@Query("steam_appid") String steamAppId, @Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * name as a form field.
     */
    @FormUrlEncoded
    @POST("bbs/app/profile/fav/folder/add")
    Observable<Result> addFavFolder(@Field("name") String name);

    /**
     * player_id only.
     */
    @GET("game/r6/get_player_weapons_new")
    Observable<Result<R6PlayerAllWeaponsObj>> getR6PlayerWeapons(@Query("player_id") String playerId);

    @GET
    Observable<Result<GameListObj>> getGameListByUrl(@Url String url, @QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    /** The store's daily sales that the games tab's PC page shows above its list (path chosen; no first-commit code names it). */
    @GET("store/daily_sales/")
    Observable<Result<GameStoreDailySalesObj>> getDailySales();

    /** A page of giveaway rooms from the list address that a roll page's header carries. */
    @GET
    Observable<Result<GameRollRoomListObj>> getRollRoomList(@Url String url, @QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * spu_id only.
     */
    @GET("mall/trade/batch/param")
    Observable<Result<TradePurchaseParamObj>> getTradeBatchParam(@Query("spu_id") String spuId);

    /**
     * lastval only.
     */
    @GET("mall/backpack/unusable_items")
    Observable<Result<CouponHistoryResultObj>> getUnusableBackpackItems(@Query("lastval") String lastVal);

    /**
     * No arguments.
     */
    @GET("game/pubg/refresh/friend/")
    Observable<Result<PUBGFollowListObj>> refreshPubgFriends();

    /**
     * sku_id and h_src.
     */
    @GET("mall/purchase/params/")
    Observable<Result<MallPurchaseParamsObj>> getMallPurchaseParams(@Query("sku_id") String skuId, @Query("h_src") String hSrc);

    /**
     * Asks game/csgo/ without b5, unlike getCsgoStatsDetail.
     */
    @GET("game/csgo/get_stats_detail")
    Observable<Result<PUBGStatsDetailObj>> getCsgoStatsDetail2(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    /**
     * q only.
     */
    @GET("game/pubg/search/")
    Observable<Result<PUBGSearchObj>> searchPubg(@Query("q") String query);

    /**
     * Map<String, Object> values are converted to strings for the form, and key rides in the
     * query; getGameJsData sends the same key with no fields.
     */
    @FormUrlEncoded
    @POST("game/jsdata")
    Observable<Result<GameBindJsObj>> postGameJsData(@Query("key") String key, @FieldMap Map<String, Object> fields);

    /**
     * spu_id only.
     */
    @GET("mall/trade/spu/unfollow")
    Observable<Result> unfollowTradeSpu(@Query("spu_id") String spuId);

    /**
     * order_id only.
     */
    @GET("mall/cassette/order_detail")
    Observable<Result<CassetteOrderDetailObj>> getCassetteOrderDetail(@Query("order_id") String orderId);

    /**
     * name and id_card are query values, so they appear in the request URL.
     */
    @GET("pay/withdraw/ali_certify/get_url")
    Observable<Result<AliCertifyResult>> getAliCertifyUrl(@Query("name") String name, @Query("id_card") String idCard, @Query("biz_code") String bizCode);

    /**
     * The path without v2.
     */
    @GET("bbs/app/topic/sub/categories")
    Observable<Result<BBSTopicSubTagResult>> getTopicSubCategories2(@Query("topic_id") String topicId);

    /**
     * userid plus int paging.
     */
    @GET("account/friend_list/")
    Observable<Result<FriendListObj>> getFriendList(@Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * link_id only.
     */
    @GET("bbs/app/author/article/battery")
    Observable<Result<LinkBatteryInfoObj>> getArticleBattery(@Query("link_id") String linkId);

    /**
     * Eight form fields; the payload is KeyDescObj.
     */
    @FormUrlEncoded
    @POST("mall/physical/user/address/add/")
    Observable<Result<KeyDescObj>> addAddress(@Field("name") String name, @Field("phone") String phone, @Field("is_default") String isDefault, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("code") String code, @Field("detail") String detail);

    /**
     * filter plus int paging.
     */
    @GET("store/get_order_list_v2/")
    Observable<Result<GameStoreOrderListObj>> getStoreOrderList(@Query("filter") String filter, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * player_id and state.
     */
    @GET("game/dac/follow_player/")
    Observable<Result> followDacPlayer(@Query("player_id") String playerId, @Query("state") String state);

    /**
     * account_id only.
     */
    @GET("game/cod16/update_stats/")
    Observable<Result> updateCod16Stats(@Query("account_id") String accountId);

    /**
     * A VideoInfoResult<String> envelope.
     */
    @GET("bbs/app/api/video/info")
    Observable<VideoInfoResult<String>> getVideoInfo(@Query("link_id") String linkId);

    /**
     * account_id plus int paging.
     */
    @GET("game/eclipse/get_player_friends/")
    Observable<Result<EclipsePlayerOverviewObj>> getEclipsePlayerFriends(@Query("account_id") String accountId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * q, search_type, then the map.
     */
    @GET("bbs/app/api/general/search/v1")
    Observable<Result<GeneralSearchResultObj>> searchGeneral(@Query("q") String query, @Query("search_type") String searchType, @QueryMap Map<String, String> params);

    /**
     * The overload without is_post.
     */
    @GET("bbs/app/api/topic/index")
    Observable<Result<BBSTopicIndexObj>> getTopicIndex(@Query("type") String type, @Query("moment") String moment);

    /**
     * href is a query value, so it is percent-encoded.
     */
    @GET("bbs/app/api/parse/protocol")
    Observable<Result> parseProtocol(@Query("href") String href);

    /**
     * One data form field.
     */
    @FormUrlEncoded
    @POST("mall/trade/order_skus/check")
    Observable<Result<TradeOfferStateObj>> checkTradeOrderSkus(@Field("data") String data);

    /**
     * The overload without type; the five-argument one adds it.
     */
    @GET("account/friend_list_v2/")
    Observable<Result<FriendRankResultObj>> getFriendRankList(@Query("key") String key, @Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit);

    /** The same list narrowed to one relation, e.g. "following". */
    @GET("account/friend_list_v2/")
    Observable<Result<FriendRankResultObj>> getFriendRankList(@Query("key") String key, @Query("userid") String userId, @Query("offset") int offset, @Query("limit") int limit, @Query("type") String type);

    /** A Steam Web API player-summaries address, as the friend list gives it. */
    @GET
    Observable<Resultx<SteamNativeListObj>> getSteamPlayerSummaries(@Url String url);

    /**
     * order_id only.
     */
    @GET("mall/trade/cancel_order")
    Observable<Result> cancelTradeOrder(@Query("order_id") String orderId);

    /**
     * account_id and type.
     */
    @GET("game/pubg/follow/player/")
    Observable<Result> followPubgPlayer(@Query("account_id") String accountId, @Query("type") String type);

    /**
     * ixrilin_id, paging and sort.
     */
    @GET("account/game_list/")
    Observable<Result<MyGameListObj>> getMyGameList(@Query("ixrilin_id") String ixrilinId, @Query("offset") int offset, @Query("limit") int limit, @Query("sort") String sort);

    /**
     * order_id only.
     */
    @GET("pay/order/user/refund")
    Observable<Result> refundOrder(@Query("order_id") String orderId);

    /**
     * Int paging only.
     */
    @GET("chat/stranger_messages/")
    Observable<Result<StrangerMsgListResultObj>> getStrangerMessages(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("account/version_control_info/")
    Observable<Result<CheckVersionObj>> getVersionControlInfo();

    /**
     * link_id and mi_coin, both form fields.
     */
    @FormUrlEncoded
    @POST("account/donate/to/article")
    Observable<Result> donateToArticle(@Field("link_id") String linkId, @Field("mi_coin") String miCoin);

    /**
     * bind and time_ go in the query; data, key and sid in the form.
     */
    @FormUrlEncoded
    @POST("mall/gift/upload/steaminfo")
    Observable<Result> uploadGiftSteamInfo(@Query("bind") String bind, @Field("data") String data, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    /**
     * The new password alone, in the form body.
     */
    @FormUrlEncoded
    @POST("account/modify_pwd_without_pwd/")
    Observable<Result> modifyPasswordWithoutOld(@Field("pwd") String password);

    /**
     * appid and purchase_code, then the map.
     */
    @GET("store/purchase_code/")
    Observable<Result<KeyDescObj>> getPurchaseCode(@Query("appid") String appId, @Query("purchase_code") String purchaseCode, @QueryMap Map<String, String> params);

    /**
     * Int paging only.
     */
    @GET("game/steam/friend_via_ixrilin/received_invitations")
    Observable<Result<SteamFriendRequestHistoryObj>> getReceivedSteamFriendInvitations(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * keys is one form field.
     */
    @FormUrlEncoded
    @POST("bbs/app/api/qcloud/cos/upload/callback")
    Observable<Result<COSUploadInfoObj>> uploadCosCallback(@Field("keys") String keys);

    /**
     * order_id and address_id.
     */
    @GET("mall/change/address")
    Observable<Result> changeOrderAddress(@Query("order_id") String orderId, @Query("address_id") String addressId);

    /**
     * phone_num in the form; code in the query.
     */
    @FormUrlEncoded
    @POST("account/get_phonenum_sid/")
    Observable<Result> getPhoneNumSid(@Field("phone_num") String phoneNum, @Query("code") String code);

    /**
     * sku_id only.
     */
    @GET("mall/sku_info/")
    Observable<Result<MallSkuObj>> getMallSkuInfo(@Query("sku_id") String skuId);

    /**
     * Int paging only.
     */
    @GET("game/apex/get_famous_player/")
    Observable<Result<ApexSearchObj>> getApexFamousPlayers(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * decoid and purchase_days.
     */
    @GET("account/avatar/decoration/mall/purchase/check/")
    Observable<Result<MallPayInfoObj>> checkAvatarDecorationPurchase(@Query("decoid") String decoId, @Query("purchase_days") String purchaseDays);

    /**
     * The map, then int paging.
     */
    @GET("mall/list/")
    Observable<Result<MallProductsObj>> getMallProducts(@QueryMap Map<String, String> params, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * h_src and appid.
     */
    @GET("game/mobile/get_game_detail/")
    Observable<Result<MobileGameDetailsObj>> getMobileGameDetail(@Query("h_src") String hSrc, @Query("appid") String appId);

    /**
     * The form names are transactioins and switch_id, written exactly as they are sent.
     */
    @FormUrlEncoded
    @POST("account/switch/report/transactions")
    Observable<Result> reportSwitchTransactions(@Field("transactioins") String transactions, @Field("switch_id") String switchId);

    /**
     * account_id, mode and season.
     */
    @GET("game/csgo/5e/get_stats_detail")
    Observable<Result<PUBGStatsDetailObj>> getCsgo5eStatsDetail(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    /**
     * lastval, then int paging.
     */
    @GET("pay/profit/history")
    Observable<Result<HCoinHistoryResultObj>> getHCoinHistory(@Query("lastval") String lastVal, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The payload is EncryptionParamsObj, like the chatroom calls below.
     */
    @GET("chatroom/diamond/history")
    Observable<Result<EncryptionParamsObj>> getDiamondHistory(@Query("offset") int offset, @Query("limit") int limit);

    // region chat rooms: the answers are encrypted (EncryptionParamsObj, read by JsonUtils.parseObject/parseList)

    /** An order of the chat rooms' recharge: type "diamond" buys diamonds for price (fen). */
    @GET("pay/create_order/")
    Observable<Result<PayOrderObj>> createPayOrder(@Query("type") String type, @Query("price") String price);

    /** An order that buys diamonds with H-rice (price in yuan). */
    @GET("chatroom/diamond/hrice_order")
    Observable<Result<PayOrderObj>> createHriceOrder(@Query("price") String price);

    /**
     * Int paging, then topic_id and filter.
     */
    @GET("chatroom/room/list")
    Observable<Result<EncryptionParamsObj>> getRoomList(@Query("offset") int offset, @Query("limit") int limit, @Query("topic_id") String topicId, @Query("filter") String filter);

    /**
     * No arguments.
     */
    @GET("chatroom/room/list_header")
    Observable<Result<EncryptionParamsObj>> getRoomListHeader();

    /**
     * Overloads the name of the account/following_list/ getFollowingList, but this one asks a
     * chatroom path with no arguments.
     */
    @GET("chatroom/following/list")
    Observable<Result<EncryptionParamsObj>> getFollowingList();

    /**
     * A chatroom overload of the no-argument getTopicCategories, on a different path.
     */
    @GET("chatroom/topic/categories")
    Observable<Result<EncryptionParamsObj>> getTopicCategories(@Query("chatroom") String chatroom);

    /**
     * topic_id only.
     */
    @GET("chatroom/topic/list")
    Observable<Result<EncryptionParamsObj>> getChatRoomTopics(@Query("topic_id") String topicId);

    /**
     * topic_id and match.
     */
    @GET("chatroom/room/filters")
    Observable<Result<EncryptionParamsObj>> getChatRoomFilters(@Query("topic_id") String topicId, @Query("match") String match);

    /**
     * topic_id, filter and match.
     */
    @GET("chatroom/room/match")
    Observable<Result<EncryptionParamsObj>> matchRoom(@Query("topic_id") String topicId, @Query("filter") String filter, @Query("match") String match);

    /**
     * No arguments.
     */
    @GET("chatroom/room/match_state")
    Observable<Result<EncryptionParamsObj>> getMatchState();

    /**
     * userid only.
     */
    @GET("chatroom/room/mine")
    Observable<Result<EncryptionParamsObj>> getMyRoom(@Query("userid") String userId);

    /**
     * room_id only.
     */
    @GET("chatroom/room/detail")
    Observable<Result<EncryptionParamsObj>> getChatRoomDetail(@Query("room_id") String roomId);

    /**
     * Three form fields.
     */
    @FormUrlEncoded
    @POST("chatroom/room/create")
    Observable<Result<EncryptionParamsObj>> createChatRoom(@Field("topic_id") String topicId, @Field("name") String name, @Field("filter") String filter);

    /**
     * Every form field comes from the map.
     */
    @FormUrlEncoded
    @POST("chatroom/room/update")
    Observable<Result<EncryptionParamsObj>> updateChatRoomInfo(@FieldMap Map<String, String> params);

    /**
     * userid and type.
     */
    @GET("chatroom/user/medals")
    Observable<Result<EncryptionParamsObj>> getUserMedals(@Query("userid") String userId, @Query("type") String type);

    /**
     * room_id only.
     */
    @GET("chatroom/room/assistants")
    Observable<Result<EncryptionParamsObj>> getChatRoomAssistants(@Query("room_id") String roomId);

    /**
     * Three query strings.
     */
    @GET("chatroom/room/set_assistant")
    Observable<Result<EncryptionParamsObj>> setChatRoomAssistant(@Query("room_id") String roomId, @Query("userid") String userId, @Query("is_assistant") String isAssistant);

    /**
     * room_id and one joined userids string.
     */
    @GET("chatroom/room/users")
    Observable<Result<EncryptionParamsObj>> getRoomUsers(@Query("room_id") String roomId, @Query("userids") String userIds);

    /**
     * room_id and userid.
     */
    @GET("chatroom/room/user_info")
    Observable<Result<EncryptionParamsObj>> getChatRoomUserInfo(@Query("room_id") String roomId, @Query("userid") String userId);

    /**
     * room_id and an int limit.
     */
    @GET("chatroom/room/comments")
    Observable<Result<EncryptionParamsObj>> getChatroomComments(@Query("room_id") String roomId, @Query("limit") int limit);

    /**
     * room_id and text in the form.
     */
    @FormUrlEncoded
    @POST("chatroom/room/comment")
    Observable<Result<EncryptionParamsObj>> sendRoomComment(@Field("room_id") String roomId, @Field("text") String text);

    /**
     * room_id and imgs in the form.
     */
    @FormUrlEncoded
    @POST("chatroom/room/images")
    Observable<Result<EncryptionParamsObj>> sendRoomImages(@Field("room_id") String roomId, @Field("imgs") String imgs);

    /**
     * Answers with the bare Result, unlike most chatroom calls.
     */
    @GET("chatroom/room/action")
    Observable<Result> postRoomAction(@Query("room_id") String roomId, @Query("action") String action);

    /**
     * room_id only.
     */
    @GET("chatroom/room/leave")
    Observable<Result<EncryptionParamsObj>> leaveChatRoom(@Query("room_id") String roomId);

    /**
     * room_id and favour.
     */
    @GET("chatroom/room/favour")
    Observable<Result<EncryptionParamsObj>> setRoomFavour(@Query("room_id") String roomId, @Query("favour") String favour);

    /**
     * Every form field comes from the map.
     */
    @FormUrlEncoded
    @POST("chatroom/room/forbid")
    Observable<Result> setRoomForbid(@FieldMap Map<String, String> params);

    /**
     * Every form field comes from the map.
     */
    @FormUrlEncoded
    @POST("chatroom/user/forbid")
    Observable<Result> forbidUser(@FieldMap Map<String, String> params);

    /**
     * Every form field comes from the map.
     */
    @FormUrlEncoded
    @POST("chatroom/room/member_valid")
    Observable<Result> updateMemberValid(@FieldMap Map<String, String> params);

    /**
     * message_id only.
     */
    @GET("chatroom/message/report")
    Observable<Result> reportChatMessage(@Query("message_id") String messageId);

    /**
     * Three form fields.
     */
    @FormUrlEncoded
    @POST("chatroom/report")
    Observable<Result> reportChatRoom(@Field("room_id") String roomId, @Field("userid") String userId, @Field("reason") String reason);

    /**
     * The payload is StateObj, not EncryptionParamsObj.
     */
    @GET("chatroom/task/check")
    Observable<Result<StateObj>> checkTask(@Query("id") String id);

    /**
     * userid only.
     */
    @GET("chatroom/user/room_info")
    Observable<Result<EncryptionParamsObj>> getUserChatRoomInfo(@Query("userid") String userId);

    /**
     * userid only.
     */
    @GET("chatroom/user/profile")
    Observable<Result<EncryptionParamsObj>> getChatroomProfile(@Query("userid") String userId);

    /**
     * Int paging only.
     */
    @GET("chatroom/room/history")
    Observable<Result<EncryptionParamsObj>> getChatRoomHistory(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Int paging only.
     */
    @GET("chatroom/room/favourites")
    Observable<Result<EncryptionParamsObj>> getFavoriteChatRooms(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("chatroom/gift/package")
    Observable<Result<EncryptionParamsObj>> getGiftService();

    /**
     * room_id only.
     */
    @GET("chatroom/gift/list")
    Observable<Result<EncryptionParamsObj>> getGiftList(@Query("room_id") String roomId);

    /**
     * room_id and data in the form.
     */
    @FormUrlEncoded
    @POST("chatroom/gift/check")
    Observable<Result<EncryptionParamsObj>> checkGiftSend(@Field("room_id") String roomId, @Field("data") String data);

    @FormUrlEncoded
    @POST("chatroom/gift/send")
    Observable<Result<EncryptionParamsObj>> sendChatRoomGift(@Field("room_id") String roomId, @Field("data") String data);

    /**
     * type plus int paging.
     */
    @GET("chatroom/gift/records")
    Observable<Result<EncryptionParamsObj>> getGiftRecords(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The one-argument overload on gift/statistic.
     */
    @GET("chatroom/gift/statistic")
    Observable<Result<EncryptionParamsObj>> getGiftStatistic(@Query("type") String type);

    /**
     * Adds userid ahead of type on the same path.
     */
    @GET("chatroom/gift/statistic")
    Observable<Result<EncryptionParamsObj>> getGiftStatistic(@Query("userid") String userId, @Query("type") String type);

    /**
     * room_id and type.
     */
    @GET("chatroom/gift/leaderboards")
    Observable<Result<EncryptionParamsObj>> getGiftLeaderBoards(@Query("room_id") String roomId, @Query("type") String type);

    /**
     * Overload sending userid and room_id.
     */
    @GET("chatroom/gift/params")
    Observable<Result<EncryptionParamsObj>> getEncryptionParams(@Query("userid") String userId, @Query("room_id") String roomId);

    /**
     * Overload sending room_id, gift_id and target to the same path.
     */
    @GET("chatroom/gift/params")
    Observable<Result<EncryptionParamsObj>> getEncryptionParams(@Query("room_id") String roomId, @Query("gift_id") String giftId, @Query("target") String target);

    /**
     * Four query strings.
     */
    @GET("chatroom/gift/target_params")
    Observable<Result<EncryptionParamsObj>> getTargetEncryptionParams(@Query("room_id") String roomId, @Query("target") String target, @Query("gift_id") String giftId, @Query("count") String count);

    /**
     * room_id only.
     */
    @GET("chatroom/music/room")
    Observable<Result<EncryptionParamsObj>> getChatRoomMusics(@Query("room_id") String roomId);

    /**
     * music_ids is one joined string.
     */
    @GET("chatroom/music/delete")
    Observable<Result> deleteChatRoomMusics(@Query("room_id") String roomId, @Query("music_ids") String musicIds, @Query("all") String all);

    /**
     * Int paging only.
     */
    @GET("chatroom/music/list")
    Observable<Result<EncryptionParamsObj>> getMusicList(@Query("offset") int offset, @Query("limit") int limit);

    // endregion

    @GET("chat/access_friend_invite/")
    Observable<Result> accessFriendInvite(@Query("invite_id") String inviteId, @Query("state") String state);

    /**
     * game_type only.
     */
    @GET("account/bind/_dev/quick_unbind")
    Observable<Result> quickUnbindDev(@Query("game_type") String gameType);

    /**
     * Three form fields.
     */
    @FormUrlEncoded
    @POST("bbs/app/link/post/tips")
    Observable<Result<TopicPostTipsResult>> getPostTips(@Field("topic_ids") String topicIds, @Field("hashtags") String hashtags, @Field("post_type") String postType);

    /**
     * appid only.
     */
    @GET("game/apply_for_developer_tst/")
    Observable<Result<KeyDescObj>> applyForDeveloperTest(@Query("appid") String appId);

    /**
     * emoji_version only.
     */
    @GET("bbs/app/api/emojis/list")
    Observable<Result<EmojisListResultObj>> getEmojisList(@Query("emoji_version") String emojiVersion);

    /**
     * comment_id only.
     */
    @GET("bbs/app/comment/tree")
    Observable<Result<BBSCommentsObj>> getCommentTree(@Query("comment_id") String commentId);

    /**
     * Both ints always go out.
     */
    @GET("pay/wallet/hbalance/exchange")
    Observable<Result> exchangeHBalance(@Query("amount") int amount, @Query("type") String type, @Query("balance_fee") int balanceFee);

    /**
     * Int paging, then collection_id.
     */
    @GET("game/mobile/get_collection_game_list")
    Observable<Result<GameObj>> getCollectionGameList(@Query("offset") int offset, @Query("limit") int limit, @Query("collection_id") String collectionId);

    /**
     * group_id and alias.
     */
    @GET("chat/group/update_alias/")
    Observable<Result> updateGroupAlias(@Query("group_id") String groupId, @Query("alias") String alias);

    /**
     * q only.
     */
    @GET("game/r6/search/")
    Observable<Result<R6SearchObj>> searchR6(@Query("q") String query);

    /**
     * game_id and subscribe_type in the form.
     */
    @FormUrlEncoded
    @POST("game/xbox/xgp/coming_soon/subscribe")
    Observable<Result> subscribeXgpComingSoon(@Field("game_id") String gameId, @Field("subscribe_type") String subscribeType);

    /**
     * Works like fetchRawUrl without the Response wrapper, so a non-2xx status ends the Observable
     * with an error instead of emitting a value.
     */
    @GET
    Observable<ResponseBody> getRawByUrl(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * player_id and season.
     */
    @GET("game/ow/hero_list/")
    Observable<Result<OWPlayerOverviewObj>> getOwHeroList(@Query("player_id") String playerId, @Query("season") String season);

    /*
     *  BBS
     */
    @GET("bbs/app/api/recommend/video/v2")
    Observable<Result<BBSRecommendVideosObj>> getRecommendVideos(@Query("h_src") String hsrc, @Query("current_id") String currentId, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> params);

    /*
     *  Account
     */
    @GET("account/profile/editor/settings")
    Observable<Result<ProfileEditorSettingsObj>> getProfileEditorSettings();

    /*
     *  Game
     */

    @GET("game/fn/get_player_matches/")
    Observable<Result<FnMatchesResultObj>> getFnPlayerMatches(@Query("player_id") String playerId,
                                                         @Query("offset") int offset, @Query("limit") int limit);

    /**
     * toid plus int paging.
     */
    @GET("mall/trade/tradeoffer/detail")
    Observable<Result<TradeOfferDetailResult>> getTradeOfferDetail(@Query("toid") String toid,
                                                              @Query("offset") int offset, @Query("limit") int limit);

    /**
     * q plus int paging.
     */
    @GET("store/search/")
    Observable<Result<GameStoreObj>> searchStore(@Query("q") String query,
                                            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Int paging only.
     */
    @GET("game/pubg/get_player_share_matches/")
    Observable<Result<PUBGMatchListObj>> getPubgShareMatches(@Query("offset") int offset,
                                                        @Query("limit") int limit);

    /**
     * Same path as getPubgPlayerOverview, keyed by userid instead of nickname.
     */
    @GET("game/pubg/get_player_overview/")
    Observable<Result<PUBGPlayerOverviewObj>> getPubgPlayerOverviewByUserId(@Query("userid") String userid,
                                                                @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    /**
     * Five query strings.
     */
    @GET("game/pubg/get_stats_detail/")
    Observable<Result<PUBGStatsDetailObj>> getPubgStatsDetail(@Query("nickname") String nickname,
                                                         @Query("season") String season, @Query("region") String region,
                                                         @Query("fpp") String fpp, @Query("mode") String mode);

    /**
     * cart_id only.
     */
    @GET("mall/cart/del_cart")
    Observable<Result> removeCartItem(@Query("cart_id") String cartId);

    /*
     *  Login
     */

    @POST("account/get_login_code/")
    @FormUrlEncoded
    Observable<Result<GetRegisterCodeObj>> getLoginCode(@Field("phone_num") String phoneNum);

    /**
     * token and provider in the form.
     */
    @POST("account/login_phonenum/")
    @FormUrlEncoded
    Observable<Result<User>> loginByPhoneNum(@Field("token") String token, @Field("provider") String provider);

    /**
     * FavourOptionsResult is returned directly, with no Result wrapper.
     */
    @GET("maxnews/app/favour/options")
    Observable<FavourOptionsResult> getFavourOptions(@Query("first") String firstTag);

    /**
     * ids is one joined string.
     */
    @POST("maxnews/app/add/favour")
    @FormUrlEncoded
    Observable<Result> addFavour(@Field("ids") String ids);

    /**
     * ids is one joined string.
     */
    @POST("maxnews/app/ignore/favour")
    @FormUrlEncoded
    Observable<Result> ignoreFavour(@Field("ids") String ids);

    /**
     * user_id as a form field.
     */
    @POST("account/recommend/block/user/add")
    @FormUrlEncoded
    Observable<Result> addBlockUser(@Field("user_id") String userId);

    /**
     * topic_id as a form field.
     */
    @POST("account/recommend/block/topic/add")
    @FormUrlEncoded
    Observable<Result> addBlockTopic(@Field("topic_id") String topicId);

    /** The "not interested" reasons of a link: reasons and cates as NegativeFeedbackDialogFragment joins them. */
    @FormUrlEncoded
    @POST("bbs/app/link/feedback")
    Observable<Result> submitNegativeFeedback(@Field("link_id") String linkId, @Field("reasons") String reasons, @Field("cates") String cates);

    /**
     * No arguments.
     */
    @GET("account/recommend/block/list")
    Observable<Result<BlockListObj>> getBlockList();

    /**
     * user_id as a form field.
     */
    @POST("account/recommend/block/user/remove")
    @FormUrlEncoded
    Observable<Result> removeBlockUser(@Field("user_id") String userId);

    /**
     * Same path as sendRecommendFeedback, which sends userid and h_src instead.
     */
    @POST("bbs/app/api/recommend/feedback")
    @FormUrlEncoded
    Observable<Result> feedbackRecommend(@Field("topic_id") String topicId);

    /**
     * decoration_id as a form field.
     */
    @FormUrlEncoded
    @POST("account/avatar/decoration/wearing")
    Observable<Result> setWearingDecoration(@Field("decoration_id") String decorationId);

    /**
     * No arguments.
     */
    @GET("bbs/app/profile/preference")
    Observable<Result<InterestProfileObj>> getInterestPreference();

    /**
     * The Java name timestamp goes out as last_timestamp.
     */
    @GET("bbs/app/user/discount_message_v2")
    Observable<Result<GameDiscountListResultObj>> getDiscountMessages(@Query("last_timestamp") String timestamp);

    /**
     * room_id plus int paging.
     */
    @GET("store/get_roll_room_joined_users/")
    Observable<Result<BBSUserListObj>> getRollRoomUsers(@Query("room_id") String roomId,
                                                   @Query("offset") int offset, @Query("limit") int limit);

    /**
     * data, key and sid in the form; time_ in the query.
     */
    @FormUrlEncoded
    @POST("store/join_roll_room/")
    Observable<Result> joinRollRoom(@Field("data") String data, @Field("key") String key, @Field("sid") String sId, @Query("time_") String timeStamp);

    /*Preview*/
    @GET("game/preview/user/")
    Observable<Result<GamePreviewResult>> getGamePreviewUser(@Query("offset") int offset,
                                                        @Query("limit") int limit);

    /*Epic*/
    @GET("game/epic/friends_info")
    Observable<Result<EpicDetailInfo>> getEpicFriendsInfo(@Query("user_id") String userid,
                                                     @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same shape and reply type as getEpicFriendsInfo.
     */
    @GET("game/epic/game_info")
    Observable<Result<EpicDetailInfo>> getEpicGameInfo(@Query("user_id") String userid,
                                                  @Query("offset") int offset, @Query("limit") int limit);

    /**
     * user_id only.
     */
    @GET("game/epic/detail_info")
    Observable<Result<EpicDetailInfo>> getEpicDetailInfo(@Query("user_id") String userid);

    /**
     * xuid only.
     */
    @GET("game/xbox/tier_info")
    Observable<Result<XboxTieInfo>> getXboxTierInfo(@Query("xuid") String xuid);

    /**
     * type only.
     */
    @GET("account/public_steam_settings/")
    Observable<Result<SteamPublicSettingObj>> getSteamPublicSettings(
            @Query("type") String type);

    /**
     * appid only.
     */
    @GET("game/steam/wishlist/refresh")
    Observable<Result> refreshSteamWishlist(@Query("appid") String appId);

    /**
     * The Java name epicData fills data, and time_ rides in the query.
     */
    @FormUrlEncoded
    @POST("game/epic/info_upload")
    Observable<Result> uploadEpicInfo(@Field("data") String epicData, @Field("key") String key, @Field("sid") String sId, @Query("time_") String timeStamp);

    /*Apex*/
    @GET("game/apex/get_player_upload_log/")
    Observable<Result<ApexLogsResultObj>> getApexUploadLogs(@Query("player_id") String playerId,
                                                       @Query("offset") int offset, @Query("limit") int limit);

    /*Steam*/
    @GET("game/get_game_list_v3/")
    Observable<Result<GameListObj>> getGameList(@QueryMap Map<String, String> params,
                                           @Query("offset") int offset, @Query("limit") int limit);

    /**
     * userid only.
     */
    @GET("game/mobile_home/")
    Observable<Result<MobileHomeObj>> getMobileHome(@Query("userid") String userid);

    /**
     * tag_id plus int paging.
     */
    @GET("game/get_games_with_tag/")
    Observable<Result<GameListObj>> getGamesWithTag(@Query("tag_id") String tagId,
                                               @Query("offset") int offset, @Query("limit") int limit);

    /**
     * appid, then the map.
     */
    @GET("store/check_buy_game_condition/")
    Observable<Result<GamePurchaseConditionObj>> checkBuyGameCondition(@Query("appid") String appId,
                                                                  @QueryMap Map<String, String> params);

    /**
     * type and appid, then the map, then paging.
     */
    @GET("store/get_coupon_list/")
    Observable<Result<MallCouponListResultObj>> getCouponList(@Query("type") String type,
                                                         @Query("appid") String appId, @QueryMap Map<String, String> params,
                                                         @Query("offset") int offset, @Query("limit") int limit);

    /**
     * token as a form field.
     */
    @POST("game/h5_activity/token_info")
    @FormUrlEncoded
    Observable<Result<CopyedTokenResult>> getTokenInfo(@Field("token") String token);

    /**
     * No arguments.
     */
    @GET("store/has_unfinished_game/")
    Observable<Result<GameDetailsObj>> getUnfinishedGame();

    /**
     * link_id only.
     */
    @GET("bbs/app/api/send/link/notify")
    Observable<Result> sendLinkNotify(@Query("link_id") String link_id);

    /**
     * One data form field.
     */
    @FormUrlEncoded
    @POST("mall/cart/order/register")
    Observable<Result<MallPurchaseResultObj>> registerCartOrder(@Field("data") String data);

    /**
     * price only.
     */
    @GET("pay/wx_unifiedorder/")
    Observable<Result<PayOrderObj>> getWxUnifiedOrder(@Query("price") String price);

    /**
     * Both values always go out.
     */
    @GET("pay/client_profit_exchange/")
    Observable<Result> exchangeClientProfit(@Query("amount")int amount, @Query("exchange_type")String exchangeType);

    /**
     * The Java names differ from the wire names: columnId goes as h_src, sharedLinkId as
     * shared_type, sharePlatform as share_plat and activityId as act_id.
     */
    @GET("task/shared/")
    Observable<Result> reportShare(@Query("h_src")String columnId, @Query("shared_type")String sharedLinkId,
                              @Query("share_plat")String sharePlatform, @Query("act_id")String activityId);

    /**
     * No arguments.
     */
    @GET("task/sign/")
    Observable<Result<SignInResultObj>> signIn();

    /**
     * One data form field.
     */
    @POST("mall/trade/sell/change_price")
    @FormUrlEncoded
    Observable<Result<TradeQuickPriceResult>> changeQuickPrice(@Field("data") String data);

    /**
     * pcs_id only.
     */
    @GET("mall/trade/purchase/pull_off")
    Observable<Result> pullOffPurchase(@Query("pcs_id") String pcs_id);

    /**
     * Three query strings.
     */
    @GET("mall/trade/purchase/put_on")
    Observable<Result<MallOrderInfoObj>> putOnSupply(@Query("spu_id") String spuId, @Query("price") String price, @Query("count") String count);

    /**
     * pcs_id only.
     */
    @GET("mall/trade/purchase/supply/inventory")
    Observable<Result<TradePurchaseInventoryResult>> getTradePurchaseInventory(@Query("pcs_id") String pcs_id);

    /**
     * order_id only.
     */
    @GET("mall/trade/batch/check")
    Observable<Result<TradeSupplyCheckResult>> checkTradeBatch(@Query("order_id") String orderId);

    /**
     * order_id and need_merge.
     */
    @GET("mall/trade/purchase/supply/send")
    Observable<Result> sendSupplyOrder(@Query("order_id") String orderid, @Query("need_merge") String needMerge);

    /**
     * order_id only.
     */
    @GET("mall/gift/order/detail")
    Observable<Result<SellerOrderDetailObj>> getSellerOrderDetail(@Query("order_id") String orderId);

    /**
     * order_id only.
     */
    @GET("mall/gift/order/check")
    Observable<Result> checkSellerOrder(@Query("order_id") String orderId);

    /**
     * order_id only.
     */
    @GET("mall/gift/order/state")
    Observable<Result<StateObj>> getSellerOrderState(@Query("order_id") String orderId);

    /**
     * Three query strings.
     */
    @GET("mall/trade/bargain/sku/setting")
    Observable<Result> setBargainSku(@Query("sku_id") String skuId, @Query("estimate_price") String estimatePrice,
                                @Query("bargain_enable") String bargainEnable);

    /**
     * The parameter named emptyString is sent as the form field bargain_enable; passing null
     * leaves that field out.
     */
    @POST("mall/trade/bargain/order/decline")
    @FormUrlEncoded
    Observable<Result<MallOrderInfoObj>> declineBargainOrder(@Field("order_id") String orderId,
                                                    @Field("bargain_enable") String emptyString, @Field("sku_id") String skuId);

    /**
     * order_id only.
     */
    @GET("store/cancel_order/")
    Observable<Result> cancelStoreOrder(@Query("order_id") String orderId);

    /**
     * Int paging only.
     */
    @GET("store/whish/list/")
    Observable<Result<GameStoreObj>> getWishlist(
            @Query("offset") int offset, @Query("limit") int limit
    );

    /*Account*/
    @GET("account/developer_following_list/")
    Observable<Result<FollowingGameDevelopersObj>> getFollowingDevelopers(@Query("userid") String userid,@Query("offset") int offset,@Query("limit") int limit);

    /**
     * No arguments.
     */
    @GET("account/game_servers/")
    Observable<Result<GameBindInfoObj>> getGameServers();

    /**
     * phone_num in the form; sid in the query.
     */
    @POST("account/written_off_account/")
    @FormUrlEncoded
    Observable<Result> writeOffAccount(@Field("phone_num") String phoneNum, @Query("sid") String sId);

    /**
     * sid as a query value.
     */
    @GET("account/eventlog/type/")
    Observable<Result<EventLogResultObj>> getEventLogType(@Query("sid") String sId);

    /**
     * appkey as a form field.
     */
    @POST("ixrilin/open/signature/fetch")
    @FormUrlEncoded
    Observable<Result<SignatureTokenObj>> fetchSignatureToken(@Field("appkey") String appKey);

    /**
     * No arguments.
     */
    @GET("bbs/app/api/user/permission")
    Observable<Result<UserPermissionObj>> getUserPermission();

    /**
     * No arguments.
     */
    @GET("chat/message_setting/")
    Observable<Result<MsgSettingObj>> getMessageSetting();

    /**
     * invite_list is one joined string.
     */
    @GET("chat/user/create_group/")
    Observable<Result> createChatGroup(@Query("group_name") String groupName, @Query("invite_list") String inviteList);

    /**
     * The paged overload of searchHashtags.
     */
    @GET("bbs/app/hashtag/search")
    Observable<Result<HashtagRankingResultObj>> searchHashtags(@Query("q") String searchText,
                                                          @Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The Java name searchWord goes out as word.
     */
    @GET("bbs/tag/get_conceived_tags")
    Observable<Result<BBSConceivedTagsObj>> getConceivedTags(@Query("word") String searchWord);

    /**
     * Four strings, then int paging.
     */
    @GET("bbs/app/hashtag/link/list")
    Observable<Result<HashtagLinkListResultObj>> getHashtagLinks(@Query("hashtag_id") String hashtag_id,
                                                            @Query("hashtag_name") String hashtag_name,
                                                            @Query("sort_filter") String sort_filter,
                                                            @Query("lastval") String last_val,
                                                            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * folder_id as a form field.
     */
    @POST("bbs/app/profile/fav/folder/clean")
    @FormUrlEncoded
    Observable<Result> cleanFavFolder(@Field("folder_id") String folder_id);

    /**
     * folder_id and name.
     */
    @POST("bbs/app/profile/fav/folder/edit")
    @FormUrlEncoded
    Observable<Result> editFavFolder(@Field("folder_id") String folderId, @Field("name") String folderName);

    /**
     * Boxed Integer paging, so a null drops either value.
     */
    @GET("bbs/app/profile/fav/folder/links")
    Observable<Result<CollectionFolderDetailObj>> getFavFolderLinks(@Query("folder_id") String folderId, @Query("offset") Integer offset,
                                                               @Query("limit") Integer limit, @Query("recent") String recent);

    /**
     * follow_user_id goes out as userid.
     */
    @POST("bbs/app/profile/build/relation")
    @FormUrlEncoded
    Observable<Result> buildRelation(@Field("userid") String follow_user_id, @Field("relation_type") String relation_type);

    /**
     * isRemove goes out as delete.
     */
    @POST("bbs/app/link/set/recommend")
    @FormUrlEncoded
    Observable<Result> setRecommendLink(@Field("link_id") String link_id, @Field("delete") String isRemove);

    /**
     * h_src and link_id, then the map.
     */
    @GET("bbs/app/link/share/click")
    Observable<Result> reportLinkShareClick(@Query("h_src") String hsrc, @Query("link_id") String linkId, @QueryMap Map<String, String> params);

    /**
     * No arguments.
     */
    @GET("bbs/app/author/article/exposure/charging/options")
    Observable<Result<BBSIncreaseExposureOptionsObj>> getIncreaseExposureOptions();

    /**
     * No arguments.
     */
    @GET("maxnews/app/news/tags")
    Observable<Result<NewsTagsObj>> getNewsTags();

    /**
     * errorToken goes out as token.
     */
    @POST("game/csgo/upload_code")
    @FormUrlEncoded
    Observable<Result> uploadCsgoCode(@Field("code") String code, @Field("token") String errorToken);

    /**
     * Asks the 5e leaderboard path.
     */
    @GET("game/csgo/5e/get_player_leaderboards")
    Observable<Result<PlayerLeaderboardsObj>> getCsgoLeaderboards(@QueryMap Map<String, String> params);

    /**
     * Five values; the ints always go out.
     */
    @GET("game/csgo/get_player_matches")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerMatches(@Query("account_id") String accoundId,
                                                                @Query("mode") String mode, @Query("season") String season,
                                                                @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Overload on the 5e path that adds level.
     */
    @GET("game/csgo/5e/get_player_overview")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgoPlayerOverview(@Query("account_id") String accountId,
                                                                 @Query("user_id") String userId, @Query("season") String season, @Query("level") String level);

    /**
     * Four query strings.
     */
    @GET("wiki/get/article/related/link")
    Observable<Result<WikiRelatedLinkObj>> getWikiRelatedLinks(
            @Query("article_id") String article_id,
            @Query("wiki_id") String wiki_id,
            @Query("name") String name,
            @Query("link_id") String link_id
    );

    /**
     * The two-argument overload, returning Result rather than NewsCommentResult.
     */
    @GET("maxnews/comment/getcomment")
    Observable<Result<NewsCommentResultObj>> getNewsComments(
            @Query("newsid") String newsid,
            @Query("root_comment_id") String root_comment_id);

    /**
     * The static type=wiki comes first, so offset 0 and limit 20 append &offset=0&limit=20.
     */
    @GET("bbs/app/profile/favour/list?type=wiki")
    Observable<Result<FavourWikiResult>> getFavourWikiList(
            @Query("offset") int offset, @Query("limit") int limit
    );

    /**
     * q only.
     */
    @GET("bbs/app/api/search/suggestion")
    Observable<Result<SearchSuggestionObj>> getSearchSuggestion2(@Query("q") String searchWord);

    /**
     * q only.
     */
    @GET("game/eclipse/search/")
    Observable<Result<PlayerListObj>> searchEclipsePlayers(@Query("q") String searchWord);

    /**
     * q only.
     */
    @GET("game/fn/search/")
    Observable<Result<FnSearchObj>> searchFnPlayers(@Query("q") String searchWord);

    /**
     * Three query strings.
     */
    @GET("game/dac/get_player_overview/")
    Observable<Result<DACPlayerOverviewObj>> getDacPlayerOverview(@Query("player_id") String playerid,
                                                             @Query("user_id") String userId, @Query("season") String season);

    /**
     * player_id, paging and season.
     */
    @GET("game/dac/get_friend_rank/")
    Observable<Result<DACPlayerOverviewObj>> getDacFriendRank(@Query("player_id") String playerId,
                                                         @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * Asks game/aco/get_favour_chess/ with the same names as getDacFavourChess.
     */
    @GET("game/aco/get_favour_chess/")
    Observable<Result<DACPlayerOverviewObj>> getDacFavourChess2(@Query("player_id") String playerId,
                                                           @Query("season") String season);

    /**
     * player_id, paging and season.
     */
    @GET("game/aco/get_player_matches/")
    Observable<Result<DACPlayerOverviewObj>> getAcoPlayerMatches(@Query("player_id") String playerId,
                                                            @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * hybrid接口，根据url获取json数据
     */
    @GET
    Observable<JsonObject> fetchUrl(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> maps);

    // 删除评论
    @FormUrlEncoded
    @POST("maxnews/comment/delete")
    Observable<Result> deleteComment(@Field("comment_id") String id);

    // 获取XBox成就列表
    @GET("game/xbox/achievement_list")
    Observable<Result<XboxGameInfoWrapper>> getXboxAchievementList(@Query("xuid") String xuid, @Query("title_id") String titleId, @Query("offset") Integer offset, @Query("limit") Integer limit
    );

    // 推荐反馈
    @FormUrlEncoded
    @POST("bbs/app/api/recommend/feedback")
    Observable<Result> sendRecommendFeedback(@Field("userid") String id, @Query("h_src") String frompage);

    // 发送聊天消息
    @FormUrlEncoded
    @POST("chat/send_message/")
    Observable<Result> sendChatMessage(@Query("userid") String id, @Field("text") String txt, @Field("img") String dummyarray);

    /**
     * order_id only.
     */
    @GET("mall/trade/batch/buy")
    Observable<Result<TradeBatchBuyResult>> getBatchBuyResult(@Query("order_id") String orderId);

    /**
     * player_id only.
     */
    @GET("game/destiny2/get_updating_state/")
    Observable<Result<StateObj>> getDestiny2UpdatingState(@Query("player_id") String id);

    /**
     * Map-only query.
     */
    @GET("game/csgo/b5/get_player_leaderboards/")
    Observable<Result<PlayerLeaderboardsObj>> getCsgoB5PlayerLeaderboards(@QueryMap Map<String, String> options);

    /**
     * No arguments.
     */
    @GET("game/csgo/b5/banned_list/")
    Observable<Result<CSGOB5BansObj>> getCsgoB5BannedList();

    // 获取关注列表的链接消息
    @GET("bbs/app/link/followed/post")
    Observable<Result<BBSFollowedMomentsObj>> getFollowedPostLinks(@Query("offset") int offset, @Query("limit") int limit, @Query("lastval") String lastval, @QueryMap Map<String, String> options);

    // 任务列表
    @GET("task/list/")
    Observable<Result<TaskResultObj>> getTaskList();

    /** The task list as it stands once the given task is done. */
    @GET("task/list/")
    Observable<Result<TaskResultObj>> getTaskResult(@Query("task_id") String taskId);

    // topic index page
    @GET("bbs/app/api/topic/index")
    Observable<Result<BBSTopicIndexObj>> getTopicIndex(@Query("type") String type, @Query("moment") String moment, @Query("is_post") String isPost);

    /**
     * Two query strings.
     */
    @GET("maxnews/app/setup/favour")
    Observable<Result<NewsFavourResultObj>> getNewsFavour(@Query("news_list_group") String newsfavour, @Query("news_list_type") String newslisttype);

    // game/mobile/bundles/
    @GET("game/mobile/bundles/")
    Observable<Result<GameMobileBundlesObj>> getMobileBundles();

    // 获取上传文件所需的数据
    @FormUrlEncoded
    @POST("bbs/app/api/qcloud/cos/upload/info")
    Observable<Result<COSUploadInfoObj>> getCosUploadInfo(@FieldMap Map<String, String> maps);

    /**
     * No arguments.
     */
    @GET("mall/balance/purchase/prepare")
    Observable<Result<MallPrepareStateObj>> getBalancePurchasePrepare();

    /**
     * userid only.
     */
    @GET("chat/user/upload_msg_receiver/")
    Observable<Result> getUploadMsgReceiver(@Query("userid") String userid);

    /**
     * key only.
     */
    @GET("mall/trade/steam_params")
    Observable<Result<TradeSteamParams>> getTradeSteamParams(@Query("key") String key);

    /**
     * order_id only.
     */
    @GET("mall/trade/check_order_state")
    Observable<Result<TradeOfferStateObj>> checkTradeOrderState(@Query("order_id") String orderId);

    /**
     * q only.
     */
    @GET("game/csgo/b5/search/")
    Observable<Result<PlayerListObj>> searchCsgoB5Players(@Query("q") String query);

    /**
     * comment_id and support_type in the form; the map in the query.
     */
    @FormUrlEncoded
    @POST("bbs/app/comment/support")
    Observable<Result> supportComment(@Field("comment_id") String commentId, @Field("support_type") String supportType, @QueryMap Map<String, String> options);

    /**
     * unsubscribeGame sends only appid.
     */
    @GET("game/subscribe_game/")
    Observable<Result> subscribeGame(@Query("appid") String appId, @Query("phonenum") String phonenum);

    /**
     * Same path as getPubgPlayerOverview, keyed by steam_id64.
     */
    @GET("game/pubg/get_player_overview/")
    Observable<Result<PUBGPlayerOverviewObj>> getPubgPlayerOverviewBySteamId(@Query("steam_id64") String steamId64, @Query("region") String region, @Query("season") String season, @Query("fpp") String fpp);

    /**
     * No arguments.
     */
    @GET("account/info/")
    Observable<Result<HomeDataObj>> getAccountHomeData();

    /**
     * userid only.
     */
    @GET("bbs/app/profile/cancel/forbid")
    Observable<Result> cancelForbidProfile(@Query("userid") String userid);

    /**
     * id only.
     */
    @GET("pc/del_media/")
    Observable<Result> deleteMedia(@Query("id") String id);

    // 获取关注频道资讯
    @GET("bbs/app/feeds")
    Observable<Result<ConceptFeedsResult>> getConceptFeeds(@Query("pull") int pull, @Query("use_history") String useHistory, @Query("lastval") String lastval);

    // 获取游戏价格 v2
    @GET("game/get_game_global_prices/v2")
    Observable<Result<GameGlobalPricesObj>> getGameGlobalPrices(@Query("appid") String appid, @Query("platf") String platf);

    // 获取R6对局
    @GET("game/r6/get_player_matches/")
    Observable<Result<R6MatchesResultObj>> getR6PlayerMatches(@Query("player_id") String id, @Query("offset") int offset, @Query("limit") int limit);

    // 点券充值页
    @GET("pay/home/")
    Observable<Result<PayHomeResultObj>> getPayHome(@Query("currency") String currency, @Query("diamond") String diamond, @Query("source") String source);

    /** The H-coin page of the same top-up home; coin is the amount the caller needs, or null. */
    @GET("pay/home/")
    Observable<Result<PayHomeResultObj>> getPayHomeResult(@Query("coin") String coin);

    // 头衔列表
    @GET("bbs/app/profile/achieve/list")
    Observable<Result<BBSAchieveResult>> getBbsAchieveList(@Query("userid") String userId, @Query("only_event") String onlyEvent);

    // 获取热词榜
    @GET("bbs/app/api/search/hot_words")
    Observable<Result<SearchHotwordsObj>> getSearchHotwords(@Query("key") String key, @Query("topic_id") String topicId);

    // 发起提现
    @GET("pay/profit/all/withdraw/")
    Observable<Result<WithdrawResult>> withdrawProfit(@Query("type") String type, @Query("for_trade") String for_trade, @Query("amount") String amount);

    /**
     * player_id only.
     */
    @GET("game/fn/update_stats/")
    Observable<Result> updateFortniteStats(@Query("player_id") String player_id);

    // 汇总订单
    @GET("mall/trade/batch/send")
    Observable<Result<MallOrderInfoObj>> sendTradeBatch(@Query("order_id") String order_ids);

    /**
     * Same path as payAliTradeApp, plus currency.
     */
    @GET("pay/ali_trade_app_pay/")
    Observable<Result<PayOrderObj>> createAliPayOrder(@Query("currency") String currency, @Query("price") String price);

    // mall/activite/proxy/ 参加活动
    @GET("mall/activite/proxy/")
    Observable<Result<MallProxyDataObj>> getMallProxyData(@Query("order_id") String orderId);

    // BBS消息通知
    @GET("bbs/app/api/notify/alert")
    Observable<Result<TimestampResultObj>> getNotifyAlert();

    /** A Steam game's achievements of a player (the game data page's first page). */
    @GET("game/get_game_player_achievements/")
    Observable<Result<GameObj>> getGameAchievements(@Query("steam_id64") String steamId64, @Query("steam_appid") String steamAppId, @Query("offset") int offset, @Query("limit") int limit, @Query("sort_type") String sortType);

    /**
     * The v2 path, keyed by userid, with int paging.
     */
    @GET("game/get_game_player_achievements/v2/")
    Observable<Result<GameAchievementListObj>> getGameAchievements(@Query("offset") int offset, @Query("limit") int limit, @Query("userid") String targetUserid);

    /**
     * Adds code as the third name.
     */
    @GET("account/bind_game_id/")
    Observable<Result<StateObj>> bindGameId3(@Query("game_id") String gameId, @Query("game_type") String gameType, @Query("code") String code);

    /**
     * Same three names as bindGameId2.
     */
    @GET("account/bind_game_state/")
    Observable<Result<StateObj>> bindGameState(@Query("game_id") String gameId, @Query("game_type") String gameType, @Query("server_id") String serverId);

    /**
     * Multipart: each map key becomes a part name and each RequestBody its content, so the caller
     * builds the bodies and their media types.
     */
    @Multipart
    @POST("account/update_profile/")
    Observable<Result<User>> updateProfile(@PartMap Map<String, RequestBody> options);

    /**
     * userid only.
     */
    @GET("game/steam/get_player_overview/")
    Observable<Result<SteamPlayerOverviewObj>> getSteamPlayerOverview(@Query("userid") String userId);

    // Topic search v2
    @GET("bbs/app/api/search/topic/v2")
    Observable<Result<BBSChannelsObj>> searchBbsTopics(@Query("q") String query);

    /**
     * xuid only.
     */
    @GET("game/xbox/presence_info")
    Observable<Result<XboxPresenceInfo>> getXboxPresenceInfo(@Query("xuid") String xuid);

    // 通知补货
    @GET("mall/sku/replenish/notify")
    Observable<Result> notifySkuReplenish(@Query("state") String state, @Query("sku_id") String skuId);

    /**
     * An absolute address; type and time_ go in the query. reportDataGet sends to the same address
     * as a GET with a map.
     */
    @FormUrlEncoded
    @POST("https://data.api.example/account/data_report/")
    Observable<Result> reportData(@Query("type") String type, @Field("data") String dataStr, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    // 意见反馈
    @FormUrlEncoded
    @POST("bbs/app/feedback/post/v2")
    Observable<Result> postFeedback(@Field("divice_info") String device_info,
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
    Observable<Result<StateObj>> bindApexPlayerId(@Query("game_id") String gameId, @Query("game_type") String gameType, @Query("apex_player_id") String apex_player_id);

    // comment/disable
    @FormUrlEncoded
    @POST("bbs/app/link/set/comment/disable")
    Observable<Result> setLinkCommentDisabled(@Field("link_id") String linkId, @Field("disable_comment") String disableComment);

    // 使用邀请码
    @GET("account/invite_code/")
    Observable<Result> redeemInviteCode(@Query("code") String code);

    /**
     * Same path, arguments and reply type as getXboxScreenshotList.
     */
    @GET("game/xbox/screenshot_list")
    Observable<Result<XboxScreenShotInfoWrapper>> getXboxScreenshots(@Query("xuid") String xuid, @Query("offset") int offset, @Query("limit") int limit);

    // wss推送
    @FormUrlEncoded
    @POST("wss/push/")
    Observable<Result> pushWss(@Field("data") String data);

    // 获取PUBG对局数据
    @GET("game/pubg/get_player_matches/")
    Observable<Result<PUBGMatchListObj>> getPubgMatches(@Query("nickname") String nickname, @Query("offset") int offset, @Query("limit") int limit
            , @Query("season") String season, @Query("region") String region, @Query("all") int all);

    // get game bundles
    @GET("game/get_game_bundles/")
    Observable<Result<GameDetailsObj>> getGameBundles(@Query("steam_appid") String steamAppid, @Query("offset") int offset, @Query("limit") int limit);

    // sign list
    @GET("task/sign_list/")
    Observable<Result<SignListResultObj>> getSignList();

    /**
     * player_id only.
     */
    @GET("game/apex/update_stats/")
    Observable<Result> updateApexStats(@Query("player_id") String player_id);

    /**
     * uplayId goes out as player_id.
     */
    @GET("game/r6/get_player_overview/")
    Observable<Result<R6PlayerOverviewObj>> getR6PlayerOverview(@Query("player_id") String uplayId, @Query("userid") String userid);

    // 登录
    @FormUrlEncoded
    @POST("account/login/")
    Observable<Result<User>> loginAccount(@Field("phone_num") String phonenum, @Field("pwd") String pwd);

    // 获取Game Badges
    @GET("game/get_game_badges_list/")
    Observable<Result<List<BadgeListObj>>> getGameBadges(@Query("steam_id64") String steam_id64, @Query("offset") int offset, @Query("limit") int limit, @Query("userid") String userid);

    // 获取用户关系
    @GET("bbs/app/profile/relations")
    Observable<Result<BBSUserRelationsObj>> getUserRelations(@Query("offset") int offset, @Query("limit") int limit);

    // 查询支付宝支付结果
    @GET("pay/ali_order_query/")
    Observable<Result<WeixinQueryObj>> queryAliPayOrder(@Query("out_trade_no") String out_trade_no, @Query("refresh") String refresh);

    // 数据上报 (GET)
    @GET("https://data.api.example/account/data_report/")
    Observable<Result> reportDataGet(@Query("type") String type, @QueryMap Map<String, String> options);

    // 好友上报
    @GET("mall/gift/friends/report")
    Observable<Result> reportGiftFriends(@Query("op") String op, @Query("state") String state, @Query("bot_steam_id") String bot_steam_id);

    /**
     * Three query strings.
     */
    @GET("game/csgo/5e/get_player_weapons")
    Observable<Result<CSGOB5PlayerOverviewObj>> getCsgo5eWeapons(@Query("account_id") String accountId, @Query("mode") String mode, @Query("season") String season);

    // 获取用户消息
    @GET("bbs/app/user/message")
    Observable<BBSUserMsgResult<BBSUserMsgsObj>> getUserMessages(@Query("list_type") String list_type, @Query("message_type") String message_type, @Query("offset") int offset, @Query("limit") int limit);

    // 更换绑定手机号
    @FormUrlEncoded
    @POST("account/replace_bind_phonenum/")
    Observable<Result> replaceBindPhone(@Field("phone_num_new") String phonenum_new, @Field("phone_num") String phonenum_now, @Query("sid") String sid, @Query("sid_new") String sid_new);

    // 上报安卓应用包信息
    @FormUrlEncoded
    @POST("account/android_package_report/")
    Observable<Result> reportAndroidPackage(@Field("data") String dataStr, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    // 取得订单取消提示信息
    @GET("mall/retain_msg")
    Observable<Result<MallOrderCancelTipObj>> getRetainMsg(@Query("order_id") String order_id);

    /**
     * The map supplies every query value.
     */
    @GET("store/purchase_game_v2/")
    Observable<Result<GamePurchaseResultObj>> purchaseGameV2(@QueryMap Map<String, String> options);

    // 点赞游戏评论
    @FormUrlEncoded
    @POST("bbs/app/link/game/comment/up")
    Observable<Result> likeGameComment(@Field("link_id") String commentId, @Field("support_type") String likeStatus);

    // 获取优惠券详情
    @GET("mall/coupon/ad/detail")
    Observable<Result<MallDiscountCouponDialogInfo>> getCouponAdDetail(@Query("location") String location, @Query("related_id") String orderId);

    // 获取Switch账号信息
    @GET("account/switch/detail")
    Observable<Result<SwitchAccountInfo>> getSwitchDetail(@Query("userid") String userid, @Query("limit_games") int limit_games);

    /**
     * date only.
     */
    @GET("task/replenish_sign_coin/")
    Observable<Result> replenishSignCoin(@Query("date") String date);

    // 获取绑定信息
    @GET("account/get_bind_url/")
    Observable<Result<BindGameParamsObj>> getBindUrl(@Query("game_type") String gameType);

    // 领取购买项目
    @GET("mall/trade/purchase/receive")
    Observable<Result<TradeSteamInventoryResult>> receivePurchase(@Query("q") String q, @Query("offset") int offset, @Query("limit") int limit);

    // 二维码重定向
    @FormUrlEncoded
    @POST("account/qr_redirect/")
    Observable<Result<QRRedirectObj>> qrRedirect(@Field("code") String code);

    // 获取DAC关注列表
    @GET("game/dac/follow_list/")
    Observable<Result<DACPlayerOverviewObj>> getDacFollowList();

    // 移除排行榜
    @FormUrlEncoded
    @POST("bbs/app/link/remove/ranking")
    Observable<Result> removeRanking(@Field("link_id") String linkId);

    // get official messages
    @GET("bbs/notify/official_messages/list")
    Observable<Result<BBSOfficialMessagesObj>> getOfficialMessages(@Query("sender_id") String sender_id, @Query("offset") int offset, @Query("limit") int limit);

    // 根据appids 获取游戏信息
    @GET("game/get_game_infos/")
    Observable<Result<GamesInfoResultObj>> getGameInfos(@Query("appids") String appids);

    /**
     * order_id only.
     */
    @GET("pay/order/extra_info")
    Observable<Result<MallPayExtraInfo>> getOrderExtraInfo(@Query("order_id") String orderId);

    // 举报内容
    @FormUrlEncoded
    @POST("bbs/app/comment/report")
    Observable<Result> reportComment(@Field("comment_id") String comment_id, @Field("report_reason") String reason, @Field("category_id") String category_id);

    // 获取link列表
    @GET("bbs/app/link/list")
    Observable<BBSLinkListResult<List<BBSLinkObj>>> getLinkList(@Query("h_src") String h_src,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit,
                                                       @Query("sort_type") String sort_type,
                                                       @Query("special_type") String special_type,
                                                       @Query("topic_id") String topic_id,
                                                       @Query("topic_type") String topicType,
                                                       @Query("from_recommend_list") String fromRecommendList,
                                                       @Query("list_key") String map_key);

    /**
     * order_id and time_ go in the query; data, key and sid in the form.
     */
    @FormUrlEncoded
    @POST("mall/trade/buyer_upload")
    Observable<Result> uploadBuyerData(@Query("order_id") String orderId, @Field("data") String dataStr, @Field("key") String key, @Field("sid") String sid, @Query("time_") String time);

    // Switch游戏列表
    @GET("account/switch/bind_added_games")
    Observable<Result<SwitchAccountInfo>> getBindAddedGames(@Query("userid") String userid, @Query("offset") int offset, @Query("limit") int limit);

    // 刷新媒体信息
    @GET("pc/refresh_media/")
    Observable<Result<PCMediaObj>> refreshMedia(@Query("id") String mediaId);

    /** Logs a share of a post (link_id) or of another page's content (context_type, context_id) to a platform. */
    @FormUrlEncoded
    @POST("bbs/app/share/log")
    Observable<Result> postShareLog(@Field("link_id") String linkId, @Field("context_type") String contextType, @Field("context_id") String contextId, @Field("platform") String platform);

    /** Forwards a post as a moment of the user (fields: text, desc, hashtags, forward_id ...). */
    @FormUrlEncoded
    @POST("bbs/app/link/forward")
    Observable<Result<ResultVerifyInfoObj>> postForward(@HeaderMap Map<String, String> headers, @Query("token") String token, @Query("userid") String userId, @FieldMap Map<String, String> fields);

    // ACO's forms of the DAC calls of the same names: its players' calendar matches, follows,
    // followed players and friend ranking, under game/aco/ (the callers' names; the paths follow the
    // DAC ones, as ACO's declared calls do).
    @GET("game/aco/get_calendar_matches/")
    Observable<Result<DACCalendarMatchesObj>> getACOCalendarMatches(@Query("player_id") String playerId, @Query("daytime") String daytime, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);

    /**
     * Same names as followDacPlayer, sent under game/aco/.
     */
    @GET("game/aco/follow_player/")
    Observable<Result> followAcoPlayer(@Query("player_id") String playerId, @Query("state") String state);

    /**
     * No arguments, on game/aco/follow_list/.
     */
    @GET("game/aco/follow_list/")
    Observable<Result<DACPlayerOverviewObj>> getAcoFavourPlayers();

    /**
     * Same names as getDacFriendRank, sent under game/aco/.
     */
    @GET("game/aco/get_friend_rank/")
    Observable<Result<DACPlayerOverviewObj>> getAcoFriendRank(@Query("player_id") String playerId, @Query("offset") int offset, @Query("limit") int limit, @Query("season") String season);
}
