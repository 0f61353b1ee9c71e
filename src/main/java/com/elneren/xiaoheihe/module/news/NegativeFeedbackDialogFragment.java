/*
 * A bottom-sheet dialog where the user picks negative-feedback reasons for one link, grouped by
 * category, and submits them. newInstance stores the link id and category list as arguments;
 * onCreateView reads them back. onViewCreated then renders one block per category and wires the
 * root, submit and close listeners. Each reason tag's ReasonClickListener changes the checked
 * flags on the shared FeedbackReasonObj items and redraws its block. Submission later reads those
 * same flags through getSelectedReasons, getSelectedCateIds and the checked-reason lookups to
 * build the request and choose which block prompts to show.
 */
package com.elneren.xiaoheihe.module.news;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.FeedbackCateObj;
import com.elneren.xiaoheihe.bean.news.FeedbackReasonObj;
import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView;
import com.elneren.xiaoheihe.module.common.component.swipebacklayout.BaseBottomDialogFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.NoOpSubscriber;
import com.elneren.xiaoheihe.network.ToastObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：负面反馈对话框
 *
 */
public class NegativeFeedbackDialogFragment extends BaseBottomDialogFragment {
    /**
     * newInstance writes these keys and onCreateView reads them, so both sides must keep using the
     * same keys.
     */
    private static final String LINK_ID_KEY = "link_id";
    private static final String FEEDBACK_KEY = "feedback";

    /**
     * Package-visible because SubmitClickListener reads it. It stays null until onCreateView finds
     * arguments.
     */
    String linkId;

    /**
     * The category list from the arguments. Its reason objects hold the selection state, which tag
     * taps change in place.
     */
    private ArrayList<FeedbackCateObj> feedbackCates;

    /**
     * Optional callback; SubmitClickListener checks it for null before calling it.
     */
    OnSubmitListener submitListener;

    /**
     * Called by SubmitClickListener after the feedback request has been started and block prompts
     * queued, just before the dialog is dismissed.
     */
    public interface OnSubmitListener {
        void onSubmit();
    }

    // 屏蔽话题
    private void blockTopic(String topicId) {
        // The request runs on the io scheduler and its result is delivered on the main thread to a
        // ToastObserver. Nothing is returned to the caller.
        ApiClient.getApi().addBlockTopic(topicId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ToastObserver());
    }

    // 屏蔽用户
    private void blockUser(String userId) {
        // Same scheduling as blockTopic, but for the user-block endpoint.
        ApiClient.getApi().addBlockUser(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ToastObserver());
    }

