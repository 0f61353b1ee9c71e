/*
 * Binds community topic cards into a grid whose column count and card size follow the screen
 * width. When a TopicSelectionHelper is supplied, each card can show a checkbox in edit mode and a
 * subscribed badge for pinned topics. Checkbox taps and edit-mode card taps go through toggleTop,
 * which adds or removes the topic in the helper, holding at most eight. Without a helper, cards
 * use the smaller margin sizing, and a tap only opens the topic. bindTopicItem is static and needs
 * only a holder and a topic, so it does not depend on adapter state.
 */
package com.elneren.xiaoheihe.module.news.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.news.ChannelListFragment;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

/**
 * 概念版社区列表
 *
 */

public class ConceptTopicsAdapter extends BaseRecyclerAdapter<BBSTopicObj> {

    /**
     * Used for sizing in convert, and read by the click listeners in this package to start
     * activities.
     */
    Context context;

    /**
     * Shared pin-selection state. When null, convert hides checkboxes and badges, sizes cards with
     * calcItemSizeWithMargin, and card taps never reach toggleTop.
     */
    ChannelListFragment.TopicSelectionHelper checkHelper;

    public ConceptTopicsAdapter(Context context, List<BBSTopicObj> mRecommendedDataList, ChannelListFragment.TopicSelectionHelper checkHelper) {
        super(context, mRecommendedDataList, R.layout.item_concept_topic);
        this.context = context;
        this.checkHelper = checkHelper;
    }

