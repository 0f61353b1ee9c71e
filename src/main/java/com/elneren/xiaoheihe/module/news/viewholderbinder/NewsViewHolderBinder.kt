package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView
import com.elneren.xiaoheihe.module.game.SimpleDownloadController
import com.elneren.xiaoheihe.module.news.NegativeFeedbackDialogFragment
import com.elneren.xiaoheihe.module.news.adapter.ConceptFeedsAdapter
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.videoplayer.HVideoView

/**
 * Base of the news feed row binders (NewsViewHolderBinderFactory picks one by the row's layout):
 * bindView hands the row to contentBinding; the helpers bind the parts that rows share. An ad row
 * is a link whose own parts refreshADView hides.
 */
abstract class NewsViewHolderBinder(@JvmField val param: NewsVHBParam) : ViewHolderBinder<FeedsContentBaseObj>() {
    @JvmField val context: Context = param.context
    @JvmField val mContext: Context = param.context
    @JvmField val adapter: RVMultiTypeCommonAdapter<*> = param.adapter
    @JvmField val listener: ConceptFeedsAdapter.OnNofityListener? = param.listener
    @JvmField val appDownloadController: SimpleDownloadController? = param.appDownloadController
    @JvmField val allowImageToLoad: Boolean = param.allowImageToLoad
    @JvmField val showRecommend: Boolean = param.showRecommend
    @JvmField var lastVideoView: HVideoView? = param.lastVideoView

    /** Images are not loaded while the feed does not allow it. */
    val isImageLoadOff: Boolean
        get() = !allowImageToLoad

    fun getContext(): Context = context

    abstract fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj)

    abstract fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj)

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        contentBinding(viewHolder, data)
    }

    /** A tap on the row opens the post; the divider shows when the entry asks for it. */
    fun bindCommon(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        viewHolder.getView<View>(R.id.divider)?.visibility = if (data.showDivider) View.VISIBLE else View.GONE
        if (data is BBSLinkObj) {
            viewHolder.itemView.setOnClickListener { BBSLinkHelper.openLink(context, data) }
        }
    }

    /** An ad: its title and first image, the row's own parts hidden, a tap opens it. */
    fun bindAdContent(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
        viewHolder.getView<TextView>(R.id.tv_title)?.text = data.title
        val img = data.imgs?.firstOrNull()
        val iv = viewHolder.getView<ImageView>(R.id.iv_img)
        if (img != null && iv != null) ImageLoader.loadImage(isImageLoadOff, img, iv)
        refreshADView(viewHolder, data)
        viewHolder.itemView.setOnClickListener { BBSLinkHelper.openLink(context, data) }
    }

    /** Where the news comes from and its comment count. */
    fun bindSource(viewHolder: RVCommonAdapter.RVCommonViewHolder, obj: BBSLinkObj) {
        viewHolder.getView<TextView>(R.id.tv_source)?.text = obj.from
        viewHolder.getView<TextView>(R.id.tv_comment)?.text = obj.comment_num
        viewHolder.getView<View>(R.id.ll_comment)?.visibility = View.VISIBLE
    }

    /** The poster's avatar and name; both open the poster's page. */
    fun bindCommonHeader(viewHolder: RVCommonAdapter.RVCommonViewHolder, obj: BBSLinkObj) {
        val user = obj.user ?: return
        viewHolder.getView<TextView>(R.id.tv_name)?.text = user.username
        viewHolder.getView<IxriLinAvatarView>(R.id.avatar)?.setAvatar(user.avartar, user.avatar_decoration)
    }

    /** The title line, hidden when there is no title. */
    fun bindTitle(tvTitle: TextView?, obj: BBSLinkObj, title: String?) {
        tvTitle ?: return
        tvTitle.text = title
        tvTitle.visibility = if (StringUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    fun bindNotInterested(iv: ImageView?, obj: BBSLinkObj, listener: ConceptFeedsAdapter.OnNofityListener?) {
        bindNotInterested(iv, obj, showRecommend)
    }

    /**
     * The "not interested" button shows on recommended rows; a tap takes the row off the list, after
     * the reasons (NegativeFeedbackDialogFragment) are sent when the link offers some.
     */
    fun bindNotInterested(iv: ImageView?, obj: BBSLinkObj, show: Boolean) {
        iv ?: return
        iv.visibility = if (show) View.VISIBLE else View.GONE
        iv.setOnClickListener {
            val removeRow = {
                val index = adapter.dataList.indexOf(obj)
                if (index >= 0) {
                    adapter.dataList.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
            }
            val activity = context as? FragmentActivity
            if (activity != null && !obj.feedback.isNullOrEmpty()) {
                val dialog = NegativeFeedbackDialogFragment.newInstance(obj.linkid, obj.feedback)
                dialog.setSubmitListener { removeRow() }
                dialog.showDialog(activity.supportFragmentManager, "NegativeFeedback")
            } else {
                removeRow()
            }
        }
    }

    /** A row of a kind this version shows no parts of: only its title, if any, and the tap. */
    fun bindSpecialContent(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        if (data is BBSLinkObj) bindTitle(viewHolder.getView(R.id.tv_title), data, data.title)
        bindCommon(viewHolder, data)
    }
}
