package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.post.VideoPostPageActivity;
import com.elneren.xiaoheihe.module.bbs.post.PostForwardRequest;
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.module.video.VideoActivity;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.bean.account.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A post and one page of its comment floors, from bbs/app/link/tree. The page switcher under the
 * floors moves between pages (its "page / pages" asks for a page to jump to); tapping a floor replies to it through the host page's comment bar.
 */
public class PostDetailFragment extends BaseFragment {
    private static final String ARG_H_SRC = "h_src";
    private static final String ARG_LINK_ID = "link_id";
    private static final String ARG_ROOT_COMMENT_ID = "root_comment_id";
    private static final String ARG_PAGE_STYLE = "page_style";
    /** A video post's pages: the post with its recommended videos, and its comments. */
    private static final String PAGE_STYLE_VIDEO_CONTENT = "page_style_video_content";
    private static final String PAGE_STYLE_VIDEO_COMMENTS = "page_style_video_comments";
    private static final String PAGE_SIZE = "30";

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ConsecutiveScrollerLayout mConsecutiveScrollerLayout;
    View mPaginationView;
    ImageView mPaginationPrevImageView;
    TextView mPaginationTextView;
    ImageView mPaginationNextImageView;
    View mCurrentCommentView;
    View mFloorOptionsView;
    TextView mFooterDescTextView;
    View mProgressView;
    ImageView mProgressImageView;
    View mContentCommentsDivider;
    Banner mBanner;
    View nsvContainer;
    private BBSRecommendVideosObj pendingRecommendVideos;
    View mAuthorFloatingBar;
    TextView tvSub;

    final List<BBSCommentsObj> mList = new ArrayList<>();
    RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    int mPage = 1;
    int mTotalPage = 1;
    /** "1" shows only the author's comments, "0" all of them (the owner_only of the request). */
    String mOwnerOnly = "0";
    LinkInfoObj mLinkInfo;
    /** Inflates the moderation dialogs' content. */
    LayoutInflater mInflater;

    public static PostDetailFragment newInstance(String hSrc, String linkId, String rootCommentId) {
        Bundle args = new Bundle();
        args.putString(ARG_H_SRC, hSrc);
        args.putString(ARG_LINK_ID, linkId);
        args.putString(ARG_ROOT_COMMENT_ID, rootCommentId);
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A page of a video post ([PAGE_STYLE_VIDEO_CONTENT] or [PAGE_STYLE_VIDEO_COMMENTS]); the post is the host page's. */
    public static PostDetailFragment newInstance(String pageStyle) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_STYLE, pageStyle);
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The post, once its tree has come. */
    public LinkInfoObj getLinkInfo() {
        return mLinkInfo;
    }

    public String getPageStyle() {
        String style = getArguments() != null ? getArguments().getString(ARG_PAGE_STYLE) : null;
        return style != null ? style : "";
    }

    private String hSrc() {
        String hSrc = getArguments().getString(ARG_H_SRC);
        return hSrc == null && getActivity() instanceof BasePostPageActivity ? ((BasePostPageActivity) getActivity()).getHsrc() : hSrc;
    }

