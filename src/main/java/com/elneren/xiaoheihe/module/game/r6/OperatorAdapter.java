/*
 * Fills one operator row of the statistics list: icon, name, a win-rate bar and thirteen stat
 * texts. Each stat text is first drawn in the secondary color, then the one column that matches
 * the fragment's current sortField is switched to the primary color. The method also attaches two
 * listeners that open the operator's detail page. It links the row's horizontal scroller to the
 * fragment's shared scroll observable so that rows and header scroll sideways together. Rows can
 * be recycled, so convert repeats every step on each bind and carries no state from one row to the
 * next.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.CommonAdapter;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOperatorDataObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.HorizontalScrollListView;

import java.util.List;

class OperatorAdapter extends CommonAdapter<R6PlayerOperatorDataObj> {

    /**
     * The owning fragment supplies activity resources, sortField and scrollObservable, and handles
     * openDetail.
     */
    final R6PlayerOperatorsFragment fragment;

    /**
     * datas is a raw List, and each of its elements reaches convert as an R6PlayerOperatorDataObj.
     */
    OperatorAdapter(R6PlayerOperatorsFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, R6PlayerOperatorDataObj operator) {
        ImageLoader.loadImage(operator.getIcon(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, operator.getName());
        ((ProgressBar) holder.getView(R.id.pb_win_rate)).setProgress((int) (NumberUtils.toFloat(operator.getWin_rate()) * 100.0F));
        // The progress bar above takes the win rate times 100, cut to an int. If toFloat yields
        // 0.537, progress is (int) 53.7 = 53. The text shows the same value through formatPercent.
        holder.setText(R.id.tv_win_rate, ResourceUtils.formatPercent(operator.getWin_rate(), 0, false));
        // Every stat text is reset to the secondary color here, because a recycled row may still
        // hold the primary color from an earlier sort column.
        holder.setTextColor(R.id.tv_win_rate, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_mmr, operator.getMmr());
        holder.setTextColor(R.id.tv_mmr, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_rank, operator.getRank());
        holder.setTextColor(R.id.tv_rank, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_timeplayed, operator.getTimeplayed());
        holder.setTextColor(R.id.tv_timeplayed, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_rounds_played, operator.getRounds_played());
        holder.setTextColor(R.id.tv_rounds_played, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_kd, operator.getKd());
        holder.setTextColor(R.id.tv_kd, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_k, operator.getK());
        holder.setTextColor(R.id.tv_k, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_d, operator.getD());
        holder.setTextColor(R.id.tv_d, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_k_per_round, operator.getK_per_round());
        holder.setTextColor(R.id.tv_k_per_round, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_d_per_round, operator.getD_per_round());
        holder.setTextColor(R.id.tv_d_per_round, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_rounds_survived, operator.getRounds_survived());
        holder.setTextColor(R.id.tv_rounds_survived, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_multi_kill_ratio, ResourceUtils.formatPercent(operator.getMultikill_ratio(), 0, false));
        holder.setTextColor(R.id.tv_multi_kill_ratio, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        holder.setText(R.id.tv_penta_kill, operator.getAce());
        holder.setTextColor(R.id.tv_penta_kill, fragment.activity.getResources().getColor(R.color.text_secondary_color));
        // Only one text is switched to the primary color. The chain matches ten sort keys, so a
        // sortField of "multi_kill_ratio", "penta_kill" or null leaves every stat in the secondary
        // color.
        if ("win_rate".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_win_rate, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("mmr".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_mmr, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("timeplayed".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_timeplayed, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("rounds_played".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_rounds_played, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("kd".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_kd, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("k".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_k, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("d".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_d, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("k_per_round".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_k_per_round, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("d_per_round".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_d_per_round, fragment.activity.getResources().getColor(R.color.text_primary_color));
        } else if ("rounds_survived".equals(fragment.sortField)) {
            holder.setTextColor(R.id.tv_rounds_survived, fragment.activity.getResources().getColor(R.color.text_primary_color));
        }


        ImageView iv_gradient = (ImageView) holder.getView(R.id.iv_gradient);
        HorizontalScrollListView hsv_header = (HorizontalScrollListView) holder.getView(R.id.hsv);
        // The row scroller gets its own row's gradient image, just as the fragment hands the
        // header scroller the header's image.
        hsv_header.setIv_gradient(iv_gradient);
        ViewGroup vg_container = (ViewGroup) holder.getView(R.id.vg_container);
        View itemView = holder.getConvertView();   //整个item
        // Both listeners pass this same row view to openDetail, so a tap on the container or
        // anywhere else on the row opens the same page.
        itemView.setOnClickListener(new ItemDetailClickListener(this, itemView, operator));
        vg_container.setOnClickListener(new ItemContainerClickListener(this, itemView, operator));
        // A recycled row keeps the observable it got on its first bind, so this check keeps the
        // scroller from being added as an observer again on each rebind.
        if (hsv_header.getObservable() == null) {
            hsv_header.setObservable(fragment.scrollObservable);
            fragment.scrollObservable.addObserver(hsv_header);
        }
        // A freshly bound row sits at offset 0. If the header has already been scrolled sideways,
        // the row is moved to the shared offset later, through post on the view's message queue.
        if (fragment.scrollObservable.getScrollX() != 0) {
            hsv_header.post(new ScrollToOffsetRunnable(this, hsv_header));
        }
    }


}
