package com.elneren.xiaoheihe.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameCommentStatsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.common.component.inappnotification.InAppNotificationManager;
import com.elneren.xiaoheihe.module.common.component.inappnotification.data.InAppNotificationObj;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView;
import com.elneren.xiaoheihe.module.game.component.GameRateStarView;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.view.ActionPopupMenu;
import com.elneren.xiaoheihe.view.ColorClickableSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 游戏详情页 Fragment
 */
public class GameDetailFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback {

    GameDetailsWrapperObj gameDetails;
    LinearLayout expandableGridContainer;
    GameDetailCallback callback;
    HVideoView videoView;
    String gameId;
    String gameType;
    String platform;
    int commentsPage = -1;
    private List<LinkInfoObj> linkList = new ArrayList<>();
    String followState = "0";
    private boolean isVideoPlaying = false;
    UiHandler uiHandler = new UiHandler(this);
    private boolean commentPosted;
    private boolean commentsReady;
    private boolean commentsLazyLoad;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    CardView priceCard;
    CardView subscribeAwardsCard;
    TextView descText;
    ImageView arrowIcon;
    RecyclerView commentsRecycler;

    /**
     * Applies freshly loaded details, or null to show the error view, and decides whether the
     * comment list can load.
     */
    public void setGameDetails(GameDetailsWrapperObj wrapperObj, boolean lazyLoad) {
        gameDetails = wrapperObj;
        // An empty game_type keeps the previous gameType, but platform below is always
        // overwritten, becoming null when wrapperObj is null.
        if (gameDetails != null && !StringUtils.isEmpty(gameDetails.getGame_type())) {
            gameType = gameDetails.getGame_type();
        }
        platform = gameDetails != null ? gameDetails.getPlatf() : null;
        showRelatedGoodsFloat();
        mRefreshLayout.W(0);
        mRefreshLayout.z(0);
        showContent();
        // The refresh-layout calls and showContent run first on every call, including null input,
        // and the error view then replaces the content.
        if (wrapperObj == null) {
            showErrorView();
            return;
        }
        refreshViews();
        refreshContent();
        // Mobile games only need a topic detail to get comments. Other games also must not be of
        // type "dlc", compared case-insensitively.
        if (wrapperObj.isMobile()) {
            if (wrapperObj.getTopic_detail() != null) {
                // With either lazy flag set no request is made here, yet commentsReady still
                // becomes true. Paging restarts from 0 when loading now.
                if (!lazyLoad && !commentsLazyLoad) {
                    commentsPage = 0;
                    loadComments();
                }
                commentsReady = true;
            } else {
                commentsReady = false;
            }
        } else {
            if (!"dlc".equalsIgnoreCase(wrapperObj.getType()) && wrapperObj.getTopic_detail() != null) {
                if (!lazyLoad && !commentsLazyLoad) {
                    commentsPage = 0;
                    loadComments();
                }
                commentsReady = true;
            } else {
                commentsReady = false;
            }
        }
        mRefreshLayout.c0(commentsReady);
        mRefreshLayout.L(commentsReady);
    }

