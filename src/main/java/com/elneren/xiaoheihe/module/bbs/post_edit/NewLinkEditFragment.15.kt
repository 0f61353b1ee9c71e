package com.elneren.xiaoheihe.module.bbs.post_edit

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.common.view.LinkWebView
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import databinding.NewLinkEditBinding

@PagePath(path = "/bbs/post")
class NewLinkEditFragment :
    BaseFragment(),
    View.OnClickListener,
    BbsUtils.BbsUtilsListener ,
    EditorActionListener,
    ExpressionPanel.ExpressionPanelListener,
    ExpressionPanel.ExpressionPanelCallback,
    PostEditListener,
    PostEditAdapter.PostEditAdapterListener,
    PostSettingListener,
    AutoSaveListener,
    FeatureHost {

    private var linkTag: String? = "1"
    private lateinit var scrollerLayout: ConsecutiveScrollerLayout

    private var binding: NewLinkEditBinding? = null

    // region view
    private lateinit var rootContainer: ViewGroup // 根容器
    private lateinit var bottomContainer: ViewGroup
    private lateinit var bottomBar: View
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var bodyContainer: ViewGroup // 气泡容器
    private lateinit var flContainer: FrameLayout
    private lateinit var articlePreview: View // 文章预览
    private lateinit var contentView: View
    private lateinit var ivPreviewImg: ImageView // 预览图
    private lateinit var changePreviewImageText: TextView // 换预览图文字
    private lateinit var counterText: TextView
    private lateinit var addTopicsGroup: ViewGroup // 添加话题
    private lateinit var addTopicsText: TextView // 添加话题文字
    private lateinit var linkCountText: TextView
    private lateinit var hornText: TextView
    private lateinit var tvDesc: TextView
    private lateinit var bottomToolbar: LinearLayout  //  底部容器
    private lateinit var closeButton: ImageView
    private lateinit var clearIcon: ImageView // 删除按钮
    private lateinit var atIcon: ImageView //  @按钮
    private lateinit var emojiIcon: ImageView //  表情按钮
    private lateinit var pictureIcon: ImageView // 图片按钮
    private lateinit var formatIcon: ImageView // 格式按钮
    private lateinit var moreIcon: ImageView // 更多菜单
    private lateinit var ivUndo: ImageView // 撤销按钮
    private lateinit var ivRedo: ImageView // 重做按钮
    private lateinit var llTopic: LinearLayout
    private lateinit var menuElement: LinearLayout
    private lateinit var formatMenu: ViewGroup
    private lateinit var deleteIcon: ImageView
    private lateinit var groupCardTitle: TextView
    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView
    private lateinit var blockquoteFormat: PostFormatView
    private lateinit var formatView5: PostFormatView
    private lateinit var bottomFormatView: PostFormatView
    private lateinit var postSettingIcon: ImageView
    private lateinit var vgGroupCard: ViewGroup
    private lateinit var articlePreviewView: View
    private lateinit var referenceText: TextView
    private lateinit var reprintTipsItem: SettingItemView
    private lateinit var articleTypeItem: SettingItemView
    private lateinit var authItem: SettingItemView
    private lateinit var divider: View
    private lateinit var divider2: View
    // endregion
    private lateinit var webEditorWrapper: HbWebEditorWrapper


    // Finds the layout's views, stores them in fields, and adds the web editor to the scroller.
    private fun bindViews(view: View?) {
        // When a patch in changeQuickRedirect reports this method as supported, the patch has
        // already run and the body below must be skipped. The id and the parameter types passed
        // here identify this method and must stay in step with its signature.
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 38409, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // With a null view none of these lateinit fields are set, and any later read of them
        // throws UninitializedPropertyAccessException.
        if (view != null) {
            rootContainer = view.findViewById(R.id.rl_root) as ViewGroup
            bottomContainer = view.findViewById(R.id.vg_topic) as ViewGroup
            menuElement = view.findViewById(R.id.vg_menu_element) as LinearLayout
            referenceText = view.findViewById(R.id.et_reference) as TextView
            flContainer = view.findViewById(R.id.fl_expression) as FrameLayout
            formatViewA = view.findViewById(R.id.pf_first_title) as PostFormatView
            formatViewB = view.findViewById(R.id.pf_second_title) as PostFormatView
            formatViewC = view.findViewById(R.id.pf_bold) as PostFormatView
            blockquoteFormat = view.findViewById(R.id.pf_blockquote) as PostFormatView
            formatView5 = view.findViewById(R.id.pf_unorderlist) as PostFormatView
            bottomFormatView = view.findViewById(R.id.pf_orderlist) as PostFormatView
            counterText = view.findViewById(R.id.tv_preview_title) as TextView
            articlePreviewView = view.findViewById(R.id.vg_preview_title_placeholder)
            divider2 = view.findViewById(R.id.vg_preview_bottom_bar)
            contentView = view.findViewById(R.id.vg_preview_bottom_bar_placeholder)
            ivPreviewImg = view.findViewById(R.id.iv_preview_img) as ImageView
            changePreviewImageText = view.findViewById(R.id.tv_change_preview_img) as TextView
            articleTypeItem = view.findViewById(R.id.siv_article_type) as SettingItemView
            reprintTipsItem = view.findViewById(R.id.siv_reprint_tips) as SettingItemView
            authItem = view.findViewById(R.id.siv_auth) as SettingItemView
            divider = view.findViewById(R.id.vg_reference)
            scrollerLayout = view.findViewById(R.id.sv_container) as ConsecutiveScrollerLayout
            articlePreview = view.findViewById(R.id.vg_article_preview)
            atIcon = view.findViewById(R.id.iv_at) as ImageView
            emojiIcon = view.findViewById(R.id.iv_emoji) as ImageView
            pictureIcon = view.findViewById(R.id.iv_picture) as ImageView
            formatIcon = view.findViewById(R.id.iv_format) as ImageView
            moreIcon = view.findViewById(R.id.iv_more) as ImageView
            ivUndo = view.findViewById(R.id.iv_undo) as ImageView
            ivRedo = view.findViewById(R.id.iv_redo) as ImageView
            bottomBar = view.findViewById(R.id.vg_edit_bar)
            formatMenu = view.findViewById(R.id.vg_menu_format) as ViewGroup
            llTopic = view.findViewById(R.id.ll_topic) as LinearLayout
            addTopicsGroup = view.findViewById(R.id.vg_add_topics) as ViewGroup
            addTopicsText = view.findViewById(R.id.tv_add_topics) as TextView
            linkCountText = view.findViewById(R.id.tv_total_text_num) as TextView
            postSettingIcon = view.findViewById(R.id.iv_post_setting) as ImageView
            toolbarContainer = view.findViewById(R.id.vg_horn) as ViewGroup
            hornText = view.findViewById(R.id.tv_horn) as TextView
            bodyContainer = view.findViewById(R.id.vg_post_setting_bubble) as ViewGroup
            vgGroupCard = view.findViewById(R.id.vg_group_card) as ViewGroup
            // These lookups search only inside vgGroupCard, so shared ids such as tv_title resolve
            // to the card's own children rather than to any other view with the same id.
            deleteIcon = vgGroupCard.findViewById(R.id.iv_icon) as ImageView
            groupCardTitle = vgGroupCard.findViewById(R.id.tv_title) as TextView
            tvDesc = vgGroupCard.findViewById(R.id.tv_desc) as TextView
            closeButton = vgGroupCard.findViewById(R.id.iv_group_card_img) as ImageView
            bottomToolbar = vgGroupCard.findViewById(R.id.vg_bottom_container) as LinearLayout
            clearIcon = vgGroupCard.findViewById(R.id.iv_del) as ImageView
        }
        // Binding comes from mContentView, not from the view argument. If mContentView is null,
        // binding stays null and the safe calls below quietly skip adding the editor.
        binding = this.mContentView?.let { NewLinkEditBinding.bind(it) }

        val linkWebView = LinkWebView(mContext)
        // Adds 10dp of padding on the left and right only; the top and bottom keep the web view's
        // existing padding.
        linkWebView.setPadding(ViewUtils.dp2px(mContext, 10f),linkWebView.paddingTop,ViewUtils.dp2px(mContext, 10f),linkWebView.paddingBottom)
        // The day/night colour resource lets the editor background follow the current theme.
        linkWebView.background = ColorDrawable(mContext.getColor(R.color.general_color_bg_4_day_night))
        // viewLifecycleOwner throws if the fragment has no view yet, so this must run only after
        // the view exists. Work launched in this scope is cancelled when the view is destroyed,
        // not when the fragment is.
        webEditorWrapper = HbWebEditorWrapper(linkWebView, viewLifecycleOwner.lifecycleScope, this)
        // Index 0 makes the editor the first child of the scroller, above whatever the layout
        // already placed there. MATCH_PARENT on both axes lets it fill the scroll container.
        binding?.scrollContainer?.addView(webEditorWrapper.getEditorView(), 0,ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Key used to store and read draft info.
         */
        const val DRAFT_INFO_KEY: String = "draft_info"
    }


}
