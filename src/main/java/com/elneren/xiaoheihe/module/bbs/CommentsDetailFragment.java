/*
 * Shows one root comment above its paged replies in a consecutive scroll layout with
 * pull-to-refresh and load-more, and sends the row actions of CommentsAdapter (support, pin, mark,
 * delete, report, moderation, share) to the API. Loading is delegated: loadComments hands lastVal,
 * commentOffset, a page size of 30 and the checked sort key to the PostInteractionListener found
 * in onAttach. displayComments takes a response and either replaces or extends the comments list,
 * depending on whether commentOffset is 0, then rebinds the footer, the root-comment header and
 * the floor options. commentOffset, lastVal and sortFilters are shared state that refresh,
 * load-more, sort choice, retry and unpin reset or advance. Requests run on the io scheduler,
 * deliver on the main thread and are registered through addDisposable; several observers return
 * early once isActive is false.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSSecCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.bean.bbs.ForwardInfo;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.bbs.adapter.CommentsAdapter;
import com.elneren.xiaoheihe.module.bbs.post.WikiPostPageActivity;
import com.elneren.xiaoheihe.module.common.component.FilterButtonView;
import com.elneren.xiaoheihe.module.common.component.FilterDialog;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.network.ToastObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.SubCommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the CommentActionListener for every CommentsAdapter it creates: both the list adapter
 * and the one-off adapter that binds the root-comment header.
 */