    @Override
    public void resumeFragment() {
        super.resumeFragment();
        // Dispatches reportAppId through the handler one second after each resume. It runs only if
        // the fragment is still active by then.
        uiHandler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    protected void onHidden() {
        if (videoView != null) {
            videoView.stop();
        }
        super.onHidden();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        if (callback != null) {
            callback.loadGameData(false, platform, gameId);
        }
    }

    @Override
    public void onPageDestroy() {
        if (videoView != null) {
            videoView.release();
        }
        super.onPageDestroy();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (commentPosted && gameDetails != null && callback != null) {
            // The flag is cleared before the canHandleBack check, so a posted comment triggers at
            // most one share-and-reload, and none if back handling wins.
            commentPosted = false;
            if (!callback.canHandleBack()) {
                shareGameReview();
                commentsPage = 0;
                loadComments();
            }
        }
    }

    private void initEmpty() {
    }

    @Override
    public void onRegisterOrder(MallRegisterOrderObj registerOrderResult) {
    }

    public interface GameDetailCallback {
        void loadGameData(boolean refresh, String platform, String appId);

        boolean canHandleBack();

        void onVideoAttached(HVideoView videoView, ViewGroup adHolder);

        void onAccountChanged(ShareImageDialogFragment shareImageDialogFragment);

        void onBackPressed();
    }

    class OrderTipReceiver extends BroadcastReceiver {
        private OrderTipReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.BROADCAST_REFRESH_ORDER_TIP".equals(intent.getAction())) {
                // The preference is written before the notification is shown, so only the first
                // matching broadcast ever shows the tip, across launches.
                if (!"1".equals(PrefsUtils.getString("show_order_tip", ""))) {
                    PrefsUtils.putString("show_order_tip", "1");
                    InAppNotificationObj notificationObj = new InAppNotificationObj("\u53ef\u5728\u9ed1\u76d2\u5546\u57ce-\u6211\u7684\u8ba2\u5355\u627e\u5230\u5bf9\u5e94\u8ba2\u5355",
                            "\u70b9\u51fb\u524d\u5f80\u67e5\u770b\u8be5\u8ba2\u5355",
                            activity.getResources().getDrawable(R.drawable.ic_orders), activity, true, 4000L, new OrderTipClickListener(this));
                    InAppNotificationManager.Companion.show(notificationObj, 1000L);
                }
            }
        }
    }

    /**
     * Static with a WeakReference, so delayed messages do not keep the fragment alive. Messages
     * arriving after it is gone or inactive are dropped. Only what 1, 2 and 3 do anything.
     */
    static class UiHandler extends Handler {

        private final WeakReference<GameDetailFragment> fragmentRef;

        public UiHandler(GameDetailFragment detailFragment) {
            super();
            fragmentRef = new WeakReference<>(detailFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameDetailFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isActive()) {
                return;
            }

            switch (msg.what) {
                case 1:
                    fragment.showFollowBubbleIfNeeded();
                    break;
                case 2:
                    fragment.updateCountdown();
                    break;
                case 3:
                    fragment.reportAppId();
                    break;
                default:
                    break;
            }
        }
    }

    private class VideoStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Playback resumes only while isVideoPlaying is set and a media player exists.
            if (videoView != null && videoView.getMediaPlayer() != null && isVideoPlaying) {
                videoView.getMediaPlayer().resumePlayback(activity);
            }
        }
    }

    private class OrderListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.ORDER_LIST_UPDATED".equals(intent.getAction())) {
                // Comment paging is reset, and game data is reloaded with refresh set to true.
                commentsPage = 0;
                if (callback != null) {
                    callback.loadGameData(true, platform, gameId);
                }
            }
        }
    }

    class CommentListAdapter extends BaseRecyclerAdapter<LinkInfoObj> {

        public CommentListAdapter() {
            super(activity, linkList, R.layout.item_game_comment);
        }

        private void bindCommentText(ExpressionTextView commentView, final BBSCommentObj comment) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The clickable and bold spans are set while the builder holds only the name and ": ",
            // so they cover just that prefix. For example, name "ab" gives spans over 0..4, and
            // text appended later stays unstyled.
            builder.append(ResourceUtils.toDisplayText(comment.getUser().getUsername())).append(": ");
            builder.setSpan(new ColorClickableSpan(getResources().getColor(R.color.text_primary_color)) {
                @Override
                public void onClick(View widget) {
                    LinkRouter.toUserHome(activity, comment.getUser().getUserid()).start();
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(comment.getText());
            String time = DateUtils.formatTime(activity, comment.getCreate_at());
            builder.append(" ").append(time);
            // The time is appended last, so the final time.length() characters are exactly the
            // time. They get the secondary colour and the 10-size text.
            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_secondary_color)),
                    builder.length() - time.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_10)),
                    builder.length() - time.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentView.setText(builder);
            // Without LinkMovementMethod the clickable name span never receives taps.
            commentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final LinkInfoObj linkObj) {
            // The index comes from the item's position in the data list via indexOf. Equal
            // duplicates all get the index of the first one.
            linkObj.setIndex(getDataList().indexOf(linkObj) + "");
            holder.itemView.setTag(linkObj);

            ShineButton btnUpvote = (ShineButton) holder.getView(R.id.sb_up);
            TextView tvUpvoteNum = (TextView) holder.getView(R.id.tv_up);
            ImageView btnDownvote = (ImageView) holder.getView(R.id.iv_down);
            ImageView isSteamView = (ImageView) holder.getView(R.id.iv_steam_tag);
            TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
            GameRateStarView llScore = (GameRateStarView) holder.getView(R.id.ll_rating);
            TextView tvDesc = (TextView) holder.getView(R.id.tv_description);
            ImageView iv_more_scrim = (ImageView) holder.getView(R.id.iv_more_scrim);
            TextView tv_expand = (TextView) holder.getView(R.id.tv_expand);
            View container = holder.getView(R.id.container);
            View layoutDispute = holder.getView(R.id.vg_developers_comment);
            View dividerDispute = holder.getView(R.id.v_developers_divider);
            LinearLayout commentContainer = (LinearLayout) holder.getView(R.id.ll_comments);

            View flMenu = holder.getConvertView();

            // The first adapter position gets a different background drawable from all later rows.
            if (holder.getAdapterPosition() == 0) {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg_bottom_2dp));
            } else {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg_2dp));
            }

            // Under follow state "3" the card swaps voting and rating views for the steam and tag
            // views. The tag is hidden again below when special_tag_v2 is null.
            if (followState.equals("3")) {
                btnUpvote.setVisibility(View.GONE);
                tvUpvoteNum.setVisibility(View.GONE);
                btnDownvote.setVisibility(View.GONE);
                llScore.setVisibility(View.GONE);
                isSteamView.setVisibility(View.VISIBLE);
                tvTag.setVisibility(View.VISIBLE);
                if (linkObj.getSpecial_tag_v2() != null) {
                    tvTag.setVisibility(View.VISIBLE);
                    Drawable tagBg = DisplayUtils.createGradientDrawable(
                            DisplayUtils.dp2px(activity, 1.0f),
                            ResourceUtils.parseColor(linkObj.getSpecial_tag_v2().getStart_color()),
                            ResourceUtils.parseColor(linkObj.getSpecial_tag_v2().getEnd_color()));
                    tvTag.setBackgroundDrawable(tagBg);
                    tvTag.setText(linkObj.getSpecial_tag_v2().getName());
                } else {
                    tvTag.setVisibility(View.GONE);
                }
            } else {
                btnUpvote.setVisibility(View.VISIBLE);
                tvUpvoteNum.setVisibility(View.VISIBLE);
                btnDownvote.setVisibility(View.VISIBLE);
                llScore.setVisibility(View.VISIBLE);
                isSteamView.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
            }

            String desc = linkObj.getDescription();
            tvDesc.setMaxLines(6);
            // Measures the description off-screen at screen width minus 28dp to decide whether the
            // expand control is needed. For example, a 1080px screen at density 3 gives 1080 - 84
            // = 996px. The 28dp must track the real horizontal inset of tvDesc, or the check
            // disagrees with what is drawn.
            StaticLayout staticLayout = new StaticLayout(desc, tvDesc.getPaint(), DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 28.0f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int lineCount = staticLayout.getLineCount();
            if (lineCount > 6) {
                tv_expand.setVisibility(View.VISIBLE);
                // The expand click listener is attached only under follow state "3".
                if (followState.equals("3")) {
                    tv_expand.setOnClickListener(new ExpandTextClickListener(this, tvDesc));
                }
            } else {
                tv_expand.setVisibility(View.GONE);
            }

            // The last argument is true for every follow state other than "3".
            GameCardBinder.bindLinkItem(holder, linkObj, !followState.equals("3"));

            // 开发者官方 comment
            if (linkObj.getIxrilin_developer() != null) {
                layoutDispute.setVisibility(View.VISIBLE);
                dividerDispute.setVisibility(View.VISIBLE);
                layoutDispute.setOnClickListener(new LinkInfoClickListener(this, linkObj));
            } else {
                layoutDispute.setVisibility(View.GONE);
                dividerDispute.setVisibility(View.GONE);
            }

            //点赞
            LinkAwardClickListener linkAwardClickListener = new LinkAwardClickListener(this, linkObj, holder);
            btnUpvote.setOnClickListener(linkAwardClickListener);
            tvUpvoteNum.setOnClickListener(linkAwardClickListener);

            //点踩
            LinkDownvoteClickListener linkDownvoteClickListener = new LinkDownvoteClickListener(this, linkObj, holder);
            btnDownvote.setOnClickListener(linkDownvoteClickListener);

            // 嵌入评论
            if (linkObj.getComments() != null && linkObj.getComments().size() > 0) {
                commentContainer.setVisibility(View.VISIBLE);
                bindCommentPreview(commentContainer, linkObj.getComments(), NumberUtils.parseInt(linkObj.getComment_num()));
            } else {
                commentContainer.setVisibility(View.GONE);
            }

            // 三个点的弹出菜单
            final String commentId = linkObj.getLinkid();
            List<String> menuList = new ArrayList<>();
            menuList.add(activity.getResources().getString(R.string.copy));
            menuList.add(activity.getResources().getString(R.string.report));
            String userId = UserUtils.getUserId();
            // Operator precedence groups this as (signed-in author of this comment) OR (basic
            // permission equals "1"). With that permission, delete appears even for a guest, and
            // even when the comment has no user.
            boolean showDelete = !StringUtils.isEmpty(userId) && linkObj.getUser() != null && userId.equals(linkObj.getUser().getUserid()) || "1".equals(IxriLinApplication.getUser().getPermission().getBbs_basic_permission());
            boolean showRecommend = "1".equals(IxriLinApplication.getUser().getPermission().getBbs_root_permission());
            if (showDelete) {
                menuList.add(activity.getResources().getString(R.string.delete));
            }

            if (showRecommend) {
                menuList.add(activity.getResources().getString(R.string.recommend));
            }
            new ActionPopupMenu(activity).show(flMenu, menuList, new CommentMenuListener(this, linkObj, commentId));
        }

        private void bindCommentPreview(LinearLayout commentContainer, List<BBSCommentObj> commentList, int commentNum) {
            // Containers come from recycled holders, so old children are removed before the
            // previews are rebuilt.
            commentContainer.removeAllViews();
            int size = commentList.size();
            for (int i = 0; i < size; i++) {
                BBSCommentObj comment = commentList.get(i);
                ExpressionTextView commentView = new ExpressionTextView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = lp.rightMargin = DisplayUtils.dp2px(activity, 10.0f);
                // The first preview gets 8dp on top and the others 4dp. The last gets 8dp at the
                // bottom, so a single preview gets 8dp on both sides.
                lp.topMargin = DisplayUtils.dp2px(activity, i == 0 ? 8.0f : 4.0f);
                lp.bottomMargin = DisplayUtils.dp2px(activity, i == size - 1 ? 8.0f : 0.0f);
                commentView.setLayoutParams(lp);
                commentView.setGravity(Gravity.CENTER_VERTICAL);
                commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14));
                commentView.setTextColor(getResources().getColor(R.color.text_primary_color));
                commentView.setMaxLines(3);
                commentView.setEllipsize(TextUtils.TruncateAt.END);

                bindCommentText(commentView, comment);

                commentContainer.addView(commentView);
            }
            // The divider and total row appear only when comment_num exceeds the previews shown.
            // For example, 2 previews with comment_num 15 add a row showing 15.
            if (commentNum > size) {
                View divider = new View(activity);
                LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtils.getDimension(R.dimen.divider_height));
                divider.setLayoutParams(dividerLp);
                divider.setBackgroundColor(getResources().getColor(R.color.divider_color_concept));
                commentContainer.addView(divider);

                TextView totalView = new TextView(activity);
                totalView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int padding = DisplayUtils.dp2px(activity, 6.0f);
                totalView.setPadding(padding, padding, padding, padding);
                totalView.setGravity(Gravity.CENTER);
                totalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_12));
                totalView.setTextColor(getResources().getColor(R.color.text_secondary_color));
                ViewUtils.setIconFont(totalView, 0);
                // Locale.US keeps the count's digits independent of the device locale. The
                // trailing character depends on the icon font set just above.
                totalView.setText(String.format(Locale.US, getString(R.string.total_comments_format), commentNum) + "  \uf0da");

                commentContainer.addView(totalView);
            }
        }

    }

    class GameDetailSectionAdapter extends RVHeaderFooterAdapter {

        public GameDetailSectionAdapter(BaseRecyclerAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindHeaderItem(BaseRecyclerAdapter.ViewHolder holder, Object item) {
            if (holder.getLayoutId() == R.layout.layout_game_rating_card) {
                // The rating card reads gameDetails directly, so it must be non-null whenever this
                // header is bound.
                GameCommentStatsObj commentStats = gameDetails.getComment_stats();
                String score = gameDetails.getScore();
                String scoreDesc = gameDetails.getScore_desc();
                if (gameDetails.isMobile()) {
                    bindMobileCommentTrend(holder, gameDetails.getMobileGameDetailsObj(), commentStats, score, scoreDesc);
                } else {
                    bindCommentTrend(holder, gameDetails.getGameDetailsObj(), commentStats, score, scoreDesc);
                }
                bindUserCommentCard(holder);
            } else if (holder.getLayoutId() == R.layout.item_tab_and_filter_desc) {
                bindFilterHeader(holder, (GameCommentsObj) item);
            }
        }

        @Override
        public void bindEmptyItem(BaseRecyclerAdapter.ViewHolder holder, Object item) {
            if (holder.getLayoutId() == R.layout.layout_empty_desc) {
                TextView tvDesc = (TextView) holder.getView(R.id.tv_empty_desc);
                // The empty message is formatted with the current filter's description.
                tvDesc.setText(String.format(getString(R.string.no_game_comment_format), getFilterDesc()));
            }
        }
    }
}
