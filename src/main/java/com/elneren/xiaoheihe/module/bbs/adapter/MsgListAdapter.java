/*
 * Binds message rows of several layouts for the user message screens. getItemLayoutId picks a
 * layout from the entry and message_type strings, and bindItem fills that layout's views and
 * attaches one of the small click listeners in this package. Those listeners hold the adapter so
 * they can reach its package-private context and listener fields. Delete confirmations remove rows
 * from the shared data list and then call listener.onDone. Holders are recycled, so the branches
 * mostly set shown and hidden states and listeners explicitly on both sides of each condition.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.ActiveContext;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.bbs.UserMessageFragment;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.module.expression.widget.CyIconSpan;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class MsgListAdapter extends MultiLayoutRecyclerAdapter<BBSUserMsgObj> {
    /**
     * Called through onDone after a confirmed delete removes a row. It may be null, and both
     * delete callbacks check for that.
     */
    UserMessageFragment.Callback listener;
    /**
     * Package-private so the click listeners in this package can start activities and show dialogs
     * from it.
     */
    Context context;
    private boolean visible = true;

    public MsgListAdapter(Context context, List<BBSUserMsgObj> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Returns null unless the context implements ActiveContext. Its only caller here passes the
     * result to the share log.
     */
    private ActiveContext getBaseActivity() {
        if (context instanceof ActiveContext) {
            return (ActiveContext) context;
        } else {
            return null;
        }
    }

    @Override
    public int getItemLayoutId(int position, BBSUserMsgObj obj) {
        // A non-empty entry always wins over message_type, so any entry row uses
        // item_notify_group. Otherwise: 3, 7 and 13 map to item_award_or_comments_msg; 1, 2 and 17
        // to item_comments_msg; 8 to the discount layout; 9, 10, 11 and 4 to item_notify_group; -2
        // to item_user_comment; 16 to item_concept_moments_link. Anything else, including a null
        // type, maps to item_user_message, since the literal-first equals never throws.
        if (!StringUtils.isEmpty(obj.getEntry())) {
            return R.layout.item_notify_group;
        } else {
            if ("3".equals(obj.getMessage_type()) ||
                    "7".equals(obj.getMessage_type()) || "13".equals(obj.getMessage_type())) {
                return R.layout.item_award_or_comments_msg;
            } else if ("1".equals(obj.getMessage_type()) ||
                    "2".equals(obj.getMessage_type())) {
                return R.layout.item_comments_msg;
            } else if ("8".equals(obj.getMessage_type())) {
                return R.layout.item_discount_notify_list;
            } else if ("9".equals(obj.getMessage_type()) ||
                    "10".equals(obj.getMessage_type()) ||
                    "11".equals(obj.getMessage_type()) ||
                    "4".equals(obj.getMessage_type())) {
                return R.layout.item_notify_group;
            } else if ("-2".equals(obj.getMessage_type())) {
                return R.layout.item_user_comment;
            } else if ("16".equals(obj.getMessage_type())) {
                return R.layout.item_concept_moments_link;
            } else if ("17".equals(obj.getMessage_type())) {
                return R.layout.item_comments_msg;
            } else {
                return R.layout.item_user_message;
            }
        }
    }

    @Override
    public void bindItem(ViewHolder holder, BBSUserMsgObj obj) {
        String entry = obj.getEntry();
        // The switch keys on the holder's layout id, and each case looks up only view ids of that
        // layout.
        switch (holder.getLayoutId()) {
            case R.layout.item_award_or_comments_msg:
                ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvTime = holder.getView(R.id.tv_time);
                ExpressionTextView tvText = holder.getView(R.id.tv_text);
                ImageView ivSource = holder.getView(R.id.iv_source);
                ExpressionTextView tvSourceTitle = holder.getView(R.id.tv_source_title);
                ExpressionTextView tvSourceDesc = holder.getView(R.id.tv_source_desc);
                View divider = holder.getView(R.id.divider);
                View viewState = holder.getView(R.id.state);
                View itemView = holder.getItemView();
                // These defaults stay in place when no type below matches: no title, description
                // or image, award count 0, and no type text after the time.
                int awardCount = 0;
                String awardText = null;
                String sourceTitle = null;
                String sourceDesc = null;
                String image = null;
                if ("3".equals(obj.getMessage_type())) {
                    awardText = this.context.getResources().getString(R.string.msg_type_bbs_award);
                    sourceTitle = obj.getLink_title();
                    sourceDesc = obj.getLink_desc();
                    image = obj.getLink_img();
                    awardCount = NumberUtils.parseInt(obj.getLink_award_num());
                } else if ("7".equals(obj.getMessage_type())) {
                    awardText = this.context.getResources().getString(R.string.msg_type_bbs_comment_award);
                    sourceDesc = obj.getComment_b_text();
                    image = obj.getComment_img();
                    awardCount = NumberUtils.parseInt(obj.getComment_award_num());
                } else if ("13".equals(obj.getMessage_type())) {
                    awardText = this.context.getResources().getString(R.string.msg_type_game_comment_award);
                    sourceDesc = obj.getLink_desc();
                    awardCount = NumberUtils.parseInt(obj.getLink_award_num());
                } else if ("1".equals(obj.getMessage_type())) {
                    awardText = this.context.getResources().getString(R.string.msg_type_bbs_comment_comment);
                    sourceDesc = obj.getComment_b_text();
                    image = obj.getComment_img();
                } else if ("2".equals(obj.getMessage_type())) {
                    awardText = this.context.getResources().getString(R.string.msg_type_bbs_comment);
                    sourceTitle = obj.getLink_title();
                    sourceDesc = obj.getLink_desc();
                    image = obj.getLink_img();
                }

                // Built for every row in this layout, but only the award types fill it.
                SpannableStringBuilder name = new SpannableStringBuilder("");
                // The name line holds up to two usernames from user_as joined by 、, plus a count
                // phrase when there are more than two awards.
                if ("3".equals(obj.getMessage_type()) ||
                        "7".equals(obj.getMessage_type()) || "13".equals(obj.getMessage_type())) {
                    ivAvatar.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_award_msg));
                    if (obj.getUser_as().size() > 0)
                        name.append(obj.getUser_as().get(0).getUsername());
                    if (obj.getUser_as().size() > 1)
                        name.append("、").append(obj.getUser_as().get(1).getUsername());
                    // Example: with awardCount 5 and users A and B, name becomes "A、B " followed
                    // by the and_more_people text formatted with "5"; with awardCount 2 no phrase
                    // is added.
                    if (awardCount > 2) {
                        String countText = String.valueOf(awardCount);
                        name.append(" ").append(String.format(this.context.getResources().getString(R.string.and_more_people), countText));
                        // The span covers countText.length() characters ending one character
                        // before the end of name. It lands on the count only when the formatted
                        // phrase has exactly one character after it. Example: name length 12 and
                        // count "5" give start 10 and end 11.
                        int start = name.length() - 1 - countText.length(), end = start + countText.length();
                        name.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.interactive_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        name.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelSize(R.dimen.text_size_14)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvName.setText(name);
                    // One listener instance serves both the avatar and the name, and both open the
                    // award list for this message.
                    AwardClickListener awardClickListener = new AwardClickListener(this, obj);
                    ivAvatar.setOnClickListener(awardClickListener);
                    tvName.setOnClickListener(awardClickListener);
                }

                String time = DateUtils.formatTime(this.context, obj.getTimestamp());
                // Shows the time, then a space and the type text when one was chosen; otherwise
                // only the time.
                tvTime.setText(awardText != null ? time + " " + awardText : time);
                // tv_text is always hidden in this layout; the source views carry the content.
                tvText.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(sourceTitle)) {
                    tvSourceTitle.setText(sourceTitle);
                    tvSourceTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSourceTitle.setVisibility(View.GONE);
                }
                // The description shows when there is text, or when the source comment is flagged
                // cy; in that case the icon alone may fill it.
                if (!StringUtils.isEmpty(sourceDesc) || "1".equals(obj.getComment_b_is_cy())) {
                    SpannableStringBuilder desc = new SpannableStringBuilder(sourceDesc == null ? "" : sourceDesc);
                    if ("1".equals(obj.getComment_b_is_cy())) {
                        // placeholder text that is drawn as the cy icon
                        SpannableStringBuilder cy = new SpannableStringBuilder("<input type=\"hidden\" name=\"cy\">");
                        // The icon height follows tvText's text size in pixels, truncated to an
                        // int.
                        int height = (int) tvText.getPaint().getTextSize();
                        cy.setSpan(new CyIconSpan(context, R.drawable.item_cy_icon, DisplayUtils.dp2px(context, 20), 0, height), 0, cy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Inserting at index 0 places the icon before the description text.
                        desc.insert(0, cy);
                    }
                    tvSourceDesc.setText(desc);
                    tvSourceDesc.setVisibility(View.VISIBLE);
                } else {
                    tvSourceDesc.setVisibility(View.GONE);
                }
                // The image loads with a placeholder and is hidden when there is none. Type 13
                // never sets an image, so its thumbnail is always hidden.
                if (!StringUtils.isEmpty(image)) {
                    ImageLoader.loadImageWithPlaceholder(image, ivSource, R.drawable.common_default_placeholder_375x210);
                    ivSource.setVisibility(View.VISIBLE);
                } else {
                    ivSource.setVisibility(View.GONE);
                }
                // Compares by reference with the last item in the list. The last row hides its
                // divider, but INVISIBLE keeps its space.
                if (obj == mDataList.get(getItemCount() - 1)) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                // Only state "1" shows the marker, and LinkClickListener sets "0" and hides it on
                // tap.
                if ("1".equals(obj.getState())) {
                    viewState.setVisibility(View.VISIBLE);
                } else {
                    viewState.setVisibility(View.GONE);
                }
                // The whole row opens the link. The listener gets viewState so it can hide the
                // marker immediately.
                itemView.setOnClickListener(new LinkClickListener(this, obj, viewState));
                break;
            case R.layout.item_comments_msg:
                IxriLinAvatarView ivCommentAvatar = holder.getView(R.id.avatar);
                TextView tvCommentName = holder.getView(R.id.tv_name);
                TextView tvCommentTime = holder.getView(R.id.tv_time);
                ExpressionTextView tvCommentText = holder.getView(R.id.tv_text);
                ViewGroup vgCommentSource = holder.getView(R.id.vg_source);
                ViewGroup vgCommentLink = holder.getView(R.id.vg_link);
                ExpressionTextView tvUserComments = holder.getView(R.id.tv_user_comments);
                ExpressionTextView tvLinkTitle = holder.getView(R.id.tv_link_title);
                ExpressionTextView tvLinkOwner = holder.getView(R.id.tv_link_owner);
                ImageView ivImg = holder.getView(R.id.iv_img);
                View dividerComment = holder.getView(R.id.divider);
                View itemCommentView = holder.getItemView();
                String commentType = null;
                // Link title, owner and thumbnail are set for all three types. A missing image
                // falls back to a bundled thumbnail instead of keeping the previous picture.
                tvLinkTitle.setText(obj.getLink_title());
                tvLinkOwner.setText(obj.getLink_user());
                if (!StringUtils.isEmpty(obj.getLink_img())) {
                    ImageLoader.loadImage(obj.getLink_img(), ivImg);
                } else {
                    ivImg.setImageResource(R.drawable.ic_comments_link_thumb);
                }

                // Type 1 shows the replied-to comment as "username: text" inside a white,
                // 10dp-padded box. Types 2 and 17 hide it and flatten the box to transparent with
                // no padding.
                if ("1".equals(obj.getMessage_type())) {
                    commentType = this.context.getResources().getString(R.string.msg_type_bbs_comment_comment);
                    SpannableStringBuilder comment = new SpannableStringBuilder();
                    String commentDesc = obj.getUser_b().getUsername() + ": ";
                    comment.append(commentDesc);

                    if ("1".equals(obj.getComment_b_is_cy())) {
                        SpannableStringBuilder cy = new SpannableStringBuilder("<input type=\"hidden\" name=\"cy\">");
                        int height = (int) tvUserComments.getPaint().getTextSize();
                        cy.setSpan(new CyIconSpan(context, R.drawable.item_cy_icon, DisplayUtils.dp2px(context, 20), 0, height), 0, cy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment.append(cy);
                    }
                    // Colours only the "username: " prefix. For example, user "Li" gives "Li: "
                    // and a span from 0 to 4, leaving the cy icon and the comment text uncoloured.
                    comment.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.text_primary_color)),
                            0, commentDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment.append(obj.getComment_b_text());
                    tvUserComments.setText(comment);
                    tvUserComments.setVisibility(View.VISIBLE);
                    vgCommentLink.setBackgroundResource(R.color.white);
                    int padding = DisplayUtils.dp2px(context, 10);
                    vgCommentSource.setPadding(padding, padding, padding, padding);
                } else if ("2".equals(obj.getMessage_type())) {
                    commentType = this.context.getResources().getString(R.string.msg_type_bbs_comment);
                    tvUserComments.setVisibility(View.GONE);
                    vgCommentLink.setBackgroundResource(R.color.transparent);
                    vgCommentSource.setPadding(0, 0, 0, 0);
                } else if ("17".equals(obj.getMessage_type())) {
                    // Type 17 uses the message's own text as the label shown after the time.
                    commentType = obj.getText();
                    tvUserComments.setVisibility(View.GONE);
                    vgCommentLink.setBackgroundResource(R.color.transparent);
                    vgCommentSource.setPadding(0, 0, 0, 0);
                }

                SpannableStringBuilder commentName = new SpannableStringBuilder("");
                // A missing user_a clears the avatar, the name and both listeners, so a recycled
                // row keeps nothing from its previous item.
                if (obj.getUser_a() != null) {
                    ivCommentAvatar.setAvatar(obj.getUser_a().getAvartar(), obj.getUser_a().getAvatar_decoration());
                    commentName.append(obj.getUser_a().getUsername());
                    tvCommentName.setText(commentName);
                    UserClickListener userClickListener = new UserClickListener(obj.getUser_a());
                    ivCommentAvatar.setOnClickListener(userClickListener);
                    tvCommentName.setOnClickListener(userClickListener);
                } else {
                    ivCommentAvatar.setAvatar(null, null);
                    tvCommentName.setText(null);
                    ivCommentAvatar.setOnClickListener(null);
                    tvCommentName.setOnClickListener(null);
                }

                String text = obj.getComment_a_text();
                String commentTime = DateUtils.formatTime(this.context, obj.getTimestamp());
                tvCommentTime.setText(commentType != null ? commentTime + " " + commentType : commentTime);
                // Only null text hides tv_text; an empty string still shows it. A cy flag shows it
                // even with null text, holding just the icon.
                if (text != null || "1".equals(obj.getComment_a_is_cy())) {
                    SpannableStringBuilder desc = new SpannableStringBuilder(text == null ? "" : text);
                    if ("1".equals(obj.getComment_a_is_cy())) {
                        SpannableStringBuilder cy = new SpannableStringBuilder("<input type=\"hidden\" name=\"cy\">");
                        int height = (int) tvCommentText.getPaint().getTextSize();
                        cy.setSpan(new CyIconSpan(context, R.drawable.item_cy_icon, DisplayUtils.dp2px(context, 20), 0, height), 0, cy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        desc.insert(0, cy);
                    }
                    tvCommentText.setText(desc);
                    tvCommentText.setVisibility(View.VISIBLE);
                } else {
                    tvCommentText.setVisibility(View.GONE);
                }
                if (obj == mDataList.get(getItemCount() - 1)) {
                    dividerComment.setVisibility(View.INVISIBLE);
                } else {
                    dividerComment.setVisibility(View.VISIBLE);
                }

                // A row tap resets the state to "0" and opens the comment detail from the
                // message's own link fields.
                itemCommentView.setOnClickListener(new CommentClickListener(this, obj));
                break;
            case R.layout.item_notify_group:
                IxriLinAvatarView mAvatar = holder.getView(R.id.avatar);
                MsgView mBadge = holder.getView(R.id.badge);
                TextView mTitle = holder.getView(R.id.tv_title);
                TextView tvNotifyTime = holder.getView(R.id.tv_time);
                TextView mDesc = holder.getView(R.id.tv_desc);
                ImageView ivArrow = holder.getView(R.id.iv_arrow_more);
                TextView tvAction = holder.getView(R.id.tv_action);
                TextView tvActionX = holder.getView(R.id.tv_action_x);
                TextView tvHint = holder.getView(R.id.tv_hint);
                View vFollowState = holder.getView(R.id.vg_follow_state);
                // Border "2" shows the avatar without decoration (0) inside 10dp padding. The
                // other paths reset the padding to 0 so a recycled view loses it.
                if (obj.getUser_a() != null) {
                    if ("2".equals(obj.getUser_a().getBorder())) {
                        mAvatar.setAvatar(obj.getUser_a().getAvartar(), 0);
                        int dp10 = DisplayUtils.dp2px(this.context, 10);
                        mAvatar.setPadding(dp10, dp10, dp10, dp10);
                    } else {
                        mAvatar.setPadding(0, 0, 0, 0);
                        mAvatar.setAvatar(obj.getUser_a().getAvartar(), obj.getUser_a().getAvatar_decoration());
                    }
                    mTitle.setText(obj.getUser_a().getUsername());
                } else {
                    mAvatar.setPadding(0, 0, 0, 0);
                    mAvatar.setAvatar(null, null);
                    mTitle.setText(null);
                }
                // Counts of 100 and up show "99+", and counts of 10 to 99 show the number; both
                // wrap their content with 6dp side padding. Counts of 1 to 9 use a fixed 14dp
                // square with no padding, and zero or less hides the badge. Example: count 7 gives
                // a 14dp by 14dp badge reading "7".
                int count = NumberUtils.parseInt(obj.getCount());
                if (count > 0) {
                    mBadge.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBadge.getLayoutParams();
                    params.height = DisplayUtils.dp2px(this.context, 14);
                    if (count >= 100) {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mBadge.setPadding(DisplayUtils.dp2px(this.context, 6), 0, DisplayUtils.dp2px(this.context, 6), 0);
                        mBadge.setText("99+");
                    } else if (count >= 10) {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mBadge.setPadding(DisplayUtils.dp2px(this.context, 6), 0, DisplayUtils.dp2px(this.context, 6), 0);
                        mBadge.setText(count + "");
                    } else {
                        params.width = DisplayUtils.dp2px(this.context, 14);
                        mBadge.setPadding(0, 0, 0, 0);
                        mBadge.setText(count + "");
                    }
                    // Shifts the badge 2dp right and 2dp up from its laid-out position.
                    mBadge.setTranslationX(DisplayUtils.dp2px(this.context, 2));
                    mBadge.setTranslationY(-DisplayUtils.dp2px(this.context, 2));
                } else {
                    mBadge.setVisibility(View.GONE);
                }
                // The description shows only for non-empty text.
                if (!StringUtils.isEmpty(obj.getText())) {
                    mDesc.setVisibility(View.VISIBLE);
                    mDesc.setText(obj.getText());
                } else {
                    mDesc.setVisibility(View.GONE);
                }

                // The friends entry is checked before message_type, so a friends row always shows
                // its time and hides every action view, whatever its type.
                if ("friends".equalsIgnoreCase(entry)) {
                    tvNotifyTime.setText(DateUtils.formatTime(this.context, obj.getTimestamp()));
                    tvNotifyTime.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.GONE);
                    tvAction.setVisibility(View.GONE);
                    tvActionX.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    vFollowState.setVisibility(View.GONE);
                } else if ("9".equals(obj.getMessage_type())
                        || "10".equals(obj.getMessage_type())
                        || "11".equals(obj.getMessage_type())) {
                    // All action views are hidden first. Invite state "0" then shows tv_action and
                    // tv_action_x, "1" shows the already_accept hint, and "2" shows the
                    // already_refuse hint. Any other state, or a null invite_info, leaves
                    // everything hidden.
                    tvNotifyTime.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                    vFollowState.setVisibility(View.GONE);
                    tvAction.setVisibility(View.GONE);
                    tvActionX.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    if (obj.getInvite_info() != null) {
                        if ("0".equals(obj.getInvite_info().getState())) {
                            tvAction.setVisibility(View.VISIBLE);
                            tvActionX.setVisibility(View.VISIBLE);
                            tvHint.setVisibility(View.GONE);
                        } else if ("1".equals(obj.getInvite_info().getState())) {
                            tvAction.setVisibility(View.GONE);
                            tvActionX.setVisibility(View.GONE);
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText(this.context.getResources().getString(R.string.already_accept));
                        } else if ("2".equals(obj.getInvite_info().getState())) {
                            tvAction.setVisibility(View.GONE);
                            tvActionX.setVisibility(View.GONE);
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText(this.context.getResources().getString(R.string.already_refuse));
                        }
                    }
                } else if ("4".equals(obj.getMessage_type())) {
                    tvNotifyTime.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                    tvAction.setVisibility(View.GONE);
                    tvActionX.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    // The follow view shows only when follow_status is non-empty, but
                    // updateFollowState styles it in either case.
                    String followState = obj.getFollow_status();
                    vFollowState.setVisibility(StringUtils.isEmpty(followState) ? View.GONE : View.VISIBLE);
                    updateFollowState(holder, followState);
                } else {
                    tvNotifyTime.setText(DateUtils.formatTime(this.context, obj.getTimestamp()));
                    tvNotifyTime.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.GONE);
                    tvAction.setVisibility(View.GONE);
                    tvActionX.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    vFollowState.setVisibility(View.GONE);
                }

                // A long press offers deletion according to the entry. A tap clears the badge both
                // locally and through BadgeHelper.
                holder.getItemView().setOnLongClickListener(new LongClickDeleteListener(this, entry, obj));
                holder.getItemView().setOnClickListener(new BadgeClickListener(this, mBadge, obj));

                break;
            case R.layout.item_discount_notify_list:
                GameObj game = obj.getGame_info();
                TextView mCreateAt = holder.getView(R.id.tv_create_at);
                ImageView mGameImage = holder.getView(R.id.iv_img);
                TextView mGameName = holder.getView(R.id.tv_name);
                mCreateAt.setText(DateUtils.formatTime(this.context, obj.getTimestamp()));
                // A missing game_info clears the image, the name and the row listener.
                if (game != null) {
                    ImageLoader.loadImage(game.getImage(), mGameImage);
                    mGameName.setText(game.getName());
                    GameCardBinder.bindPrice(holder, game);
                    // These values are read at bind time and kept in the listener, so a tap uses
                    // what was bound.
                    String hSrc = obj.getH_src(), appId = obj.getApp_id(), type = game.getGame_type();
                    holder.getItemView().setOnClickListener(new GameClickListener(this, hSrc, appId, type));
                } else {
                    mGameImage.setImageDrawable(null);
                    mGameName.setText(null);
                    holder.getItemView().setOnClickListener(null);
                }
                break;
            case R.layout.item_user_comment:
                IxriLinAvatarView ivUserCommentAvatar = holder.getView(R.id.avatar);
                TextView tvUserCommentName = holder.getView(R.id.tv_name);
                TextView tvUserCommentDesc = holder.getView(R.id.tv_desc);
                ExpressionTextView tvUserCommentText = holder.getView(R.id.tv_text);
                ViewGroup vgUserCommentSource = holder.getView(R.id.vg_source);
                ViewGroup vgUserCommentLink = holder.getView(R.id.vg_link);
                ExpressionTextView tvUserCommentUserComments = holder.getView(R.id.tv_user_comments);
                ExpressionTextView tvUserCommentLinkTitle = holder.getView(R.id.tv_link_title);
                ExpressionTextView tvUserCommentLinkOwner = holder.getView(R.id.tv_link_owner);
                ViewGroup vgCommentLike = holder.getView(R.id.vg_interactive_comment);
                ViewGroup vgLike = holder.getView(R.id.vg_interactive_like);
                ImageView ivUserCommentLinkThumb = holder.getView(R.id.iv_img);
                View userCommentItem = holder.getItemView();
                // Both interaction bars are always hidden in this list.
                vgCommentLike.setVisibility(View.GONE);
                vgLike.setVisibility(View.GONE);
                tvUserCommentDesc.setText(DateUtils.formatTime(this.context, obj.getTimestamp()));
                // The description shows the creation time followed by the comment_post string.
                tvUserCommentDesc.setText(DateUtils.formatTime(this.context, obj.getCreate_at()) + " " + this.context.getResources().getString(R.string.comment_post));
                // Nothing in the avatar or name views changes when user_a is null.
                bindAvatarUserInfo(ivUserCommentAvatar, tvUserCommentName, obj.getUser_a());
                tvUserCommentText.setText(obj.getText());
                // For cy comments, the text just set is read back and appended after the icon, so
                // the icon comes first.
                if ("1".equals(obj.getIs_cy())) {
                    SpannableStringBuilder cy = new SpannableStringBuilder("<input type=\"hidden\" name=\"cy\">");
                    int height = (int) tvUserCommentText.getPaint().getTextSize();
                    cy.setSpan(new CyIconSpan(context, R.drawable.item_cy_icon, DisplayUtils.dp2px(context, 20), 0, height), 0, cy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cy.append(new SpannableStringBuilder(tvUserCommentText.getText()));
                    tvUserCommentText.setText(cy);
                }
                // Title and owner are set to null when the message has no nested link.
                tvUserCommentLinkTitle.setText(obj.getLink() != null ? obj.getLink().getTitle() : null);
                tvUserCommentLinkOwner.setText(obj.getLink() != null ? obj.getLink().getUser().getUsername() : null);
                // Uses the link's first thumb, or the bundled link thumbnail when there is no link
                // or no thumbs.
                if (obj.getLink() != null && !StringUtils.isEmptyList(obj.getLink().getThumbs())) {
                    ImageLoader.loadImage(obj.getLink().getThumbs().get(0), ivUserCommentLinkThumb);
                } else {
                    ivUserCommentLinkThumb.setImageResource(R.drawable.ic_comments_link_thumb);
                }

                SpannableStringBuilder userComments = new SpannableStringBuilder();
                // With a parent comment, the source box shows "username: text" with only the
                // prefix coloured, a white background and 10dp padding. Without one, the box is
                // hidden, transparent and unpadded.
                if (obj.getParent_comment() != null) {
                    String commentDesc = obj.getParent_comment().getUser().getUsername() + ": ";
                    userComments.append(commentDesc);
                    userComments.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_primary_color)), 0, commentDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    userComments.append(obj.getParent_comment().getText());
                    tvUserCommentUserComments.setText(userComments);
                    tvUserCommentUserComments.setVisibility(View.VISIBLE);
                    vgUserCommentLink.setBackgroundResource(R.color.white);
                    int padding = DisplayUtils.dp2px(context, 10);
                    vgUserCommentSource.setPadding(padding, padding, padding, padding);
                } else {
                    tvUserCommentUserComments.setVisibility(View.GONE);
                    vgUserCommentLink.setBackgroundResource(R.color.transparent);
                    vgUserCommentSource.setPadding(0, 0, 0, 0);
                }
                // A tap opens the comment detail only when the message has a nested link.
                userCommentItem.setOnClickListener(new CommentDetailClickListener(this, obj));
                break;
            case R.layout.item_user_message:
                ImageView ivUserAvatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvUserName = holder.getView(R.id.tv_name);
                TextView tvUserTime = holder.getView(R.id.tv_time);
                TextView tvUserType = holder.getView(R.id.tv_text);
                TextView tvMessage = holder.getView(R.id.tv_type);
                View itemUserMessageView = holder.getItemView();
                // Time is set here from timestamp; the -2 branch and the fallback branch overwrite
                // it with create_at.
                tvUserTime.setText(DateUtils.formatTime(this.context, obj.getTimestamp()));
                // Type 4 opens the user's profile and type 5 opens main tab 1. Type -2 shows the
                // parent comment, else the link title, else "view". Other types clear the row click.
                if ("4".equals(obj.getMessage_type())) {
                    bindUserInfo(ivUserAvatar, tvUserName, obj.getUser_a());
                    tvUserType.setText("");
                    tvMessage.setText(this.context.getResources().getString(R.string.msg_type_follow));
                    itemUserMessageView.setOnClickListener(new UserClickListener(obj.getUser_a()));
                } else if ("5".equals(obj.getMessage_type())) {
                    bindUserInfo(ivUserAvatar, tvUserName, obj.getUser_a());
                    tvUserType.setText(obj.getText());
                    tvMessage.setText(this.context.getResources().getString(R.string.view));
                    itemUserMessageView.setOnClickListener(new MainTabClickListener(this));
                } else if ("-2".equals(obj.getMessage_type())) {
                    // Shows the creation time followed by the comment_post string.
                    tvUserTime.setText(DateUtils.formatTime(this.context, obj.getCreate_at()) + " " + this.context.getResources().getString(R.string.comment_post));
                    bindUserInfo(ivUserAvatar, tvUserName, obj.getUser_a());
                    tvUserType.setText(obj.getText());
                    if (obj.getParent_comment() != null) {
                        tvMessage.setText(obj.getParent_comment().getText());
                    } else if (obj.getLink() != null) {
                        tvMessage.setText(obj.getLink().getTitle());
                    } else {
                        tvMessage.setText(this.context.getResources().getString(R.string.view));
                    }
                    itemUserMessageView.setOnClickListener(new LinkDetailClickListener(this, obj));
                } else {
                    tvUserTime.setText(DateUtils.formatTime(this.context, obj.getCreate_at()));
                    bindUserInfo(ivUserAvatar, tvUserName, obj.getUser_a());
                    tvUserType.setText(obj.getText());
                    tvMessage.setText(this.context.getResources().getString(R.string.view));
                    // Clearing the listener stops a recycled row from keeping an earlier row's tap
                    // action.
                    itemUserMessageView.setOnClickListener(null);
                }


                break;
            case R.layout.item_concept_moments_link:
                // copy of the link through a JSON round trip
                BBSLinkObj linkObj = JsonUtils.fromJson(JsonUtils.toJson(obj.getLink()), BBSLinkObj.class);
                // When the bar exists and there is a link, it is shown and wraps its content.
                // Without a link it becomes a 10dp spacer that is INVISIBLE and so still takes
                // room.
                if (holder.getView(R.id.vg_interactive_bar) != null) {
                    if (obj.getLink() != null) {
                        holder.getView(R.id.vg_interactive_bar).setVisibility(View.VISIBLE);
                        holder.getView(R.id.vg_interactive_bar).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        holder.getView(R.id.vg_interactive_bar).getLayoutParams().height = DisplayUtils.dp2px(this.context, 10);
                        holder.getView(R.id.vg_interactive_bar).setVisibility(View.INVISIBLE);
                    }
                }

                // Old forward views are removed first so a recycled holder does not stack a second
                // copy.
                if (holder.getView(R.id.ll_origin_post) != null) {
                    ((ViewGroup) holder.getView(R.id.ll_origin_post)).removeAllViews();
                }
                // The forward block is filled from the copied link, not from obj.getLink().
                if (obj.getLink() != null && obj.getLink().getForward() != null) {
                    holder.getView(R.id.ll_origin_post).setVisibility(View.VISIBLE);
                    addForwardView(this.context, holder.getView(R.id.ll_origin_post), linkObj.getForward());
                }
                if (holder.getView(R.id.vg_title) != null) {
                    bindLinkAction(holder, linkObj);
                }
                bindDescription(holder, linkObj);
                // linkObj is null-checked before use. Its index becomes the position of obj in the
                // data list as a string, or "-1" if obj is absent. These changes touch the copy,
                // not the message's own link.
                if (linkObj != null) {
                    linkObj.setIndex(getDataList().indexOf(obj) + "");
                    // Binds the link with the "channels" source and a callback that does nothing.
                    BBSLinkHelper.bindLinkItem(holder, linkObj, "channels", 0, false, null, new BBSLinkHelper.LinkCallback() {
                        @Override
                        public void onLink(ViewHolder holder, BBSLinkObj link) {
                        }
                    });
                    // The message's own text is appended to whatever tv_desc holds once the link
                    // is bound.
                    TextView tvDesc = holder.getView(R.id.tv_desc);
                    if (tvDesc != null && obj.getText() != null)
                        tvDesc.append(obj.getText());
                }
                break;
        }
    }

    /**
     * 关注状态view
     */
    private void updateFollowState(ViewHolder holder, String followState) {
        // Starts from defaults: 18dp left padding, the primary background, the interact icon,
        // follow text and white. "1" switches to the select icon, has_followed text, the divider
        // background, tile_bg_color and 12dp. "2" changes only the text, to follow_too. "3" uses
        // follow_each_other with 6dp, the divider background and tile_bg_color, keeping the
        // interact icon. Anything else, including null, swaps in the add icon. Example: "3" gives
        // 6dp padding with the interact icon tinted tile_bg_color.
        View vgFollowState = holder.getView(R.id.vg_follow_state);
        ImageView ivFollowState = holder.getView(R.id.iv_follow_state);
        TextView tvFollowState = holder.getView(R.id.tv_follow_state);
        int padding = 18, bgId = R.drawable.btn_text_primary_2dp;
        int iconId = R.drawable.ic_0icon_action_interact_16;
        int stateTextId = R.string.follow;
        int colorId = R.color.white;
        if ("1".equals(followState)) {
            padding = 12;
            iconId = R.drawable.ic_0icon_action_select_16;
            stateTextId = R.string.has_followed;
            bgId = R.drawable.btn_divider_concept_2dp;
            colorId = R.color.tile_bg_color;
        } else if ("2".equals(followState)) {
            padding = 18;
            bgId = R.drawable.btn_text_primary_2dp;
            iconId = R.drawable.ic_0icon_action_interact_16;
            stateTextId = R.string.follow_too;
            colorId = R.color.white;
        } else if ("3".equals(followState)) {
            padding = 6;
            stateTextId = R.string.follow_each_other;
            bgId = R.drawable.btn_divider_concept_2dp;
            colorId = R.color.tile_bg_color;
        } else {
            iconId = R.drawable.ic_0icon_action_add_16;
        }
        // Only the left padding is set, converted from dp; the icon tint and the text colour share
        // one colour.
        vgFollowState.setPadding(DisplayUtils.dp2px(context, padding), 0, 0, 0);
        vgFollowState.setBackgroundResource(bgId);
        ivFollowState.setColorFilter(context.getResources().getColor(colorId));
        tvFollowState.setTextColor(context.getResources().getColor(colorId));
        ivFollowState.setImageResource(iconId);
        tvFollowState.setText(stateTextId);
    }


    /**
     * Inflates with the container as parent so its layout params apply, but attaches nothing until
     * addView. The only caller clears the container first.
     */
    private void addForwardView(Context context, ViewGroup vgForward, BBSLinkObj link) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forward_post, vgForward, false);
        link.setIndex(getDataList().indexOf(link) + "");
        // Binds the forward link with the "channels" source and a callback that does nothing.
        BBSLinkHelper.bindForwardLink(context, view, link, "channels", 0, false, null, new BBSLinkHelper.LinkCallback() {
            @Override
            public void onLink(ViewHolder holder, BBSLinkObj link) {
            }
        });
        vgForward.addView(view);
    }

    /**
     * Loads the avatar and name and routes taps on either to the user's profile. A null user
     * leaves both views and their listeners as they were.
     */
    private void bindUserInfo(ImageView avatar, TextView name, BBSUserInfoObj user) {
        if (user != null) {
            ImageLoader.loadAvatar(user.getAvartar(), avatar);
            name.setText(user.getUsername());
            UserClickListener clickListener = new UserClickListener(user);
            avatar.setOnClickListener(clickListener);
            name.setOnClickListener(clickListener);
        }
    }

    /**
     * Same as bindUserInfo but for the decorated avatar view, also passing the avatar decoration.
     */
    private void bindAvatarUserInfo(IxriLinAvatarView avatar, TextView name, BBSUserInfoObj user) {
        if (user != null) {
            avatar.setAvatar(user.getAvartar(), user.getAvatar_decoration());
            name.setText(user.getUsername());
            UserClickListener clickListener = new UserClickListener(user);
            avatar.setOnClickListener(clickListener);
            name.setOnClickListener(clickListener);
        }
    }


    /**
     * The chosen option arrives as a generic value; it is cast to String and submitted for this
     * link.
     */
    private void bindLinkAction(ViewHolder holder, BBSLinkObj link) {
        BBSLinkHelper.bindLinkOptions(context, holder, link, false, new BBSLinkHelper.ValueCallback() {
            @Override
            public <T> void onValue(T value) {
                String result = (String) value;
                submitLinkOption(link, result);
            }
        });
    }


    /**
     * Replaces tv_desc with the built description; concept rows then append the message text after
     * it.
     */
    private void bindDescription(ViewHolder holder, BBSLinkObj link) {
        TextView tvDesc = holder.getView(R.id.tv_desc);
        tvDesc.setText(BBSLinkHelper.buildDescription(context, link));
    }


    /**
     * The request runs on the io scheduler and its result is handled on the main thread. A
     * non-empty msg from the server is shown as a toast.
     */
    private void submitLinkOption(BBSLinkObj link, String result) {
        ApiClient.getApi().postLinkOption(null, link.getLinkid(), result, UrlUtils.buildLinkUrl(link))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if (!StringUtils.isEmpty(result.getMsg())) {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    /**
     * The observer overrides nothing, and the confirm callbacks remove the row without waiting for
     * this result.
     */
    final void clearUserMessages(String userId) {
        ApiClient.getApi().deleteMessage(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                });
    }

    /**
     * Counterpart keyed by sender id; its result is likewise not awaited.
     */
    final void clearSenderMessages(String senderId) {
        ApiClient.getApi().deleteOfficialMessages(senderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                });
    }

    /**
     * When left null, confirmed deletes still remove rows but notify no one.
     */
    public void setListener(UserMessageFragment.Callback listener) {
        this.listener = listener;
    }

    /**
     * On success, shows a toast and logs a "normal" share with the ActiveContext, which may be
     * null. On error it only shows a toast, and start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(ResourceUtils.getString(R.string.share_success));
            ShareUtils.sendShareLog(getBaseActivity(), null, "normal", null, null);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    /**
     * Opens a user's profile, starting the router from the clicked view's context rather than the
     * adapter's.
     */
    private class UserClickListener implements View.OnClickListener {
        BBSUserInfoObj user;

        UserClickListener(BBSUserInfoObj user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            LinkRouter.toUserProfile(v.getContext(), user.getUserid(), null).start();
        }
    }

}
