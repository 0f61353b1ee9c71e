/*
 * Holds the app's route paths as string constants, so callers share one spelling of each
 * destination. Top-level modules are single segments such as "/game", and most sub-routes are
 * built by concatenating one of them with a suffix: GAME + "/rank" gives "/game/rank". Because
 * every field is a static final String built only from literals and other constants, each is a
 * compile-time constant that Java copies into the classes that use it. Those classes must be
 * recompiled after a value here changes. The HOME_* and WALLET_* routes are written as full
 * literals, so they do not follow a change to HOME or WALLET.
 */
package com.elneren.xiaoheihe.base.router;

/**
 * 路由路径
 */
public class RouterPaths {


    // 顶级路由 大模块  一级路由
    public static final String MALL = "/mall";
    public static final String USER_HOME = "/user_home";
    public static final String CHAT = "/chat";
    public static final String ME = "/me";
    public static final String BBS = "/bbs";
    /**
     * No route below is built from HOME; the "/home/..." routes repeat this text as literals.
     */
    public static final String HOME = "/home";

    public static final String WEB = "/web";
    public static final String SCAN = "/scan";
    /**
     * Prefix for every SETTING_* route below, so changing it moves all of them together.
     */
    public static final String SETTING = "/setting";
    /**
     * Prefix for the four GAME_* routes that follow.
     */
    public static final String GAME = "/game";

    /** 游戏免费证  */
    public static final String GAME_FREE_LICENSE = GAME + "/free_license";

    /** 游戏特惠  */
    public static final String GAME_DISCOUNT_LIST = GAME + "/discount_list";

    /** 游戏榜单 */
    public static final String GAME_RANK = GAME + "/rank";

    /** 游戏推荐 */
    public static final String GAME_RECOMMEND = GAME + "/recommend";

    /** 设置 - 头像装扮  */
    public static final String SETTING_AVATAR_DECOR = SETTING + "/avatardecor";

    /** 设置 - 账号管理  */
    public static final String SETTING_ACCOUNT_MANAGE = SETTING + "/account_manage";

    /** 设置 - 游戏账号  */
    public static final String SETTING_GAME_ACCOUNT = SETTING + "/game_account";

    /** 设置 - 反馈  */
    public static final String SETTING_FEEDBACK = SETTING + "/feedback";

    /** 设置 - 用户关系设置  */
    public static final String SETTING_USER_RELATIONSHIP = SETTING + "/user_relationship";

    /** 设置 - Debug  */
    public static final String SETTING_DEBUG = SETTING + "/debug";

    /** 设置 - 隐私权限设置  */
    public static final String SETTING_PRIVACY = SETTING + "/privacy";

    /** 设置 - 通用设置  */
    public static final String SETTING_GENERAL = SETTING + "/general";

    /** 设置 - 推送设置  */
    public static final String SETTING_PUSH = SETTING + "/push";


    /** 设置 - 邀请码  */
    public static final String SETTING_INVITE_CODE = SETTING + "/invitecode";

    /**
     * Resolves to "/setting/profile".
     */
    public static final String SETTING_PROFILE = SETTING + "/profile";

    /** 我的数据 */
    public static final String ME_DATA = ME + "/data";

    /** 我的收藏 */
    public static final String ME_DATA_COLLECTION = ME + "/data/collection";

    /** 浏览历史 */
    public static final String ME_DATA_HISTORY = ME + "/data/history";

    /** 我的关注 */
    public static final String ME_DATA_FOLLOW = ME + "/data/follow";

    /** 我的任务 */
    public static final String ME_DATA_TASK = ME + "/data/task";

    /** 帖子详情（原生） */
    public static final String BBS_POST_NATIVE = BBS + "/post_native_a";


    /** 用户动态 */
    public static final String ME_MOMENT = ME + "/moment";


    /** 帖子详情（旧） */
    public static final String BBS_POST_OLD = BBS + "/post_old_a";

    /** WEB新闻 */
    public static final String BBS_LINK_WEB_NEWS = BBS + "/link/web_news_a";

    /** WIKI */
    public static final String BBS_LINK_WIKI = BBS + "/link/wiki_a";

    /** 视频 */
    public static final String BBS_LINK_VIDEO = BBS + "/link/video_a";


    /**
     * Built from BBS rather than BBS_LINK, yet it still yields "/bbs/link/normal_a", under the
     * same "/bbs/link" prefix as the web news, wiki and video routes.
     */
    public static final String BBS_LINK_NORMAL = BBS + "/link/normal_a";
    /**
     * Equals the shared prefix of the link routes above, but none of them is derived from it, so
     * editing this value alone leaves them unchanged.
     */
    public static final String BBS_LINK = BBS + "/link";

    public static final String BBS_POST_NEW = BBS + "/post_new_a";
    /**
     * As a raw string, "/bbs/post" is also a prefix of "/bbs/post_new_a", "/bbs/post_native_a" and
     * "/bbs/post_old_a", although those end in a different path segment.
     */
    public static final String BBS_POST = BBS + "/post";

    public static final String BBS_LIST = BBS + "/list";
    public static final String BBS_RECOMMEND = BBS + "/recommend";


    /**
     * Same text as HOME + "/message_center", written out in full.
     */
    public static final String HOME_MESSAGE_CENTER = "/home/message_center";
    public static final String HOME_MOMENT = "/home/moment";
    public static final String HOME_RECOMMEND = "/home/recommend";


    public static final String HOME_SEARCH = "/home/search";


    // 钱包
    public static final String WALLET = "/wallet";

    /**
     * 交易记录
     */
    public static final String WALLET_DETAIL = "/wallet/detail";



    // ****************商城

    /** 订单列表 */
    public static final String MALL_ORDER = MALL +  "/order";

    /** 订单详情 */
    public static final String MALL_ORDER_DETAIL = MALL +  "/order_detail";

    /** 订单详情（购物车） */
    public static final String MALL_ORDER_DETAIL_CART = MALL +  "/order_detail_cart";

    /** 购物车 */
    public static final String MALL_CART = MALL +  "/cart";

    /**
     * 收货地址
     */
    public static final String MALL_ADDRESS = MALL +  "/address";


    /** 愿望单 */
    public static final String MALL_WISH_LIST = MALL +  "/wish_list";


}