    // 显示屏蔽用户，屏蔽话题弹窗
    final void showBlockDialogs(final Context mContext) {
        // The prompts need an Activity to be built on. A null or non-Activity context, such as
        // from a detached fragment, shows nothing.
        if (!(mContext instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) mContext;
        // Skips the prompts while the activity is finishing, so no dialog is put on a closing
        // window.
        if (activity.isFinishing()) {
            return;
        }

        // 查看当前是否有选择 “不喜欢xx话题”
        final FeedbackReasonObj reason = getCheckedTopicReason();
        // The topic and user prompts are checked independently, so when both reasons are checked,
        // two dialogs are shown.
        if (reason != null) {
            // 弹出提示框
            new CustomDialog.DialogBuilder(activity)
                    .setMessage(String.format(activity.getResources().getString(R.string.reason_topic), reason.getTopic_name()))
                    .setPositiveButton(R.string.screen, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The captured reason supplies the topic id when the positive button
                            // is pressed.
                            blockTopic(reason.getTopic_id());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        // 查看当前是否有选择 “我不想看到xx用户的动态”
        final FeedbackReasonObj userReason = getCheckedUserReason();
        if (userReason != null) {
            // 弹出提示框
            new CustomDialog.DialogBuilder(activity)
                    .setMessage(String.format(activity.getResources().getString(R.string.reason_user), userReason.getUser_name()))
                    .setPositiveButton(R.string.screen, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            blockUser(userReason.getUser_id());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    // 提交点踩反馈
    final void submitFeedback(String linkId, String reason, String cate) {
        // Uses the same io and main-thread scheduling as the block calls, but with a
        // NoOpSubscriber and no return value, so the caller cannot react to the result.
        ApiClient.getApi().submitNegativeFeedback(linkId, reason, cate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NoOpSubscriber());
    }

    // 获取当前选中 cate 的 id
    final String getSelectedCateIds() {
        // Returns null rather than an empty string when no categories were passed in the
        // arguments.
        if (feedbackCates == null) {
            return null;
        }

        // Builds a pipe-separated list of cate values, one for each category with at least one
        // checked reason, in list order. For example, categories A (checked), B (none checked) and
        // C (checked) give "A|C".
        StringBuilder sb = new StringBuilder();
        for (FeedbackCateObj cate : feedbackCates) {
            // A null category, or one without options, is skipped and adds nothing.
            if (cate == null || cate.getOptions() == null) {
                continue;
            }

            // 判断当前 cate 是否有选中的 reason
            boolean isCheckedOne = false;
            for (FeedbackReasonObj reason : cate.getOptions()) {
                if (reason.isChecked()) {
                    isCheckedOne = true;
                    break;
                }
            }

            if (isCheckedOne) {
                // The pipe goes before each entry except when nothing has been written yet.
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(cate.getCate());
            }
        }
        return sb.toString();
    }

    // 获取当前选中的 reason 的 id，多选时以逗号分隔
    final String getSelectedReasons() {
        if (feedbackCates == null) {
            return null;
        }

        // Produces the same pipe-delimited shape in the same category order as getSelectedCateIds.
        // Each segment joins that category's checked reason values with commas. For example,
        // category A with reasons 1 and 2 checked and category C with 5 checked give "1,2|5".
        StringBuilder sb = new StringBuilder();
        for (FeedbackCateObj cate : feedbackCates) {
            if (cate == null || cate.getOptions() == null) {
                continue;
            }

            StringBuilder sb2 = new StringBuilder();
            int count = 0;
            for (FeedbackReasonObj reason : cate.getOptions()) {
                if (reason.isChecked()) {
                    count++;
                    // The comma is added only from the second checked reason onward, so a segment
                    // never starts with one.
                    if (count > 1) {
                        sb2.append(",");
                    }
                    sb2.append(reason.getReason());
                }
            }

            // A category with no checked reason adds neither a segment nor a pipe.
            if (sb2.length() > 0) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(sb2);
            }
        }
        return sb.toString();
    }

    // 获取当前选中的 “不喜欢xx话题” 对象
    private FeedbackReasonObj getCheckedTopicReason() {
        if (feedbackCates == null) {
            return null;
        }

        // Only categories whose cate equals "favour" are searched, and the first checked match in
        // list order is returned.
        for (FeedbackCateObj cate : feedbackCates) {
            if (cate == null || !"favour".equals(cate.getCate()) || cate.getOptions() == null) {
                continue;
            }

            for (FeedbackReasonObj reason : cate.getOptions()) {
                // reason is checked 且为 “不喜欢xx话题”
                if (reason.isChecked() && "3".equals(reason.getReason())) {
                    return reason;
                }
            }
        }
        return null;
    }

    // 获取当前选中的 “我不想看到xx用户的动态” 对象
    private FeedbackReasonObj getCheckedUserReason() {
        if (feedbackCates == null) {
            return null;
        }

        // Same search as getCheckedTopicReason, matching a different reason value.
        for (FeedbackCateObj cate : feedbackCates) {
            if (cate == null || !"favour".equals(cate.getCate()) || cate.getOptions() == null) {
                continue;
            }

            for (FeedbackReasonObj reason : cate.getOptions()) {
                // reason is checked 且为 “我不想看到xx用户的动态”
                if (reason.isChecked() && "8".equals(reason.getReason())) {
                    return reason;
                }
            }
        }

        return null;
    }

    /**
     * Both values are stored as Serializable. getString can still read linkId back because the
     * stored object is a String. onCreateView casts the list back to ArrayList, which holds
     * because this method stores an ArrayList.
     */
    public static NegativeFeedbackDialogFragment newInstance(String linkId, ArrayList<FeedbackCateObj> feedbackCates) {
        NegativeFeedbackDialogFragment fragment = new NegativeFeedbackDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(LINK_ID_KEY, linkId);
        args.putSerializable(FEEDBACK_KEY, feedbackCates);
        fragment.setArguments(args);
        return fragment;
    }

    // 动态生成所有分类
    private void renderCategories(LinearLayout llContainer, ArrayList<FeedbackCateObj> cates) {
        // Nothing is drawn when either the container or the category list is missing.
        if (llContainer == null || cates == null) {
            return;
        }
        Context mContext = llContainer.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Old blocks are cleared first so that rendering again does not duplicate them.
        llContainer.removeAllViews();
        // Each block gets 12dp side margins and a 20dp bottom margin, with the 12dp top margin
        // only on the first block, so blocks end up 20dp apart.
        int padding = DisplayUtils.dp2px(mContext, 12.0f);
        int mBottomMargin = DisplayUtils.dp2px(mContext, 20.0f);
        for (int i = 0; i < cates.size(); i++) {
            FeedbackCateObj cateObj = cates.get(i);
            // The view is inflated with the container as parent but not attached. getLayoutParams
            // therefore returns LinearLayout params, which are MarginLayoutParams, so the cast
            // works.
            View view = inflater.inflate(R.layout.item_tag_cate, llContainer, false);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = i == 0 ? padding : 0;
            layoutParams.bottomMargin = mBottomMargin;
            layoutParams.rightMargin = padding;
            layoutParams.leftMargin = padding;
            view.setLayoutParams(layoutParams);
            llContainer.addView(view);
            // This inflated view is the one each ReasonClickListener later passes back to
            // renderCategory.
            renderCategory(view, cateObj);
        }
    }

    // 渲染分类
    final void renderCategory(View itemView, FeedbackCateObj cate) {
        // Rebuilds one category block from the current checked flags. ReasonClickListener calls it
        // after every tap, so it must clear and recreate every tag.
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        FlexboxLayout mFlexBoxLayout = (FlexboxLayout) itemView.findViewById(R.id.fl_tags);
        Context mContext = tvTitle.getContext();
        tvTitle.setText(cate.getText());
        // Tags are cleared before the null-options return, so a category without options shows
        // only its title.
        mFlexBoxLayout.removeAllViews();
        if (cate.getOptions() == null) {
            return;
        }

        if (cate.getOptions().size() > 0) {
            int padding = DisplayUtils.dp2px(mContext, 6.0f);
            // The minimum width, screen width minus 34dp halved, fits about two tags per row. For
            // example, a 1080px screen at 3x density gives (1080 - 102) / 2 = 489px.
            int minWidth = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 34.0f)) / 2;
            for (final FeedbackReasonObj reason : cate.getOptions()) {
                final TextView textView = new TextView(mContext);
                textView.setPadding(padding, padding, padding, padding);
                // The size is applied in pixels because getDimensionPixelSize has already
                // converted the dimension to pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                textView.setText(reason.getText());
                textView.setGravity(Gravity.CENTER);
                textView.setMinWidth(minWidth);
                textView.setMinHeight(DisplayUtils.dp2px(mContext, 30.0f));
                // The background shows the checked flag at render time and changes only when the
                // block is rendered again.
                textView.setBackgroundResource(reason.isChecked() ? R.drawable.btn_divider_bg_tile_border_2dp : R.drawable.btn_divider_bg_2dp);
                // Each tag's listener holds its reason, its category and this block's view, so a
                // tap can update the state and redraw just this block.
                textView.setOnClickListener(new ReasonClickListener(this, reason, cate, itemView));
                mFlexBoxLayout.addView(textView);
            }
        }
    }

    // 相同分类下只勾选一个原因
    final void selectOnlyReason(List<FeedbackReasonObj> list, FeedbackReasonObj selected) {
        // Checks every item whose reason value equals the selected one and clears the rest. Items
        // with a null reason are always cleared, and all are cleared if the selected reason value
        // is null. Two items sharing a value would both end up checked.
        if (list == null || selected == null) {
            return;
        }
        for (FeedbackReasonObj item: list) {
            item.setChecked(item.getReason() != null && item.getReason().equals(selected.getReason()));
        }
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, linkId and feedbackCates stay null, and renderCategories then draws
        // nothing.
        if (getArguments() != null) {
            linkId = getArguments().getString(LINK_ID_KEY);
            feedbackCates = (ArrayList<FeedbackCateObj>) getArguments().getSerializable(FEEDBACK_KEY);
        }
        return inflater.inflate(R.layout.fragment_common_feedback_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        // All three listeners get this same fragment and reach back into it for linkId,
        // submitListener, dismiss and the selection helpers.
        BottomButtonLeftItemView bottomButton = (BottomButtonLeftItemView) view.findViewById(R.id.bottom_button);

        // 渲染各分类反馈内容
        renderCategories(llContainer, feedbackCates);

        // 点击空白处移除 fragment
        view.setOnClickListener(new DismissClickListener(this));

        // 点击提交
        bottomButton.setRightClickListener(new SubmitClickListener(this));

        // 点击移除关闭
        bottomButton.setLeftClickListener(new CloseClickListener(this));
    }
}
