/*
 * Builds and shows the app's share and forward sheets, and renders content cards into views or
 * bitmaps that are shared through the UMeng social SDK. The sheet builders inflate a layout and
 * wrap it in a dialog. They fill a list of PostOptionObj buttons through addShareOptions, whose
 * click listeners call the per-platform helpers and then close the sheet through dismissDialog.
 * Image shares go through shareToPlatform, and link shares go through shareWebLink and
 * buildWebMedia. An optional Bundle, read with the key constants declared here, can style a sheet,
 * add extra option buttons and override title and text per platform. The create*ShareView methods
 * only inflate and bind views and return them unattached, while shareBbsComment waits for its
 * image loads, captures its card as a bitmap and opens the forward sheet.
 */
package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.mikephil.charting.charts.BarChart;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.ActiveContext;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.AchieveObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj;
import com.elneren.xiaoheihe.bean.bbs.ForwardInfo;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.bbs.PostImageObj;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.ShortCutObj;
import com.elneren.xiaoheihe.bean.game.SteamPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.epic.EpicDetailInfo;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.account.utils.GridLayoutHelper;
import com.elneren.xiaoheihe.module.bbs.ForwardEditActiviy;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.module.common.component.ezcalendarview.util.GradientBackgroundDrawable;
import com.elneren.xiaoheihe.module.expression.util.ExpressionFormatter;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.module.game.component.GameRateStarView;
import com.elneren.xiaoheihe.module.game.epic.adapter.EpicGameWithTimeAndProgressAdapter;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramMainActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ShareUtils {
    // 分享类型
    public static final String shareTypeNormal = "normal";
    /**
     * Each shareType* value is a plain tag. In this class only shareTypeNormal and
     * shareTypeBbsComment are used, as the context_type argument that sendShareLog receives after
     * a successful share.
     */
    public static final String shareTypeMoment = "moment";
    public static final String shareTypePurchase = "purchase";
    public static final String shareTypeRollRoomDetail = "roll_room_detail";
    public static final String shareTypeGame="game";
    public static final String shareTypeWiki="wiki";
    public static final String shareTypeWeb="web";
    public static final String shareTypeImageShare="image_share";
    public static final String shareTypeBbsComment="BBSComment";
    public static final String shareTypeScreenshot = "screenshot";
    public static final String shareTypeMyPcImage = "share_my_pc_image";
    public static final String shareTypeGameAchieve = "share_game_achieve";
    public static final String shareTypeFollowGame = "share_follow_game";
    public static final String shareTypeGamePurchase = "share_game_purchase";
    public static final String shareTypeMyGameComment = "share_my_game_comment";
    public static final String shareTypeGameCollection = "game_collection";
    /**
     * This is a format pattern rather than a tag: String.format(shareTypeDetailFormat, "game")
     * gives "share_game_detail".
     */
    public static final String shareTypeDetailFormat = "share_%1$s_detail";
    /**
     * 额外选项按钮列表的key
     */
    public static final String postAuthorizationKey = "POST_AUTHORIZATION";
    /**
     * 当出现POST_AUTHORIZATION ，是否只展示key对应value的按钮，即不展示其余按钮
     */
    public static final String postOptionOnlyKey = "POST_OPTION_ONLY";
    /**
     * 弹出分享框的样式
     * */
    public static final String shareWindowStyleKey = "SHARE_WINDOW_STYLE";

    /**
     * 弹出分享框的背景色
     * */
    public static final String shareWindowBgColorKey = "SHARE_WINDOW_BG_COLOR";

    /**
     * Sends an image share to one platform. It returns without sharing, and without calling the
     * listener, when context is not an Activity or image is null, because ShareAction is built
     * from an Activity. When localImage is given it becomes the thumbnail of image. Every shareTo*
     * wrapper below passes null for it.
     */
    public static void shareToPlatform(Context context, SHARE_MEDIA platform, UMImage image, UMImage localImage, String content, UMShareListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (image == null) {
            return;
        }

        if (localImage != null) {
            image.setThumb(localImage);
        }

        ShareAction shareAction = new ShareAction((Activity) context).withMedia(image).setPlatform(platform);
        if (!TextUtils.isEmpty(content)) {
            shareAction.withText(content);
        } else if (platform == SHARE_MEDIA.QZONE) {
            shareAction.withText("ShareApp"); // QQ空间必须要有文字
        }

        if (listener != null) {
            shareAction.setCallback(listener);
        }

        shareAction.share();
    }

    /**
     * The five shareTo* wrappers only fix the platform and pass no thumbnail. Their guards and
     * text rules all come from shareToPlatform.
     */
    public static void shareToQq(Context context, UMImage image, String content, UMShareListener listener) {
        shareToPlatform(context, SHARE_MEDIA.QQ, image, null, content, listener);
    }

    public static void shareToQzone(Context context, UMImage image, String content, UMShareListener listener) {
        shareToPlatform(context, SHARE_MEDIA.QZONE, image, null, content, listener);
    }

    public static void shareToSina(Context context, UMImage image, String content, UMShareListener listener) {
        shareToPlatform(context, SHARE_MEDIA.SINA, image, null, content, listener);
    }

    public static void shareToWeixin(Context context, UMImage image, String content, UMShareListener listener) {
        shareToPlatform(context, SHARE_MEDIA.WEIXIN, image, null, content, listener);
    }

    public static void shareToWeixinCircle(Context context, UMImage image, String content, UMShareListener listener) {
        shareToPlatform(context, SHARE_MEDIA.WEIXIN_CIRCLE, image, null, content, listener);
    }

    /**
     * Shares a QQ mini-program card whose page path carries the link_id query parameter of url.
     * context is cast to Activity without the instanceof guard the other helpers use, so callers
     * must pass an Activity. onShareStart receives the raw url, and only when listener is a
     * ShareResultListener.
     */
    public static void shareMiniProgram(Context context, final SHARE_MEDIA platform, UMShareListener listener, String url, UMImage image, String title, String description) {


        Uri uri = Uri.parse(url);
        String pagePath = "pages/index/index";
        // 再进行兜底策略
        String shareUrl = uri != null ? url : "https://www.share-app.example/home/";

        UMQQMini miniProgram = new UMQQMini(shareUrl);
        miniProgram.setThumb(image);
        miniProgram.setTitle(title);
        miniProgram.setDescription(description);
        miniProgram.setMiniAppId("YOUR_QQ_MINI_APP_ID");
        if (listener instanceof ShareListenerUtils.ShareResultListener) {
            ((ShareListenerUtils.ShareResultListener) listener).onShareStart(url);
        }

        if (uri == null) {
            pagePath = "pages/index/index";
        } else {
            // Example: a url whose query contains link_id=123 gives the page path
            // pages/index/index?link_id=123.
            pagePath = String.format("pages/index/index?link_id=%s", uri.getQueryParameter("link_id"));
        }

        miniProgram.setPath(pagePath);
        new ShareAction((Activity) context)
                .withMedia(miniProgram)
                .setPlatform(platform)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * Lets the caller override title and text per platform. extraSetting may hold a nested Bundle
     * under SHARE_MEDIA.QQ.name(), which is "QQ", and its "title" and "text" strings replace both
     * arguments. The two are replaced together, so a nested bundle without "text" leaves content
     * null, which buildWebMedia then swaps for the default description.
     */
    public static void shareToQqWithBundle(Context context, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener) {
        if (extraSetting != null) {
            Bundle specialBundle = extraSetting.getBundle(SHARE_MEDIA.QQ.name());
            if (specialBundle != null) {
                title = specialBundle.getString("title");
                content = specialBundle.getString("text");
            }
        }

        shareWebLink(context, SHARE_MEDIA.QQ, image, url, title, content, listener);
    }

    /**
     * Same override rule as shareToQqWithBundle, with the nested bundle keyed by "QZONE".
     */
    public static void shareToQzoneWithBundle(Context context, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener) {
        if (extraSetting != null) {
            Bundle specialBundle = extraSetting.getBundle(SHARE_MEDIA.QZONE.name());
            if (specialBundle != null) {
                title = specialBundle.getString("title");
                content = specialBundle.getString("text");
            }
        }

        shareWebLink(context, SHARE_MEDIA.QZONE, image, url, title, content, listener);
    }

    /**
     * The nested bundle is keyed by "SINA".
     */
    public static void shareToSinaWithBundle(Context context, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener) {
        if (extraSetting != null) {
            Bundle specialBundle = extraSetting.getBundle(SHARE_MEDIA.SINA.name());
            if (specialBundle != null) {
                title = specialBundle.getString("title");
                content = specialBundle.getString("text");
            }
        }

        shareWebLink(context, SHARE_MEDIA.SINA, image, url, null, title, listener);
    }

    /**
     * Same override rule, with the nested bundle keyed by "WEIXIN".
     */
    public static void shareToWeixinWithBundle(Context context, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener) {
        if (extraSetting != null) {
            Bundle specialBundle = extraSetting.getBundle(SHARE_MEDIA.WEIXIN.name());
            if (specialBundle != null) {
                title = specialBundle.getString("title");
                content = specialBundle.getString("text");
            }
        }

        shareWebLink(context, SHARE_MEDIA.WEIXIN, image, url, title, content, listener);
    }

    /**
     * Same override rule, with the nested bundle keyed by "WEIXIN_CIRCLE".
     */
    public static void shareToWeixinCircleWithBundle(Context context, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener) {
        if (extraSetting != null) {
            Bundle specialBundle = extraSetting.getBundle(SHARE_MEDIA.WEIXIN_CIRCLE.name());
            if (specialBundle != null) {
                title = specialBundle.getString("title");
                content = specialBundle.getString("text");
            }
        }

        shareWebLink(context, SHARE_MEDIA.WEIXIN_CIRCLE, image, url, title, content, listener);
    }

    /**
     * Shares a link card and ignores contexts that are not Activities. The ShareResultListener
     * hook runs with the url before the media is built, so it fires whatever the later outcome of
     * the share. buildWebMedia supplies a default thumbnail, url, title and description for any
     * that are missing.
     */
    public static void shareWebLink(Context context, SHARE_MEDIA platform, UMImage image, String url, String title, String content, UMShareListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (listener instanceof ShareListenerUtils.ShareResultListener) {
            ((ShareListenerUtils.ShareResultListener) listener).onShareStart(url);
        }

        Activity activity = (Activity) context;
        UMWeb umWeb = buildWebMedia(activity, image, url, title, content);
        ShareAction shareAction = new ShareAction(activity).withMedia(umWeb).setPlatform(platform);
        if (listener != null) {
            shareAction.setCallback(listener);
        }

        shareAction.share();
    }

    /**
     * Final step of shareBbsComment, run once its image loads have settled. It waits 50 ms on the
     * calling thread's Looper, renders contentView to a bitmap and opens the forward sheet in
     * image-only mode with that bitmap. The delay lets the drawables Glide just delivered be set
     * into their ImageViews before the capture, because the listeners return false and leave the
     * setting to the target.
     */
    private static void shareCommentImageDelayed(Context context, View contentView, LinkInfoObj linkInfo, ForwardInfo info, String context_name) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // contentView is never attached to a window, so it is measured here with
                // unspecified specs to get its natural size. That measured size becomes the bitmap
                // size.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                Bitmap bitmap = ImageLoader.viewToBitmap(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                // An is_article value of "1" tags the share as a news comment, and any other value
                // tags it as a link comment. The tag is passed to ShareResultListener.
                String newsPagRef = "1".equals(linkInfo.getIs_article()) ? "news_comment" : "link_comment";

                UMImage image = new UMImage(context, bitmap);
                ShareListenerUtils.ShareResultListener listener = new ShareListenerUtils.ShareResultListener(newsPagRef, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.show(ResourceUtils.getString(R.string.share_success));
                        // The share log carries the BBSComment context type and no link id,
                        // context id or platform. It is sent only for a logged-in user; see
                        // sendShareLog.
                        sendShareLog(BBSLinkHelper.getActiveContext(context), null, ShareUtils.shareTypeBbsComment, null, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.show(R.string.share_fail);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                });

                // Title, content and url are null and showImageOnly is true, so every channel
                // shares the captured bitmap rather than a web link. Copy-link is not offered
                // because addShareOptions adds it only for a non-empty url.
                showForwardDialog(context, true, true, null, null, null, image, null, listener,
                        MainActivity.longShareEnabled, info, linkInfo.getLinkid(), linkInfo.getLink_tag(), context_name);
            }
        }, 50);
    }


    /**
     * These overloads of buildShareDialog keep the long-share flag off. This one also shares as a
     * web link rather than image-only.
     */
    public static Dialog showShareDialog(Context context, View showPositionView, boolean showCopyUrl, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener) {
        return buildShareDialog(context, showPositionView, false, showCopyUrl, title, content, url, image, extraSetting, listener, false);
    }

    public static Dialog showShareDialog(Context context, View showPositionView, boolean showImageOnly, boolean showCopyUrl, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener) {
        return buildShareDialog(context, showPositionView, showImageOnly, showCopyUrl, title, content, url, image, extraSetting, listener, false);
    }


    /**
     * 弹出分享框
     */
    public static Dialog buildShareDialog(Context context, View showPositionView, boolean showImageOnly, boolean showCopyUrl, String title, String content, String url, UMImage image, Bundle extraSetting, UMShareListener listener, boolean showLongShare) {
        // Returns null without showing anything when context is null, not an Activity, or
        // finishing, so callers must handle a null result.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }

        ViewGroup shareView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_share, null);

        // The style flag and background colour both come from extraSetting. The colour is applied
        // only when the flag is on and the colour string is non-empty. The flag also tints the
        // cancel icon and is passed to both adapters.
        boolean isShowStyle = false;
        String bgColor = null;
        if (extraSetting != null) {
            isShowStyle = extraSetting.getBoolean(shareWindowStyleKey);
            bgColor = extraSetting.getString(shareWindowBgColorKey);
        }

        if (isShowStyle && !StringUtils.isEmpty(bgColor)) {
            shareView.setBackgroundColor(ResourceUtils.parseColor(bgColor));
        }

        // The dialog is created before the adapters because each adapter receives it, so a tapped
        // option can dismiss its own sheet.
        CustomDialog dialog = new CustomDialog.DialogBuilder(context)
                .setCustomView(shareView)
                .setCancelable(true)
                .setAnimationStyle(R.style.PopupAnimation)
                .create();

        View gridOptionContainer = shareView.findViewById(R.id.gv_option_container);
        View containerDivider = shareView.findViewById(R.id.container_divider);
        View gridShareContainer = shareView.findViewById(R.id.gv_share_container);
        View shareCancelView = shareView.findViewById(R.id.iv_share_cancel);
        if (isShowStyle) {
            ImageView ivShareCancel = (ImageView) shareCancelView;
            ivShareCancel.setColorFilter(ResourceUtils.getColor(R.color.white_alpha40));
        }

        // commandList starts empty and the same list object is passed to shareAdapter before
        // addShareOptions fills it. The adapter is attached to the grid only after the list is
        // complete.
        List<PostOptionObj> commandList = new ArrayList<>();
        ShareOptionListAdapter authorizationAdapter = null;
        List<PostOptionObj> postAuthorization = null;
        // Extra option buttons come from the serializable list stored under postAuthorizationKey.
        // They get their own adapter and are shown in a second grid.
        if (extraSetting != null && extraSetting.getSerializable(postAuthorizationKey) != null) {
            postAuthorization = (ArrayList<PostOptionObj>) extraSetting.getSerializable(postAuthorizationKey);
            if (postAuthorization != null) {
                // 初始化额外选项的adapter
                authorizationAdapter = new ShareOptionListAdapter(context, postAuthorization, R.layout.item_post_share,
                        context, isShowStyle, dialog);
            }
        }


        ShareOptionSimpleAdapter shareAdapter = new ShareOptionSimpleAdapter(context, commandList,
                R.layout.item_post_share, context, isShowStyle, dialog);

        // 初始化第一个bottom 列表
        addShareOptions(context, gridShareContainer, showImageOnly, showCopyUrl, title,
                content, url, image, extraSetting, listener, showLongShare, true, commandList);

        // The column count covers both grids together. Copy-link, the five platform channels and
        // one extra option make 7 buttons, so both grids use 4 columns; 6 buttons or fewer give 3.
        // This overrides the count addShareOptions set on gridShareContainer. When
        // postOptionOnlyKey is true, commandList was cleared, so only the extra options count.
        int optionSize = postAuthorization == null ? 0 : postAuthorization.size();
        if (commandList.size() + optionSize <= 6) { // 按钮总数不超过6个时为3列
            ((GridView) gridShareContainer).setNumColumns(3);
            ((GridView) gridOptionContainer).setNumColumns(3);
        } else {
            ((GridView) gridShareContainer).setNumColumns(4);
            ((GridView) gridOptionContainer).setNumColumns(4);
        }

        // The divider appears only when both grids have buttons. With postOptionOnlyKey set, the
        // regular grid is empty and no divider is shown.
        if (authorizationAdapter != null) {
            if (commandList.size() > 0) {
                containerDivider.setVisibility(View.VISIBLE);
            }

            gridOptionContainer.setVisibility(View.VISIBLE);
            ((GridView) gridOptionContainer).setAdapter(authorizationAdapter);
        }

        ((GridView) gridShareContainer).setAdapter(shareAdapter);
        // A tap on the sheet's root view goes to DismissClickListener, which also receives the
        // caller's listener.
        shareView.setOnClickListener(new DismissClickListener(context, dialog, listener));
        dialog.show();


        // Returns the dialog that was shown, so callers can keep it to dismiss or track it.
        return dialog;
    }

    /**
     * 弹出转发框
     */
    public static void showForwardDialog(Context context, boolean showImageOnly, boolean showCopyUrl,
                                         String title, String content, String url, UMImage image,
                                         Bundle extraSetting, final UMShareListener listener, boolean showLongShare,
                                         final ForwardInfo info, final String linkId, final String link_tag,
                                         final String context_name) {
        // Opens the forward sheet: a preview of the forwarded post taken from info, a forward
        // action, an edit action and a horizontal row of share channels. info must be non-null
        // because its card fields are read without a check. Nothing is shown for a context that is
        // not an Activity or is finishing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup shareView = (ViewGroup) inflater.inflate(R.layout.layout_forward_dialog, null);

        boolean isShowStyle = false;
        String bgColor = null;
        if (extraSetting != null) {
            isShowStyle = extraSetting.getBoolean(shareWindowStyleKey);
            bgColor = extraSetting.getString(shareWindowBgColorKey);
        }

        if (isShowStyle && !StringUtils.isEmpty(bgColor)) {
            shareView.setBackgroundColor(ResourceUtils.parseColor(bgColor));
        }

        CustomDialog dialog = new CustomDialog.DialogBuilder(context)
                .setCustomView(shareView)
                .setCancelable(true)
                .setAnimationStyle(R.style.PopupAnimation)
                .create();

        // Only BaseActivity hosts receive registerDialog; other Activity types show the dialog
        // without it.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).registerDialog(dialog);
        }


        View recyclerViewShare = shareView.findViewById(R.id.rv_share);
        View bbCancel = shareView.findViewById(R.id.bb_cancel);
        ImageView ivImg = (ImageView) shareView.findViewById(R.id.iv_img);
        TextView tvForward = (TextView) shareView.findViewById(R.id.tv_forward);
        TextView tvEdit = (TextView) shareView.findViewById(R.id.tv_edit);

        TextView tvDesc = (TextView) shareView.findViewById(R.id.tv_desc);
        TextView tvAuthor = (TextView) shareView.findViewById(R.id.tv_author);
        // An empty title falls back to content for the description view.
        if (StringUtils.isEmpty(title)) {
            tvDesc.setText(content);
        } else {
            tvDesc.setText(title);
        }

        // The forward button gets linkId and context_name through ShareCopyClickListener. The edit
        // label below uses ShareForwardClickListener, which also receives link_tag and info.
        tvForward.setOnClickListener(new ShareCopyClickListener(context, linkId, context_name, dialog));

        View v_out = shareView.findViewById(R.id.v_out);
        // A tap on the outer area v_out only closes the dialog. Unlike the cancel button, it does
        // not call listener.onCancel.
        v_out.setOnClickListener(new ShareDismissClickListener(dialog));

        // 详情部分
        bindForwardContent(shareView, info.getCardText(), info.getImgUrl(), info.getAuthorName(), info.getIsDeleted());

        // context_name is formatted by ExpressionFormatter at the edit label's current text size,
        // so inline expressions match the surrounding text. An empty name leaves the label with
        // its layout text.
        if (!StringUtils.isEmpty(context_name)) {
            // 给编辑位置添加描述
            int textSize = (int) tvEdit.getPaint().getTextSize();

            SpannableStringBuilder s = new SpannableStringBuilder(context_name != null ? context_name : "");
            tvEdit.setText(ExpressionFormatter.format(context, s, textSize, 1, textSize, true, true));
        }

        tvEdit.setOnClickListener(new ShareForwardClickListener(context, dialog, linkId, link_tag, context_name, info));

        // PostOptionObj adapter 初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) recyclerViewShare).setLayoutManager(layoutManager);

        // addShareOptions fills shareCommonList after the adapter is created and before the
        // adapter is attached. mMyPostitionHide is false here because shareView is the root layout
        // rather than a GridView, and the true branch would cast it to GridView.
        List<PostOptionObj> shareCommonList = new ArrayList<>();

        ShareOptionRecyclerAdapter adapter = new ShareOptionRecyclerAdapter(context, shareCommonList, R.layout.item_post_share_bottom, context, isShowStyle, dialog);
        // 按钮初始化
        addShareOptions(context, shareView, showImageOnly, showCopyUrl, title,
                content, url, image, extraSetting, listener, showLongShare, false, shareCommonList);

        ((RecyclerView) recyclerViewShare).setAdapter(adapter);

        // Cancel closes the sheet and then reports onCancel with a null platform, so the
        // listener's onCancel must accept null.
        bbCancel.setOnClickListener(v -> {
            dismissDialog(context, dialog);
            if (listener != null) {
                listener.onCancel(null);
            }
        });

        dialog.show();
    }

    /**
     * 展示不带分享渠道的小程序菜单
     */
    public static void showEmptyShareDialog(Context context) {
        // Passes needShare false with a null item, so the sheet shows only the action row, with no
        // share channels and no home-screen option.
        showLittleProgramShareDialog(context, null, false, null, null, null, null, null);
    }

    /**
     * Works only inside LittleProgramMainActivity. Any other context, or a finishing activity,
     * returns without showing anything. The context is later cast to both BaseActivity and
     * LittleProgramMainActivity.
     */
    public static void showLittleProgramShareDialog(Context context, final ShortCutObj item, boolean needShare, String title, String content, String url, UMImage image, UMShareListener listener) {
        if (!(context instanceof LittleProgramMainActivity) || ((Activity) context).isFinishing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup shareView = (ViewGroup) inflater.inflate(R.layout.layout_share_little_program, null);


        // The same ContentDialog instance goes to both adapters, so their options can close it.
        ContentDialog dialog = new ContentDialog(context, shareView);

        ((BaseActivity) context).registerDialog(dialog);

        RecyclerView recyclerViewShare = shareView.findViewById(R.id.rv_share);
        View bbCancel = shareView.findViewById(R.id.bb_cancel);
        RecyclerView recyclerViewAction = shareView.findViewById(R.id.rv_action);
        TextView tvShareDesc = shareView.findViewById(R.id.tv_share_desc);
        View v_out = shareView.findViewById(R.id.v_out);

        // With needShare, addShareOptions fills the share row with copy-link requested and no
        // extra settings. Without it, the row and its description are hidden.
        if (needShare) {
            recyclerViewShare.setVisibility(View.VISIBLE);
            tvShareDesc.setVisibility(View.VISIBLE);

            // PostOptionObj adapter 初始化
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewShare.setLayoutManager(layoutManager);

            List<PostOptionObj> shareCommonList = new ArrayList<>();

            ShareComponentOptionAdapter shareAdapter = new ShareComponentOptionAdapter(context, shareCommonList, R.layout.item_post_share_bottom, context, dialog);
            // 按钮初始化
            addShareOptions(context, shareView, false, true, title,
                    content, url, image, null, listener, false, false, shareCommonList);

            recyclerViewShare.setAdapter(shareAdapter);
        } else {
            recyclerViewShare.setVisibility(View.GONE);
            tvShareDesc.setVisibility(View.GONE);
        }

        // PostOptionObj adapter 初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewAction.setLayoutManager(layoutManager);

        // In the action row, refresh is always first. Back-to-home is added only when the
        // activity's fragment stack is not empty. Add-to-home-screen is added only for an item
        // with an icon resource other than -1, at least one intent, a label and an id.
        List<PostOptionObj> actionCommonList = new ArrayList<>();

        PostOptionObj postOptionObj = new PostOptionObj();
        postOptionObj.setName("刷新");
        postOptionObj.setImage_resource_id(R.drawable.common_refresh_line_24x24);
        actionCommonList.add(postOptionObj);

        if (!((LittleProgramMainActivity) context).isFragmentStackEmpty()) {
            postOptionObj = new PostOptionObj();
            postOptionObj.setName("返回首页");
            postOptionObj.setImage_resource_id(R.drawable.mall_shop_line_24x24);
            actionCommonList.add(postOptionObj);
        }

        if (item != null && item.getIconRes() != -1 && item.getIntents() != null && item.getIntents().length > 0 && item.getLabel() != null && item.getId() != null) {
            postOptionObj = new PostOptionObj();
            postOptionObj.setName("添加到\n手机桌面");
            postOptionObj.setImage_resource_id(R.drawable.common_mobilegame);
            actionCommonList.add(postOptionObj);
        }

        LittleProgramActionAdapter actionAdapter = new LittleProgramActionAdapter(context, actionCommonList, R.layout.item_post_share_bottom, context, dialog, item);
        recyclerViewAction.setAdapter(actionAdapter);

        // Cancel and the outer area share one LittleProgramDismissListener, so both behave the
        // same.
        LittleProgramDismissListener onClickListener = new LittleProgramDismissListener(context, dialog, listener);
        bbCancel.setOnClickListener(onClickListener);
        v_out.setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * Posts a share record only for a logged-in user; for a guest the call does nothing. The
     * request is bound to activeContext's lifecycle through RxLifecycle, and nothing here reads
     * its result. The id, type and platform arguments may be null, as some callers in this class
     * pass.
     */
    public static void sendShareLog(ActiveContext activeContext, String link_id, String context_type, String context_id, String platform) {
        if (UserUtils.isLoggedIn()) {
            ApiClient.getApi().postShareLog(link_id, context_type, context_id, platform).compose(RxLifecycle.bindToLifecycle(activeContext)).subscribeWith(new ResultObserver<>());
        }
    }

    // 添加各个分享渠道
    private static void addShareOptions(final Context context, View shareView, final boolean showImageOnly, boolean showCopyUrl, final String title,
                                        final String content, final String url, final UMImage image, final Bundle extraSetting, final UMShareListener listener,
                                        boolean showLongShare, boolean mMyPostitionHide, List<PostOptionObj> shareCommonList) {
        // Appends channel buttons in a fixed order: copy link (only when showCopyUrl is set and
        // url is non-empty), WeChat friends, WeChat moments, Weibo, QQ and QZone. shareView is
        // used as a GridView only when mMyPostitionHide is true, so callers that pass a non-grid
        // view must pass false.
        if (showCopyUrl && !StringUtils.isEmpty(url)) {
            PostOptionObj postOptionObj = new PostOptionObj();
            postOptionObj.setName(context.getResources().getString(R.string.copy_link));
            postOptionObj.setImage_resource_id(R.drawable.share_copy_circle);
            postOptionObj.setClick_listener(new PostOptionObj.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view, ImageView imageView, TextView textView) {
                    // Copy link puts url on the clipboard as plain text with no label, shows a
                    // toast and closes the sheet it was tapped in.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, url);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.show(context.getString(R.string.copy_link_successful));
                    dismissDialog(context, dialog);
                }
            });
            shareCommonList.add(postOptionObj);
        }

        PostOptionObj postOptionObj = new PostOptionObj();
        postOptionObj.setName(context.getResources().getString(R.string.weixin_friends));
        postOptionObj.setImage_resource_id(R.drawable.share_weixin_circle);
        postOptionObj.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View contentView, ImageView imageView, TextView textView) {
                ResourceUtils.trackEvent(context, "shareWechatSession");
                // showImageOnly chooses between an image share of image with content, and a
                // web-link share built from title, content, url and image with the per-platform
                // overrides from extraSetting. Every channel below follows the same rule.
                if (showImageOnly) {
                    shareToWeixin(context, image, content, listener);
                } else {
                    shareToWeixinWithBundle(context, title, content, url, image, extraSetting, listener);
                }
                // The dialog handed to onClick is dismissed right after the share call is started.
                dismissDialog(context, dialog);

            }
        });
        shareCommonList.add(postOptionObj);

        postOptionObj = new PostOptionObj();
        postOptionObj.setName(context.getResources().getString(R.string.wechat_timeline));
        postOptionObj.setImage_resource_id(R.drawable.share_weixin_circle_circle);
        postOptionObj.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View contentView, ImageView imageView, TextView textView) {
                ResourceUtils.trackEvent(context, "shareWechatTimeLine");
                if (showImageOnly) {
                    shareToWeixinCircle(context, image, content, listener);
                } else {
                    shareToWeixinCircleWithBundle(context, title, content, url, image, extraSetting, listener);
                }
                dismissDialog(context, dialog);
            }
        });
        shareCommonList.add(postOptionObj);


        postOptionObj = new PostOptionObj();
        postOptionObj.setName(context.getResources().getString(R.string.weibo));
        postOptionObj.setImage_resource_id(R.drawable.share_sina_circle);
        postOptionObj.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View contentView, ImageView imageView, TextView textView) {
                ResourceUtils.trackEvent(context, "shareSinaWeibo");
                if (showImageOnly) {
                    shareToSina(context, image, content, listener);
                } else {
                    shareToSinaWithBundle(context, title, content, url, image, extraSetting, listener);
                }

                dismissDialog(context, dialog);
            }
        });
        shareCommonList.add(postOptionObj);

        postOptionObj = new PostOptionObj();
        postOptionObj.setName(context.getResources().getString(R.string.qq));
        postOptionObj.setImage_resource_id(R.drawable.share_qq_circle);
        // QQ and QZone use named listener classes that receive the same inputs. QQ also receives
        // showLongShare, which no other channel gets.
        postOptionObj.setClick_listener(new ShareQqFriendOption(context, showImageOnly, image, content, listener, showLongShare, url, title, extraSetting));
        shareCommonList.add(postOptionObj);


        postOptionObj = new PostOptionObj();
        postOptionObj.setName(context.getResources().getString(R.string.qq_zone));
        postOptionObj.setImage_resource_id(R.drawable.share_qzone_circle);
        postOptionObj.setClick_listener(new ShareQzoneOption(context, showImageOnly, image, content, listener, title, url, extraSetting));
        shareCommonList.add(postOptionObj);

        // When extra options exist, postOptionOnlyKey may clear every channel added above, leaving
        // only the caller's extra options. With mMyPostitionHide set, a total of up to 6 buttons
        // gives 3 columns and more gives 4, and a grid without extra options always gets 3.
        if (extraSetting != null && extraSetting.getSerializable(postAuthorizationKey) != null) {

            // 是否只展示key对应的list项目
            boolean isOptionOnly = extraSetting.getBoolean(postOptionOnlyKey, false);

            List<PostOptionObj> postAuthorization = (ArrayList<PostOptionObj>) extraSetting.getSerializable(postAuthorizationKey);
            if (isOptionOnly) { // 只展示额外选项时 清空分享渠道
                shareCommonList.clear();
            }

            int optionSize = postAuthorization == null ? 0 : postAuthorization.size();
            if (shareCommonList.size() + optionSize <= 6 && mMyPostitionHide) {
                ((GridView) shareView).setNumColumns(3);
            } else if (mMyPostitionHide) {
                ((GridView) shareView).setNumColumns(4);
            }

        } else if (mMyPostitionHide) {
            ((GridView) shareView).setNumColumns(3);
        }


    }

    /**
     * 构建@用户的链接文本
     *
     * @param userId
     * @param username
     * @param content
     * @return
     */
    public static String buildOpenUserLink(String userId, String username, String content) {
        // Produces an HTML at-mention prefixed with // and followed by a colon and content. The
        // in-app link ends with the URL-encoded JSON protocol object. For example, userId "42"
        // encodes {"protocol_type":"openUser","user_id":"42"} into
        // %7B%22protocol_type%22%3A%22openUser%22 and so on, and the anchor text is @username. The
        // one-argument URLEncoder.encode uses the platform default charset.
        try {
            String urlEncoded = URLEncoder.encode(String.format("{\"protocol_type\":\"openUser\",\"user_id\":\"%s\"}", userId));

            return "//" + String.format("<a data-user-id=\"%s\" href=\"https://api.share-app.example/open_inapp/#ixrilin://", userId)
                    + urlEncoded + String.format("\" target=\"_blank\">@%s</a>", username) + ":" + content
                    ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This fallback runs after an exception. It builds the same markup with the JSON inserted
        // raw rather than encoded, and userId fills both placeholders.
        return "//" + String.format("<a data-user-id=\"%s\" href=\"https://api.share-app.example/open_inapp/#ixrilin://{\"protocol_type\":\"openUser\",\"user_id\":\"%s\"}\" target=\"_blank\">@%s</a>", userId, userId, username)
                + ":" + content;
    }

    /**
     * Styles one option cell. An item counts as selected when getChecked() equals "1", ignoring
     * case. Selected items get the interactive text colour. Unselected items get the secondary
     * colour, or white_alpha40 in the styled sheet. In the styled sheet, unselected icons are
     * tinted white_alpha80 and selected icons are untinted; outside it, the icon filter is left as
     * it is.
     */
    static void bindShareOption(Context context, boolean isShowStyle, PostOptionObj data, ImageView imageView, TextView textView) {
        if (isShowStyle) {
            if ("1".equalsIgnoreCase(data.getChecked())) {
                imageView.setColorFilter(null);
            } else {
                imageView.setColorFilter(ResourceUtils.getColor(R.color.white_alpha80));
            }

        }

        imageView.setImageResource(data.getImage_resource_id());
        if ("1".equalsIgnoreCase(data.getChecked())) {
            textView.setTextColor(context.getResources().getColor(R.color.interactive_color));
        } else {
            if (isShowStyle) {
                textView.setTextColor(context.getResources().getColor(R.color.white_alpha40));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
            }
        }
        textView.setText(data.getName());
    }

    /**
     * 转发评论，生成的图片
     */
    // 追踪生成评论图片的信息，当人和点失败后 立马分享
    public static void shareBbsComment(final Context context, BBSCommentObj comment, final ForwardInfo info, final LinkInfoObj linkInfoObj, final String context_name) {
        // Counts the image loads that must finish before the card is captured: 2 when the comment
        // has images (first image plus avatar), otherwise 1 (avatar only). Each successful load
        // decrements it, and the capture is scheduled when it reaches 0. A failed load sets the
        // counter to 0 and schedules the capture at once, unless it was already scheduled.
        final AtomicInteger mCount = comment.getImgs() != null ? new AtomicInteger(2) : new AtomicInteger(1);

        // Builds the comment card off-screen and never attaches it. shareCommentImageDelayed
        // captures it only after the counted loads settle. A failure followed by a success cannot
        // start a second capture: the failure leaves the counter at 0, and the next decrement
        // gives -1 rather than 0.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View contentView = inflater.inflate(R.layout.layout_post_comment_share, null, false);

        ViewGroup vgContent = (ViewGroup) contentView.findViewById(R.id.vg_content);
        ImageView ivBg = (ImageView) contentView.findViewById(R.id.iv_bg);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_image);
        ImageView ivAvatar = (ImageView) contentView.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        TextView tvComment = (TextView) contentView.findViewById(R.id.tv_comment);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);

        // comment.getUser() and linkInfoObj are read without null checks, so both must be present.
        tvName.setText(comment.getUser().getUsername());
        tvComment.setText(comment.getText());
        if (!StringUtils.isEmpty(linkInfoObj.getTitle())) {
            tvTitle.setText("—— " + linkInfoObj.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Only the comment's first image is shown. Its width is capped at the screen width minus
        // 122dp, and its height keeps the aspect ratio. On a 1080px screen at density 3 the cap is
        // 714px. A 2000x1000 image becomes 714x357 by integer division, a 500x1000 image stays
        // 500x1000, and a parsed width of 0 gives a 714x714 square.
        if (comment.getImgs() != null) {
            PostImageObj data = (PostImageObj) comment.getImgs().get(0);

            int scaleWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 122);
            int dataWidth = NumberUtils.parseInt(data.getWidth());
            int width = scaleWidth;
            if (dataWidth <= scaleWidth && dataWidth != 0) {
                width = dataWidth;
            }
            int height = dataWidth != 0 ? NumberUtils.parseInt(data.getHeight()) * width / NumberUtils.parseInt(data.getWidth()) : scaleWidth;

            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;

            imageView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            // Glide is bound to the application context, so these loads follow the application
            // lifecycle rather than the calling activity's lifecycle.
            final Context context_t = IxriLinApplication.getInstance().getApplicationContext();
            Glide.with(context_t).load(data.getUrl())
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // getAndSet(0) returns the previous count, so only the first failure
                            // while a capture is still pending schedules it. The failed image area
                            // is then captured as it stands.
                            if (mCount.getAndSet(0) > 0) {
                                shareCommentImageDelayed(context, contentView, linkInfoObj, info, context_name);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (mCount.decrementAndGet() == 0) {
                                shareCommentImageDelayed(context, contentView, linkInfoObj, info, context_name);
                            }
                            return false;
                        }
                    }).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The avatar shows its placeholder until the load arrives, and dontAnimate makes the
        // loaded drawable appear without a transition. Its success or failure updates the same
        // shared counter.
        RequestOptions avatarOptions = new RequestOptions().dontAnimate().placeholder(R.drawable.common_default_avatar_40x40);
        final Context context_t = IxriLinApplication.getInstance().getApplicationContext();
        Glide.with(context_t).load(comment.getUser().getAvartar()).apply(avatarOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (mCount.getAndSet(0) > 0) {
                            shareCommentImageDelayed(context, contentView, linkInfoObj, info, context_name);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (mCount.decrementAndGet() == 0) {
                            shareCommentImageDelayed(context, contentView, linkInfoObj, info, context_name);
                        }
                        return false;
                    }
                })
                .into(ivAvatar);

        // The background image is sized to the content height measured at this point, before any
        // remote image has loaded.
        int height = DisplayUtils.getViewHeight(vgContent);
        ivBg.getLayoutParams().height = height;
    }

    /**
     * For link_tag "21" with a user present, the title is the formatted moments title containing
     * the username; otherwise it is the post title. The sheet shares as a web link with copy-link
     * offered. A successful share shows a toast and logs the normal share type.
     */
    public static void shareBbsLink(final Context context, BBSLinkObj data, ForwardInfo info, String linkid, String context_name) {
        String title = "21".equals(data.getLink_tag()) && data.getUser() != null ? String.format(context.getString(R.string.share_moments_title_format), data.getUser().getUsername()) : data.getTitle();

        showForwardDialog(context, false, true, title, BBSLinkHelper.getShareText(context, data),
                data.getShare_url(), BBSLinkHelper.getShareImage(context, data), null, new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show(ResourceUtils.getString(R.string.share_success));
                        sendShareLog(BBSLinkHelper.getActiveContext(context), null, ShareUtils.shareTypeNormal, null, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.show(R.string.share_fail);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }, MainActivity.longShareEnabled, info, linkid, data.getLink_tag(), context_name);
    }

    /**
     * Same flow as shareBbsLink, but the text and image come from the LinkInfoObj helpers of
     * BBSLinkHelper.
     */
    public static void shareLinkInfo(final Context context, LinkInfoObj data, ForwardInfo info, String linkid, String context_name) {
        String title = "21".equals(data.getLink_tag()) && data.getUser() != null ? String.format(context.getString(R.string.share_moments_title_format), data.getUser().getUsername()) : data.getTitle();

        showForwardDialog(context, false, true, title, BBSLinkHelper.getShareTextForLink(context, data),
                data.getShare_url(), BBSLinkHelper.getShareImageForLink(context, data), null, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show(ResourceUtils.getString(R.string.share_success));
                        sendShareLog(BBSLinkHelper.getActiveContext(context), null, ShareUtils.shareTypeNormal, null, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.show(R.string.share_fail);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }, MainActivity.longShareEnabled, info, linkid, data.getLink_tag(), context_name);
    }

    /**
     * 转发
     */
    public static List<io.reactivex.disposables.Disposable> postForwardRequest(final Context context, String token, String imei, String forwardId,
                                                                      StringBuilder desc, List<String> hashtags, final ProgressDialog progressDialog) {
        // The Disposable list is returned to the caller and also handed to ForwardRequestObserver.
        // It holds the one request made here.
        final List<io.reactivex.disposables.Disposable> requests = new ArrayList<>();

        // topic_ids and link_tag are fixed values. The text field is a JSON array with one
        // html-typed BBSTextObj that wraps desc in a paragraph, so desc "hi" gives <p>hi</p>. desc
        // is also sent as plain text, and hashtags are sent as a JSON array.
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("topic_ids", "58144");
        params.put("link_tag", "21");
        List<BBSTextObj> textObjs = new ArrayList<>();
        BBSTextObj obj = new BBSTextObj();
        obj.setType("html");
        obj.setText("<p>" + desc.toString() + "</p>");
        textObjs.add(obj);
        params.put("text", JsonUtils.toJson(textObjs));
        params.put("desc", desc.toString());
        params.put("hashtags", JsonUtils.toJson(hashtags));
        params.put("forward_id", forwardId);

        // userId is always "0". The header map gets a Cookie entry set to imei only when neither
        // token nor imei is empty; otherwise the request is sent with an empty header map.
        String userId = "0";
        Map<String, String> h = new HashMap<>();
        if (!StringUtils.isAnyEmpty(token, imei)) {
            h.put("Cookie", imei);
        }

        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so the observer's callbacks run on the main thread.
        requests.add(ApiClient.getApi().postForward(h, token, userId, params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribeWith(new ForwardRequestObserver(context, progressDialog, requests, forwardId, desc, hashtags)));

        return requests;
    }

    /**
     * Inflates the Epic profile card without attaching it to parent, which only supplies layout
     * params. A null epicDetailInfo returns the bare layout. The game list is bound only when it
     * is non-empty, and its items are made non-clickable.
     */
    public static View createEpicDetailShareView(Context context, ViewGroup parent, EpicDetailInfo epicDetailInfo) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_epic_detail, parent, false);

        if (epicDetailInfo != null) {
            ImageView ivHead = rootView.findViewById(R.id.iv_head);
            TextView tvAvatar = rootView.findViewById(R.id.tv_avatar);
            ViewGroup vgDetailValue = rootView.findViewById(R.id.vg_detail_value);
            TextView tvGameNum = rootView.findViewById(R.id.tv_game_num);
            RecyclerView rvGame = rootView.findViewById(R.id.rv_game);
            TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
            TextView tvUpdateTime = rootView.findViewById(R.id.tv_update_time);
            ImageView ivQrCode = rootView.findViewById(R.id.iv_qr_code);
            BarChart bcChartTime = rootView.findViewById(R.id.bc_chart_time);
            BarChart bcChartPrice = rootView.findViewById(R.id.bc_chart_price);

            tvNickname.setText(epicDetailInfo.getName());
            tvGameNum.setText(epicDetailInfo.getGame_num() + "款");
            tvUpdateTime.setText(epicDetailInfo.getLast_update_time());
            GameCardBinder.setAvatarInitial(tvAvatar, epicDetailInfo.getName(), epicDetailInfo.getHead_color());
            GameCardBinder.bindOverviewGrid(context, vgDetailValue, new GridLayoutHelper(), epicDetailInfo.getEpic_game_overview());

            AccountViewUtils.setupBarChart(context, epicDetailInfo.getGame_time_distribute(), bcChartTime, 0, 8);
            AccountViewUtils.setupBarChart(context, epicDetailInfo.getGame_prize_distribute(), bcChartPrice, -20, 8);

            if (!StringUtils.isListEmpty(epicDetailInfo.getGames())) {
                rvGame.setLayoutManager(new LinearLayoutManager(context));
                EpicGameWithTimeAndProgressAdapter adapter = new EpicGameWithTimeAndProgressAdapter(context, epicDetailInfo.getGames());
                adapter.setCanClick(false);
                rvGame.setAdapter(adapter);
            }

            ImageLoader.loadImage(epicDetailInfo.getHead_image(), ivHead);


            // The QR code is 62dp square and is set only when generation returns a bitmap;
            // otherwise the layout's own image stays.
            int size = DisplayUtils.dp2px(context, 62);
            Bitmap bitmap = ResourceUtils.createQrBitmap("http://api.share-app.example/app/epic_download", size, size);
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap);
            }
        }

        return rootView;
    }

    /**
     * Builds the achievement card. achieve_list must be non-null; an empty list sums to +0 and
     * uses the vertical layout. num drives the headline and the overflow label independently of
     * the list's size.
     */
    public static View createAchieveShareView(Context context, ViewGroup parent, String logo, String icon, String game_name, int num, final String time, List<AchieveObj> achieve_list, String avartar, String username) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_achieve_share, parent, false);

        ImageView ivGameLogo = rootView.findViewById(R.id.iv_game_logo);
        ImageView ivGameIcon = rootView.findViewById(R.id.iv_game_icon);
        TextView tvGameName = rootView.findViewById(R.id.tv_game_name);
        TextView tvAchievePoints = rootView.findViewById(R.id.tv_achievement_points);
        ImageView ivAvatar = rootView.findViewById(R.id.iv_user_avatar);
        TextView tvName = rootView.findViewById(R.id.tv_user_name);
        TextView tvAchieveTime = rootView.findViewById(R.id.tv_achievement_time);
        RecyclerView rvItems = rootView.findViewById(R.id.rv_achievement_items);
        TextView tvAchieveNum = rootView.findViewById(R.id.tv_achievement_num);
        View vDivider = rootView.findViewById(R.id.recyclerview_divider);
        TextView tvMore = rootView.findViewById(R.id.tv_ahievement_more);

        ImageLoader.loadImageWithPlaceholder(logo, ivGameLogo, R.drawable.common_default_placeholder_375x210);
        ImageLoader.loadImageWithPlaceholder(icon, ivGameIcon, R.drawable.common_default_placeholder_375x210);
        ImageLoader.loadAvatar(avartar, ivAvatar, R.drawable.common_default_placeholder_375x210);

        if (!StringUtils.isEmpty(game_name)) {
            tvGameName.setText(game_name);
        }

        if (!StringUtils.isEmpty(username)) {
            tvName.setText(username);
        }

        if (!StringUtils.isEmpty(time)) {
            tvAchieveTime.setText(DateUtils.format(time, "yyyy-MM-dd"));
        }

        int totalPoint = 0;
        for (int i = 0; i < achieve_list.size(); i++) {
            totalPoint += NumberUtils.parseInt(achieve_list.get(i).getPoint());
        }
        // The points label is the sum of each achievement's parsed point value. Locale.US keeps
        // the digits ASCII, so a total of 45 shows +45.
        tvAchievePoints.setText(String.format(Locale.US, "+%1$d", totalPoint));
        tvAchieveNum.setText(String.format(Locale.US, "达成了%1$d个新成就", num));

        // Icon cell size is a fifth of the screen width minus 96dp, rounded. On a 1080px screen at
        // density 3 that is (1080 - 288) / 5 = 158.4, which rounds to 158.
        final int itemSize = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 48 + 48)) / 5f + 0.5f);
        // Layout depends on list size. Up to 2 items use a vertical list with dividers. Up to 20
        // use a five-column grid. More than 20 use the same grid capped at 20 cells, plus an
        // overflow label.
        if (achieve_list.size() <= 2) { // 不超过2个时使用纵向列表
            rvItems.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AchieveObj>(context, achieve_list, R.layout.item_achievement_share_type1) {
                @Override
                public void convert(ViewHolder holder, AchieveObj data) {
                    ImageView ivAchievement = (ImageView) holder.getView(R.id.iv_achievement_icon);
                    ImageLoader.loadRoundedImage(data.getIcon(), ivAchievement, 2);
                    holder.setText(R.id.tv_achievement_desc, data.getDesc());
                    holder.setText(R.id.tv_achievement_full_desc, data.getFull_desc());
                }
            };
            rvItems.setAdapter(adapter);
            rvItems.addItemDecoration(new RecyclerView.ItemDecoration() {
                private int dividerHeight;
                private int spacing;
                private Paint dividerPaint;

                // The paint, divider height and spacing are assigned here on every call. onDraw
                // reads them, which works because RecyclerView computes item offsets during
                // layout, before the first draw.
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int position = parent.getChildAdapterPosition(view);
                    dividerPaint = new Paint();
                    dividerPaint.setColor(context.getResources().getColor(R.color.divider_color));
                    dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
                    spacing = DisplayUtils.dp2px(10);

                    // Each item reserves the divider height below it. The first of two items also
                    // reserves 10dp of spacing, and num rather than the list size decides that.
                    outRect.bottom = dividerHeight;

                    if (position == 0 && num == 2) { // 样式是两个 同时又是第一个
                        outRect.bottom += spacing;
                    }
                }

                @Override
                public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                    int childCount = parent.getChildCount();
                    int right = parent.getWidth() - parent.getPaddingRight();

                    for (int i = 0; i < childCount - 1; i++) { // 绘制除去最后一个 item 之后的分隔线
                        View child = parent.getChildAt(i);
                        // The divider is drawn halfway into the spacing below every child except
                        // the last. spacing / 2 is integer division, so 30px of spacing places it
                        // 15px below the child. It starts at dimen_size_54 plus the left padding.
                        float top = child.getBottom() + spacing / 2;
                        float bottom = child.getBottom() + spacing / 2 + dividerHeight;

                        int leftIndent = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_54) + parent.getPaddingLeft();
                        canvas.drawRect(leftIndent, top, right, bottom, dividerPaint);
                    }
                }
            });
        } else if (achieve_list.size() <= 20) { // 不超过20个时使用5列网格
            // Vertical scrolling is turned off, so the grid behaves as a static part of the card.
            rvItems.setLayoutManager(new GridLayoutManager(context, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvItems.setPadding(DisplayUtils.dp2px(18), DisplayUtils.dp2px(8), DisplayUtils.dp2px(18), DisplayUtils.dp2px(8));
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AchieveObj>(context, achieve_list, R.layout.item_achievement_share_type2) {
                @Override
                public void convert(ViewHolder holder, AchieveObj data) {
                    ImageView ivAchievement = (ImageView) holder.getView(R.id.iv_achievement_item_icon);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAchievement.getLayoutParams();
                    // Each cell icon is forced to the square itemSize computed above.
                    layoutParams.width = layoutParams.height = itemSize;

                    ivAchievement.setLayoutParams(layoutParams);

                    ImageLoader.loadRoundedImage(data.getIcon(), ivAchievement, 2);
                }
            };
            rvItems.setAdapter(adapter);
        } else {
            rvItems.setLayoutManager(new GridLayoutManager(context, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvItems.setPadding(DisplayUtils.dp2px(18), DisplayUtils.dp2px(8), DisplayUtils.dp2px(18), DisplayUtils.dp2px(8));
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AchieveObj>(context, achieve_list, R.layout.item_achievement_share_type2) {
                @Override
                public void convert(ViewHolder holder, AchieveObj data) {
                    ImageView ivAchievement = (ImageView) holder.getView(R.id.iv_achievement_item_icon);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAchievement.getLayoutParams();
                    layoutParams.width = layoutParams.height = itemSize;

                    ivAchievement.setLayoutParams(layoutParams);

                    ImageLoader.loadRoundedImage(data.getIcon(), ivAchievement, 2);
                }

                @Override
                public int getItemCount() {
                    // getItemCount is fixed at 20, so only the first 20 achievements are bound.
                    // This branch runs only for lists longer than 20, so every index it binds
                    // exists.
                    return 20;
                }
            };
            rvItems.setAdapter(adapter);

            // The overflow count is taken from num, not from the list: num 27 shows 等7个.
            tvMore.setText(String.format(Locale.US, "等%1$d个", num - 20));
            vDivider.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Builds the game review card. The score badge has three modes. A non-empty gameEvaluation
     * shows a text badge with fixed gradient colours. Otherwise a non-empty displayScore shows a
     * numeric badge with colours from GameCardBinder plus the score icon. Otherwise no badge is
     * shown.
     */
    public static View createGameCommentShareView(Context context, ViewGroup parent,
                                                  String logo, String displayScore, String gameEvaluation, String game_name, String commentNum,
                                                  String pic_url, String username, String steam_comment_num, String steam_score_desc, String comment_text) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_comments_share, parent, false);

        ImageView ivGameLogo = rootView.findViewById(R.id.iv_game_logo);
        View vgGameScore = rootView.findViewById(R.id.vg_game_score);
        ImageView ivGameScore = rootView.findViewById(R.id.iv_game_score);
        TextView tvGameScore = rootView.findViewById(R.id.tv_game_score);
        TextView tvGameCommentsNum = rootView.findViewById(R.id.tv_game_comments_num);
        TextView tvGameName = rootView.findViewById(R.id.tv_game_name);
        ImageView ivAvatar = rootView.findViewById(R.id.iv_user_avatar);
        TextView tvName = rootView.findViewById(R.id.tv_user_name);
        GameRateStarView ivSteamScore = rootView.findViewById(R.id.ll_user_rating);
        TextView tvComment = rootView.findViewById(R.id.tv_user_comments);

        ImageLoader.loadImageWithPlaceholder(logo, ivGameLogo, R.drawable.common_default_placeholder_375x210);

        // The comment count is shown only when it parses to a positive number.
        if (NumberUtils.parseInt(commentNum) > 0) {
            tvGameCommentsNum.setText(String.format(ResourceUtils.getString(R.string.comments_num), commentNum));
            tvGameCommentsNum.setVisibility(View.VISIBLE);
        } else {
            tvGameCommentsNum.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameEvaluation)) {
            int evaluationStartColor = ResourceUtils.getColor(R.color.user_level_1_start);
            int evaluationEndColor = ResourceUtils.getColor(R.color.user_level_1_end);


            ViewUtils.setMaxLines(tvGameScore, 1);
            tvGameScore.setText(gameEvaluation);
            GradientBackgroundDrawable d = new GradientBackgroundDrawable(evaluationStartColor, evaluationEndColor, DisplayUtils.dp2px(2), DisplayUtils.dp2px(3), DisplayUtils.dp2px(3));
            // The shadow reuses the end colour at alpha 102 out of 255, about 40 percent opacity,
            // and the glow uses alpha 0, which is fully transparent.
            d.setShadowColor(Color.argb(102, Color.red(evaluationEndColor), Color.green(evaluationEndColor), Color.blue(evaluationEndColor)));
            d.setGlowColor(Color.argb(0, Color.red(evaluationEndColor), Color.green(evaluationEndColor), Color.blue(evaluationEndColor)));
            vgGameScore.setBackgroundDrawable(d);
            // The count label is shifted sideways by half the width difference between it and the
            // badge, and both views move down by half the badge height. These sizes come from
            // DisplayUtils before the card has been laid out.
            float dx = (DisplayUtils.getViewWidth(tvGameCommentsNum) - DisplayUtils.getViewWidth(vgGameScore)) / 2.f;
            float dy = DisplayUtils.getViewHeight(vgGameScore) / 2f;
            vgGameScore.setTranslationY(dy);
            tvGameCommentsNum.setTranslationY(dy);
            tvGameCommentsNum.setTranslationX(dx);
            vgGameScore.setVisibility(View.VISIBLE);
            vgGameScore.setPadding(DisplayUtils.dp2px(context, 12), 0, DisplayUtils.dp2px(context, 12), 0);
            tvGameScore.setPadding(0, DisplayUtils.dp2px(context, 9), 0, DisplayUtils.dp2px(context, 9));
            tvGameScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            ivGameScore.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(displayScore)) {
            float scoreInfo = NumberUtils.parseFloat(displayScore);
            int startColor = GameCardBinder.getRatingStartColor(context, displayScore);
            int endColor = GameCardBinder.getRatingEndColor(context, displayScore);

            ViewUtils.setMaxLines(tvGameScore, 1);
            // The score is shown with one decimal, so "9" becomes 9.0.
            tvGameScore.setText(String.format(Locale.US, "%.1f", scoreInfo));
            GradientBackgroundDrawable d = new GradientBackgroundDrawable(startColor, endColor, DisplayUtils.dp2px(2), DisplayUtils.dp2px(3), DisplayUtils.dp2px(3));
            d.setShadowColor(Color.argb(102, Color.red(endColor), Color.green(endColor), Color.blue(endColor)));
            d.setGlowColor(Color.argb(0, Color.red(endColor), Color.green(endColor), Color.blue(endColor)));
            vgGameScore.setBackgroundDrawable(d);
            float dx = (DisplayUtils.getViewWidth(tvGameCommentsNum) - DisplayUtils.getViewWidth(vgGameScore)) / 2.f;
            float dy = DisplayUtils.getViewHeight(vgGameScore) / 2f;
            vgGameScore.setTranslationY(dy);
            tvGameCommentsNum.setTranslationY(dy);
            tvGameCommentsNum.setTranslationX(dx);
            vgGameScore.setVisibility(View.VISIBLE);
            vgGameScore.setPadding(DisplayUtils.dp2px(context, 8), 0, DisplayUtils.dp2px(context, 8), 0);
            tvGameScore.setPadding(0, DisplayUtils.dp2px(context, 4), 0, DisplayUtils.dp2px(context, 4));
            tvGameScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_22));
            ivGameScore.setVisibility(View.VISIBLE);
        } else {
            vgGameScore.setVisibility(View.GONE);
        }

        tvGameName.setText(game_name);
        ImageLoader.loadAvatar(pic_url, ivAvatar, R.drawable.common_default_avatar_40x40);

        // When steam_score_desc is present it is appended after two spaces, and both spans cover
        // only that suffix. For username "bob" and desc "Good", the text is "bob  Good" and the
        // spans cover indices 5 to 9.
        SpannableStringBuilder s = new SpannableStringBuilder(username);
        if (!StringUtils.isEmpty(steam_score_desc)) {
            s.append("  ").append(steam_score_desc);
            s.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11)),
                    s.length() - steam_score_desc.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_secondary_color)),
                    s.length() - steam_score_desc.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvName.setText(s);

        // The star rating is parsed from steam_comment_num. A negative value hides the stars; any
        // other value is shown as the rating.
        float starValue = NumberUtils.parseFloat(steam_comment_num);
        if (starValue < 0) {
            ivSteamScore.setVisibility(View.GONE);
        } else {
            ivSteamScore.setVisibility(View.VISIBLE);
            ivSteamScore.setRating(starValue);
        }
        tvComment.setText(comment_text);

        return rootView;
    }

    /**
     * Builds the followed-games card. More than one game shows a two-column grid. Exactly one game
     * shows a single row bound by GameCardBinder. An empty list leaves both views as the layout
     * defines them. game_list must be non-null.
     */
    public static View createGameFollowShareView(Context context, ViewGroup parent,
                                                 String logo, String moments_desc, String pic_url, String username, String moment_time,
                                                 List<GameObj> game_list) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_follow_purchase_share, parent, false);

        ImageView ivGameLogo = rootView.findViewById(R.id.iv_game_logo);
        ImageView ivAvatar = rootView.findViewById(R.id.iv_user_avatar);
        TextView tvName = rootView.findViewById(R.id.tv_user_name);
        TextView tvMomentsDesc = rootView.findViewById(R.id.tv_moments_desc);
        TextView tvMomentsTime = rootView.findViewById(R.id.tv_moments_time);
        View vgSingleGame = rootView.findViewById(R.id.vg_single_game);
        View llMore = rootView.findViewById(R.id.ll_more);
        TextView tvMoreGame = rootView.findViewById(R.id.tv_more_game);
        RecyclerView rvGames = rootView.findViewById(R.id.rv_games);

        ImageLoader.loadImageWithPlaceholder(logo, ivGameLogo, R.drawable.common_default_placeholder_375x210);
        tvMomentsDesc.setText(moments_desc);
        tvMomentsTime.setText(DateUtils.format(moment_time, "yyyy-MM-dd"));
        ImageLoader.loadAvatar(pic_url, ivAvatar, R.drawable.common_default_avatar_40x40);
        tvName.setText(username);

        if (game_list.size() > 1) { // 多个用网格
            vgSingleGame.setVisibility(View.GONE);
            rvGames.setVisibility(View.VISIBLE);
            List<GameObj> displayList = game_list; // 当游戏的个数>6 展示 ‘等N款’ 而且只展示前6个
            // With more than 6 games, the first 6 are shown and the label counts the rest, so 9
            // games gives 等3款. subList returns a view over game_list rather than a copy.
            if (game_list.size() > 6) {
                llMore.setVisibility(View.VISIBLE);
                tvMoreGame.setText("等" + (game_list.size() - 6) + "款");
                displayList = game_list.subList(0, 6);
            }

            // The layout manager and item decoration are installed only when none is set, so
            // binding the same RecyclerView again does not stack decorations.
            if (rvGames.getLayoutManager() == null) {
                rvGames.setLayoutManager(new GridLayoutManager(context, 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                rvGames.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        final int vertical = DisplayUtils.dp2px(context, 2);
                        final int horizontal = DisplayUtils.dp2px(context, 1);

                        outRect.set(horizontal, vertical, horizontal, vertical);
                    }
                });
            }

            BaseRecyclerAdapter<GameObj> adapter = new BaseRecyclerAdapter<GameObj>(context, displayList, R.layout.item_game_recommendations) {
                @Override
                public void convert(ViewHolder holder, GameObj data) {
                    ImageView ivGame = (ImageView) holder.getView(R.id.iv_image);
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    TextView tvPurchaseGame = (TextView) holder.getView(R.id.tv_purchase_game);

                    holder.clear();

                    // Cell width is half of the screen width minus 84dp, and height uses a 66:145
                    // ratio. On a 1080px screen at density 3 that is (1080 - 252) / 2 = 414 wide
                    // and 414 * 66 / 145 ≈ 188.4 high, which rounds to 188.
                    int itemSize = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 84)) / 2f + 0.5f);
                    int itemH = (int) ((itemSize * 66f / 145f) + 0.5f);

                    ViewGroup.LayoutParams layoutParams = ivGame.getLayoutParams();
                    // Layout params are reassigned only when the size differs, so cells that are
                    // already sized request no new layout.
                    if (layoutParams.width != itemSize || layoutParams.height != itemH) {
                        layoutParams.width = itemSize;
                        layoutParams.height = itemH;
                        ivGame.setLayoutParams(layoutParams);
                    }

                    ImageLoader.loadImageWithPlaceholder(data.getImage(), ivGame, R.drawable.common_default_placeholder_375x210);

                    GameCardBinder.bindScore(holder, data.getScore_desc(), data.getScore());
                    tvName.setText(data.getName());
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvName.getLayoutParams();

                    params.topMargin = DisplayUtils.dp2px(context, 4);

                    GameCardBinder.bindPrice(holder, data);
                    tvPurchaseGame.setVisibility(View.GONE);
                }
            };
            rvGames.setAdapter(adapter);
        } else if (game_list.size() > 0) {
            GameObj gameObj = game_list.get(0);
            vgSingleGame.setVisibility(View.VISIBLE);
            rvGames.setVisibility(View.GONE);

            // The single game reuses the item_game view holder over vgSingleGame, and its
            // follow-state view is hidden afterwards.
            BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_game, vgSingleGame);
            GameCardBinder.bindGameItem(holder, gameObj, "follow_state");

            holder.getView(R.id.tv_follow_state).setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Builds the same card as shareBbsComment but returns it as a view. Images are requested
     * through ImageLoader with no wait for them, and the title comes from the argument.
     */
    public static View createPostCommentShareView(Context context, ViewGroup parent, BBSCommentObj comment, String title) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_post_comment_share, parent, false);

        ViewGroup vgContent = (ViewGroup) rootView.findViewById(R.id.vg_content);
        ImageView ivBg = (ImageView) rootView.findViewById(R.id.iv_bg);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        ImageView ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        TextView tvComment = (TextView) rootView.findViewById(R.id.tv_comment);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);

        ImageLoader.loadAvatar(comment.getUser().getAvartar(), ivAvatar, R.drawable.common_default_avatar_40x40);
        tvName.setText(comment.getUser().getUsername());
        tvComment.setText(comment.getText());
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText("—— " + title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (comment.getImgs() != null) {
            PostImageObj data = (PostImageObj) comment.getImgs().get(0);

            int scaleWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 122);
            int dataWidth = NumberUtils.parseInt(data.getWidth());
            int width = scaleWidth;
            if (dataWidth <= scaleWidth && dataWidth != 0) {
                width = dataWidth;
            }
            // Uses the same sizing rule as shareBbsComment: width capped at the screen width minus
            // 122dp, height scaled by the original aspect ratio, and a zero width giving a square.
            int height = dataWidth != 0 ? NumberUtils.parseInt(data.getHeight()) * width / NumberUtils.parseInt(data.getWidth()) : scaleWidth;

            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;

            imageView.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(data.getUrl(), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }


        int height = DisplayUtils.getViewHeight(vgContent);
        ivBg.getLayoutParams().height = height;

        return rootView;
    }

    /**
     * Fills each missing piece with a default: the bundled share_thumbnail image, a fixed fallback
     * url, and the default_share_title and default_share_desc strings. An empty title and content
     * therefore produce a card with both default texts.
     */
    public static UMWeb buildWebMedia(Context context, UMImage image, String url, String title, String content) {
        if (image == null) {
            image = new UMImage(context, R.drawable.share_thumbnail);
        }

        if (StringUtils.isEmpty(url)) {
            url = "http://www.stats-site.example/";
        }

        if (StringUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.default_share_title);
        }

        if (StringUtils.isEmpty(content)) {
            content = context.getResources().getString(R.string.default_share_desc);
        }

        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(image);
        umWeb.setDescription(content);
        umWeb.setTitle(title);

        return umWeb;
    }

    /**
     * Builds the Steam friend-code card. Nothing is bound unless both the overview and its
     * steam_id_info are present. When an avatar frame is set, context must be a BaseActivity,
     * because it is cast to obtain the active context.
     */
    public static View createSteamFriendShareView(Context context, ViewGroup parent, SteamPlayerOverviewObj steamPlayerOverviewObj) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_steam_friend_code, parent, false);

        if (steamPlayerOverviewObj != null && steamPlayerOverviewObj.getSteam_id_info() != null) {
            ImageView ivSteamHead = rootView.findViewById(R.id.tv_steam_detail_avatar);
            TextView tvSteamHead = rootView.findViewById(R.id.tv_steam_detail_nickname);
            ImageView vgAvatarFrame = rootView.findViewById(R.id.vg_avatar_frame);
            TextView tvSteamLvNum = rootView.findViewById(R.id.tv_steam_detail_level);
            ViewGroup vgAccountInfo = rootView.findViewById(R.id.vg_account_info);
            TextView tvFriendCode = rootView.findViewById(R.id.tv_friend_code);
            ImageView ivSteamDetailActivityHead = rootView.findViewById(R.id.iv_steam_detail_activity_head);
            ViewGroup vgSteamLevelIcon = rootView.findViewById(R.id.vg_steam_level_icon);
            ViewGroup vgDetailValue = rootView.findViewById(R.id.vg_steam_detail_value);
            TextView tvSignature = rootView.findViewById(R.id.tv_signature);
            TextView tvInviterMsg = rootView.findViewById(R.id.tv_inviter_msg);
            ImageView ivFriendCodeQr = rootView.findViewById(R.id.iv_friend_code_qr);


            AccountViewUtils.bindSteamValue(context, vgDetailValue, new GridLayoutHelper(), steamPlayerOverviewObj);

            if (steamPlayerOverviewObj.getSteam_id_info() != null) {
                // The signature is shown only when personal_infomation_open is "1" and the
                // signature is non-null; a null signature leaves the text as it is. Any other flag
                // value shows the not-offered message.
                if ("1".equals(steamPlayerOverviewObj.getSteam_id_info().getPersonal_infomation_open())) {
                    String individuality_signature = steamPlayerOverviewObj.getSteam_id_info().getIndividuality_signature();
                    if (individuality_signature != null) {
                        tvSignature.setText(individuality_signature);
                    }
                } else {
                    tvSignature.setText(R.string.not_offer_msg);
                }
            }

            ImageLoader.loadRoundedImage(steamPlayerOverviewObj.getSteam_id_info().getAvatar(), ivSteamHead, DisplayUtils.dp2px(context, 2));


            if (!StringUtils.isEmpty(steamPlayerOverviewObj.getSteam_id_info().getAvatar_frame())) {
                vgAvatarFrame.setVisibility(View.VISIBLE);
                AccountViewUtils.loadAvatarFrame(((BaseActivity) context).getActiveContext(), steamPlayerOverviewObj.getSteam_id_info().getAvatar_frame(), vgAvatarFrame);
            } else {
                vgAvatarFrame.setVisibility(View.GONE);
            }

            tvSteamHead.setText(steamPlayerOverviewObj.getSteam_id_info().getNickname());
            tvSteamLvNum.setText(String.valueOf(steamPlayerOverviewObj.getSteam_id_info().getLevel()));
            // The level icon tier is the tens digit of the level: 57 gives 5, and 123 gives 2.
            AccountViewUtils.showLevelIcon(context, (steamPlayerOverviewObj.getSteam_id_info().getLevel() / 10) % 10, steamPlayerOverviewObj.getSteam_id_info().getLevel_icon(), vgSteamLevelIcon);
            ImageLoader.loadImageWithPlaceholder(steamPlayerOverviewObj.getSteam_id_info().getHead_image(), ivSteamDetailActivityHead, R.color.dark_blue);

            // The account info row is rebuilt from scratch, so repeated binding does not
            // accumulate views. The order is a divider and flag when a flag url exists, then the
            // country code text without a divider, then a divider and the account year. Both
            // dividers share the one lpBorder object.
            vgAccountInfo.removeAllViews();
            // 加入竖线
            LinearLayout.LayoutParams lpBorder = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 12));
            lpBorder.setMarginStart(DisplayUtils.dp2px(context, 6.5f));

            if (!StringUtils.isEmpty(steamPlayerOverviewObj.getSteam_id_info().getCountry_flag())) {
                View vBorder = new View(context);
                vBorder.setBackgroundResource(R.color.reference_color);
                vBorder.setLayoutParams(lpBorder);
                vgAccountInfo.addView(vBorder);

                ImageView ivFlag = new ImageView(context);
                LinearLayout.LayoutParams lpFlag = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 18), DisplayUtils.dp2px(context, 12));
                lpFlag.setMarginStart(DisplayUtils.dp2px(context, 6.5f));
                ivFlag.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivFlag.setLayoutParams(lpFlag);
                ImageLoader.loadImage(steamPlayerOverviewObj.getSteam_id_info().getCountry_flag(), ivFlag);
                vgAccountInfo.addView(ivFlag);
            }

            if (!StringUtils.isEmpty(steamPlayerOverviewObj.getSteam_id_info().getCountry_code())) {
                TextView tvCountryCode = new TextView(context);
                LinearLayout.LayoutParams lpCountryCode = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpCountryCode.setMarginStart(DisplayUtils.dp2px(context, 6.5f));
                tvCountryCode.setLayoutParams(lpCountryCode);
                tvCountryCode.setIncludeFontPadding(false);
                tvCountryCode.setText(steamPlayerOverviewObj.getSteam_id_info().getCountry_code());
                tvCountryCode.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
                tvCountryCode.setTextSize(12);
                vgAccountInfo.addView(tvCountryCode);
            }

            if (!StringUtils.isEmpty(steamPlayerOverviewObj.getSteam_id_info().getAccount_year())) {
                View vBorder2 = new View(context);
                vBorder2.setBackgroundResource(R.color.reference_color);
                vBorder2.setLayoutParams(lpBorder);
                vgAccountInfo.addView(vBorder2);

                TextView tvAccountYear = new TextView(context);
                LinearLayout.LayoutParams lpAccountYear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpAccountYear.setMarginStart(DisplayUtils.dp2px(context, 6.5f));
                tvAccountYear.setLayoutParams(lpAccountYear);
                tvAccountYear.setIncludeFontPadding(false);
                tvAccountYear.setText(steamPlayerOverviewObj.getSteam_id_info().getAccount_year());
                tvAccountYear.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
                tvAccountYear.setTextSize(12);
                vgAccountInfo.addView(tvAccountYear);
            }

            ViewUtils.setMaxLines(tvFriendCode, 5);
            tvFriendCode.setText(steamPlayerOverviewObj.getSteam_id_info().getFriend_code());

            // The QR code is a 70dp square generated from the friend invite url.
            Bitmap bitmap = ResourceUtils.createQrBitmap(steamPlayerOverviewObj.getFriend_via_ixrilin_invite_url(), DisplayUtils.dp2px(context, 70), DisplayUtils.dp2px(context, 70));
            ivFriendCodeQr.setImageBitmap(bitmap);

            tvInviterMsg.setText(steamPlayerOverviewObj.getSteam_id_info().getNickname() + "\n邀请您前往ShareApp 一键添加Steam好友");
        }

        return rootView;
    }

    /**
     * Builds the Switch card; a null switchAccountInfo returns the bare layout. A 60dp QR code is
     * set only when generation returns a bitmap. The games list uses GameListAdapter with both
     * extra arguments null.
     */
    public static View createSwitchShareView(Context context, ViewGroup parent, SwitchAccountInfo switchAccountInfo) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_switch_detail, parent, false);

        if (switchAccountInfo != null) {
            ImageView ivHead = rootView.findViewById(R.id.iv_avartar);
            TextView tvName = rootView.findViewById(R.id.et_name);
            TextView tvFriendCode = rootView.findViewById(R.id.et_friend_code);
            TextView tvGameNum = rootView.findViewById(R.id.tv_my_game_num);
            RecyclerView rvGame = rootView.findViewById(R.id.rv_my_game);
            ImageView ivQrCode = rootView.findViewById(R.id.iv_qr_code);


            int size = DisplayUtils.dp2px(context, 60);
            Bitmap bitmap = ResourceUtils.createQrBitmap("http://api.share-app.example/app/switch_download", size, size);
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap);
            }

            ImageLoader.loadRoundedImage(switchAccountInfo.getAvatar(), ivHead, DisplayUtils.dp2px(context, 2f));
            tvName.setText(switchAccountInfo.getNickname());
            tvFriendCode.setText(switchAccountInfo.getFriend_code());
            tvGameNum.setText(switchAccountInfo.getGames_total() + "款");
            rvGame.setLayoutManager(new LinearLayoutManager(context));
            GameListAdapter adapter = new GameListAdapter(context, switchAccountInfo.getGames(), null, null);
            rvGame.setAdapter(adapter);
        }

        return rootView;
    }


    /**
     * 安全关闭dialog
     */
    public static void dismissDialog(Context context, Dialog dialog) {
        // Dismisses only when context is an Activity that is not finishing and the dialog exists.
        // In every other case the dialog is left as it is.
        if (context instanceof Activity && !((Activity) context).isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    public static void dismissPopup(Context context, PopupWindow window) {
        // Same guard, applied to a PopupWindow.
        if (context instanceof Activity && !((Activity) context).isFinishing() && window != null) {
            window.dismiss();
        }
    }

    public static void bindForwardContent(View shareView, String simpleCardText, String simpleCardImg, String authorName, String hidden) {
        ImageView ivImg = shareView.findViewById(R.id.iv_img);
        TextView tvAuthor = shareView.findViewById(R.id.tv_author);
        if (!StringUtils.isBlank(hidden)) {
            tvAuthor.setText("@" + authorName);
            ImageLoader.loadImage(simpleCardImg, ivImg);
        } else {
            tvAuthor.setVisibility(View.GONE);
            ivImg.setVisibility(View.GONE);
        }

        ExpressionTextView tvDesc = shareView.findViewById(R.id.tv_desc);
        tvDesc.setShowHashtag(true);
        tvDesc.setText(simpleCardText);
    }

    /**
     * Only a BaseActivity reports its own state. Any other context counts as inactive.
     */
    static boolean isActivityActive(Context context) {
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).isActive();
        }

        return false;
    }

    /**
     * After a successful forward, three broadcasts ask receivers to refresh the topic, refresh the
     * user's link list and scroll the post list to the top. A success toast follows. If the
     * forward came from ForwardEditActiviy, that screen finishes with RESULT_OK.
     */
    static void sendForwardSuccess(Context context) {
        context.sendBroadcast(new Intent().setAction("com.ixrilin.refresh.topic"));
        context.sendBroadcast(new Intent().setAction("com.elneren.xiaoheihe.REFRESH_USER_LINK_LIST"));
        //转发后回到顶部
        context.sendBroadcast(new Intent().setAction("com.elneren.xiaoheihe.post.gotop"));

        ToastUtils.show(context.getString(R.string.forward_success));
        if (context instanceof ForwardEditActiviy) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((ForwardEditActiviy) context).finish();
        }
    }

    /**
     * Little-program action cells use a fixed look: the icon is tinted text_primary_color over a
     * divider_color_concept_23dp background with 11dp of padding on every side, and the label is
     * in tile_bg_color.
     */
    static void bindLittleProgramOption(Context context, PostOptionObj data, ImageView imageView, TextView textView) {

        imageView.setImageResource(data.getImage_resource_id());
        imageView.setColorFilter(context.getResources().getColor(R.color.text_primary_color));
        textView.setTextColor(context.getResources().getColor(R.color.tile_bg_color));
        textView.setText(data.getName());

        imageView.setBackgroundResource(R.drawable.divider_color_concept_23dp);
        int padding = DisplayUtils.dp2px(context, 11);
        imageView.setPadding(padding, padding, padding, padding);
    }

}