    private String linkId() {
        String linkId = getArguments().getString(ARG_LINK_ID);
        return linkId == null && getActivity() instanceof BasePostPageActivity ? ((BasePostPageActivity) getActivity()).getLinkId() : linkId;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.fragment_post_detail);
        unbinder = ButterKnife.bind(this, customView);
        mInflater = LayoutInflater.from(mContext);
        mRefreshLayout.setOnRefreshListener(layout -> reload());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommentFloorAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mPaginationPrevImageView.setOnClickListener(new PrevPageClickListener(this));
        mPaginationNextImageView.setOnClickListener(new NextPageClickListener(this));
        mPaginationTextView.setOnClickListener(new PageJumpClickListener(this));
        TextView allTab = mFloorOptionsView.findViewById(R.id.tv_tab_all);
        TextView hostTab = mFloorOptionsView.findViewById(R.id.tv_tab_host);
        View allIndicator = mFloorOptionsView.findViewById(R.id.v_tab_all_indicator);
        View hostIndicator = mFloorOptionsView.findViewById(R.id.v_tab_host_indicator);
        ToggleButton toggle = mFloorOptionsView.findViewById(R.id.tb_comment_toggle);
        allTab.setOnClickListener(new TabSwitchClickListener(this, allTab, allIndicator, hostTab, hostIndicator, toggle, false));
        hostTab.setOnClickListener(new HostTabClickListener(this, allTab, allIndicator, hostTab, hostIndicator, toggle));
        nsvContainer.findViewById(R.id.tv_post_award).setOnClickListener(v -> toggleAward());
        nsvContainer.findViewById(R.id.tv_post_award).setOnLongClickListener(v -> {
            if (getActivity() instanceof BasePostPageActivity) {
                ((BasePostPageActivity) getActivity()).combo();
            }
            return true;
        });
        nsvContainer.findViewById(R.id.tv_post_favour).setOnClickListener(new CollectClickListener(this));
        nsvContainer.findViewById(R.id.tv_subscribe).setOnClickListener(v -> followAuthor());
        // A video post's content page shows no floors; its comments page shows no post.
        boolean content = PAGE_STYLE_VIDEO_CONTENT.equals(getPageStyle());
        boolean comments = PAGE_STYLE_VIDEO_COMMENTS.equals(getPageStyle());
        nsvContainer.setVisibility(comments ? View.GONE : View.VISIBLE);
        for (View floors : new View[]{mFloorOptionsView, mRecyclerView, mFooterDescTextView}) {
            floors.setVisibility(content ? View.GONE : View.VISIBLE);
        }
        if (pendingRecommendVideos != null) {
            setRecommendVideos(pendingRecommendVideos);
        }
    }

    @Override
    public void initData() {
        showLoading();
        FragmentActivity host = getActivity();
        BBSLinkTreeResult<BBSLinkTreeObj> hostResult = host instanceof BasePostPageActivity ? (BBSLinkTreeResult) ((BasePostPageActivity) host).getLinkTreeResult() : null;
        if (!getPageStyle().isEmpty() && hostResult != null) {
            onLinkTreeLoaded(hostResult);
        } else {
            loadData();
        }
    }

    /** Asks for the current page; the first page also brings the post itself. */
    void loadData() {
        String hSrc = hSrc();
        String linkId = linkId();
        addDisposable(ApiClient.getApi().getLinkTree(hSrc, linkId, String.valueOf(mPage), PAGE_SIZE, mPage == 1 ? "1" : "0", null, mOwnerOnly, "0", new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BBSLinkTreeResult<BBSLinkTreeObj>>() {
                    @Override
                    public void onNext(BBSLinkTreeResult<BBSLinkTreeObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (!onLinkTreeLoaded(result)) {
                            return;
                        }
                        FragmentActivity host = getActivity();
                        if (host instanceof BasePostPageActivity) {
                            ((BasePostPageActivity) host).onLinkTreeLoaded(result, getTag());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive()) {
                            mRefreshLayout.finishRefresh();
                            showError();
                        }
                    }
                }));
    }

    /** Shows a page of the post's tree (the first page also brings the post); false when it has none. */
    public boolean onLinkTreeLoaded(BBSLinkTreeResult<BBSLinkTreeObj> result) {
        mRefreshLayout.finishRefresh();
        BBSLinkTreeObj tree = result.getResult();
        if (tree == null) {
            showError();
            return false;
        }
        if (tree.getLink() != null) {
            mLinkInfo = tree.getLink();
            showPost();
        }
        mTotalPage = Math.max(1, parseInt(tree.getTotal_page()));
        mList.clear();
        if (tree.getComments() != null) {
            mList.addAll(tree.getComments());
        }
        mAdapter.notifyDataSetChanged();
        scrollToRootComment();
        mFooterDescTextView.setText(mList.isEmpty() ? getString(R.string.no_comment) : "");
        updatePageView();
        showContent();
        return true;
    }

    /** The floor of the comment the page was opened at, when it is on this page. */
    private void scrollToRootComment() {
        String rootCommentId = getArguments().getString(ARG_ROOT_COMMENT_ID);
        if (rootCommentId == null && getActivity() instanceof BasePostPageActivity) {
            rootCommentId = ((BasePostPageActivity) getActivity()).getTargetCommentId();
        }
        for (int i = 0; rootCommentId != null && i < mList.size(); i++) {
            List<BBSCommentObj> floor = mList.get(i).getComment();
            if (floor != null && !floor.isEmpty() && rootCommentId.equals(floor.get(0).getCommentid())) {
                mRecyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showPost() {
        ((TextView) nsvContainer.findViewById(R.id.tv_post_title)).setText(mLinkInfo.getTitle());
        ((TextView) nsvContainer.findViewById(R.id.tv_post_author)).setText(mLinkInfo.getUser() != null ? mLinkInfo.getUser().getUsername() : null);
        if (mLinkInfo.getUser() != null) {
            nsvContainer.findViewById(R.id.tv_post_author).setOnClickListener(new UserPageClickListener(this, mLinkInfo.getUser()));
        }
        ((TextView) nsvContainer.findViewById(R.id.tv_post_content)).setText(mLinkInfo.getDescription());
        // The post's channels; a tap opens the channel's page.
        ViewGroup topics = nsvContainer.findViewById(R.id.vg_post_topics);
        topics.removeAllViews();
        for (int i = 0; mLinkInfo.getTopics() != null && i < mLinkInfo.getTopics().size(); i++) {
            TextView topic = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_post_topic, topics, false);
            topic.setText(mLinkInfo.getTopics().get(i).getName());
            topic.setTag(mLinkInfo.getTopics().get(i).getTopic_id());
            topic.setOnClickListener(new ChannelTagClickListener(this));
            topics.addView(topic);
        }
        // The post's pictures in the banner (in loop order: the last, all, the first); a tap opens the image viewer there.
        List<String> thumbs = mLinkInfo.getThumbs();
        mBanner.setVisibility(thumbs != null && !thumbs.isEmpty() ? View.VISIBLE : View.GONE);
        if (thumbs != null && !thumbs.isEmpty()) {
            ArrayList<View> pictures = new ArrayList<>();
            for (int i = -1; i <= thumbs.size(); i++) {
                int index = (i + thumbs.size()) % thumbs.size();
                ImageView picture = new ImageView(mContext);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(thumbs.get(index), picture);
                picture.setOnClickListener(new ImageGalleryClickListener(this, String.join(";", thumbs), index));
                pictures.add(picture);
            }
            mBanner.setData(thumbs.size(), pictures);
        }
        // A video post shows its cover; a tap plays the video.
        ImageView cover = nsvContainer.findViewById(R.id.iv_post_video);
        String videoUrl = mLinkInfo.getVideo_info() != null ? mLinkInfo.getVideo_info().getVideo_url() : null;
        cover.setVisibility(videoUrl != null && getPageStyle().isEmpty() ? View.VISIBLE : View.GONE);
        if (videoUrl != null && getPageStyle().isEmpty()) {
            ImageLoader.loadImageWithPlaceholder(mLinkInfo.getVideo_thumb(), cover, R.drawable.common_default_placeholder_375x210);
            cover.setOnClickListener(v -> startActivity(VideoActivity.createIntent(mContext, videoUrl)));
        }
        TextView subscribe = nsvContainer.findViewById(R.id.tv_subscribe);
        boolean followed = "1".equals(mLinkInfo.getFollow_status()) || "3".equals(mLinkInfo.getFollow_status());
        subscribe.setVisibility(mLinkInfo.getUser() != null && !UserUtils.isCurrentUser(mLinkInfo.getUser().getUserid()) ? View.VISIBLE : View.GONE);
        subscribe.setText(followed ? R.string.subscribed : R.string.subscribe);
        updateInteractViews();
    }

    /** The like count (checked once liked) and the favour state. */
    private void updateInteractViews() {
        TextView award = nsvContainer.findViewById(R.id.tv_post_award);
        award.setText(getString(R.string.post_award, mLinkInfo.getLink_award_num() != null ? mLinkInfo.getLink_award_num() : "0"));
        award.setSelected("1".equals(mLinkInfo.getIs_award_link()));
        TextView favour = nsvContainer.findViewById(R.id.tv_post_favour);
        favour.setText("1".equals(mLinkInfo.getIs_favour()) ? R.string.post_favoured : R.string.post_favour);
        favour.setSelected("1".equals(mLinkInfo.getIs_favour()));
    }

    /** Likes the post (award type 1) or takes the like back (0), at bbs/app/profile/award/link. */
    void toggleAward() {
        if (mLinkInfo == null || !UserUtils.checkLogin(mContext)) {
            return;
        }
        boolean awarded = "1".equals(mLinkInfo.getIs_award_link());
        addDisposable(ApiClient.getApi().awardLink(hSrc(), mLinkInfo.getLinkid(), awarded ? "0" : "1", new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        int count = parseInt(mLinkInfo.getLink_award_num()) + (awarded ? -1 : 1);
                        mLinkInfo.setIs_award_link(awarded ? "0" : "1");
                        mLinkInfo.setLink_award_num(String.valueOf(Math.max(0, count)));
                        updateInteractViews();
                    }
                }));
    }

    /** Favours the post (favour type 1) or takes it out of the favourites (2), at bbs/app/link/favour. */
    void toggleCollect() {
        if (mLinkInfo == null || !UserUtils.checkLogin(mContext)) {
            return;
        }
        boolean favoured = "1".equals(mLinkInfo.getIs_favour());
        addDisposable(ApiClient.getApi().favourLink(hSrc(), mLinkInfo.getLinkid(), null, favoured ? "2" : "1", null, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        mLinkInfo.setIs_favour(favoured ? "2" : "1");
                        ToastUtils.show(favoured ? R.string.post_unfavoured_tip : R.string.post_favoured_tip);
                        updateInteractViews();
                    }
                }));
    }

    public void likeLink() {
        toggleAward();
    }

    public void collectLink() {
        toggleCollect();
    }

    /** Favours the post (type "1") or takes it out of the favourites ("2") at bbs/app/link/favour. */
    public void updateFavour(String favourType, String linkId) {
        if (!UserUtils.checkLogin(mContext)) {
            return;
        }
        addDisposable(ApiClient.getApi().favourLink(hSrc(), linkId, null, favourType, null, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive() || mLinkInfo == null) {
                            return;
                        }
                        mLinkInfo.setIs_favour(favourType);
                        ToastUtils.show("1".equals(favourType) ? R.string.post_favoured_tip : R.string.post_unfavoured_tip);
                        updateInteractViews();
                    }
                }));
    }

    /** Follows the post's author (bbs/app/profile/follow/user); the host page shows the new state. */
    public void followAuthor() {
        if (mLinkInfo == null || mLinkInfo.getUser() == null || !UserUtils.checkLogin(mContext)) {
            return;
        }
        addDisposable(ApiClient.getApi().followUser(mLinkInfo.getUser().getUserid(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        mLinkInfo.setFollow_status("1");
                        showPost();
                        FragmentActivity host = getActivity();
                        if (host instanceof BasePostPageActivity) {
                            ((BasePostPageActivity) host).onUpdateUserFollowStatusView(mLinkInfo.getUser(), "1");
                        }
                    }
                }));
    }

    /** A combo has liked the post; its views follow the host's link. */
    public void onComboLiked() {
        if (mLinkInfo != null) {
            updateInteractViews();
        }
    }

    public void onComboFavoured() {
        if (mLinkInfo != null) {
            updateInteractViews();
        }
    }

    public void resetButtonState() {
        if (mLinkInfo != null) {
            updateInteractViews();
        }
    }

    /** The content page's list of recommended videos; a tap plays one on the host page. */
    public void setRecommendVideos(BBSRecommendVideosObj recommend) {
        if (nsvContainer == null) { // the host's answer came before this page's views: shown by initView
            pendingRecommendVideos = recommend;
            return;
        }
        ViewGroup list = nsvContainer.findViewById(R.id.vg_recommend_videos);
        list.removeAllViews();
        for (int i = 0; recommend != null && recommend.getVideos() != null && i < recommend.getVideos().size(); i++) {
            BBSLinkObj video = recommend.getVideos().get(i);
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_post_recommend_video, list, false);
            item.setText(video.getTitle());
            item.setOnClickListener(v -> {
                if (getActivity() instanceof VideoPostPageActivity) {
                    ((VideoPostPageActivity) getActivity()).resetPage(video);
                }
            });
            list.addView(item);
        }
    }

    public void shareToWechat() {
        share(SHARE_MEDIA.WEIXIN);
    }

    public void shareToWechatTimeline() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareToQQ() {
        share(SHARE_MEDIA.QQ);
    }

    public void shareToQZone() {
        share(SHARE_MEDIA.QZONE);
    }

    public void shareToWeibo() {
        share(SHARE_MEDIA.SINA);
    }

    /** The post's page address to a share platform; failures are shown. */
    private void share(SHARE_MEDIA platform) {
        if (mLinkInfo == null) {
            return;
        }
        new ShareAction(mActivity).setPlatform(platform).withMedia(new UMWeb(mLinkInfo.getShare_url())).withText(mLinkInfo.getTitle())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        ToastUtils.show(R.string.share_success);
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        ToastUtils.show(R.string.share_fail);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                    }
                }).share();
    }

    /** The page switcher: "page / pages", shown only when there is more than one page. */
    void updatePageView() {
        mPaginationView.setVisibility(mTotalPage > 1 && !PAGE_STYLE_VIDEO_CONTENT.equals(getPageStyle()) ? View.VISIBLE : View.GONE);
        mPaginationTextView.setText(mPage + " / " + mTotalPage);
        mPaginationPrevImageView.setEnabled(mPage > 1);
        mPaginationNextImageView.setEnabled(mPage < mTotalPage);
    }

    /** Forwards the post, with its description, to the user's moments (logged in). */
    public void forwardPost() {
        if (mLinkInfo != null && UserUtils.checkLogin(mContext)) {
            addDisposable(PostForwardRequest.post(mContext, null, null, mLinkInfo.getLinkid(),
                    new StringBuilder(mLinkInfo.getDescription() != null ? mLinkInfo.getDescription() : ""), null, null));
        }
    }

    /** A link action that failed is taken again: the post is asked for anew. */
    public void handleLinkAction() {
        reload();
    }

    /** Back to the first page, asked again. */
    public void reload() {
        mPage = 1;
        updatePageView();
        loadData();
    }

    /** All comments ("0") or only the author's ("1"), from the first page. */
    void setTabType(String ownerOnly) {
        mOwnerOnly = ownerOnly;
        reload();
    }

    /** The current page, asked again. */
    public void refresh() {
        loadData();
    }

    /**
     * The post's more menu: the author can delete it (bbs/app/link/delete, after a confirmation;
     * the page closes), others report it with a reason from bbs/app/api/get/forbid_reason
     * (bbs/app/link/report).
     */
    public void onMoreClick() {
        if (mLinkInfo == null || !UserUtils.checkLogin(mContext)) {
            return;
        }
        String authorId = mLinkInfo.getUser() != null ? mLinkInfo.getUser().getUserid() : null;
        if (UserUtils.isCurrentUser(authorId)) {
            new AlertDialog.Builder(mContext).setItems(new String[]{getString(R.string.delete)}, (dialog, which) ->
                    new AlertDialog.Builder(mContext).setMessage(R.string.confirm_dlt)
                            .setPositiveButton(R.string.confirm, (d, w) -> deleteLink())
                            .setNegativeButton(R.string.cancel, null).show()).show();
        } else if (isModerator()) {
            // A moderator may also forbid or warn the author, for this post.
            new AlertDialog.Builder(mContext).setItems(new String[]{getString(R.string.report), getString(R.string.bbs_mute), getString(R.string.bbs_warning)}, (dialog, which) -> {
                if (which == 0) {
                    chooseReportReason(authorId);
                } else if (which == 1) {
                    ForbidReasonFragment.newInstance(authorId, ForbidReasonFragment.FORBID_TYPE, new ForbidUserDialogCallback(this, authorId, mLinkInfo.getLinkid(), "link"))
                            .show(getChildFragmentManager(), "ForbidReasonFragment");
                } else {
                    ForbidReasonFragment.newInstance(null, ForbidReasonFragment.WARNING_TYPE, new WarnUserDialogCallback(this, authorId, mLinkInfo.getLinkid(), "link"))
                            .show(getChildFragmentManager(), "WarningReasonFragment");
                }
            }).show();
        } else {
            new AlertDialog.Builder(mContext).setItems(new String[]{getString(R.string.report)}, (dialog, which) -> chooseReportReason(authorId)).show();
        }
    }

    private static boolean isModerator() {
        User user = UserUtils.getUser();
        return user != null && user.getPermission() != null && "1".equals(user.getPermission().getBbs_basic_permission());
    }

    /** Forbids the user from posting for duration seconds (bbs/app/profile/forbid), for the given object. */
    void forbidUser(String userId, String reason, String duration, String forbidType, String objId, String objType, String comment) {
        addDisposable(ApiClient.getApi().forbidProfileUser(userId, reason, duration, forbidType, objId, objType, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.show(StringUtils.isEmpty(result.getMsg()) ? getString(R.string.success) : result.getMsg());
                    }
                }));
    }

    /** Warns the user (bbs/app/profile/warning) for the given object. */
    void warnUser(String userId, String comment, String objId, String objType, String reason) {
        addDisposable(ApiClient.getApi().warnUser(userId, comment, objId, objType, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.show(StringUtils.isEmpty(result.getMsg()) ? getString(R.string.success) : result.getMsg());
                    }
                }));
    }

    private void deleteLink() {
        addDisposable(ApiClient.getApi().deleteLink(mLinkInfo.getLinkid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (isActive()) {
                            ToastUtils.show(R.string.post_deleted);
                            mActivity.finish();
                        }
                    }
                }));
    }

    private void chooseReportReason(String authorId) {
        addDisposable(ApiClient.getApi().getForbidReasons(authorId, "report")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ForbidReasonResult<List<String>>>() {
                    @Override
                    public void onNext(ForbidReasonResult<List<String>> result) {
                        if (!isActive() || result.getResult() == null) {
                            return;
                        }
                        String[] reasons = result.getResult().toArray(new String[0]);
                        new AlertDialog.Builder(mContext).setTitle(R.string.please_choose_report_reason)
                                .setItems(reasons, (dialog, which) -> reportLink(reasons[which])).show();
                    }
                }));
    }

    private void reportLink(String reason) {
        addDisposable(ApiClient.getApi().reportLink(mLinkInfo.getLinkid(), reason, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.show(R.string.report_success);
                    }
                }));
    }

    /** Opens the host page's comment bar for a comment on the post. */
    void showReplyInput() {
        replyTo(null, null);
    }

    private void replyTo(BBSCommentObj root, BBSCommentObj comment) {
        FragmentActivity host = getActivity();
        if (host instanceof BasePostPageActivity) {
            ((BasePostPageActivity) host).replyTo(root, comment);
        }
    }

    /** Each floor: its first comment's author and text, then its replies, one a line (a tap opens the comment's page). */
    private class CommentFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_comment, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            List<BBSCommentObj> comments = mList.get(position).getComment();
            BBSCommentObj root = comments != null && !comments.isEmpty() ? comments.get(0) : null;
            StringBuilder replies = new StringBuilder();
            for (int i = 1; comments != null && i < comments.size(); i++) {
                BBSCommentObj reply = comments.get(i);
                replies.append(i > 1 ? "\n" : "").append(reply.getUser() != null ? reply.getUser().getUsername() : "").append(": ").append(reply.getText());
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_comment_user)).setText(root != null && root.getUser() != null ? root.getUser().getUsername() : null);
            ((TextView) holder.itemView.findViewById(R.id.tv_comment_text)).setText(root != null ? root.getText() : null);
            TextView repliesView = holder.itemView.findViewById(R.id.tv_comment_replies);
            repliesView.setText(replies);
            repliesView.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
            // The replies open the comment's own page: all its replies, and the bar replies to it.
            repliesView.setOnClickListener(v -> startActivity(CommentsDetailActivity.newIntent(mContext, root, mLinkInfo, hSrc(), null, isModerator())));
            holder.itemView.setOnClickListener(v -> replyTo(root, root));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
