/*
 * Binds mall product cards in a recycler list. Each card gets a header image sized from the screen
 * width, a name, price lines, coupon and rebate tags, up to three flag tags and a click handler.
 * convert delegates to the static bindPrices and fillTags, which any holder with the same view ids
 * can reuse. The item width and height are computed once in the constructor and shared by every
 * bind. A click opens game details when game info is present, and the product detail screen
 * otherwise.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.mall.MallGameInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.module.game.GameDetailsActivity;
import com.elneren.xiaoheihe.module.search.SearchNewActivity;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 商场商品 adapter
 */
public class MallProductAdapter extends BaseRecyclerAdapter<MallProductObj> {
    Context context;
    /**
     * Pixel sizes fixed at construction; convert reads them on every bind, so a screen width
     * change is not picked up by an existing adapter.
     */
    private int itemWidth, itemHeight;

    public MallProductAdapter(Context context, List<MallProductObj> dataList) {
        super(context, dataList, R.layout.item_mall_product);
        this.context = context;

        // Screen width minus 31dp, halved and truncated. For example, 1080px at density 3 gives
        // (1080 - 93) / 2 = 493.5, which becomes 493.
        itemWidth = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(this.context, 31f)) / 2f);
        // Keeps an 85:171 height to width ratio; with a width of 493 this gives 41905 / 171 =
        // 245.05, truncated to 245.
        itemHeight = (int) (itemWidth * 85f / 171f);
    }

    @Override
    public void convert(ViewHolder holder, MallProductObj model) {
        ImageView imgImg = (ImageView) holder.getView(R.id.iv_img);
        LinearLayout llHtag = (LinearLayout) holder.getView(R.id.ll_htag);
        View imgDivider = holder.getView(R.id.img_divider);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        FlexboxLayout flTags = (FlexboxLayout) holder.getView(R.id.fl_tags);

        boolean isLargeImage = StringUtils.isTrue(model.getIs_large_image());
        int imgWidth = itemWidth;
        // Large images are square (width by width); the others use the 85:171 height.
        int imgHeight = isLargeImage ? itemWidth : itemHeight;
        ViewGroup.LayoutParams params = imgImg.getLayoutParams();
        // Layout params are written back only when they differ, so recycled holders of the same
        // size skip a relayout request.
        if (params.width != imgWidth || params.height != imgHeight) {
            params.width = imgWidth;
            params.height = imgHeight;
            imgImg.setLayoutParams(params);
        }
        ImageLoader.loadImage(model.getHead_image(), imgImg);

        // The divider under the image appears only for large images.
        imgDivider.setVisibility(isLargeImage ? View.VISIBLE : View.GONE);
        tvName.setText(model.getName());
        bindPrices(context, holder, model);

        // Only flags go into this list. Coupon and rebate stay null unless the price carries them,
        // and they go to the horizontal tag row instead.
        List<KeyDescObj> keyDescObjs = new ArrayList<>();
        KeyDescObj coupon = null;
        KeyDescObj rebate = null;
        if (model.getPrice() != null && model.getPrice().getCoupon_info() != null) {
            coupon = new KeyDescObj();
            coupon.setDesc(model.getPrice().getCoupon_info().getCoupon_desc());
        }
        if (model.getFlags() != null) {
            for (String flag : model.getFlags()) {
                KeyDescObj flagDesc = new KeyDescObj();
                flagDesc.setDesc(flag);
                keyDescObjs.add(flagDesc);
            }
        }
        if (model.getPrice() != null && model.getPrice().getRebate_desc() != null) {
            rebate = new KeyDescObj();
            rebate.setDesc(model.getPrice().getRebate_desc());
        }
        GameCardBinder.addCouponReturnTags(context, llHtag, coupon, rebate);

        // The flag row may use the item width minus 20dp before fillTags stops adding tags.
        fillTags(flTags, keyDescObjs, itemWidth - DisplayUtils.dp2px(context, 20f));

        // These values are read at bind time and captured by the listener, so a click uses the
        // values from the most recent bind of this holder.
        String h_src = model.getH_src();
        String sku_id = model.getSku_id();
        MallGameInfoObj game_info = model.getGame_info();
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is reported only when this adapter runs inside SearchNewActivity and the
                // product has a report id.
                if (context instanceof SearchNewActivity && model.getReport_id() != null) {
                    ReportUtils.report(model.getReport_id(), "click");
                }

                if (game_info != null) {
                    context.startActivity(GameDetailsActivity.buildChannelIntentWithOptions(context, h_src, game_info.getAppid(), game_info.getGame_type(), null, UserUtils.getUserId(), UserUtils.getDeviceId(), sku_id, null, false, true));
                } else {
                    context.startActivity(MallProductDetailActivity.createIntent(context, sku_id, h_src));
                }
            }
        });
    }

    /**
     * Shows the current price with a smaller currency symbol, a struck-through original price when
     * it differs, and the discount. When the product has no price, all three views are hidden.
     */
    public static void bindPrices(Context context, ViewHolder holder, MallProductObj model) {
        TextView tvCurrentPrice = (TextView) holder.getView(R.id.tv_current_price);
        TextView tvInitialPrice = (TextView) holder.getView(R.id.tv_original_price);
        TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);

        if (model.getPrice() != null) {
            MallPriceObj priceObj = model.getPrice();
            tvCurrentPrice.setVisibility(View.VISIBLE);
            // The size span covers only the symbol's length before the number is appended, so the
            // digits keep the view's own text size.
            CharSequence strPrice = new SpannableStringBuilder(context.getResources().getString(R.string.rmb_symbol));
            ((Spannable) strPrice).setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11)), 0, strPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String strTmp = GameCardBinder.formatNumberRounded(priceObj.getFinal_price());
            // A null result from formatNumberRounded is shown as 0.
            if (strTmp == null)
                strTmp = "0";
            ((SpannableStringBuilder) strPrice).append(strTmp);
            tvCurrentPrice.setText(strPrice);
            // The original price is hidden when it is empty or equal to the final price. The
            // comparison is on the raw strings, before rounding.
            if (StringUtils.isEmpty(priceObj.getInitial_price()) || priceObj.getInitial_price().equals(priceObj.getFinal_price())) {
                tvInitialPrice.setVisibility(View.GONE);
            } else {
                strPrice = new SpannableString(context.getResources().getString(R.string.rmb_symbol) + GameCardBinder.formatNumberRounded(priceObj.getInitial_price()));
                ((Spannable) strPrice).setSpan(new StrikethroughSpan(), 0, strPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInitialPrice.setText(strPrice);
                tvInitialPrice.setVisibility(View.VISIBLE);
            }
            GameCardBinder.bindMallDiscount(tvDiscount, priceObj, model.getSale_prefix());
        } else {
            tvCurrentPrice.setVisibility(View.GONE);
            tvInitialPrice.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tag row from the first three entries only, since index 3 ends the loop even
     * when earlier entries were empty and skipped. Adding stops at the first tag that would push
     * the running width past maxTagWidth, so later tags are dropped too. Example at density 3
     * (padding 12, gap 18, limit 400): text widths 100, 150 and 80 give totals of 124, then 124 +
     * 174 + 18 = 316, then 316 + 104 + 18 = 438, so the third tag is not added.
     */
    public static void fillTags(FlexboxLayout flTags, List<KeyDescObj> keyDescObjs, int maxTagWidth) {
        Context context = flTags.getContext();
        boolean hasTag = false;
        // Recycled holders still hold the previous item's tags, so the old children are cleared
        // first.
        flTags.removeAllViews();
        if (keyDescObjs != null && keyDescObjs.size() > 0) {
            // The row becomes visible for any non-empty list, even if every description is empty
            // and no child is added.
            flTags.setVisibility(View.VISIBLE);
            int marginTw = DisplayUtils.dp2px(context, 6f);
            int gapLeft = DisplayUtils.dp2px(context, 4f);
            int totalWidth = 0;
            for (int i = 0; i < keyDescObjs.size(); i++) {
                if (i > 2)
                    return;
                String strDesc = keyDescObjs.get(i).getDesc();
                if (StringUtils.isEmpty(strDesc))
                    continue;
                // This is based on children actually added, so a skipped empty entry does not add
                // a leading gap to the next tag.
                hasTag = flTags.getChildCount() > 0; // 已经有 tag 了
                TextView textView = new TextView(context);
                textView.setPadding(gapLeft, DisplayUtils.dp2px(context, 1f), gapLeft, DisplayUtils.dp2px(context, 1f));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                textView.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
                textView.setBackgroundResource(R.drawable.btn_border_1dp);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMinHeight(DisplayUtils.dp2px(context, 16f));
                textView.setGravity(Gravity.CENTER);
                textView.setText(strDesc);
                float twDesc = DisplayUtils.getTextWidth(textView.getPaint(), strDesc);
                // The estimated width is the measured text plus the left and right padding.
                totalWidth += (int) twDesc + gapLeft * 2;
                if (hasTag)
                    totalWidth += marginTw;
                if (totalWidth > maxTagWidth) // 太长就直接返回
                    return;
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margin matches the one added to totalWidth, so the estimate follows the real
                // layout spacing.
                layoutParams.leftMargin = hasTag ? marginTw : 0;
                textView.setLayoutParams(layoutParams);
                flTags.addView(textView);
            }
        } else {
            // An empty or null list hides the row after it has been cleared.
            flTags.setVisibility(View.GONE);
        }
    }
}