    /**
     * Returns {width, height} in pixels. The width divides the screen width, minus a fixed dp
     * gutter, by the span count. The height keeps a 110:129 ratio using integer division. Example:
     * on a 1080 px screen where dp2px(20) is 60, four spans give (1080-60)/4 = 255 wide and
     * 255*129/110 = 299 high.
     */
    public static int[] calcItemSize(Context context) {
        int[] size = new int[2];
        int spanCount = getSpanCount(context);
        if (spanCount == 4) {
            size[0] = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 20)) / 4;
            size[1] = size[0] * 129 / 110;
        } else {
            // Three-span example: a 720 px screen where dp2px(16) is 32 gives (720-32)/3 = 229
            // wide and 229*129/110 = 268 high; integer division drops the remainders.
            size[0] = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 16)) / 3;
            size[1] = size[0] * 129 / 110;
        }
        return size;
    }

    /**
     * Same shape as calcItemSize but subtracts a larger gutter (36 dp for four spans, 32 dp for
     * three), so cards come out smaller. Example: 1080 px with dp2px(36) = 108 gives (1080-108)/4
     * = 243 wide and 243*129/110 = 284 high.
     */
    public static int[] calcItemSizeWithMargin(Context context) {
        int[] size = new int[2];
        int spanCount = getSpanCount(context);
        if (spanCount == 4) {
            size[0] = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 36)) / 4;
            size[1] = size[0] * 129 / 110;
        } else {
            size[0] = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 32)) / 3;
            size[1] = size[0] * 129 / 110;
        }
        return size;
    }

    /**
     * A width exactly equal to dp2px(360) still counts as four columns. Both size methods and
     * bindTopicItem branch on this result, so card size, text size and margins stay consistent
     * with each other.
     */
    public static int getSpanCount(Context context) {
        if (DisplayUtils.getScreenWidth(context) >= DisplayUtils.dp2px(context, 360)) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * Needs a non-null checkHelper; both call sites reach it only when one exists. Removal is
     * unconditional, but adding needs fewer than eight held topics, so with eight pinned a further
     * tap only shows the limit toast. Only the tapped row is refreshed, located by its index in
     * the data list.
     */
    final void toggleTop(BBSTopicObj topicObj) {
        if (checkHelper.contains(topicObj)) {
            checkHelper.remove(topicObj);
            notifyItemChanged(getDataList().indexOf(topicObj));
        } else {
            if (checkHelper.getCount() < 8) {
                checkHelper.add(topicObj);
                notifyItemChanged(getDataList().indexOf(topicObj));
            } else {
                ToastUtils.show("最多添加8个置顶社区");
            }
        }
    }

    /**
     * Fills the background (with a placeholder while loading), the 4 dp rounded icon, the name and
     * the heat badge from one topic.
     */
    public static void bindTopicItem(ViewHolder holder, BBSTopicObj topicObj) {
        ImageView ivBg = holder.getView(R.id.iv_bg);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        ImageView ivHot = holder.getView(R.id.iv_hot);
        ViewGroup vgName = holder.getView(R.id.vg_name);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageLoader.loadImageWithPlaceholder(topicObj.getBg_pic_url(),
                ivBg, R.drawable.common_default_placeholder_375x210);
        Context context = ivBg.getContext();
        ImageLoader.loadRoundedImage(topicObj.getSmall_pic_url(), ivIcon, DisplayUtils.dp2px(context, 4));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vgName.getLayoutParams();
        int spanCount = getSpanCount(context);
        // Four columns mean smaller cards, so the name gets a 10 dp top margin and 11 dip text,
        // and the heat icon is set to 8 by 10 dp. Three columns only set a 14 dp margin and keep
        // the layout's other sizes.
        if (spanCount == 4) {
            layoutParams.topMargin = DisplayUtils.dp2px(context, 10);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            ViewGroup.LayoutParams layoutParams2 = ivHot.getLayoutParams();
            layoutParams2.width = DisplayUtils.dp2px(context, 8);
            layoutParams2.height = DisplayUtils.dp2px(context, 10);
        } else {
            layoutParams.topMargin = DisplayUtils.dp2px(context, 14);
        }
        tvName.setText(topicObj.getName());
        // The badge shows only when a non-empty level exists. "3" and "2" each pick their own
        // drawable, and any other non-empty value uses level 1. A missing hot object or an empty
        // level hides the badge.
        if (topicObj.getHot() != null && !StringUtils.isEmpty(topicObj.getHot().getLevel())) {
            ivHot.setVisibility(View.VISIBLE);
            if ("3".equals(topicObj.getHot().getLevel())) {
                ivHot.setImageResource(R.drawable.ic_topic_hot_level3);
            } else if ("2".equals(topicObj.getHot().getLevel())) {
                ivHot.setImageResource(R.drawable.ic_topic_hot_level2);
            } else {
                ivHot.setImageResource(R.drawable.ic_topic_hot_level1);
            }
        } else {
            ivHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(ViewHolder holder, final BBSTopicObj topicObj) {
        View itemView = holder.getItemView();
        CardView cvRoot = holder.getView(R.id.cv_root);
        // The helper's presence decides the card size: with a helper, the smaller calcItemSize
        // gutter; without one, the wider margin variant.
        int[] itemSize;
        if (checkHelper != null) {
            itemSize = calcItemSize(context);
        } else {
            itemSize = calcItemSizeWithMargin(context);
        }
        ViewGroup.LayoutParams layoutParams = cvRoot.getLayoutParams();
        // Each dimension is written only when it differs from the computed size, so a recycled
        // card that already matches is left untouched.
        if (layoutParams.width != itemSize[0]) {
            layoutParams.width = itemSize[0];
        }
        if (layoutParams.height != itemSize[1]) {
            layoutParams.height = itemSize[1];
        }
        ImageView ivChecked = holder.getView(R.id.iv_checked);
        ImageView ivSubscribe = holder.getView(R.id.iv_subscribe);
        bindTopicItem(holder, topicObj);
        if (checkHelper != null) {
            // Outside edit mode the checkbox is hidden. Topic "57990" never gets a checkbox,
            // although tapping its card in edit mode still reaches toggleTop through the item
            // listener.
            ivChecked.setVisibility(checkHelper.isEditMode() && !"57990".equals(topicObj.getTopic_id()) ? View.VISIBLE : View.GONE);
            if (checkHelper.contains(topicObj)) {
                ivChecked.setImageResource(R.drawable.common_cb_checked);
            } else {
                ivChecked.setImageResource(R.drawable.common_cb_unchecked);
            }
            ivChecked.setOnClickListener(new ConceptTopicsCheckListener(this, topicObj));
            // The subscribed badge marks pinned topics only outside edit mode; in edit mode the
            // checkbox state shows pinning instead.
            if (!checkHelper.isEditMode() && checkHelper.contains(topicObj)) {
                ivSubscribe.setVisibility(View.VISIBLE);
            } else {
                ivSubscribe.setVisibility(View.GONE);
            }
        } else {
            ivChecked.setVisibility(View.GONE);
            ivSubscribe.setVisibility(View.GONE);
        }
        // Set on every bind. The listener decides at click time whether to toggle (edit mode) or
        // navigate.
        itemView.setOnClickListener(new ConceptTopicsItemListener(this, topicObj));
    }
}
