package com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.utils.ImageLoader

/** The pictures chosen for a comment, each as a thumbnail. */
class UploadImgShowerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val imgList: MutableList<String> = ArrayList()

    fun setImgList(list: List<String>) {
        imgList.clear()
        imgList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ImageView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ImageLoader.loadImage("file://" + imgList[position], holder.itemView as ImageView)
    }

    override fun getItemCount(): Int = imgList.size
}
