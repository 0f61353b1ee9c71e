/*
 * Fills the right-hand list of the activity screen: each row shows one group's description above a
 * row of image cards, one card per activity in the group, sized so three fit across the screen. It
 * shares its data list with TabAdapter and uses the host activity's inflater and context to build
 * the cards at bind time.
 */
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
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class ActivityAdapter extends BaseRecyclerAdapter<ActivityGroupObj> {
  final MyActivityActivity activity;

  ActivityAdapter(MyActivityActivity activity1, Context context, List list,
      int layoutId) {
    super(context, list, layoutId);
    this.activity = activity1;
  }

  @Override
  public void convert(ViewHolder holder, ActivityGroupObj activityGroupObj) {
    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
    LinearLayout ll_activity = (LinearLayout) holder.getView(R.id.ll_activity);

    List<ActivityObj> activities = activityGroupObj.getActivities();
    // Rows are recycled, so any cards left from the group this holder showed before must be
    // dropped first; a null or empty activity list leaves the row with only its title.
    ll_activity.removeAllViews();
    if (activities != null && activities.size() > 0) {
      for (ActivityObj activityObj : activities) {
        View view =
            activity.layoutInflater.inflate(R.layout.view_activity_card, ll_activity, false);
        ImageView iv_card = view.findViewById(R.id.iv_activity_card);
        ViewGroup.LayoutParams layoutParams = iv_card.getLayoutParams();
        // Card height is a third of the screen width after 108 dp of margins; if 108 dp is 324 px
        // on a 1080 px screen, the height is (1080 - 324) / 3 = 252 px.
        int w = (DisplayUtils.getScreenWidth(activity.mContext) - DisplayUtils
            .dp2px(activity.mContext, 108)) / 3;
        // The layout params are reassigned only when the height differs, so a card already at the
        // right size causes no extra layout request.
        if (layoutParams.height != w) {
          layoutParams.height = w;
          iv_card.setLayoutParams(layoutParams);
        }
        ImageLoader.loadImage(activityObj.getIcon_url(), iv_card);
        // Each card gets its own listener holding its ActivityObj, so a tap acts on that card's
        // link.
        iv_card.setOnClickListener(new ActivityClickListener(this, activityObj));
        ll_activity.addView(view);
      }
    }

    // The first group gets 16 dp of top padding and later groups get 26 dp, which leaves a wider
    // gap between groups than above the first one.
    if (holder.getAdapterPosition() == 0) {
      tv_name.setPadding(DisplayUtils
              .dp2px(activity.mContext, 14), DisplayUtils.dp2px(activity.mContext, 16),
          DisplayUtils
              .dp2px(activity.mContext, 14), DisplayUtils.dp2px(activity.mContext, 14));
    } else {
      tv_name.setPadding(DisplayUtils
              .dp2px(activity.mContext, 14), DisplayUtils.dp2px(activity.mContext, 26),
          DisplayUtils
              .dp2px(activity.mContext, 14), DisplayUtils.dp2px(activity.mContext, 14));
    }
    tv_name.setText(activityGroupObj.getDesc());
  }
}
