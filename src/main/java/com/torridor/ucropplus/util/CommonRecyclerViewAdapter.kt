package com.torridor.ucropplus.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of one row layout; a subclass binds each item. */
abstract class CommonRecyclerViewAdapter<T>(
    var dataList: List<T>,
    private val layoutId: Int,
) : RecyclerView.Adapter<CommonRecyclerViewAdapter.CommonViewHolder>() {

    class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract fun bindViewHolder(holder: CommonViewHolder, data: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommonViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        bindViewHolder(holder, dataList[position], position)
    }

    override fun getItemCount() = dataList.size
}
