package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.bean.game.SteamAcceptGameParams;
import com.elneren.xiaoheihe.bean.game.epic.EpicOrderGameObj;
import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj;
import com.elneren.xiaoheihe.module.account.SteamPrivacyActivity;
import com.elneren.xiaoheihe.module.game.component.GamePriceView;
import com.elneren.xiaoheihe.module.game.epic.EvaluateJsActivity;
import com.elneren.xiaoheihe.module.mall.EpicAddFreeGamesActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.NoOpSubscriber;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.CheckUtils;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.videoplayer.config.PlayerState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Binding and data-mapping helpers for game cards: converting game objects, filling list items,
// score and price views, tag rows, and the Epic free-game flow.
public class GameCardBinder {
    public static GameObj fromMobileDetails(MobileGameDetailsObj mobileGameDetailsObj) {
        GameObj gameObj = new GameObj();
        // The mobile appid is stored in the steam_appid field, and game_type "mobile" marks the
        // object's origin.
        gameObj.setSteam_appid(mobileGameDetailsObj.getAppid());
        gameObj.setAppicon(mobileGameDetailsObj.getAppicon());
        gameObj.setPlatforms(mobileGameDetailsObj.getPlatforms());
        gameObj.setName(mobileGameDetailsObj.getName());
        gameObj.setImage(mobileGameDetailsObj.getImage());
        gameObj.setGame_type("mobile");
        gameObj.setPrice(mobileGameDetailsObj.getPrice());
        gameObj.setPlatforms_url(mobileGameDetailsObj.getPlatforms_url());
        gameObj.setVersion_code(mobileGameDetailsObj.getVersion_code());
        gameObj.setVersion_num(mobileGameDetailsObj.getVersion_num());
        gameObj.setBundle_size(mobileGameDetailsObj.getBundle_size());
        gameObj.setBundle_id(mobileGameDetailsObj.getBundle_id());
        gameObj.setDownload_url_android(mobileGameDetailsObj.getDownload_url_android());
        return gameObj;
    }

