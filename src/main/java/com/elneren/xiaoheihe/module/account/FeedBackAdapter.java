/*
 * Binds feedback chat messages into a RecyclerView. For each message it picks a user-side or
 * supporter-side row, then fills in the avatar, linkified text, an optional time label and an
 * optional image sized to the screen. Shared state is read from the owning FeedBackFragment:
 * supporterId, accountInfo, postAuthor, feedBackList and activity. Each bound row gets listeners
 * from this package: AvatarClickListener on supporter avatars, LinkTouchListener and
 * CopyLongClickListener on the text, and ImageClickListener on the picture. Those listeners reach
 * back to the fragment through this adapter's fragment field.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.FeedBackObj;
import com.elneren.xiaoheihe.bean.bbs.PostImageObj;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.ClickableLinkSpan;

import java.util.List;

/**
 * Feedback Adapter to show a series of feedback messages.
 */
class FeedBackAdapter extends MultiLayoutRecyclerAdapter<FeedBackObj> {
    /**
     * Owning fragment; every listener created in bindItem reads fragment state through this field.
     */
    final FeedBackFragment fragment;

    FeedBackAdapter(FeedBackFragment feedBackFragment, Context context, List list) {
        super(context, list);
        fragment = feedBackFragment;
    }

    /**
     * Returns layout id used for the viewholders:
     * the supporter table row when there is no supporter id,
     * otherwise the user or the supporter table row depending on "is_user".
     */
    @Override
    public int getItemLayoutId(int viewType, FeedBackObj item) {
        // Without a supporter id, every message, including the user's own, uses the supporter row;
        // bindItem then chooses the avatar by is_user inside that row.
        if (StringUtils.isEmpty(fragment.supporterId)) {
            return R.layout.table_row_feedback_supporter;
        } else {
            if ("1".equals(item.getIs_user())) {
                return R.layout.table_row_feedback_user;
            } else {
                return R.layout.table_row_feedback_supporter;
            }
        }
    }

