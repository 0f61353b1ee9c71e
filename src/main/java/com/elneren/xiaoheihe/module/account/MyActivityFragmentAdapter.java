package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.ActivityGroupObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

/**
 * One block per group: a title plus a row of cards, one card per activity.
 */
class MyActivityFragmentAdapter extends BaseRecyclerAdapter<ActivityGroupObj> {
    final MyActivityFragment fragment;

    MyActivityFragmentAdapter(MyActivityFragment myActivityFragment, Context context, List<ActivityGroupObj> data, int layoutResId) {
        super(context, data, layoutResId);
        this.fragment = myActivityFragment;
    }

    @Override
    public void convert(ViewHolder holder, ActivityGroupObj obj) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_activity = (LinearLayout) holder.getView(R.id.ll_activity);

        List<ActivityObj> activities = obj.getActivities();
        // Old cards are removed first so a recycled row does not collect duplicates.
        ll_activity.removeAllViews();
        if (activities != null && activities.size() > 0) {
            for (ActivityObj o : activities) {
                // The card is inflated with attachToRoot false and added explicitly below, after
                // sizing.
                View cardView = fragment.getLayoutInflater().inflate(R.layout.view_activity_card, ll_activity, false);
                ImageView card = cardView.findViewById(R.id.iv_activity_card);
                ViewGroup.LayoutParams params = card.getLayoutParams();
                // Cards are square-ish at (screen width − 108dp) / 3 with integer division. For
                // example, a 1080px screen where 108dp is 324px gives (1080 − 324) / 3 = 252px.
                int w = (DisplayUtils.getScreenWidth(fragment.mContext) - DisplayUtils.dp2px(fragment.mContext, 108.0F)) / 3;
                // Layout params are reassigned only when the height differs, which avoids a
                // needless layout request.
                if (params.height != w) {
                    params.height = w;
                    card.setLayoutParams(params);
                }
                ImageLoader.loadImage(o.getIcon_url(), card);
                card.setOnClickListener(new MyActivityFragmentItemClickListener(this, o));
                ll_activity.addView(cardView);
            }
        }

        // The first group gets 16dp top padding and the others get 26dp to separate them from the
        // block above.
        if (holder.getAdapterPosition() == 0) {
            tv_name.setPadding(DisplayUtils.dp2px(fragment.mContext, 14), DisplayUtils.dp2px(fragment.mContext, 16), DisplayUtils.dp2px(fragment.mContext, 14), DisplayUtils.dp2px(fragment.mContext, 14));
        } else {
            tv_name.setPadding(DisplayUtils.dp2px(fragment.mContext, 14), DisplayUtils.dp2px(fragment.mContext, 26), DisplayUtils.dp2px(fragment.mContext, 14), DisplayUtils.dp2px(fragment.mContext, 14));
        }
        tv_name.setText(obj.getDesc());
    }
}
