package com.elneren.common.common.feat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.common.common.R
import com.elneren.data.model.community.TopicModel
import com.elneren.hbcommon.base.adapter.DiffItemsAdapter
import com.elneren.xiaoheihe.utils.ImageLoader

/**
 * The channel entries above the recommended feed, in a row; with [showAllEntry] a last entry
 * opens the channel index.
 */
class TopicBannerHorizonAdapter(
    topics: List<TopicModel>,
    private val context: Context,
    private val showAllEntry: Boolean,
    private val onEvent: (Event?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DiffItemsAdapter<TopicModel> {
    override val items: MutableList<TopicModel> = topics.toMutableList()

    sealed interface Event {
        data object OpenChannel : Event

        data class TopicClick(val topic: TopicModel) : Event
    }

    /** The channel at the position, or null for the all-channels entry. */
    fun getItemData(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount() = if (showAllEntry && items.isNotEmpty()) items.size + 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_banner, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val name = holder.itemView.findViewById<TextView>(R.id.tv_name)
        val icon = holder.itemView.findViewById<ImageView>(R.id.iv_icon)
        val topic = items.getOrNull(position)
        if (topic == null) {
            name.setText(R.string.all_channels)
            icon.setImageResource(R.drawable.ic_topic_all)
            holder.itemView.setOnClickListener { onEvent(Event.OpenChannel) }
        } else {
            name.text = topic.name
            ImageLoader.loadImage(topic.style?.smallPicUrl, icon)
            holder.itemView.setOnClickListener { onEvent(Event.TopicClick(topic)) }
        }
    }
}