    //    "is_user": "1" -> user
    //    otherwise -> supporter
    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, FeedBackObj item) {
        // Setup avatar
        switch (holder.getLayoutId()) {
            case R.layout.table_row_feedback_supporter:
                IxriLinAvatarView avatar = (IxriLinAvatarView) holder.getView(R.id.avatar);

                // Inside a supporter row, a user message shows the logged-in account's avatar, or
                // an empty avatar when logged out. The click listener is cleared in both cases
                // because holders are reused.
                if ("1".equals(item.getIs_user())) {
                    // user
                    if (UserUtils.getUser().isLoginFlag()) {
                        avatar.setAvatar(fragment.accountInfo.getAccount_detail().getAvartar(),
                                fragment.accountInfo.getAccount_detail().getAvatar_decoration());
                        avatar.setOnClickListener(null);
                    } else {
                        avatar.setAvatar(null, null);
                        avatar.setOnClickListener(null);
                    }

                } else {
                    // supporter
                    if (!StringUtils.isEmpty(fragment.supporterId)) {
                        avatar.setAvatar(fragment.postAuthor.getAvartar(), fragment.postAuthor.getAvatar_decoration());
                        avatar.setOnClickListener(new AvatarClickListener(FeedBackAdapter.this));
                    } else {
                        avatar.setAvatar(R.drawable.supporter_avatar, null);
                        avatar.setOnClickListener(null);
                    }
                }
                break;
            case R.layout.table_row_feedback_user:
                IxriLinAvatarView avatar1 = (IxriLinAvatarView) holder.getView(R.id.avatar);
                if (UserUtils.getUser().isLoginFlag()) {
                    avatar1.setAvatar(fragment.accountInfo.getAccount_detail().getAvartar(),
                            fragment.accountInfo.getAccount_detail().getAvatar_decoration());
                    avatar1.setOnClickListener(null);
                } else {
                    avatar1.setAvatar(null, null);
                    avatar1.setOnClickListener(null);
                }
                break;
        }
        // indexOf returns the first equal item, so duplicate entries share the first one's
        // position; the result is -1 when the item is not in the data list.
        final int position = getDataList().indexOf(item);

        // Setup comment context
        TextView tvComment = (TextView) holder.getView(R.id.tv_comment);
        if (!StringUtils.isEmpty(item.getText())) {
            CharSequence tempAnswer;
            SpannableStringBuilder answer = new SpannableStringBuilder();
            tvComment.setVisibility(View.VISIBLE);

            tempAnswer = item.getText();
            int desc_count = tempAnswer.length();
            Spannable word = new SpannableString(tempAnswer);
            // Linkify marks web URLs with URLSpan; the loop then replaces each one with a
            // ClickableLinkSpan over the same range, so taps go through the app's own link
            // handler.
            Linkify.addLinks(word, Linkify.WEB_URLS);
            URLSpan[] urlSpans = word.getSpans(0, desc_count, URLSpan.class);
            for (URLSpan span : urlSpans) {
                int start = word.getSpanStart(span);
                int end = word.getSpanEnd(span);
                word.removeSpan(span);
                word.setSpan(new ClickableLinkSpan(fragment.activity, span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            answer.append(word);

            tvComment.setText(answer);

            // Handle link clicks and long press on the text
            tvComment.setOnTouchListener(new LinkTouchListener(FeedBackAdapter.this, tvComment));
        } else {
            tvComment.setVisibility(View.GONE);
        }

        // Show the time label for the first message or when it is more than 300 after the previous one
        int adapterPos = holder.getAdapterPosition();
        boolean needShow = true;
        // The first row always shows its time. Later rows hide the label when create_at is 300 or
        // less after the previous list entry: previous 1000 and current 1250 give a gap of 250, so
        // the label is hidden; current 1400 gives 400, so it is shown.
        if (adapterPos != 0) {
            long l = NumberUtils.parseLong(item.getCreate_at());
            long previousMessageTime = NumberUtils.parseLong(((FeedBackObj) fragment.feedBackList.get(adapterPos - 1)).getCreate_at());
            if (l - previousMessageTime <= 300) {
                needShow = false;
            }
        }

        // An empty create_at hides the label, even on the first row.
        if (StringUtils.isEmpty(item.getCreate_at()) || !needShow) {
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_time, DateUtils.formatDate(fragment.activity, item.getCreate_at()));
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        }

        // LinkTouchListener's delayed runnable calls performLongClick on this view, and that call
        // reaches this listener.
        tvComment.setOnLongClickListener(new CopyLongClickListener(FeedBackAdapter.this, position, item));

        // Setup possible image
        LinearLayout ll_pic = (LinearLayout) holder.getView(R.id.ll_pic);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) ll_pic.getLayoutParams();
        // The 10dp gap above the picture is added only when there is text above it.
        if (!StringUtils.isEmpty(item.getText())) {
            layoutParam.topMargin = DisplayUtils.dp2px(fragment.activity, 10);
        } else {
            layoutParam.topMargin = 0;
        }
        if (item.getImg() != null) {
            ll_pic.setVisibility(View.VISIBLE);
            // Holders are recycled, so views from a previous bind are cleared before the new image
            // is added.
            ll_pic.removeAllViews();

            // Widest allowed image: screen width minus 112dp.
            int maxWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 112);
            final String imgurl = item.getImg().getUrl();
            PostImageObj obj = item.getImg();
            // Empty or "0" dimensions end binding here, before the parse and the height division
            // below, so a zero width is never divided by; the container stays visible but empty.
            if (StringUtils.isEmpty(obj.getWidth()) || obj.getWidth().equals("0") || StringUtils.isEmpty(obj.getHeight()) ||
                    obj.getHeight().equals("0")) {
                return;
            }

            int width = Integer.parseInt(obj.getWidth());

            // Images narrower than the limit keep their own width but never go below 180dp; wider
            // ones shrink to the limit. Example at density 3 on a 1080px screen: the limit is 1080
            // - 336 = 744. A width of 400 is under 540, so it becomes 540; 600 stays 600; 1000
            // becomes 744.
            if (width <= maxWidth) {
                if (width < DisplayUtils.dp2px(fragment.activity, 180)) {
                    maxWidth = DisplayUtils.dp2px(fragment.activity, 180);
                } else {
                    maxWidth = width;
                }
            }

            // Height keeps the aspect ratio using integer math: a 400x300 image scaled to 540
            // gives 300*540/400 = 405.
            int height = Integer.parseInt(obj.getHeight()) * maxWidth / Integer.parseInt(obj.getWidth());

            ImageView imageView = new ImageView(fragment.activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, height));
            // FIT_XY fills the computed box exactly; because the box already keeps the aspect
            // ratio, any stretching comes only from integer rounding.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoader.loadImageWithPlaceholder(obj.getUrl(), imageView, R.color.black);
            imageView.setOnClickListener(new ImageClickListener(FeedBackAdapter.this, imgurl));

            ll_pic.addView(imageView);
        } else {
            // Messages without an image drop any leftover views from a recycled holder and
            // collapse the container.
            ll_pic.removeAllViews();
            ll_pic.setVisibility(View.GONE);
        }
    }
}
