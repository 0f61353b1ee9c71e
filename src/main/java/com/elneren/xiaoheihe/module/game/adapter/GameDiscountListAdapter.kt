/*
 * Binds one discount group per row: a title, a time and a nested vertical game list. Long lists
 * are cut to two games behind an expand button. The expanded state is stored on the item itself,
 * so it survives rebinding.
 */
package com.elneren.xiaoheihe.module.game.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.GameDiscountListObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.common.component.ExpandMoreButton
import com.elneren.xiaoheihe.utils.DisplayUtils
import java.util.Locale

class GameDiscountListAdapter(val mContext: Context, list: MutableList<GameDiscountListObj>) : RVCommonAdapter<GameDiscountListObj>(mContext, list, R.layout.item_discount_list) {

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder?, obj: GameDiscountListObj?) {
        if (obj != null) {
            val tv_title = viewHolder?.getView<TextView>(R.id.tv_title)
            val tv_time = viewHolder?.getView<TextView>(R.id.tv_time)
            val emb = viewHolder?.getView<ExpandMoreButton>(R.id.emb)
            val rv = viewHolder?.getView<RecyclerView>(R.id.rv)

            // The first row gets no top margin, and every later row gets 4dp of top spacing.
            if (viewHolder != null && viewHolder.position == 0) {
                DisplayUtils.setMargins(viewHolder.itemView, 0, 0, 0, 0)
            } else {
                DisplayUtils.setMargins(viewHolder?.itemView, 0, DisplayUtils.dp2px(mContext, 4f), 0, 0)
            }

            tv_title?.text = obj.description
            tv_time?.text = obj.datetime

            // Each bind builds a new list and GameListAdapter, and the button's click handler
            // later changes this same list.
            val list = mutableListOf<GameObj>()

            rv?.layoutManager = LinearLayoutManager(mContext)
            val adapter = GameListAdapter(mContext, list, null, "discount_list")

            rv?.adapter = adapter

            if (obj.game_list != null) {
                // The list is cut only when there are more than two games and show_all is exactly
                // false. For example, 5 games show two rows and a button counting 5.
                if (obj.game_list?.size!! > 2 && obj.show_all == false) {
                    // 只显示前两条游戏
                    list.addAll(obj.game_list!!.subList(0, 2))
                    emb?.visibility = View.VISIBLE
                    emb?.text = String.format(Locale.US, "查看全部 %s 款", obj.game_list!!.size)
                    // The click fills in all games, hides the button and sets show_all, so later
                    // binds of this item skip the cut.
                    emb?.setOnClickListener {
                        list.clear()
                        list.addAll(obj.game_list!!)
                        adapter.notifyDataSetChanged()
                        emb.visibility = View.GONE
                        obj.show_all = true
                    }
                } else {
                    // Two or fewer games, or an item already expanded, shows the full list with no
                    // button.
                    list.addAll(obj.game_list!!)
                    emb?.visibility = View.GONE
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
