/*
 * Fills a compact logistics summary card inside a given container view from an ExpressDetailObj,
 * and makes the whole card open the full logistics dialog when it is tapped. The card shows the
 * product image, an optional status badge, the delivery status and the newest tracking event. Wide
 * mode changes only how the image is loaded and sized.
 */
package com.elneren.xiaoheihe.module.mall.logistics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressTrailObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

public class LogisticsUtils {
    /**
     * Uses the narrow mode: the image is loaded plainly and its size is left untouched.
     */
    public static void bind(View containerView, ExpressDetailObj data) {
        bindWithMode(containerView, data, false);
    }

    /**
     * isWide is a boxed Boolean that the if unboxes, so it must not be null.
     */
    public static void bindWithMode(View containerView, ExpressDetailObj data, Boolean isWide) {
        ImageView imgIv = containerView.findViewById(R.id.iv_img);
        ImageView badgeIv = containerView.findViewById(R.id.iv_status);
        TextView statusTv = containerView.findViewById(R.id.tv_status);
        TextView timeTv = containerView.findViewById(R.id.tv_time);
        TextView statusDetailTv = containerView.findViewById(R.id.tv_title);

        // Wide mode loads the image with 2dp rounded corners and makes it fill its parent in both
        // directions.
        if(isWide){
            ImageLoader.loadRoundedImage(data.getImg(), imgIv, DisplayUtils.dp2px(imgIv.getContext(), 2.0F));
            imgIv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            imgIv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            ImageLoader.loadImage(data.getImg(), imgIv);
        }

        // The badge is hidden when there is no status image, so a reused card does not keep an
        // earlier badge.
        if (!StringUtils.isEmpty(data.getStatus_img())) {
            badgeIv.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(data.getStatus_img(), badgeIv);
        } else {
            badgeIv.setVisibility(View.GONE);
        }

        statusTv.setText(data.getDelivery_status());
        // Element 0 is shown as the latest event, the same row the dialog draws at the top of its
        // timeline. With null or empty trails, time and title are set to null, which clears any
        // earlier text.
        ExpressTrailObj recentTrail = data.getTrails() != null && data.getTrails().size() > 0 ? data.getTrails().get(0) : null;
        timeTv.setText(recentTrail != null ? recentTrail.getTime() : null);
        statusDetailTv.setText(recentTrail != null ? recentTrail.getStatus() : null);
        // Setting the listener replaces any earlier one, so binding the same container again
        // leaves one handler.
        containerView.setOnClickListener(new ShowDialogClickListener(data));
    }


}