    public static void bindFeaturedGame(final BaseRecyclerAdapter.ViewHolder viewHolder, final GameObj data, final int itemWidth, final SimpleDownloadController simpleDownloadController) {
        View itemView = viewHolder.getItemView();
        final Context context = itemView.getContext();
        View vg_container = viewHolder.findView(R.id.ll_container);
        TextView tv_title = viewHolder.findView(R.id.tv_title);
        final View vg_screenshots = viewHolder.findView(R.id.vg_screenshots);
        HVideoView video_view = viewHolder.findView(R.id.video_view);
        ImageView iv_screenshot = viewHolder.findView(R.id.iv_screenshot);
        ImageView iv_video_play = viewHolder.findView(R.id.iv_video_play);
        ImageView iv_icon = viewHolder.findView(R.id.iv_icon);
        TextView tv_name = viewHolder.findView(R.id.tv_name);
        FlexboxLayout fl_tags = viewHolder.findView(R.id.fl_tags);
        TextView tv_desc = viewHolder.findView(R.id.tv_desc);
        vg_container.setBackgroundColor(ColorUtils.parseColor(data.getOverlay_color()));

        // An empty title falls back to the editors' choice string.
        tv_title.setText(CheckUtils.isEmpty(data.getTitle()) ? context.getResources().getString(R.string.editors_choice) : data.getTitle());
        if (!CheckUtils.isEmptyList(data.getScreenshots())) {
            vg_screenshots.setVisibility(View.VISIBLE);
            // Only the first screenshot is used; its type decides between image and video mode.
            final GameScreenshotObj screenShot = data.getScreenshots().get(0);
            ViewGroup.LayoutParams layoutParams = vg_screenshots.getLayoutParams();
            // Media height is kept at 16:9 of the item width, rounded to nearest. For example,
            // 1080 px gives 1080 * 9 / 16 = 607.5, plus 0.5, which is 608.
            int targetHeight = (int) (itemWidth * 9.0f / 16 + 0.5f);
            // Layout params are reassigned only when the height changes, which avoids a new layout
            // pass on every rebind.
            if (layoutParams.height != targetHeight) {
                layoutParams.height = targetHeight;
                vg_screenshots.setLayoutParams(layoutParams);
            }
            if ("image".equals(screenShot.getType())) {
                video_view.setVisibility(View.GONE);
                iv_screenshot.setVisibility(View.VISIBLE);
                iv_video_play.setVisibility(View.GONE);
            } else {
                video_view.setVisibility(View.VISIBLE);
                // A thumbnail and play icon are shown only when an existing player is paused,
                // completed or idle. With no player, or any other state, the thumbnail is hidden
                // and a no-op listener swallows taps on the media area so they do not reach the
                // item's click listener.
                if (video_view.getMediaPlayer() != null && (video_view.getMediaPlayer().getCurrentState() == PlayerState.PAUSED.value
                        || video_view.getMediaPlayer().getCurrentState() == PlayerState.COMPLETED.value || video_view.getMediaPlayer().getCurrentState() == PlayerState.IDLE.value)) {
                    iv_screenshot.setVisibility(View.VISIBLE);
                    iv_video_play.setVisibility(View.VISIBLE);
                    // The holder may still carry the no-op listener from an earlier bind; clearing
                    // clickable lets taps fall through to the item again.
                    vg_screenshots.setClickable(false);
                } else {
                    iv_screenshot.setVisibility(View.GONE);
                    iv_video_play.setVisibility(View.GONE);
                    vg_screenshots.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Consumes the click without any action.
                        }
                    });
                }
            }
            ImageLoader.loadImageWithPlaceholder(screenShot.getThumbnail(), iv_screenshot, R.drawable.common_default_placeholder_375x210);
        } else {
            vg_screenshots.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(data.getAppicon(), iv_icon);
        tv_name.setText(data.getName());
        bindFlexKeyDescTags(fl_tags, data.getHot_tags(), false, false);
        // A header_game item binds the download button with the flag off; every other type binds
        // it with the flag on.
        if ("header_game".equals(data.getType())) {
            simpleDownloadController.bindDownloadButton(viewHolder, data, false);
        } else {
            simpleDownloadController.bindDownloadButton(viewHolder, data, true);
        }
        if (!CheckUtils.isEmpty(data.getShort_desc())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(data.getShort_desc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new GameLaunchClickListener(context, data));
    }

    public static GameObj fromRecommendItem(RecommendGameListItemObj data) {
        // Only the listed fields are copied; all other GameObj fields keep their defaults.
        GameObj gameObj = new GameObj();
        gameObj.setName(data.getGame_name());
        gameObj.setImage(data.getGame_img());
        gameObj.setIxrilin_price(data.getIxrilin_price());
        gameObj.setPrice(data.getPrice());
        gameObj.setSteam_appid(data.getAppid());
        gameObj.setIs_owned(data.getIs_owned());
        gameObj.setRecommend_desc(data.getRecommend_desc());
        gameObj.setHot_tags(data.getHot_tags());
        gameObj.setLabel(data.getLabel());
        gameObj.setH_src(data.getH_src());
        return gameObj;
    }

    public static void bindRecommendItem(BaseRecyclerAdapter.ViewHolder holder, final View.OnClickListener listener, final RecommendGameListItemObj data, String type, int height) {
        View itemView = holder.getItemView();
        final Context mContext = itemView.getContext();
        ImageView mIvImg = holder.findView(R.id.iv_img);
        final TextView mTvTitle = holder.findView(R.id.tv_title);
        final TextView mTvDesc = holder.findView(R.id.tv_desc);
        final View mViewTagAd = holder.findView(R.id.tv_tag_ad);
        final ViewGroup.LayoutParams layoutParams = mIvImg.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            mIvImg.setLayoutParams(layoutParams);
        }
        if ("游戏专辑".equals(type)) {
            ImageLoader.loadImageWithPlaceholder(data.getBg_img(), mIvImg, R.drawable.common_default_placeholder_375x210);
            mTvTitle.setText(data.getTitle());
            mTvDesc.setText(data.getDesc());
            mViewTagAd.setVisibility(View.GONE);
            // An album item opens its URL only when its type is native and a URL is present;
            // otherwise it opens as a compilation.
            if ("native".equalsIgnoreCase(data.getType()) && data.getUrl() != null) {
                itemView.setOnClickListener(new RecommendGameUrlClickListener(mContext, data, listener));
            } else {
                itemView.setOnClickListener(new GameCompilationClickListener(mContext, data, listener));
            }
        } else if ("协议".equals(type)) {
            ImageLoader.loadImageWithPlaceholder(data.getImg(), mIvImg, R.drawable.common_default_placeholder_375x210);
            mTvTitle.setText(data.getTitle());
            if (!CheckUtils.isEmpty(data.getDesc())) {
                mTvDesc.setText(data.getDesc());
            } else {
                // The description is cleared explicitly so that text from a recycled item does not
                // remain.
                mTvDesc.setText(null);
            }
            if ("advertise".equals(data.getLabel())) {
                mViewTagAd.setVisibility(View.VISIBLE);
            } else {
                mViewTagAd.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new ProtocolUrlClickListener(mContext, data, listener));
        } else {
            // The first image is used when there is one; null falls back to the placeholder.
            ImageLoader.loadImageWithPlaceholder(data.getImgs() != null && data.getImgs().size() > 0 ? data.getImgs().get(0) : null, mIvImg, R.drawable.common_default_placeholder_375x210);
            mTvTitle.setText(data.getTitle());
            mTvDesc.setText(data.getDescription());
            mViewTagAd.setVisibility(View.GONE);
            itemView.setOnClickListener(new GameClickDelegateListener(mContext, data, listener));
        }
    }

    public static BBSLinkObj toBbsLink(RecommendGameListItemObj data) {
        BBSLinkObj bbsLinkObj = new BBSLinkObj();
        bbsLinkObj.setTitle(data.getTitle());
        bbsLinkObj.setDescription(data.getDescription());
        bbsLinkObj.setImgs(data.getImgs());
        bbsLinkObj.setLinkid(data.getLinkid());
        bbsLinkObj.setLink_tag(data.getLink_tag());
        bbsLinkObj.setCreate_at(data.getCreate_at());
        bbsLinkObj.setUser(data.getUser());
        bbsLinkObj.setMaxjia(data.getMaxjia());
        bbsLinkObj.setContent_type(data.getContent_type());
        bbsLinkObj.setVideo_info(data.getVideo_info());
        bbsLinkObj.setVideo_thumb(data.getVideo_thumb());
        bbsLinkObj.setVideo_url(data.getVideo_url());
        bbsLinkObj.setShare_url(data.getShare_url());
        bbsLinkObj.setHas_video(data.getHas_video());
        bbsLinkObj.setH_src(data.getH_src());
        return bbsLinkObj;
    }

    public static void bindScore(BaseRecyclerAdapter.ViewHolder viewHolder, String score_desc, String score) {
        LinearLayout vg_score = viewHolder.findView(R.id.vg_score);
        ImageView iv_score = viewHolder.findView(R.id.iv_score);
        TextView tv_score = viewHolder.findView(R.id.tv_score);
        Context context = tv_score.getContext();
        // score_desc takes precedence over a numeric score. With neither one set, the score view
        // is hidden.
        if (!TextUtils.isEmpty(score_desc)) {
            Drawable bg = DisplayUtils.createGradientDrawable(DisplayUtils.dp2px(context, 2f),
                    context.getResources().getColor(R.color.user_level_1_start), context.getResources().getColor(R.color.user_level_1_end));
            ViewUtils.setTextStyle(tv_score, Typeface.BOLD);
            // Paddings and text size are reset in each branch because the holder is recycled, and
            // the other branch may have changed them.
            vg_score.setPadding(DisplayUtils.dp2px(context, 4), 0, DisplayUtils.dp2px(context, 4), 0);
            tv_score.setPadding(0, 0, 0, 0);
            tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            tv_score.setText(score_desc);
            vg_score.setBackgroundDrawable(bg);
            iv_score.setVisibility(View.GONE);
            vg_score.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(score)) {
            Drawable bg = DisplayUtils.createScoreGradientDrawable(DisplayUtils.dp2px(context, 2f),
                    getRatingStartColor(context, score), getRatingEndColor(context, score));
            ViewUtils.setTextStyle(tv_score, Typeface.BOLD);
            vg_score.setPadding(DisplayUtils.dp2px(context, 3), 0, DisplayUtils.dp2px(context, 4), 0);
            tv_score.setPadding(DisplayUtils.dp2px(context, 1), 0, 0, 0);
            tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            // Locale.US keeps a dot as the decimal mark, and the score always shows one decimal;
            // for example "8" becomes "8.0".
            tv_score.setText(String.format(Locale.US, "%.1f", NumberUtils.parseFloat(score)));
            vg_score.setBackgroundDrawable(bg);
            iv_score.setVisibility(View.VISIBLE);
            vg_score.setVisibility(View.VISIBLE);
        } else {
            vg_score.setVisibility(View.GONE);
        }
    }

    public static void bindPrice(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj data) {
        // The plain price binding uses normal weight and the primary text colour.
        bindPriceView(viewHolder, data, false, true);
    }

    public static void bindPlayerItem(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj data, int itemWidth) {
        View itemView = viewHolder.getItemView();
        ImageView iv_img = viewHolder.findView(R.id.iv_img);
        LinearLayout ll_player = viewHolder.findView(R.id.ll_player);
        TextView tv_name = viewHolder.findView(R.id.tv_name);
        ImageLoader.loadImageWithPlaceholder(data.getAppicon(), iv_img, R.drawable.common_default_placeholder_375x210);
        bindScore(viewHolder, data.getScore_desc(), data.getScore());
        Context context = itemView.getContext();
        tv_name.setText(data.getName());
        // The 118 dp taken off the item width is reserved for the rest of the row; tags fill what
        // is left.
        fillTags(ll_player, data.getHot_tags(), data.getPlayers(), itemWidth - DisplayUtils.dp2px(context, 118), true, true);
        viewHolder.itemView.setOnClickListener(new GameItemClickListener(context, data));
    }

    public static void bindPriceView(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj data, boolean bold, boolean textColorPrimary) {
        GamePriceView gamePriceView = viewHolder.findView(R.id.gpv);
        // Some layouts have no price view, so binding is skipped when it is absent.
        if (gamePriceView != null) {
            gamePriceView.bindData(data, bold, textColorPrimary);
        }
    }

    public static void openSteamPrivacy(Context context) {
        context.startActivity(SteamPrivacyActivity.newIntent(context));
    }

    public static void fillTags(LinearLayout container, List<KeyDescObj> mTagList, String players, int availableWidth, boolean white, boolean textColorPrimary) {
        Context context = container.getContext();
        // With a null or empty tag list the whole row is hidden, including the player badge, even
        // when players is non-empty.
        if (mTagList != null && mTagList.size() > 0) {
            container.setVisibility(View.VISIBLE);
            // The container is refilled from scratch on every bind because the row belongs to a
            // recycled holder, and old tags would otherwise stay.
            container.removeAllViews();
            int mpadding_6 = DisplayUtils.dp2px(context, 6);
            int mpadding_5 = DisplayUtils.dp2px(context, 5);
            int colorAccent = 0;
            // The white flag picks the tag style: with white, tags are boxed and use the primary
            // or white colour. Otherwise tags are plain, separated by thin lines, and use the
            // secondary or desc colour.
            if (white) {
                colorAccent = context.getResources().getColor(textColorPrimary ? R.color.text_primary_color : R.color.white);
            } else {
                colorAccent = context.getResources().getColor(textColorPrimary ? R.color.text_secondary_color : R.color.desc_color);
            }
            int texSize = 0;

            LinearLayout vgPlayer = new LinearLayout(context);
            vgPlayer.setGravity(Gravity.CENTER);
            vgPlayer.setBackgroundResource(R.drawable.price_bg_1dp);
            LayoutParams playerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, 16));
            playerParams.rightMargin = mpadding_6;
            playerParams.gravity = Gravity.CENTER_VERTICAL;
            vgPlayer.setLayoutParams(playerParams);

            ImageView ivPlayer = new ImageView(context);
            LayoutParams ivParams = new LayoutParams(DisplayUtils.dp2px(context, 12), DisplayUtils.dp2px(context, 12));
            ivParams.rightMargin = DisplayUtils.dp2px(context, 3);
            vgPlayer.setPadding(DisplayUtils.dp2px(context, 3), 0, DisplayUtils.dp2px(context, 4), 0);
            ivPlayer.setLayoutParams(ivParams);
            ivPlayer.setImageResource(R.drawable.script_player);

            TextView tvPlayer = new TextView(context);
            tvPlayer.setSingleLine(true);
            tvPlayer.setEllipsize(TextUtils.TruncateAt.END);
            tvPlayer.setMinHeight(DisplayUtils.dp2px(context, 16));
            tvPlayer.setGravity(Gravity.CENTER);
            tvPlayer.setText(players);
            tvPlayer.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(white ? R.dimen.text_size_10 : R.dimen.text_size_12));
            tvPlayer.setTextColor(colorAccent);

            vgPlayer.addView(ivPlayer);
            vgPlayer.addView(tvPlayer);
            container.addView(vgPlayer);
            // The player badge is added before any width check, so it is always shown when there
            // are tags, even if it alone exceeds availableWidth. Its width and right margin are
            // the starting point of the running total.
            texSize += DisplayUtils.measureWidth(vgPlayer);
            texSize += mpadding_6;

            for (int i = 0; i < mTagList.size(); i++) {
                String key = mTagList.get(i).getDesc();
                TextView textView = new TextView(context);
                if (white) {
                    textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                } else {
                    textView.setPadding(0, 0, 0, 0);
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(white ? R.dimen.text_size_10 : R.dimen.text_size_12));
                textView.setTextColor(colorAccent);
                if (white) {
                    textView.setBackgroundResource(R.drawable.price_bg_1dp);
                } else {
                    textView.setBackground(null);
                }
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                textView.setGravity(Gravity.CENTER);
                textView.setText(key);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (white) {
                    if (i == 0) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = mpadding_6;
                    }
                } else {
                    layoutParams.leftMargin = 0;
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                View viewSpaceLine = null;
                if (!white && i != 0) {
                    viewSpaceLine = new View(context);
                    LayoutParams lineLayoutParams = new LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                    lineLayoutParams.rightMargin = mpadding_5;
                    lineLayoutParams.leftMargin = mpadding_5;
                    lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    viewSpaceLine.setLayoutParams(lineLayoutParams);
                    viewSpaceLine.setBackgroundColor(colorAccent);
                    // A separator's width and both margins are counted before the tag is measured.
                    // The separator is only added when its tag also fits, so a dropped tag never
                    // leaves a trailing line.
                    texSize += DisplayUtils.dp2px(context, 0.5f);
                    texSize += mpadding_5 * 2;
                }
                texSize += DisplayUtils.measureWidth(textView);
                texSize += layoutParams.leftMargin;
                // Tags are kept only while the running width fits, and the loop stops at the first
                // tag that overflows, so a shorter tag after it is dropped too. For example, with
                // availableWidth 242 px, a 60 px player badge plus 6 px margin and tags of 80, 90
                // and 30 px, the first tag brings the total to 146, and the second to 242 plus its
                // margin, which is over, so only one tag is shown.
                if (texSize > availableWidth) {
                    break;
                }
                if (viewSpaceLine != null) {
                    container.addView(viewSpaceLine);
                }
                container.addView(textView);
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public static void postGameAction(String appid) {
        // The result is ignored, and the request is not tied to any lifecycle.
        ApiClient.getApi().requestGameAction(appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NoOpSubscriber());
    }

    public static void addFreeLicenseEpic(Activity activity, String appid, NoOpSubscriber subscriber) {
        // Nothing is requested without a live activity and a non-empty appid.
        if (activity == null || activity.isFinishing() || CheckUtils.isEmpty(appid)) {
            return;
        }
        ResultObserver<Result<SteamWalletJsObj>> observer = new ResultObserver<Result<SteamWalletJsObj>>() {
            @Override
            public void onError(Throwable e) {
                // Both callbacks return early once the activity is inactive or finishing. In that
                // case no screen is started and the caller's subscriber is not notified.
                if (activity instanceof BaseActivity && !((BaseActivity) activity).isActive()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                super.onError(e);
                if (subscriber != null) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(Result<SteamWalletJsObj> result) {
                if (activity instanceof BaseActivity && !((BaseActivity) activity).isActive()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                super.onNext(result);
                if (result.getResult() != null
                        && result.getResult().getAddfreelicense_epic() != null) {
                    SteamAcceptGameParams p = result.getResult().getAddfreelicense_epic();
                    // The config flags are checked in order: the Epic API flow first, then the new
                    // JS flow, then the older add-free-games page. A missing config object also
                    // falls back to the older page.
                    if (p.isIs_use_epic_api()) {
                        activity.startActivity(EpicAddFreeGamesV2Activity.newIntent(activity, appid, p.getPurchase_token_regex()));
                    } else if (p.isIs_use_new_epic_js()) {
                        Map<String, Object> map = new HashMap<>();

                        if (!CheckUtils.isEmpty(appid)) {
                            // Here appid is parsed as a JSON list of orders. If nothing parses,
                            // the map stays empty, but the JS screen is still opened.
                            List<EpicOrderGameObj> list =
                                    JsonUtils.fromJsonList(appid, EpicOrderGameObj.class);
                            if (!CheckUtils.isEmptyList(list)) {
                                for (EpicOrderGameObj order : list) {
                                    order.setUrl(resolveEpicUrl(p, order));
                                }
                                map.put("epicGamesString", new Gson().toJson(list));
                            }
                        }
                        activity.startActivity(EvaluateJsActivity.newIntent(activity, "epic_get_free_game", map));
                    } else {
                        activity.startActivity(EpicAddFreeGamesActivity.newIntent(activity, appid));
                    }

                } else {
                    activity.startActivity(EpicAddFreeGamesActivity.newIntent(activity, appid));
                }
                // The caller's subscriber is told of success only after the next screen has been
                // started.
                if (subscriber != null) {
                    subscriber.onNext(result);
                }
            }
        };
        ApiClient.getApi().getSteamWalletJs("addfreelicense_epic").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(observer);
        // Only a BaseActivity tracks the request for disposal; with any other activity the request
        // runs to completion on its own.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addDisposable(observer);
        }
    }

}