public class CommentsDetailFragment extends BaseFragment2 implements CommentsAdapter.CommentActionListener {
    @BindView(R.id.vg_current_comment_container)
    View mCurrentCommentView;
    @BindView(R.id.csl)
    ConsecutiveScrollerLayout mConsecutiveScrollerLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Created in onViewInflated over the comments list; null before that, which prependComment and
     * some observers check.
     */
    private BaseRecyclerAdapter commentAdapter;
    @BindView(R.id.tv_footer_desc)
    TextView mFooterDescTextView;
    @BindView(R.id.vg_floor_options)
    View mFloorOptionsView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.nsv_container)
    View nsvContainer;
    /**
     * Latest response given to displayComments, null until the first one. The root header, the
     * comment count and the sort filters are all read from it.
     */
    private BBSSecCommentsObj secComments;
    /**
     * Paging cursor copied from each response and passed back on the next load. Pull-to-refresh
     * and a new sort choice set it to null, so that request starts without a cursor.
     */
    String lastVal;
    /**
     * updateFooter hides the footer only while this equals "1".
     */
    private String hasMore = "1";
    /**
     * Offset of the next page; 0 means the first page. Load-more adds 30 per step (0, 30, 60 ...),
     * and every reset path sets it back to 0 so that displayComments clears the list.
     */
    private int commentOffset;
    /**
     * Each entry wraps one comment as its first item. The list adapter holds this same list, so
     * changes here plus notifyDataSetChanged redraw the rows.
     */
    private List<BBSCommentsObj> comments = new ArrayList<>();
    /**
     * Set only by newInstance and never put into the arguments bundle; the share paths do nothing
     * while it is null.
     */
    private LinkInfoObj linkInfo;
    /**
     * Filter list whose checked item supplies the sort key. It stays null until bindFloorOptions
     * adopts the filters of a response that has no checked item yet.
     */
    private List<KeyDescObj> sortFilters;
    private List<BBSLinkObj> links = new ArrayList<>();

    //share
    private UMImage shareImage;
    private String shareText;
    /**
     * Action names passed to PostInteractionListener.onSupportComment; shareListener sends
     * ACTION_SHARE after a successful share.
     */
    public static final String ACTION_COMMENT = "action_comment";
    public static final String ACTION_SHARE = "action_share";
    /**
     * Shared by every share dialog and direct share call here, so all share results go through the
     * same toast, host notice and share log.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            // The host is told the share succeeded; it is null after detach, and then only the
            // toast and the log remain.
            if (listener != null) {
                listener.onSupportComment(ACTION_SHARE, true);
            }
            // Posts opened from WikiPostPageActivity are logged as "wiki", all others as "normal".
            String post_type;
            if (activity instanceof WikiPostPageActivity) {
                post_type = "wiki";
            } else {
                post_type = "normal";
            }
            ShareUtils.sendShareLog(asActiveContext(), rootCommentId, post_type, null, null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

    };
    private boolean isOwner;
    /**
     * Host found in onAttach and cleared in onDetach. Each use checks it for null, so calls made
     * after detach do nothing.
     */
    private PostInteractionListener listener;
    private boolean commentsEnabled = true;
    /**
     * Copied from the host when the view is inflated, and sent with the share log.
     */
    private String rootCommentId;

    /**
     * Contract that the parent fragment or host activity must implement, or onAttach throws.
     * loadComments gets the cursor, the offset, the page size as a string and the sort key.
     */
    public interface PostInteractionListener {
        void loadComments(String lastVal, int offset, String limit, String orderStr);

        void updateCommentState(boolean isSupport, int supportNumber);

        void onMuteUser(String userId, String type);

        void onForbidUser(String userId, String type);

        void onAccountUpdate(ShareImageDialogFragment shareImageDialogFragment);

        void onFloorScrolled(CommentsDetailFragment commentsDetailFragment, int currentY);

        void onCommentReplied(BBSCommentObj commentid, BBSCommentObj communityarticlecomid);

        void onSupportComment(String action, boolean b);

        void onCommentLike(String commentId);

        String getRootCommentId();

        boolean isOwner();
    }

    /**
     * Only switches the base fragment to its content state; the rows themselves are refreshed by
     * notifyDataSetChanged elsewhere.
     */
    private void refreshCommentsView() {
        showContent();
    }

    /**
     * Resets only the offset; lastVal and the sort choice stay as they are.
     */
    void reloadFirstPage() {
        commentOffset = 0;
        loadComments();
    }

    /**
     * Two steps: ForbidReasonFragment asks for a reason, then ForbidDialogCallback asks for a
     * forbid time and submits through submitForbid.
     */
    private void showForbidDialog(String userId, String itemId, final String type) {
        ForbidReasonFragment.newInstance(userId, "forbid", new ForbidDialogCallback(this, userId, itemId, type)).show(getChildFragmentManager(),
                "ForbidReasonFragment"
        );

    }

    /**
     * Shows the base loading view, which displayComments later replaces through showContent or
     * showErrorView.
     */
    private void refreshFloorOptions() {
        showLoadingView();
    }

    final void showSortDialog(final FilterButtonView fbvSort, List<KeyDescObj> sort_filters) {
        // Returns with no dialog while the activity is finishing, and also when there are no
        // filters.
        if (activity instanceof Activity && activity.isFinishing()) {
            return;
        }
        if (sort_filters != null && sort_filters.size() > 0) {
            // The copy is a new list, but it holds the same KeyDescObj objects, so setDesc below
            // changes the caller's items too.
            List<KeyDescObj> tempList = new ArrayList<>(sort_filters);
            for (KeyDescObj keyDescObj : tempList) {
                // Each item's desc is overwritten with its text before the list goes to
                // FilterDialog.
                keyDescObj.setDesc(keyDescObj.getText());
            }
            FilterDialog dialog = new FilterDialog(activity, tempList);
            dialog.setFilterItemListener(new FilterDialog.FilterItemListener() {
                @Override
                public void onItemSelected(View view, KeyDescObj keyDescObj) {
                    fbvSort.setText(keyDescObj.getText());
                    // Cleared so that the next request starts without the previous order's cursor.
                    lastVal = null;
                    selectSortFilter(keyDescObj);
                }
            });
            dialog.show();
        }
    }

    private void selectSortFilter(KeyDescObj keyDescObj) {
        // Marks the picked item as checked in the field list, which getSortKey reads when
        // loadComments builds the request.
        ResourceUtils.setCheckedItem(sortFilters, keyDescObj);
        commentOffset = 0;
        loadComments();
    }

    private void showWarnDialog(String userId, String itemId, String type) {
        // No user id goes to the reason fragment; the id is kept in WarningDialogCallback for
        // submitWarning.
        ForbidReasonFragment.newInstance(null, "warning", new WarningDialogCallback(this, userId, itemId, type)).show(getChildFragmentManager(),
                "WarningReasonFragment"
        );
    }

    /**
     * Three states: no comments shows no_comment; comments with hasMore other than "1" shows
     * all_comments_loaded; otherwise the footer is hidden.
     */
    private void updateFooter() {
        if (comments.isEmpty()) {
            mFooterDescTextView.setVisibility(View.VISIBLE);
            mFooterDescTextView.setText(R.string.no_comment);
        } else {
            if (!"1".equals(hasMore)) {
                mFooterDescTextView.setVisibility(View.VISIBLE);
                mFooterDescTextView.setText(R.string.all_comments_loaded);
            } else {
                mFooterDescTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same reset as reloadFirstPage, used by the all-comments row: offset 0 with the current sort
     * key and lastVal.
     */
    final void reloadFromStart(String orderStr) {
        commentOffset = 0;
        loadComments();
    }

    /**
     * Binds the root comment into the header container with the same CommentsAdapter binding that
     * list rows use, or hides the container when there is no root comment.
     */
    private void bindCurrentComment() {
        List<BBSCommentObj> comment = new ArrayList<>();
        comment.add(secComments.getRoot_comment());
        BBSCommentsObj currentComment = new BBSCommentsObj();
        currentComment.setComment(comment);
        // The wrapper is built first and then dropped when secComments or its root comment is
        // null.
        currentComment = secComments == null || secComments.getRoot_comment() == null ? null :
                currentComment;
        if (currentComment == null) {
            mCurrentCommentView.setVisibility(View.GONE);
        } else {
            mCurrentCommentView.setVisibility(View.VISIBLE);
            // The holder is built around mCurrentCommentView, so setupViewHolder and bindItem work
            // on the container that is already in the layout.
            final BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_current_comment_header,
                    mCurrentCommentView
            );
            List<BBSCommentsObj> commentList = new ArrayList<>();
            commentList.add(currentComment);
            CommentsAdapter adapter = new CommentsAdapter(activity, commentList, this);
            adapter.setupViewHolder(holder);
            adapter.bindItem(holder, currentComment);
            final ImageView iv_forward = mCurrentCommentView.findViewById(R.id.iv_forward);
            // The header never offers the forward action, so its icon is hidden again after each
            // bind.
            iv_forward.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after every response. It shows the list, footer and sort button, sets the all-comments
     * label with its count, and wires the row and sort-button listeners.
     */
    private void bindFloorOptions() {
        List<KeyDescObj> sort_filters = secComments != null ? secComments.getSort_filters() : null;
        final TextView tv_all_comment = mFloorOptionsView.findViewById(R.id.tv_all_comment);
        final FilterButtonView fbvSort = mFloorOptionsView.findViewById(R.id.fbv_sort);
        final View v_comment_line = mFloorOptionsView.findViewById(R.id.v_comment_line);
        RelativeLayout vg_all_comment = mFloorOptionsView.findViewById(R.id.vg_all_comment);
        mFooterDescTextView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        fbvSort.setVisibility(View.VISIBLE);
        tv_all_comment.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        v_comment_line.setVisibility(View.VISIBLE);
        // With a count of 30 the label reads the all_comment string, a space and "30". With no
        // root comment the count is null and the string stands alone.
        if (StringUtils.isEmpty(getCommentCount())) {
            tv_all_comment.setText(ResourceUtils.getString(R.string.all_comment));
        } else {
            tv_all_comment.setText(ResourceUtils.getString(R.string.all_comment) + " " + getCommentCount());
        }

        // Each bind installs a new listener, replacing the one set for the previous response.
        vg_all_comment.setOnClickListener(new AllCommentClickListener(this, tv_all_comment, v_comment_line));
        // Link tag "20" or an empty filter list hides the sort button; otherwise the button shows
        // the checked filter.
        if ((linkInfo != null && "20".equals(linkInfo.getLink_tag())) || sort_filters == null || sort_filters.size() <= 0) {
            fbvSort.setVisibility(View.GONE);
        } else {
            fbvSort.setVisibility(View.VISIBLE);
            KeyDescObj sortFilter = ResourceUtils.getCheckedItem(sortFilters);
            // On the first response no item is checked yet, so the response's first filter is
            // checked and its list becomes sortFilters. Later responses keep the earlier choice.
            if (sortFilter == null) {
                sortFilter = sort_filters.get(0);
                sortFilters = sort_filters;
                ResourceUtils.setCheckedItem(sort_filters, sortFilter);
            }
            fbvSort.setText(sortFilter.getText());
            fbvSort.setOnClickListener(new SortFilterClickListener(this, fbvSort, sort_filters));
        }
    }

    /**
     * Larger of the root's child_num and the size of this page's comment list, as text. For
     * example, child_num "12" with 30 comments gives "30". child_num must parse as an int, or
     * Integer.valueOf throws.
     */
    private String getCommentCount() {
        if (secComments == null || secComments.getRoot_comment() == null) {
            return null;
        } else {
            return String.valueOf(Math.max(Integer.valueOf(secComments.getRoot_comment().getChild_num()), secComments.getComments().size()));
        }
    }

    /**
     * Sends a warning and toasts the server message, or the generic success text when the message
     * is empty. Results arriving after the fragment is inactive are ignored, including the base
     * observer's handling.
     */
    final void submitWarning(String userId, String imId, String commentId, String type, String type_other) {
        addDisposable(ApiClient.getApi().warnUser(userId, imId, commentId, type, type_other).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        if (StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(getString(R.string.success));
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }
                })
        );
    }

    /**
     * Called by ForbidConfirmListener with the reason as utype_other and the chosen duration as
     * forbid_time; the feedback matches submitWarning.
     */
    final void submitForbid(String userId, String utype_other, String forbid_time, String imId, String commentId, String type, String forbidComment) {
        addDisposable(ApiClient.getApi().forbidProfileUser(userId, utype_other, forbid_time, imId, commentId, type, forbidComment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        if (StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(getString(R.string.success));
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }
                })
        );
    }


    /**
     * A fresh, empty map for each request, so no parameters carry over between calls.
     */
    private Map<String, String> createRequestParams() {
        return new HashMap<>(16);
    }

    /**
     * linkInfo is stored on the field only; the arguments bundle stays empty.
     */
    public static CommentsDetailFragment newInstance(LinkInfoObj linkInfoObj) {

        CommentsDetailFragment fragment = new CommentsDetailFragment();
        Bundle args = new Bundle();
        fragment.linkInfo = linkInfoObj;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_comments_detail);
        // Views must be bound before anything below touches them.
        unbinder = ButterKnife.bind(this, view);
        // Host values are read here, after onAttach has set the listener.
        if (listener != null) {
            rootCommentId = listener.getRootCommentId();
            isOwner = listener.isOwner();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter shares the comments list, so later edits only need notifyDataSetChanged.
        commentAdapter = new CommentsAdapter(activity, comments, this);
        mRecyclerView.setAdapter(commentAdapter);
        mConsecutiveScrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            // Starts at -1 so the first scroll position is forwarded; a position equal to the last
            // one is skipped.
            int lastScrollY = -1;

            @Override
            public void onScrollChange(View view, int currentY, int oldScrollY, int scrollState) {
                if (listener != null && currentY != lastScrollY) {
                    lastScrollY = currentY;
                    listener.onFloorScrolled(CommentsDetailFragment.this, currentY);
                }
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int moveYHeader, int headerHeight, int maxDragHeightHeader) {
                if (isActive() && mConsecutiveScrollerLayout != null) {
                    // The sticky offset follows the pulled header height, so sticky children sit
                    // below the header while it is dragged.
                    mConsecutiveScrollerLayout.setStickyOffset(moveYHeader);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only resets paging state; the request is sent by the OnRefreshListener set
                // below.
                super.onRefresh(refreshLayout);
                commentOffset = 0;
                lastVal = null;
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commentOffset = 0;
                lastVal = null;
                // Pull-to-refresh restarts from offset 0 without a cursor.
                loadComments();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more moves the offset by the page size used in loadComments: 0, then
                // 30, then 60.
                commentOffset += 30;
                loadComments();
            }
        });
        // The loading view stays until displayComments shows content or the error view.
        refreshFloorOptions();
    }

    /**
     * Without a host no request is sent, and the refresh or load-more indicator is not finished
     * here either; only displayComments finishes them.
     */
    public void loadComments() {
        if (listener != null) {
            // Page size is 30, the same step that load-more adds to commentOffset.
            listener.loadComments(lastVal, commentOffset, String.valueOf(30), getSortKey());
        }
    }

    @Override
    public boolean isCommentEnabled() {
        return commentsEnabled;
    }


    @Override
    public LinkInfoObj getLinkInfo() {
        return linkInfo;
    }

    @Override
    public boolean isOwner() {
        return isOwner;
    }

    /**
     * Picking a reason shows the success toast and sends the report with the picked item text.
     */
    @Override
    public void showReportDialog(String commentId) {
        ForbidReasonFragment.newInstance(null, "report", new ForbidReasonFragment.ReasonSelectListener() {
            @Override
            public void onReasonSelected(View v, int pos, ForbidReasonResult<List<String>> forbidReasonResult, String itemText) {
                ToastUtils.show(getString(R.string.report_success));
                reportComment(commentId, itemText);
            }
        }).show(getChildFragmentManager(), "ForbidReasonFragment");
    }

    private void reportComment(String commentId, String itemText) {
        // Each callback ignores results once the fragment is inactive, so the base observer runs
        // only while the fragment is live.
        addDisposable(ApiClient.getApi().reportComment(commentId, itemText, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void forbidUser(String userId, String itemId) {
        // Moderation started from a list row always uses the type "comment".
        showForbidDialog(userId, itemId, "comment");
    }

    @Override
    public void warnUser(String userId, String itemId) {
        showWarnDialog(userId, itemId, "comment");
    }


    @Override
    public void onSupportChanged(String targetId, boolean isSupport, int support_num) {
        if (listener != null && secComments != null && secComments.getRoot_comment() != null && targetId != null && targetId.equals(secComments.getRoot_comment().getCommentid())) {
            listener.updateCommentState(isSupport, support_num);
        }
    }

    @Override
    public void unpinComment(String commentId) {
        addDisposable(ApiClient.getApi().deleteTopComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // The list is reloaded from offset 0 only when the server sends a message
                        // and the status is "ok"; otherwise only the message, if any, is shown.
                        if (result.getMsg() != null) {
                            ToastUtils.show(result.getMsg());
                            if ("ok".equals(result.getStatus())) {
                                commentOffset = 0;
                                loadComments();
                            }
                        }
                        super.onNext(result);
                    }
                })
        );
    }

    @Override
    public void deleteCommentImages(String commentId) {
        addDisposable(ApiClient.getApi().deleteCommentImage(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        if (StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(getString(R.string.success));
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                        // Matches top-level comments by their first item's id, ignoring case, and
                        // clears that comment's images in place.
                        for (BBSCommentsObj bbsCommentsObj : comments) {
                            if (bbsCommentsObj.getComment() != null && bbsCommentsObj.getComment().size() > 0) {
                                String userid = bbsCommentsObj.getComment().get(0).getCommentid();
                                if (!StringUtils.isEmpty(userid) && userid.equalsIgnoreCase(commentId)) {
                                    bbsCommentsObj.getComment().get(0).setImgs(null);
                                    if (commentAdapter != null) {
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void markComment(final String commentId) {

        // Mark and unmark only toast the result; the list is not changed.
        addDisposable(ApiClient.getApi().markComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        if (StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(getString(R.string.success));
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void unmarkComment(final String commentId) {

        addDisposable(ApiClient.getApi().unmarkComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        if (StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(getString(R.string.success));
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void deleteComment(final String targetId, final boolean isRootComment) {
        // Local removal happens only in onNext; on error the list is left unchanged.
        addDisposable(ApiClient.getApi().deleteBbsComment(targetId, createRequestParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        if (StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(getString(R.string.success));
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                        // Removal goes through the iterators, because removing from a list during
                        // a for-each loop throws ConcurrentModificationException.
                        Iterator<BBSCommentsObj> it = comments.iterator();
                        while (it.hasNext()) {
                            BBSCommentsObj bbsCommentsObj = it.next();
                            // A root id removes the whole wrapper; a reply id removes only the
                            // matching comment inside any wrapper.
                            if (isRootComment) {
                                if (bbsCommentsObj.getComment() != null && bbsCommentsObj.getComment().size() > 0) {
                                    String userid = bbsCommentsObj.getComment().get(0).getCommentid();
                                    if (!StringUtils.isEmpty(userid) && userid.equalsIgnoreCase(targetId)) {
                                        it.remove();
                                        if (commentAdapter != null) {
                                            commentAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {//子评论
                                if (bbsCommentsObj.getComment() != null && bbsCommentsObj.getComment().size() > 0) {
                                    Iterator<BBSCommentObj> bbsCommentObjIterator = bbsCommentsObj.getComment().iterator();
                                    while (bbsCommentObjIterator.hasNext()) {
                                        BBSCommentObj bbsCommentObj = bbsCommentObjIterator.next();
                                        String commentid = bbsCommentObj.getCommentid();
                                        if (!StringUtils.isEmpty(commentid) && commentid.equalsIgnoreCase(targetId)) {
                                            bbsCommentObjIterator.remove();
                                            if (commentAdapter != null) {
                                                commentAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // If the last comment was removed, the footer switches to the no_comment
                        // text.
                        updateFooter();
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                    }
                })
        );
    }


    @Override
    public void supportComment(String targetId, String isSupport) {
        // isSupport is sent as given, and the result does not change any view here.
        addDisposable(ApiClient.getApi().supportComment(targetId, isSupport, createRequestParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void pinComment(String commentId) {
        addDisposable(ApiClient.getApi().addTopComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getMsg() != null) {
                            ToastUtils.show(result.getMsg());
                            if ("ok".equals(result.getStatus())) {
                                // Moves the first match to the front and marks it with top_comment
                                // "1"; the other comments keep their order.
                                for (BBSCommentsObj bbsCommentsObj : comments) {
                                    if (bbsCommentsObj.getComment() != null && bbsCommentsObj.getComment().size() > 0) {
                                        String userid = bbsCommentsObj.getComment().get(0).getCommentid();
                                        if (!StringUtils.isEmpty(userid) && userid.equalsIgnoreCase(commentId)) {
                                            comments.remove(bbsCommentsObj);
                                            bbsCommentsObj.getComment().get(0).setTop_comment("1");
                                            comments.add(0, bbsCommentsObj);
                                            // The break ends the loop right after the list was
                                            // changed, before the for-each iterator could throw
                                            // ConcurrentModificationException.
                                            break;
                                        }
                                    }
                                }
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        super.onNext(result);
                    }
                })
        );
    }

    @Override
    public void loadSubComments(String comment_id, final SubCommentView view) {
        addDisposable(ApiClient.getApi().getSubComments(comment_id, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSCommentsObj>>() {
                    @Override
                    public void onNext(Result<BBSCommentsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // The response must contain a result, since getResult is used without a
                        // check; the view receives the full reply list.
                        view.setTotalList(result.getResult().getComment());
                    }
                })
        );
    }

    /**
     * Takes one response page. A null page shows the error view. Otherwise offset 0 replaces the
     * list and any other offset appends to it, and then the footer, root header and floor options
     * are rebound.
     */
    public void displayComments(BBSSecCommentsObj comments) {
        this.secComments = comments;
        if (secComments != null) {
            // The cursor is kept for the next loadComments call.
            lastVal = comments.getLastval();
            showContentViews();
            if (commentOffset == 0) {
                this.comments.clear();
            }
            List<BBSCommentObj> newComments = secComments.getComments();
            for (int i = 0; i < newComments.size(); i++) {
                // Each reply is wrapped alone, so list entries have the same shape as the wrappers
                // used elsewhere in this class.
                BBSCommentsObj temp = new BBSCommentsObj();
                List<BBSCommentObj> commentObjList = new ArrayList<>();
                commentObjList.add(newComments.get(i));
                temp.setComment(commentObjList);
                // contains uses BBSCommentsObj.equals, so duplicates across pages are skipped only
                // as far as that method matches them.
                if (!this.comments.contains(temp)) {
                    this.comments.add(temp);
                }
            }
            updateFooter();
            commentAdapter.notifyDataSetChanged();
            // Header and floor options are rebound after secComments is replaced, since both read
            // from it.
            bindCurrentComment();
            bindFloorOptions();
            // Both indicators are finished with no delay, whichever action started the load.
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.finishLoadMore(0);
        } else {
            showErrorView();
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.finishLoadMore(0);
        }
        refreshCommentsView();
    }

    @Override
    public void deleteRootComment(String rootId) {
        addDisposable(ApiClient.getApi().deleteBbsComment(rootId, createRequestParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ToastObserver() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        Iterator<BBSCommentsObj> it = comments.iterator();
                        while (it.hasNext()) {
                            BBSCommentsObj bbsCommentsObj = it.next();
                            if (bbsCommentsObj.getComment() != null && bbsCommentsObj.getComment().size() > 0) {
                                String userid = bbsCommentsObj.getComment().get(0).getCommentid();
                                if (!StringUtils.isEmpty(userid) && userid.equalsIgnoreCase(rootId)) {
                                    it.remove();
                                    if (commentAdapter != null) {
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        updateFooter();
                        commentAdapter.notifyDataSetChanged();
                    }
                })
        );
    }

    public void scrollToFloorOptions() {
        stickFloorOptions();
    }


    /**
     * Called for each non-null response before the list is rebuilt, and turns load-more back on.
     */
    private void showContentViews() {
        nsvContainer.setVisibility(View.VISIBLE);
        mFloorOptionsView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mFooterDescTextView.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(true);
    }

    public void refreshIfAttached() {
        if (listener == null) {
            return;
        }
        refreshCommentsView();
    }

    public void prependComment(BBSCommentsObj newComment) {
        // Only acts once the view has been inflated. The new comment goes on top, and the layout
        // then scrolls to the floor options.
        if (commentAdapter != null) {
            comments.add(0, newComment);
            updateFooter();
            commentAdapter.notifyDataSetChanged();
            stickFloorOptions();
        }
    }

    public void stickFloorOptions() {
        // Scrolls the consecutive layout until the floor options row is reached.
        mConsecutiveScrollerLayout.scrollToChild(mFloorOptionsView);
    }

    @Override
    protected void onRetry() {
        refreshFloorOptions();
        commentOffset = 0;
        loadComments();
    }

    @Override
    public String getSortKey() {
        KeyDescObj keyDescObj = ResourceUtils.getCheckedItem(sortFilters);
        return keyDescObj != null ? keyDescObj.getKey() : null;
    }

    @Override
    public void shareComment(BBSCommentObj commentObj) {
        // The share link is COMMENT_SHARE_URL filled with the comment id. The title names the
        // comment author, so getUser must not be null.
        String url = String.format(UrlConstants.COMMENT_SHARE_URL, commentObj.getCommentid());
        String title = String.format(ResourceUtils.getString(R.string.bbs_share_comment_title), commentObj.getUser().getUsername());
        // Falls back to the default thumbnail when the comment has no images or its first image is
        // a GIF; otherwise the first image's url is used. For example, a comment with images [gif,
        // png] still gets the thumbnail.
        UMImage image = commentObj.getImgs() == null || commentObj.getImgs().isEmpty()
                || "image/gif".equals(commentObj.getImgs().get(0).getMimetype()) ? new UMImage(activity, R.drawable.share_thumbnail) : new UMImage
                (activity, commentObj.getImgs().get(0).getUrl());

        // isComment true lets shareWithForward offer the forward dialog for the matching link
        // tags.
        shareWithImage(title, ResourceUtils.getString(R.string.bbs_share_comment_desc), url, image, true);
    }

    public void onRootSupportClicked() {
        // Requires a logged-in user, a loaded root comment and linkInfo. The current is_support
        // value is sent as it is, and the header is rebound.
        if (UserUtils.checkLogin(activity) && secComments != null && secComments.getRoot_comment() != null) {
            if (linkInfo != null) {
                supportComment(secComments.getRoot_comment().getCommentid(), secComments.getRoot_comment().getIs_support());
                bindCurrentComment();
            }
        }
    }


    public void shareCurrentLink() {
        if (linkInfo != null) {
            // A related status with content type "roll_room" is shared with the room_detail title,
            // text and url instead of the link's own.
            if (linkInfo.getRelated_status() != null && "roll_room".equals(linkInfo.getRelated_status().getContent_type())) {
                BBSFollowedMomentObj mMomentObj = linkInfo.getRelated_status();
                shareWithImage(mMomentObj.getRoom_detail().getShare_title(), mMomentObj.getRoom_detail().getShare_desc(), mMomentObj.getRoom_detail().getShare_url(), shareImage,
                        false
                );
            } else {
                shareWithImage(linkInfo.getTitle(), shareText, linkInfo.getShare_url(), shareImage, false);
            }
        }
    }

    public void shareToQQ() {
        if (linkInfo != null) {
            // The five direct share methods use the link's title, shareText, share_url and
            // shareImage with shareListener, and none of them opens the forward dialog.
            ShareUtils.shareToQqWithBundle(activity, linkInfo.getTitle(), shareText, linkInfo.getShare_url(), shareImage, null, shareListener);
        }
    }

    public void shareToQZone() {
        if (linkInfo != null) {
            ShareUtils.shareToQzoneWithBundle(activity, linkInfo.getTitle(), shareText, linkInfo.getShare_url(), shareImage, null, shareListener);
        }
    }

    public void shareToWeibo() {
        if (linkInfo != null) {
            ShareUtils.shareToSinaWithBundle(activity, linkInfo.getTitle(), shareText, linkInfo.getShare_url(), shareImage, null, shareListener);
        }
    }

    public void shareToWeChat() {
        if (linkInfo != null) {
            ShareUtils.shareToWeixinWithBundle(activity, linkInfo.getTitle(), shareText, linkInfo.getShare_url(), shareImage, null, shareListener);
        }
    }

    public void shareToWeChatMoments() {
        if (linkInfo != null) {
            ShareUtils.shareToWeixinCircleWithBundle(activity, linkInfo.getTitle(), shareText, linkInfo.getShare_url(), shareImage, null, shareListener);
        }
    }

    public void shareWithImage(String title, String text, String url, UMImage image, boolean isComment) {
        shareWithForward(title, text, url, image, isComment, null);

    }

    public void shareWithForward(String title, String text, String url, UMImage image, boolean isComment, String shareSource) {
        // Shares made through shareWithImage end here and do nothing without linkInfo.
        if (linkInfo == null) {
            return;
        }
        Bundle umengParam = new Bundle();
        // Comment shares on link tags "1", "11", "12", "13" or "21" open the forward dialog; all
        // other cases get the plain share dialog.
        if (isComment && ("1".equals(linkInfo.getLink_tag()) || "11".equals(linkInfo.getLink_tag()) || "12".equals(linkInfo.getLink_tag()) ||
                "13".equals(linkInfo.getLink_tag()) || "21".equals(linkInfo.getLink_tag()))) {
            ForwardInfo forward;
            // ForwardInfo is built in one of three ways. When the link forwards nothing, it comes
            // from the link itself, with the title falling back to the description and the thumb
            // to the author's avatar. When the forwarded post is deleted, it holds only the
            // description and the deleted flag. Otherwise it uses the forwarded post's title or
            // description and author, with this link's id.
            if (linkInfo.getForward() == null) {
                forward = new ForwardInfo(StringUtils.isEmpty(linkInfo.getTitle()) ? linkInfo.getDescription() : linkInfo.getTitle(),
                        linkInfo.getUser().getUsername(), linkInfo.getUser().getUserid(), linkInfo.getLinkid(),
                        StringUtils.isEmpty(linkInfo.getThumb()) ? linkInfo.getUser().getAvartar() : linkInfo.getThumb(), null);
            } else if (StringUtils.isTrue(linkInfo.getForward().getIs_deleted())) {
                forward = new ForwardInfo(linkInfo.getForward().getDescription(), null, null, null, null,
                        linkInfo.getForward().getIs_deleted());
            } else {
                forward = new ForwardInfo(StringUtils.isEmpty(linkInfo.getForward().getTitle()) ? linkInfo.getForward().getDescription()
                        : linkInfo.getForward().getTitle(), linkInfo.getForward().getUser().getUsername(),
                        linkInfo.getForward().getUser().getUserid(), linkInfo.getLinkid(), linkInfo.getForward().getUser().getAvartar(),
                        linkInfo.getForward().getIs_deleted());
            }
            ShareUtils.showForwardDialog(activity, false, true, title, text, url, image, umengParam, shareListener,
                    MainActivity.longShareEnabled, forward, linkInfo.getLinkid(), linkInfo.getLink_tag(), shareSource);
        } else if (!"23".equals(linkInfo.getLink_tag()) && !"23".equals(linkInfo.getLink_tag())) {
            ShareUtils.buildShareDialog(activity, mRecyclerView, false, true, title, text, url, image, umengParam, shareListener,
                    MainActivity.longShareEnabled);
        } else {
            ShareUtils.buildShareDialog(activity, mRecyclerView, false, true, title, text, url, image, umengParam, shareListener,
                    false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, which reports share outcomes from other apps to
        // shareListener.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getParentFragment() is checked before the host context. If neither implements PostInteractionListener,
     * attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof PostInteractionListener) {
            listener = (PostInteractionListener) getParentFragment();
        } else if (context instanceof PostInteractionListener) {
            listener = (PostInteractionListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement PostInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host makes later callbacks skip their listener calls.
        listener = null;
    }

    @Override
    public void replyComment(BBSCommentObj replyTo, BBSCommentObj newComment) {
        // Replies are handed to the host; the list here is not changed.
        if (listener != null) {
            listener.onCommentReplied(replyTo, newComment);
        }
    }

}
