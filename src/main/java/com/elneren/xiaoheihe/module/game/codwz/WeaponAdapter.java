/*
 * Binds one CODWZWeaponObj to a row of the weapons list: name, percentage bar and eight stat
 * columns, with the column named by the fragment's sortKey drawn in the primary color. Each bound
 * row's horizontal scroller joins the fragment's scrollObservable. If the shared offset is not
 * zero, the scroller is moved to that offset after binding, so the row shows the same columns as
 * the header. Row and container taps are forwarded to the fragment through the two click listener
 * classes.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.CommonAdapter;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZWeaponObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.HorizontalScrollListView;

import java.util.List;

class WeaponAdapter extends CommonAdapter<CODWZWeaponObj> {
    final CODWZWeaponsFragment fragment;

    WeaponAdapter(CODWZWeaponsFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, CODWZWeaponObj obj) {
        holder.setText(R.id.tv_name, obj.getName());
        ((ProgressBar) holder.getView(R.id.pb_percentage)).setProgress((int) NumberUtils.parseFloat(obj.getPercentage()));
        // Every stat is first set to the secondary color because row views are reused; without
        // this reset a recycled row would keep the highlight of an earlier sort column.
        holder.setText(R.id.tv_kill, obj.getKill());
        holder.setTextColor(R.id.tv_kill, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_kd, obj.getKd());
        holder.setTextColor(R.id.tv_kd, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_hd_rate, obj.getHd_rate());
        holder.setTextColor(R.id.tv_hd_rate, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_accuracy, obj.getAccuracy());
        holder.setTextColor(R.id.tv_accuracy, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_headshot, obj.getHeadshot());
        holder.setTextColor(R.id.tv_headshot, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_hit, obj.getHit());
        holder.setTextColor(R.id.tv_hit, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_shot, obj.getShot());
        holder.setTextColor(R.id.tv_shot, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_death, obj.getDeath());
        holder.setTextColor(R.id.tv_death, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        // These literals must match the SORT_ constants in CODWZWeaponsFragment; a null sortKey
        // highlights no column.
        if ("kill".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_kill, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("kd".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_kd, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("hd_rate".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_hd_rate, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("accuracy".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_accuracy, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("headshot".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_headshot, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("hit".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_hit, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("shot".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_shot, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("death".equals(fragment.sortKey)) {
            holder.setTextColor(R.id.tv_death, fragment.activity.getResources().getColor(R.color.text_primary_color));
        }
        ImageView iv_gradient = holder.getView(R.id.iv_gradient);
        HorizontalScrollListView more_hsv = holder.getView(R.id.hsv);
        more_hsv.setIv_gradient(iv_gradient);

        ViewGroup vgContainer = holder.getView(R.id.vg_container);

        View itemView = holder.getConvertView();
        // New listeners are created on every bind, so a reused row view reports the weapon it now
        // shows rather than the one it first held.
        itemView.setOnClickListener(new WeaponRowClickListener(this, itemView, obj));
        vgContainer.setOnClickListener(new WeaponContainerClickListener(this, itemView, obj));
        // A reused row already has the observable, so this check keeps its scroller from being
        // registered as an observer more than once.
        if (more_hsv.getObservable() == null) {
            more_hsv.setObservable(fragment.scrollObservable);
            fragment.scrollObservable.addObserver(more_hsv);
        }
        // Posted to the scroller's queue so the scroll runs after this bind returns; at offset
        // zero nothing is posted.
        if (fragment.scrollObservable.getScrollX() != 0) {
            more_hsv.post(new ScrollToOffsetTask(this, more_hsv));
        }
    }
}
