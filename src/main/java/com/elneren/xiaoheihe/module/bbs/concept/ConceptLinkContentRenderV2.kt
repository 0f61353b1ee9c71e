/*
 * Renders one community link post into a prepared content view: title, body text, an image pager
 * with a dot indicator, game cards, a linked-post card, tool cards, guide and event entries, tags,
 * source, declaration and author row. bindLinkPost is the entry point. It stores the model, sorts
 * each typed content item into per-kind lists, then has renderLinkContent draw every section from
 * those lists. The image pager and its indicator share the page index, the visible dot window
 * (firstVisibleIndex..lastVisibleIndex) and the indexItems selection flags, and they keep these in
 * step as pages change. Game follow and subscribe actions, along with the game info request, run
 * through RxJava on the shared CompositeDisposable and post their results back on the main thread.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import com.elneren.xiaoheihe.accelworld.abtest.ABTestManager
import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.common.view.community.BBSUserSectionType
import com.elneren.common.view.utils.expandTouchArea
import com.elneren.common.view.utils.formatDisplayText
import com.elneren.data.bean.game.GameFollowSource
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.CommunityPostContentModel
import com.elneren.data.model.community.PostVisibilitySettings
import com.elneren.data.model.community.TypedTextContentModel
import com.elneren.data.model.community.getAuthorIdStr
import com.elneren.data.model.community.getAuthorName
import com.elneren.data.model.community.getLinkIdStr
import com.elneren.data.model.community.getLinkTitle
import com.elneren.data.model.community.getPostContentViewLimit
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.base.BaseView
import com.elneren.hbcommon.base.adapter.AutoScrollHelper
import com.elneren.hbcommon.base.adapter.ItemVisibilityListener
import com.elneren.hbcommon.base.adapter.OneTimeValidExposureViewWatcher
import com.elneren.hbcommon.base.adapter.OneTimeValidExposureWatcher
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.hbcommon.base.adapter.updateDataWithDiff
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.ExpandMoreButton
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbcommon.utils.ColorResUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.hbcommon.view.CommonDialog
import com.elneren.hbimage.ImageFileNames
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.TimeUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.formatCollectionIndex
import com.elneren.xiaoheihe.accelworld.setCornerBackground
import com.elneren.xiaoheihe.accelworld.setTintedImage
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.bean.bbs.CommentPostLinkCardObj
import com.elneren.xiaoheihe.bean.bbs.GamesInfoResultObj
import com.elneren.xiaoheihe.bean.bbs.LinkToolCardObj
import com.elneren.xiaoheihe.bean.bbs.PictureLinkContentTagObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity
import com.elneren.xiaoheihe.module.bbs.post.utils.SimpleDoubleClickDetector
import com.elneren.xiaoheihe.module.game.GameIntents
import com.elneren.xiaoheihe.module.game.GameSubscribeHelper
import com.elneren.xiaoheihe.module.game.component.GameCard
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.utils.DownloadUtils
import com.elneren.xiaoheihe.view.callback.PageSnapScrollListener
import com.elneren.xiaoheihe.module.bbs.concept.converter.PostGuideCardConverter
import com.elneren.xiaoheihe.databinding.ConceptLinkContentBinding
import com.elneren.xiaoheihe.databinding.LinkCardBinding
import com.elneren.xiaoheihe.module.bbs.concept.exposure.LogWriter
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.FontManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import kotlin.math.min

/**
 * One instance is bound to a single inflated link-info view and can be re-bound with new posts. It
 * keeps the per-kind lists, the indicator state and the exposure helpers between binds, and
 * renderLinkContent resets or overwrites them on each bind.
 */
class ConceptLinkContentRenderV2(
    val compositeDisposable: CompositeDisposable,
    val activity: AppCompatActivity,
    mLinkInfoView: View
) {

    /**
     * INDICATOR_LAST_INDEX equals the last index of the five-dot window that renderImageList opens
     * with, where lastVisibleIndex is set to 4.
     */
    companion object {
        const val INDICATOR_LAST_INDEX = 4
    }

    /**
     * This is a public var, so code outside the class can swap in a different view binding.
     */
    var binding: ConceptLinkContentBinding = ConceptLinkContentBinding.bind(mLinkInfoView)

    /**
     * Both window bounds stay at -1 until a post with more than four images sets them to 0 and 4.
     * With the -1 values, the range loop in updateIndicators draws nothing.
     */
    private var firstVisibleIndex: Int = -1
    private var lastVisibleIndex: Int = -1
    /**
     * renderImageList refills indexItems with one entry per image, and each entry's isChecked flag
     * marks the selected dot. indexAdapter holds this same list instance, so it must only ever be
     * cleared and refilled, never replaced.
     */
    private var indexItems = ArrayList<KeyDescObj>()

    /**
     * The indicator RecyclerView uses this layout manager, and updateIndicators calls it to find
     * the on-screen dot views by position.
     */
    private var rvLayoutManager: ConceptLinkContentRenderV2RvLayoutManager = ConceptLinkContentRenderV2RvLayoutManager(activity)

    /**
     * bindLinkPost refills these lists from the post's content models, one list per content kind,
     * and the render methods read only from them. clearLists does not clear linkCardList.
     */
    private val textList = ArrayList<String>()
    private val imageList = ArrayList<BBSTextObj>()
    private val gameCardList = ArrayList<String>()
    private val linkCardList = ArrayList<CommentPostLinkCardObj>()
    private val toolCardList = ArrayList<LinkToolCardObj>()
    private val postGuideList = ArrayList<KeyDescObj>()
    private val eventEntryList = ArrayList<KeyDescObj>()

    /**
     * The flag is read once at construction, so a change to the A/B value only takes effect for a
     * new renderer.
     */
    private val preloadPostPictureDisabled = ABTestManager.getBoolean("improve_ab_testdisable_preload_post_picture", false)

    /**
     * currentIndex is the last selected image page. The page listener compares the new page
     * against it to tell whether the user swiped right or left.
     */
    private var currentIndex = 0
    /**
     * loadGameCards creates this watcher when there are app ids. Before that,
     * reportContentExposure has nothing to notify.
     */
    private var exposureWatcher: LogWriter? = null

    // true when the indicator row has more dots than it can show and has to scroll
    private var isChecked: Boolean = false

    private lateinit var indexAdapter: RVCommonAdapter<KeyDescObj>
    /**
     * The image adapter is created in init with an empty list, so renderImageList can always diff
     * new images into an existing adapter.
     */
    private var imageAdapter: RVCommonAdapter<BBSTextObj>? = null

    /**
     * The current indicator scroll listener is kept so the next renderImageList call can remove it
     * before adding a new one. Without this, listeners would pile up on every bind.
     */
    private var indicatorScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * linkPostModel is null until bindLinkPost runs, so every reader goes through safe calls.
     */
    private var linkPostModel: CommunityLinkPostModel? = null

    /**
     * This field holds the post's preloadThumbs list, and getPreloadThumbs returns it.
     */
    private var gameIdList: List<String>? = null

    /**
     * The host receives follow clicks and content double clicks through this callback. With no
     * callback set, both are ignored.
     */
    var callback: ConceptLinkContentRender.Callback? = null

    /**
     * Each render replaces these exposure helpers. stopExposureWatchers destroys the old ones
     * first so they stop reporting.
     */
    private var postGuideExposure: AutoScrollHelper<RVCommonAdapter<KeyDescObj>>? = null

    private var eventEntryExposure: AutoScrollHelper<RVCommonAdapter<KeyDescObj>>? = null

    /**
     * Setting up the image list here gives rvImages an adapter and exposure watchers before any
     * post is bound.
     */
    init {
        initImageList(emptyList())
    }

    /**
     * Builds the "time·location" line. For example, time T and location L give "T·L". An empty
     * time gives the location alone, which may be null. An empty location gives the time alone.
     */
    private fun getPostInfo(): String? {
        val createTimeSec = linkPostModel?.metaInfo?.createTimeSec ?: 0L
        var leftText: String? = TimeUtils.formatTime(activity, createTimeSec)
        val ipLocation = linkPostModel?.metaInfo?.ipLocation

        leftText = when {
            !StringUtils.isEmpty(leftText) && !StringUtils.isEmpty(ipLocation) -> "$leftText·$ipLocation"
            StringUtils.isEmpty(leftText) -> ipLocation
            else -> leftText
        }

        return leftText
    }

    /**
     * The item layout is picked from an A/B flag. The adapter is rebuilt around the given list and
     * rvImages' item animator is turned off.
     */
    private fun initImageList(list: List<BBSTextObj>) {
        val layout = if (ABTestManager.isEnabled("improve_ab_testdisable_new_image_browser")) {
            R.layout.item_concept_rv_image
        } else {
            R.layout.item_post_picture_image_item
        }

        imageAdapter = ConceptLinkContentRenderV2ImageAdapter(list, this, activity, layout)

        binding.rvImages.adapter = imageAdapter
        binding.rvImages.itemAnimator = null

        // Reports the v2 picture-tag exposure once per image as each page becomes visible. The
        // reported_exposure flag stops a repeat when the user pages back.
        AutoScrollHelper<RVCommonAdapter<BBSTextObj>>(
            activity,
            binding.rvImages,
            object : ItemVisibilityListener {

                override fun onItemInvisible(position: Int, holder: RecyclerView.ViewHolder?) {}

                override fun onItemVisible(position: Int, holder: RecyclerView.ViewHolder?) {
                    holder?.itemView?.let { view ->

                        val model = view.getTag(R.id.rb_0) as? BBSTextObj

                        // This reads the model the item view carries under the R.id.rb_0 tag.
                        // Items without that tag, or without a v2 tag, send nothing.
                        model?.extra_tag_v2?.let {
                            if (!it.reported_exposure) {
                                it.reported_exposure = true
                                logPictureTagV2Event(it, false)
                            }
                        }
                    }
                }
            }
        )

        (activity as? EventLogManager.PageLogCallback)?.let {
            // The one-time exposure watcher for the image list is only attached when the activity
            // can take page log callbacks.
            OneTimeValidExposureWatcher(it, binding.rvImages)
        }
    }

    /**
     * Shows the article-collection row when the content has collection data, and hides it
     * otherwise. The early return keeps the final GONE from hiding a row that was just filled.
     */
    private fun renderArticleCollection(viewBinding: ConceptLinkContentBinding) {
        linkPostModel?.postContentSection_2?.content_2?.articleCollection?.let { data ->

            viewBinding.llArticleCollection.visibility = View.VISIBLE

            viewBinding.llArticleCollection.setOnClickListener(
                ConceptLinkContentRenderV2ArticleCollectionClickListener(viewBinding, data)
            )

            setCornerBackground(
                viewBinding.llArticleCollection,
                R.color.general_color_bg_3_day_night,
                5.0f
            )

            viewBinding.ivArticleCollectionIcon.setImageResource(R.drawable.common_copy_line_2_24x24)

            // A null title falls back to a fixed label.
            viewBinding.tvArticleCollectionTitle.text = data.title ?: "合集【推荐】"

            viewBinding.tvArticleCollectionCount.text =
                formatCollectionIndex(
                    data.priority,
                    data.count
                )

            setTintedImage(
                viewBinding.ivArticleCollectionArrow,
                R.drawable.ic_arrow_12,
                R.color.general_color_text_3_day_night
            )

            return
        }

        // This line is reached only when the post has no article collection.
        viewBinding.llArticleCollection.visibility = View.GONE
    }

    /**
     * The source row has three cases. With an in-app link, an arrow icon opens it. With only an
     * FAQ text, a help icon shows it in a bubble. With neither, only the text shows. An empty
     * source description hides both the text and the icon.
     */
    private fun renderSource() {
        binding.tvPostInfo.text = getPostInfo()
        val postDeclarationV2 = linkPostModel?.postContentSection_2?.postDeclarationV2
        if (postDeclarationV2?.content_source_desc.isNullOrEmpty()) {
            binding.tvSource.visibility = View.GONE
            binding.ivSourceIcon.visibility = View.GONE

            return
        }
        binding.tvSource.text = postDeclarationV2?.content_source_desc

        // The in-app protocol wins over the FAQ text when both are present. The icon margin is
        // reset to 0 here because the FAQ branch sets it to 2dp, and the views are reused across
        // binds.
        if (!postDeclarationV2?.intrasite_source_protocol.isNullOrEmpty()) {
            (binding.ivSourceIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
            binding.ivSourceIcon.setImageResource(R.drawable.special_right_small_line_24x24)
            binding.tvSource.setOnClickListener {
                Router.handleProtocol(activity, postDeclarationV2?.intrasite_source_protocol)
            }
            binding.ivSourceIcon.setOnClickListener {
                binding.tvSource.performClick()
            }
        } else if (!postDeclarationV2?.source_faq_desc.isNullOrEmpty()) {
            // The help icon gets a 2dp start margin and a bubble anchored above it. The bubble
            // dismisses itself after 5 seconds or on an outside touch.
            val sourceIcon = binding.ivSourceIcon
            (sourceIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart =
                ViewUtils.dp2px(sourceIcon.context, 2f)
            sourceIcon.setImageResource(R.drawable.common_help_line_24x24)
            binding.tvSource.setOnClickListener {
                BubbleTipPopup.Builder(activity).setAnchorView(binding.ivSourceIcon)
                    .setText(postDeclarationV2?.source_faq_desc!!)
                    .setTextSize(11f).setTextGravity(Gravity.CENTER).setGravity(Gravity.TOP)
                    .setFocusable(false).setOutsideTouchable(true)
                    .setPaddingLeft(ViewUtils.dp2px(activity, 14.0f)).setPaddingRight(ViewUtils.dp2px(activity, 14.0f))
                    .setPaddingTop(ViewUtils.dp2px(activity, 8.0f))
                    .setPaddingBottom(ViewUtils.dp2px(activity, 8.0f))
                    .setShowShadow(false).setOffsetY(-ViewUtils.dp2px(activity, 1.0f).toFloat())
                    .setCornerRadius(ViewUtils.dp2px(activity, 12.0f)).setAutoDismiss(true).setDismissDelay(5000L)
                    .setDimBackground(false).build().show()
            }
            binding.ivSourceIcon.setOnClickListener {
                binding.tvSource.performClick()
            }
        } else {
            // With a description but no link or FAQ, the text stays as plain text and the icon is
            // hidden. This returns before the touch-area expansion, which only matters for a
            // visible icon.
            binding.tvSource.visibility = View.VISIBLE
            binding.ivSourceIcon.visibility = View.GONE

            return
        }
        binding.tvSource.visibility = View.VISIBLE
        binding.ivSourceIcon.visibility = View.VISIBLE

        // The icon's touch area is widened by 10, which makes the small icon easier to tap. Its
        // click just forwards to the text's listener.
        expandTouchArea(binding.ivSourceIcon, 10.0f)
    }

    /**
     * Fills a link-card binding from a KeyDescObj. A null object hides the card. Otherwise the
     * card is shown with 12dp side margins and a rounded background, and a tap opens its protocol.
     */
    fun updateLinkPostInfo(
        cardBinding: LinkCardBinding,
        obj: KeyDescObj?
    ) {
        if (obj == null) {
            cardBinding.root.visibility = View.GONE

            return
        }

        cardBinding.root.visibility = View.VISIBLE
        (cardBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = DisplayUtils.dp2px(12f, activity).toInt()
            rightMargin = DisplayUtils.dp2px(12f, activity).toInt()
        }

        setCornerBackground(
            cardBinding.vgCard,
            R.color.general_color_bg_2_day_night,
            5.0f
        )

        cardBinding.vgCard.setOnClickListener(
            ConceptLinkContentRenderV2OpenProtocolClickListener(obj, cardBinding.vgCard)
        )
        ImageFileNames.loadImage(obj.icon, cardBinding.ivIcon)

        cardBinding.tvTitle.text = obj.text
        cardBinding.tvDesc.text = obj.desc
        // The "more" text inside the description view gets the default font at 11dip.
        cardBinding.tvDesc.tv_more.typeface = FontManager.getTypeface(FontManager.DEFAULT_TYPE)
        cardBinding.tvDesc.tv_more.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP, 11f
        )
    }

    /**
     * Fills the author row from the post's author data. Name, avatar, medals and level are set
     * only when an author is present, and the level shows only when its status is true. The
     * description line is always set.
     */
    private fun renderUserSection() {
        binding.vUserSection.visibility = View.VISIBLE
        linkPostModel?.metaInfo?.author?.let { data ->

            binding.vUserSection.setName(data.username)
            binding.vUserSection.avartar.setAvatar(
                data.avatar,
                data.avatar_decoration
            )
            binding.vUserSection.setMedals(
                data.medal,
                data.medals,
                data.userid
            )

            val levelInfo = data.level_info?.takeIf {

                StringUtils.isTrue(it.status)
            }

            if (levelInfo != null) {
                binding.vUserSection
                    .setLevelVisible(true)
                binding.vUserSection.setLevel(
                    NumberUtils.parseInt(levelInfo.level)
                )
            } else {
                binding.vUserSection
                    .setLevelVisible(false)
            }

            binding.vUserSection.setType(
                BBSUserSectionType.FOLLOW_V2
            )

            binding.vUserSection.avartar.setOnClickListener(
                ConceptLinkContentRenderV2AuthorClickListener(data, this)
            )

            // This first visibility depends only on whether the user id is valid. The check at the
            // end of the method can still hide the button.
            binding.vUserSection.tv_follow.visibility =
                if (ClickGuardUtils.isValidUserId(data.userid)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        binding.vUserSection.setDesc(getPostInfo())

        // A follow tap first passes the login check and is then handed to the host through the
        // callback.
        binding.vUserSection.tv_follow.setOnClickListener {
            if (ClickGuardUtils.checkLogin(activity)) {
                callback?.onFollowClick()
            }
        }

        // The follow button is kept only for a valid author who is not the current user. Everyone
        // else falls through to the GONE below, which also covers posts with no author.
        if (
            ClickGuardUtils.isValidUserId(
                linkPostModel?.getAuthorIdStr()
            ) &&
            !ClickGuardUtils.isCurrentUser(
                linkPostModel?.getAuthorIdStr()
            )
        ) {
            return
        }

        binding.vUserSection.tv_follow.visibility = View.GONE
    }

    /**
     * When the A/B flag moves declarations to the bottom, the top declaration is always hidden.
     * Otherwise it shows only when top_declaration_desc is non-empty.
     */
    private fun renderTopDeclaration() {
        if (ABTestManager.isEnabled("improve_ab_testenable_post_declaration_bottom")) {
            binding.tvExtraDeclaration.visibility = View.GONE

            return
        }
        val postDeclarationV2 = linkPostModel?.postContentSection_2?.postDeclarationV2
        binding.apply {
            val topDeclarationDesc = postDeclarationV2?.top_declaration_desc.takeUnless {
                it.isNullOrEmpty()
            }
            if (topDeclarationDesc != null) {
                tvExtraDeclaration.text = topDeclarationDesc
                tvExtraDeclaration.visibility = View.VISIBLE
            } else {
                tvExtraDeclaration.visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds the tag flow list on each bind with a new layout manager and adapter. A null or
     * empty tag list hides the view.
     */
    private fun renderContentTags(model: CommunityPostContentModel?) {
        val tags = model?.contentTags
        val contentTags = tags?.takeIf { it.isNotEmpty() }

        if (contentTags == null) {
            binding.rvContentTags.visibility = View.GONE

            return
        }
        binding.rvContentTags.removeAllViews()
        binding.rvContentTags.layoutManager = ConceptLinkContentRenderV2TagLayoutManager(activity)
        binding.rvContentTags.adapter = ConceptLinkContentRenderV2TagAdapter(activity, contentTags)
        // The spacing decoration is added only once. Re-binding would otherwise stack offsets and
        // double the gaps.
        if (binding.rvContentTags.itemDecorationCount == 0) {
            binding.rvContentTags.addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Until the flexbox has computed its lines, the first line reads as 0 items
                    // and tags get no top offset. After that, every tag gets 10dp on top. Every
                    // tag gets a 10dp left offset.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) return
                    val flexboxLayoutManager = parent.layoutManager as? FlexboxLayoutManager
                    val flexLineFirst = flexboxLayoutManager?.flexLines?.getOrNull(0)
                    val itemCountOnFirstLine = flexLineFirst?.getItemCount() ?: 0
                    if (itemCountOnFirstLine != 0) {
                        outRect.top = ViewUtils.dp2px(activity, 10f)
                    } else {
                        outRect.top = 0
                    }
                    outRect.left = ViewUtils.dp2px(activity, 10f)
                }
            })
        }
        binding.rvContentTags.visibility = View.VISIBLE
    }

    /**
     * Draws every section from the lists filled by updateRenderData. The order matters:
     * renderPostGuide must run after renderImageList because it overrides the image divider's
     * visibility. The old exposure helpers are destroyed before new ones are made.
     */
    private fun renderLinkContent() {
        updateGameList()

        renderImageList()

        updateLinkCard()

        renderToolCards()

        // Destroying first stops the previous post's helpers from reporting items that are about
        // to be replaced.
        stopExposureWatchers()
        postGuideExposure = null

        renderPostGuide()

        // The event-entry helper is replaced directly. An empty list stores null.
        eventEntryExposure = renderBottomEntryList(binding.rvEventEntry, eventEntryList)

        // The "only me" badge shows only when the post's view limit is ONLY_ME_VISIBLE.
        binding.vgOnlyMeVisible.apply {
            visibility =
                if (linkPostModel?.getPostContentViewLimit() == PostVisibilitySettings.ONLY_ME_VISIBLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        binding.vgOnlyMeVisible.background = DrawableUtils.getRoundedDrawable(
            binding.vgOnlyMeVisible.context,
            R.color.general_color_stroke_2_day_night,
            2.0f
        )

        binding.vgLinkContent.visibility = View.VISIBLE

        renderTopDeclaration()

        renderSource()

        renderUserSection()

        renderContentTags(linkPostModel?.postContentSection_2?.content_2)

        // A null or empty title hides the title view. A non-empty one is formatted, with null
        // formatting shown as empty text.
        linkPostModel?.getLinkTitle()?.let { s ->
            s.takeIf { it.isNotEmpty() }?.apply {
                binding.tvTitle.text = formatDisplayText(s) ?: ""
                binding.tvTitle.visibility = View.VISIBLE
            } ?: run {
                binding.tvTitle.visibility = View.GONE
            }
        } ?: run {
            binding.tvTitle.visibility = View.GONE
        }

        renderArticleCollection(binding)

        renderTextList()

        // Two taps within 300 ms on the content area count as a double click and run onLinkTouch.
        // The detector runs on the activity's lifecycle scope.
        val doubleClickDetector = SimpleDoubleClickDetector(
            300L,
            activity.lifecycleScope
        ) {
            onLinkTouch()
        }

        binding.vgContentTouch.setOnClickListener(
            ConceptLinkContentRenderV2DoubleClickListener(doubleClickDetector)
        )
    }

    /**
     * Sends a v1 picture-tag event with the link id and the tag text. Clicks are sent with "4" and
     * exposures with "3".
     */
    private fun logPictureTagEvent(obj: KeyDescObj, isClick: Boolean) {
        val jsonObject = JsonObject().apply {
            addProperty("link_id", linkPostModel?.getLinkIdStr())
            addProperty("desc", obj.desc)
        }

        EventLogManager.sendEvent(
            if (isClick) {
                "4"
            } else {
                "3"
            },
            "/bbs/link/picture_tag",
            null,
            jsonObject
        )
    }

    /**
     * This is the same event shape as logPictureTagEvent, but it goes to the v2 picture-tag path
     * and takes the v2 tag type.
     */
    private fun logPictureTagV2Event(obj: PictureLinkContentTagObj, isClick: Boolean) {
        val jsonObject = JsonObject().apply {
            addProperty("link_id", linkPostModel?.getLinkIdStr())
            addProperty("desc", obj.desc)
        }

        EventLogManager.sendEvent(
            if (isClick) {
                "4"
            } else {
                "3"
            },
            "/bbs/link/picture_tag_v2",
            null,
            jsonObject
        )
    }

    private fun clearLists() {
        textList.clear()
        imageList.clear()
        gameCardList.clear()
        toolCardList.clear()
        postGuideList.clear()
        eventEntryList.clear()
    }

    /**
     * Sorts one content model into the matching list. Input order is kept within each kind, so
     * images and text appear in post order. A null model adds nothing.
     */
    private fun updateRenderData(model: TypedTextContentModel?) {
        if (model == null) {
            return
        }
        when (model) {
            is TypedTextContentModel.PureTextContent -> {
                model.text?.let {
                    textList.add(it)
                }
            }

            is TypedTextContentModel.ImageTextContent -> {
                // Image sizes are stored as strings. updateImageHeight parses them back with
                // NumberUtils.parseFloat.
                val imageObj = BBSTextObj().apply {
                    url = model.url

                    width = model.width.toString()

                    height = model.height.toString()

                    extra_tag = model.extraTag
                }

                imageList.add(imageObj)
            }

            is TypedTextContentModel.GameCardTextContent -> {
                // Null or empty app ids are skipped, so the comma-joined id string never has empty
                // entries.
                model.appId?.takeUnless {
                    it.isEmpty()
                }?.let {
                    gameCardList.add(it)
                }
            }

            is TypedTextContentModel.ToolCardTextContent -> {
                // A tool card entry is added even when toolCard is null, with every field null.
                model.toolCard.let { card ->
                    LinkToolCardObj(
                        card?.cardId,

                        card?.icon,

                        card?.title,

                        card?.desc,

                        card?.image,

                        card?.text,

                        card?.btn,

                        card?.protocol,

                        card?.richUi
                    )
                }.let(toolCardList::add)
            }

            is TypedTextContentModel.PostGuideTextContent -> {
                // Copies the guide card fields into a new KeyDescObj. A null card still adds an
                // entry with all fields null.
                KeyDescObj().run {
                    model.postGuideCard.let { data ->
                        icon = data?.icon
                        text = data?.text

                        desc = data?.description

                        protocol = data?.protocol

                        first_appear_protocol = data?.firstAppearProtocol
                    }
                    this
                }.let(postGuideList::add)
            }

            is TypedTextContentModel.EventEntryTextContent -> {
                // The converter may return null. In that case nothing is added, unlike the guide
                // and tool-card branches.
                PostGuideCardConverter.toKeyDescObj(model.postGuideCard)?.let(
                    eventEntryList::add
                )
            }

            else -> {
                // Content kinds this renderer does not handle are logged and dropped.
                HBLog.warn("[LinkContentRender][updateRenderData] unsupported content model $model")
            }
        }
    }

    // 1: selected dot, 2: fading dot at the left edge, 3: fading dot at the right edge, 4: normal dot
    private fun updateIndicatorStyle(style: Int, view: View?) {
        // Views that are not laid out come in as null and are skipped.
        if (view == null) {
            return
        }

        // The view's tag caches its last style, so repeated scroll callbacks don't rebuild the
        // same drawable. Any other use of these item tags would break the cache.
        if (view.tag == style) {
            return
        }

        // A style outside 1–4 still replaces the tag but leaves the background unchanged.
        view.tag = style
        when (style) {
            1 -> {
                view.background = DrawableUtils.getRoundedDrawable(
                    activity,
                    R.color.general_color_text_1_day_night,
                    1f
                )
            }

            2 -> {
                view.background = ViewUtils.getGradientDrawable(
                    ViewUtils.dp2px(activity, 1f),
                    ResourceUtils.getColor(R.color.transparent),
                    ResourceUtils.getColor(R.color.general_color_stroke_0_day_night)
                )
            }

            3 -> {
                view.background = ViewUtils.getGradientDrawable(
                    ViewUtils.dp2px(activity, 1f),
                    ResourceUtils.getColor(R.color.general_color_stroke_0_day_night),
                    ResourceUtils.getColor(R.color.transparent)
                )
            }

            4 -> {
                view.background = DrawableUtils.getRoundedDrawable(
                    activity,
                    R.color.general_color_stroke_0_day_night,
                    1f
                )
            }
        }
    }

    /**
     * Shows the v1 tag overlay for the current image, or hides it for null. isIs_default serves as
     * a "shown already" flag, so the exposure event is sent once per tag object.
     */
    private fun showPictureTag(tag: KeyDescObj?) {
        if (tag != null) {
            if (!tag.isIs_default) {
                tag.isIs_default = true
                logPictureTagEvent(tag, false)
            }
            val tagLayout = binding.vgPictureTag
            tagLayout.visibility = View.VISIBLE
            tagLayout.background = DrawableUtils.getRoundedDrawable(
                tagLayout.context,
                R.color.toast_background_color_alpha90,
                8.0f
            )
            // A tap logs a click event and opens the tag's protocol.
            tagLayout.setOnClickListener {
                logPictureTagEvent(tag, true)
                Router.openProtocol(tagLayout.context, tag.protocol)
            }
            binding.tvPictureTag.text = tag.desc
            ImageFileNames.loadImage(tag.icon, binding.ivPictureTag)
        } else {
            binding.vgPictureTag.visibility = View.GONE
        }
    }

    /**
     * Shows a vertical list of entries and returns an AutoScrollHelper that tracks their exposure.
     * An empty list hides the view and returns null, so there is nothing to destroy later.
     */
    private fun renderBottomEntryList(
        view: RecyclerView,
        list: List<KeyDescObj>
    ): AutoScrollHelper<RVCommonAdapter<KeyDescObj>>? {
        if (list.isNotEmpty()) {
            view.visibility = View.VISIBLE
            view.layoutManager = LinearLayoutManager(activity)
            // The divider decoration is added once per RecyclerView. The first item gets no gap
            // and each later item gets 10dp above it.
            if (view.itemDecorationCount == 0) {
                view.addItemDecoration(object : RecyclerView.ItemDecoration() {

                    override fun getItemOffsets(
                        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view)
                        if (position == 0) {
                            outRect.set(0, 0, 0, 0)
                        } else {
                            outRect.set(0, ViewUtils.dp2px(activity, 10f), 0, 0)
                        }
                    }
                })
            }

            view.adapter = ConceptLinkContentRenderV2EntryAdapter(list, this, activity)

            return AutoScrollHelper(
                activity,
                view,
                ConceptLinkContentRenderV2EntryCallback()
            )
        } else {
            view.visibility = View.GONE
        }

        return null
    }

    /**
     * Lays out the image pager, the "n/N" counter and the dot indicator. With no images, it hides
     * all of them and watches the author row for exposure instead.
     */
    fun renderImageList() {
        if (!StringUtils.isEmpty(imageList)) {
            binding.rvImages.updateImageHeight(
                imageList[0].width,
                imageList[0].height
            )
            binding.vgImages.visibility = View.VISIBLE
            binding.imageDiv.root.visibility = View.VISIBLE
            binding.tvImageIndex.visibility = View.VISIBLE
            binding.tvImageIndex.background =
                DrawableUtils.getRoundedDrawable(
                    activity,
                    R.color.general_color_text_1_alpha40_day_night,
                    2.0f
                )
            // The counter starts at "1/N". The page listener updates it as pages are selected.
            binding.tvImageIndex.text = "1/" + imageList.size
            binding.rvImages.layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // Hands the outer scroll view of the post page to the pager, but only when hosted in a
            // BasePostPageActivity.
            if (activity is BasePostPageActivity) {
                binding.rvImages.setParentView((activity as BasePostPageActivity).getParentScrollView())
            }
            // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set.
            // Clearing it lets this run again on every bind.
            binding.rvImages.onFlingListener = null
            PagerSnapHelper().attachToRecyclerView(
                binding.rvImages
            )

            // Diffing into the existing adapter means re-binding the same images does not rebuild
            // every page.
            imageAdapter?.let {
                updateDataWithDiff(it, imageList, ConceptLinkContentRenderV2ImageCallback())
            }

            // More than four images switches the indicator to a scrolling five-dot window. With
            // exactly four, all dots fit and the row wraps its content.
            isChecked = imageList.size > 4
            if (imageList.size > 1) {
                indexItems.clear()
                binding.rvImageIndicator.visibility = View.VISIBLE

                binding.rvImageIndicator.layoutManager = rvLayoutManager

                (binding.rvImageIndicator.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                // The old listener is removed first, so each bind leaves exactly one indicator
                // scroll listener.
                indicatorScrollListener?.let { binding.rvImageIndicator.removeOnScrollListener(it) }
                indicatorScrollListener = object : RecyclerView.OnScrollListener() {

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        LogUtils.debug(
                            "zzzzconceptindex",
                            "onscroll  first ==" + firstVisibleIndex + "  lastIndex ==" + lastVisibleIndex
                        )
                        updateIndicators()
                    }
                }.also { binding.rvImageIndicator.addOnScrollListener(it) }

                // A new adapter is built on every bind, sharing indexItems. Its binding uses the
                // same style rules as updateIndicators, but the edge fades only apply in scrolling
                // mode.
                indexAdapter = object : RVCommonAdapter<KeyDescObj>(
                    activity,
                    indexItems,
                    R.layout.item_concept_img_indicator
                ) {
                    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: KeyDescObj) {
                        val position = viewHolder.bindingAdapterPosition
                        LogUtils.debug(
                            "zzzzconceptindex",
                            "adapter  first ==" + firstVisibleIndex + "  lastIndex ==" + lastVisibleIndex +
                                " positon ==" + position + " tag == " + viewHolder.itemView.tag
                        )
                        // For example, with 7 images and a window of 1..5, an unselected dot at 1
                        // fades left and one at 5 fades right. A window starting at 0 has no left
                        // fade, and one ending on the last dot has no right fade.
                        if (data.isChecked) {
                            updateIndicatorStyle(1, viewHolder.itemView)
                        } else if (position <= firstVisibleIndex && firstVisibleIndex != 0 &&
                            this@ConceptLinkContentRenderV2.isChecked
                        ) {
                            updateIndicatorStyle(2, viewHolder.itemView)
                        } else if (position >= lastVisibleIndex && lastVisibleIndex != indexItems.size - 1 &&
                            this@ConceptLinkContentRenderV2.isChecked
                        ) {
                            updateIndicatorStyle(3, viewHolder.itemView)
                        } else {
                            updateIndicatorStyle(4, viewHolder.itemView)
                        }
                    }
                }

                binding.rvImageIndicator.adapter = indexAdapter

                // In scrolling mode the row is fixed at five 14dp dots wide. The window starts on
                // the first five, which are indices 0..4.
                if (!isChecked) {
                    binding.rvImageIndicator.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    for (index in imageList.indices) {
                        indexItems.add(KeyDescObj())
                    }
                } else {
                    binding.rvImageIndicator.layoutParams.width = ViewUtils.dp2px(
                        activity,
                        14f
                    ) * 5
                    for (index in imageList.indices) {
                        indexItems.add(KeyDescObj())
                    }
                    firstVisibleIndex = 0
                    lastVisibleIndex = 4
                }
                // Index 0 is always present here because this branch needs more than one image.
                indexItems[0].isChecked = true

                indexAdapter.notifyDataSetChanged()
                // After notifyDataSetChanged, the views may not be laid out yet. Those calls find
                // null views and skip them, and the later scroll callbacks catch up.
                updateIndicators()
            } else {
                binding.rvImageIndicator.visibility = View.GONE
            }
            // The page listener is attached once per pager, and the R.id.tag_viewholder tag marks
            // that it exists. It reads the adapter's current data on each page, so later binds
            // still get correct labels.
            if (binding.rvImages.getTag(R.id.tag_viewholder) == null) {
                val pageListener = object : PageSnapScrollListener() {
                    override fun onPageSelected(position: Int) {
                        // When there is no adapter, the count defaults to 1.
                        val itemCount = binding.rvImages.adapter?.itemCount ?: 1
                        val nextPosition = position + 1
                        binding.tvImageIndex.text = "$nextPosition/$itemCount"
                        @Suppress("UNCHECKED_CAST")
                        val dataList = (binding.rvImages.adapter as RVCommonAdapter<BBSTextObj>).dataList
                        val textObj = dataList?.get(position)
                        if (textObj != null) {
                            showPictureTag(textObj.extra_tag)
                        }
                        // The swipe direction comes from the previous page in currentIndex, which
                        // is then replaced.
                        val toRight = position > currentIndex
                        currentIndex = position
                        if (itemCount > 1) {
                            for (item in indexItems) {
                                item.isChecked = false
                            }
                            indexItems[position].isChecked = true
                            // Without scrolling, every dot is visible, so a full refresh is
                            // enough.
                            if (!this@ConceptLinkContentRenderV2.isChecked) {
                                indexAdapter.notifyDataSetChanged()
                            } else {
                                // keep the selected dot inside the visible window of the indicator row
                                if (toRight) {
                                    val lastIndex = lastVisibleIndex
                                    LogUtils.debug("zzzzdot", "toright currentP==$lastIndex   position=$position ")
                                    // Moving right onto the last visible dot slides the window one
                                    // step. For example, with 7 images and a window of 0..4,
                                    // selecting page 4 scrolls to dot 5 and the window becomes
                                    // 1..5. On the final image, nextPosition equals itemCount, so
                                    // nothing moves.
                                    if (position >= lastIndex && nextPosition < itemCount) {
                                        binding.rvImageIndicator.smoothScrollToPosition(nextPosition)
                                        firstVisibleIndex += 1
                                        lastVisibleIndex += 1
                                    }
                                } else {
                                    val firstIndex = firstVisibleIndex
                                    LogUtils.debug("zzzzdot", "toleft currentP==$firstIndex   position=$position ")
                                    // Moving left onto the first visible dot slides the window
                                    // back one step, unless that dot is dot 0.
                                    if (position <= firstIndex) {
                                        val previousPosition = position - 1
                                        if (previousPosition >= 0) {
                                            binding.rvImageIndicator.smoothScrollToPosition(previousPosition)
                                            firstVisibleIndex -= 1
                                            lastVisibleIndex -= 1
                                        }
                                    }
                                }
                                indexAdapter.notifyDataSetChanged()
                                // Styles are reapplied after the smooth scroll has been queued, so
                                // dots that are newly attached get their fade styles too.
                                binding.rvImageIndicator.post(
                                    ConceptLinkContentRenderV2IndicatorRunnable(this@ConceptLinkContentRenderV2)
                                )
                            }
                        }
                    }
                }
                binding.rvImages.addOnScrollListener(pageListener)
                binding.rvImages.setTag(R.id.tag_viewholder, pageListener)
            }
        } else {
            binding.vgImages.visibility = View.GONE
            binding.tvImageIndex.visibility = View.GONE
            binding.imageDiv.root.visibility = View.GONE
            binding.rvImageIndicator.visibility = View.GONE
            (activity as? EventLogManager.PageLogCallback)?.let {

                // When the post has no images, the author row serves as the one-time exposure
                // target instead of the image list.
                OneTimeValidExposureViewWatcher(it, binding.vUserSection)
            }
        }
    }

    /**
     * A new adapter is built on every bind. An empty list hides the tool-card area.
     */
    fun renderToolCards() {
        if (!StringUtils.isEmpty(toolCardList)) {
            binding.rvToolCard.visibility = View.VISIBLE
            binding.rvToolCard.layoutManager = LinearLayoutManager(activity)
            binding.rvToolCard.adapter = ConceptLinkContentRenderV2ToolCardAdapter(activity, toolCardList)
        } else {
            binding.rvToolCard.visibility = View.GONE
        }
    }

    private fun renderTextList() {
        if (!StringUtils.isEmpty(textList)) {
            // Text blocks are joined with newlines, so ["a", "b"] becomes "a\nb", and the result
            // is formatted once for display.
            val linkText = textList.joinToString("\n") { it }
            binding.tvContent.text = formatDisplayText(linkText) ?: ""
            binding.tvContent.visibility = View.VISIBLE
        } else {
            binding.tvContent.visibility = View.GONE
        }
    }

    // Height follows the first image's ratio, clamped between 0.6 and 4/3 of the screen width
    private fun View.updateImageHeight(
        s1: String?,
        s2: String?
    ) {
        // For example, on a 1080px-wide screen the limits are 648 and 1440. A 900x1200 image gives
        // 1080*1200/900 = 1440. A 400x250 image is neither wider than 450 nor taller than 300, so
        // it stays at 648.
        val width = NumberUtils.parseFloat(s1)
        val height = NumberUtils.parseFloat(s2)
        val minHeight = ((ViewUtils.getScreenWidth(activity) * 2.4f) / 4.0f)
        var newHeight = minHeight
        val maxHeight = ((ViewUtils.getScreenWidth(activity) * 4.0f) / 3.0f)
        // Zero, negative or unparsable sizes keep the minimum height.
        if (width > 0.0f && height > 0.0f && (width > 450 || height > 300)) {
            newHeight =
                min(maxHeight, max(minHeight, (ViewUtils.getScreenWidth(activity) * height) / width))
        }
        layoutParams.height = newHeight.toInt()
    }

    /**
     * Guide entries take the place of the image divider. Without guides, the divider follows
     * whether any images exist.
     */
    private fun renderPostGuide() {
        if (!StringUtils.isEmpty(postGuideList)) {
            binding.imageDiv.root.visibility = View.GONE
            postGuideExposure = renderBottomEntryList(binding.rvPostGuide, postGuideList)
        } else {
            binding.imageDiv.root.visibility =
                if (imageList.size > 0) View.VISIBLE else View.GONE
            binding.rvPostGuide.visibility = View.GONE
        }
    }

    /**
     * Shows the game card area and loads cards for all app ids in one request. For example, ids
     * "1" and "2" are sent as "1,2". With no ids, both containers are hidden.
     */
    fun updateGameList() {
        if (!StringUtils.isEmpty(gameCardList)) {
            binding.cvGameCardContainer.visibility = View.VISIBLE
            binding.vgGamecard.visibility = View.VISIBLE

            val appIds =
                gameCardList.joinToString(separator = ",") { game ->
                    game
                }

            loadGameCards(
                appIds,
                binding.vgGamecard
            )

            return
        }

        binding.cvGameCardContainer.visibility = View.GONE
        binding.vgGamecard.visibility = View.GONE
    }

    /**
     * Restyles only the dots from firstVisibleIndex to lastVisibleIndex, and only in scrolling
     * mode. The end bound is copied at the start, so the loop range stays fixed even though the
     * checks read the live field.
     */
    fun updateIndicators() {
        if (!isChecked) {
            return
        }
        var i = firstVisibleIndex
        val lastVisibleIndex = lastVisibleIndex
        if (i <= lastVisibleIndex) {
            while (true) {
                // Dots that are off screen return null and are skipped by updateIndicatorStyle.
                // Indices outside indexItems are not styled.
                val view = rvLayoutManager.findViewByPosition(i)
                if (i >= 0 && i < indexItems.size) {
                    if (indexItems[i].isChecked) {
                        updateIndicatorStyle(1, view)
                    } else if (i <= firstVisibleIndex && i != 0) {
                        updateIndicatorStyle(2, view)
                    } else if (i >= this.lastVisibleIndex && i != indexItems.size - 1) {
                        updateIndicatorStyle(3, view)
                    } else {
                        updateIndicatorStyle(4, view)
                    }
                }
                if (i == lastVisibleIndex) {
                    return
                }
                i++
            }
        }
    }

    /**
     * Safe to call repeatedly. Helpers that were already cleared to null are skipped.
     */
    fun stopExposureWatchers() {
        postGuideExposure?.destroy()

        eventEntryExposure?.destroy()
    }

    /**
     * Logs the exposure call. The game cards report only while their list is actually on screen.
     */
    fun reportContentExposure() {
        val logClass = ConceptLinkContentRenderV2::class.java
        // Anonymous classes have an empty simple name, so the full name is logged for them.
        val simpleName = if (!logClass.isAnonymousClass) {
            logClass.simpleName
        } else {
            logClass.name
        }
        HBLog.info("$simpleName, onContentExposure")

        val isVisible = ViewUtils.isVisibleOnScreen(binding.vgGamecardList)

        if (isVisible) {
            exposureWatcher?.onExposure()
        }
    }

    /**
     * Plays the double-click effect at the last recorded touch-down point, then notifies the host.
     * Without a recorded down event, nothing happens.
     */
    fun onLinkTouch() {
        binding.vgContentTouch.lastDownEvent?.also { downEvent ->
            binding.vDoubleClickEffect.playAt(downEvent.x, downEvent.y)
            callback?.onContentDoubleClick()
        }
    }

    /**
     * Handles a tap on a game's follow-state button. A game with an Android download URL starts a
     * download without needing a login. Otherwise the user must be logged in, and the action
     * depends on follow_state.
     */
    fun onFollowStateClick(
        view: TextView,
        obj: GameObj
    ) {
        if (!StringUtils.isEmpty(obj.download_url_android)) {
            DownloadUtils.startDownload(activity, obj.download_url_android, obj.bundle_id)
        } else if (ClickGuardUtils.checkLogin(activity)) {
            // In the "unsubscribing" state, a phone-number dialog opens. The commit and skip
            // listeners receive the field, the button, this renderer and the game.
            if ("unsubscribing".equals(obj.follow_state, ignoreCase = true)) {
                val intSize = ViewUtils.dp2px(activity, 10f)
                val editText = EditText(activity)
                val layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, intSize, 0, intSize * 2)
                    }
                editText.layoutParams = layoutParams
                editText.setPadding(intSize, intSize, intSize, intSize)
                editText.gravity = Gravity.CENTER
                editText.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.bg_dialog_edit)
                )
                // Matches the pixel size read from dimens.
                editText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    activity.resources.getDimensionPixelSize(R.dimen.text_size_16)
                        .toFloat()
                )
                editText.setTextColor(
                    activity.getColor(
                        R.color.general_color_text_1_day_night
                    )
                )
                editText.inputType = InputType.TYPE_CLASS_PHONE
                // A previously saved phone number is filled in, so the user only has to confirm
                // it.
                val initPhone = GameSubscribeHelper.getSavedPhoneNumber()
                if (!StringUtils.isEmpty(initPhone)) {
                    editText.setText(initPhone)
                }
                val dialogBuilder = CommonDialog.Builder(activity)
                dialogBuilder.setTitle(ResourceUtils.getString(R.string.confirm_your_cell_phone_number))
                    .setMessage(ResourceUtils.getString(R.string.game_reserve_desc)).setView(editText)
                    .setPositiveButton(
                        ResourceUtils.getString(R.string.commit),
                        SubscribeClickListener(editText, view, this, obj)
                    )
                    .setNegativeButton(
                        ResourceUtils.getString(R.string.skip),
                        UnsubscribeClickListener(view, this, obj)
                    )
                dialogBuilder.show()
                editText.requestFocus()
            } else if ("subscribing".equals(obj.follow_state, ignoreCase = true)) {
                // In the "subscribing" state, the button switches to "unsubscribing" right away
                // and the matching request is sent. requestGameFollow restores the button if the
                // request fails.
                GameSubscribeHelper.updateFollowStateView(view, "unsubscribing", true, true)
                requestGameFollow(view, obj, "unsubscribing", null)
            } else if ("owned".equals(obj.follow_state, ignoreCase = true)) {
                // owned games have no follow action
            }
        }
    }

    /**
     * Applies a new follow state to the author's follow button, using the same visibility rule as
     * renderUserSection. Authors that are invalid or the current user end with the button hidden.
     */
    fun updateFollowButton(s1: String?) {
        if (ClickGuardUtils.isValidUserId(
                linkPostModel?.getAuthorIdStr()
            ) &&
            !ClickGuardUtils.isCurrentUser(linkPostModel?.getAuthorIdStr())
        ) {
            ConceptLinkContentRender.updateFollowState(
                binding.vUserSection.tv_follow,
                s1
            )
            binding.vUserSection.tv_follow.visibility = View.VISIBLE

            return
        }
        binding.vUserSection.tv_follow.visibility = View.GONE
    }

    /**
     * Requests game info for the comma-joined ids and rebuilds the card list from the reply. The
     * subscription goes into compositeDisposable, so disposing it drops pending results.
     */
    fun loadGameCards(
        appIDs: String,
        gameCard: ViewGroup
    ) {
        val moreButton = gameCard.findViewById<ExpandMoreButton>(R.id.emb_more)
        // The exposure watcher is created before the request. reportContentExposure can use it
        // while the cards are still loading.
        if (!StringUtils.isEmpty(appIDs)) {

            exposureWatcher = LogWriter(

                binding.vgGamecardList,
                ConceptLinkContentRenderV2GameCardOwner
            )
        }
        compositeDisposable.add(
            ApiClient.getApi().getGamesInfo(
                appIDs,

                "link"
            )
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribeWith(
                    object :
                        ResultObserver<Result<GamesInfoResultObj>>() {
                        override fun onNext(result: Result<GamesInfoResultObj>) {
                            // Old cards are cleared first, so a repeat load never duplicates them.
                            binding.vgGamecardList.removeAllViews()
                            // If the activity is no longer active or the reply has no games, the
                            // whole game card area is hidden.
                            if (!(activity as BaseView).isActive() || result.result == null ||
                                StringUtils.isEmpty(result.result!!.base_infos)
                            ) {
                                gameCard.visibility = View.GONE
                                return
                            }

                            gameCard.visibility = View.VISIBLE
                            val size = result.result!!.base_infos.size
                            // At most three cards are shown inline.
                            for (i in 0 until min(
                                size,
                                3
                            )) {

                                result.result?.base_infos?.getOrNull(i)?.let {
                                    addGameCard(
                                        it,
                                        binding.vgGamecardList
                                    )
                                }
                            }
                            // With more than three games, the expand button shows the total. For
                            // example, 5 games give 3 cards plus a button carrying the count 5.
                            // With three or fewer, the button is hidden and the top padding is
                            // removed.
                            if (size > 3) {
                                moreButton.text = "查看全部 $size 款"
                                moreButton.setOnClickListener(
                                    ConceptLinkContentRenderV2MoreClickListener(
                                        moreButton,
                                        size,
                                        result,
                                        this@ConceptLinkContentRenderV2
                                    )
                                )
                                moreButton.setBackgroundResource(R.color.divider_color)
                                moreButton.setColor(
                                    ResourceUtils.getColor(R.color.general_color_text_3_day_night)
                                )
                                moreButton.visibility = View.VISIBLE
                                val topPadding = ViewUtils.dp2px(activity, 4f)
                                binding.vgGamecardList.setPadding(0, topPadding, 0, 0)
                            } else {
                                moreButton.visibility = View.GONE
                                binding.vgGamecardList.setPadding(0, 0, 0, 0)
                            }
                        }
                    }
                )
        )
    }

    fun updateAuthorName() {
        binding.vUserSection.setName(linkPostModel?.getAuthorName())
    }

    /**
     * Fills a v2 picture-tag overlay inside an image page. Exposure is logged once per tag object.
     * A tap logs the click and opens the protocol only when one is set.
     */
    fun bindPictureTag(
        context: Context,
        viewGroup: ViewGroup,
        tag: PictureLinkContentTagObj
    ) {
        if (!tag.reported_exposure) {
            tag.reported_exposure = true
            logPictureTagV2Event(tag, false)
        }
        val view = viewGroup.findViewById<View>(R.id.v_arrow)
        val layoutContent = viewGroup.findViewById<ViewGroup>(R.id.vg_tag_content)
        val textViewDesc = viewGroup.findViewById<TextView>(R.id.tv_tag)
        val iconView = viewGroup.findViewById<ImageView>(R.id.iv_icon)
        // Margins move only when both right and bottom are present. They are parsed as dp offsets
        // inside the page.
        if (!StringUtils.isAnyEmpty(tag.right, tag.bottom)) {
            (viewGroup.layoutParams as ViewGroup.MarginLayoutParams).apply {
                rightMargin = ViewUtils.dp2px(context, NumberUtils.parseFloat(tag.right))
                bottomMargin = ViewUtils.dp2px(context, NumberUtils.parseFloat(tag.bottom))
            }
        }
        // The arrow and the bubble body use the same translucent color, so they read as one shape.
        view.background = ViewUtils.getArrowDrawable(
            ViewUtils.dp2px(activity, 6f),
            ViewUtils.dp2px(activity, 13f),
            0,
            ColorResUtils.getColor(R.color.toast_background_color_alpha90)
        )

        layoutContent.background = DrawableUtils.getRoundedDrawable(
            activity,
            R.color.toast_background_color_alpha90,
            8.0f
        )

        textViewDesc.text = tag.desc

        if (!StringUtils.isEmpty(tag.icon)) {
            iconView.visibility = View.VISIBLE

            ImageFileNames.loadImage(tag.icon, iconView)
        } else {
            iconView.visibility = View.GONE
        }

        layoutContent.setOnClickListener {

            logPictureTagV2Event(tag, true)

            if (!StringUtils.isEmpty(tag.protocol)) {
                Router.openProtocol(context, tag.protocol)
            }
        }
    }

    /**
     * Only the first linked-post card is shown. The image is loaded only when the card has an
     * image view and an image URL.
     */
    fun updateLinkCard() {
        if (!linkCardList.isEmpty()) {
            val obj = linkCardList[0]
            binding.linkPostCard.visibility = View.VISIBLE
            val mPostImageView = binding.linkPostCard.mPostImageView
            if (mPostImageView != null) {
                val image = obj.image
                if (image != null) {
                    ImageFileNames.loadImageWithOptions(
                        image,
                        mPostImageView,
                        DrawableUtils.createImageOptions(
                            activity,
                            mPostImageView.width,
                            mPostImageView.height,
                            mPostImageView.height
                        )
                    )
                }
            }

            binding.linkPostCard.mPostAuthorTextView?.text = obj.username
            binding.linkPostCard.mPostInfoTextView?.text = obj.text

            binding.linkPostCard.setOnClickListener(ConceptLinkContentRenderV2LinkCardClickListener(activity, obj))
        } else {
            binding.linkPostCard.visibility = View.GONE
        }
    }

    /**
     * Rebinds the renderer to a new post. It stores the model and the preload list, empties the
     * per-kind lists, sorts the content models, and then redraws everything.
     */
    fun bindLinkPost(m1: CommunityLinkPostModel) {
        linkPostModel = m1

        gameIdList = m1.postContentSection_2?.preloadThumbs

        // Clearing before sorting keeps the previous post's items from mixing into the new one.
        clearLists()

        m1.postContentSection_2?.content_2?.contentModelList?.forEach { model ->

            updateRenderData(model)
        }

        renderLinkContent()
    }

    /**
     * Inflates one game card into the container. A tap opens game details for the current user,
     * and the follow button is wired only when the game has no price info.
     */
    fun addGameCard(
        gameInfo: GameObj,
        gameCardContainer: ViewGroup
    ) {
        binding.vgGamecard.setBackgroundResource(R.drawable.divider_color_bg_stroke_8dp)
        val inflate =
            LayoutInflater.from(activity).inflate(
                R.layout.item_concept_game_card_v2,
                gameCardContainer,
                false
            )
        // The game object is stored as the card view's tag, so code that reads the container can
        // recover it.
        inflate.tag = gameInfo
        inflate.setOnClickListener {

            activity.startActivity(
                GameIntents.getGameDetailIntent(
                    activity,
                    gameInfo.h_src,
                    gameInfo.appid,
                    gameInfo.game_type,
                    null,
                    ClickGuardUtils.getCurrentUserId(),
                    ClickGuardUtils.getCurrentUserSteamId(),
                    null
                )
            )
        }
        val card = inflate.findViewById<GameCard>(R.id.game_card_concept_link)
        card?.bindGame(gameInfo)

        val tvFollowState = card?.tv_follow_state
        // Priced games keep their follow-state view but make it not clickable.
        if (gameInfo.ixrilin_price != null) {
            tvFollowState?.isClickable = false
        } else if (tvFollowState != null) {
            tvFollowState.setOnClickListener {
                onFollowStateClick(tvFollowState, gameInfo)
            }
        }
        gameCardContainer.addView(inflate)
    }

    /**
     * Maps the requested state to one API call: unfollow, follow, unsubscribe or subscribe, the
     * last with the phone number. Any other state sends nothing.
     */
    fun requestGameFollow(
        tvFollowState: TextView,
        gameObj: GameObj,
        followState: String?,
        phoneNumber: String?
    ) {
        var observable: Observable<out Result<*>>? = null
        if ("unfollowing".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().unfollowGame(
                gameObj.appid,
                gameObj.h_src,
                GameFollowSource.CARD.source
            )
        } else if ("following".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().followGame(gameObj.appid, gameObj.h_src, GameFollowSource.CARD.source)
        } else if ("unsubscribing".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().unsubscribeGame(gameObj.appid)
        } else if ("subscribing".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().subscribeGame(gameObj.appid, phoneNumber)
        }
        if (observable != null) {
            compositeDisposable.add(
                observable.subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribeWith(

                    object :
                        ResultObserver<Result<*>>() {
                        // On failure, the button is reset from gameObj.follow_state, which still
                        // holds the state from before the request. Results are ignored once the
                        // activity is inactive.
                        override fun onError(e: Throwable) {
                            if (!(activity as BaseView).isActive()) {
                                return
                            }
                            super.onError(e)
                            ToastUtils.show(ResourceUtils.getString(R.string.fail))
                            GameSubscribeHelper.updateFollowStateView(tvFollowState, gameObj.follow_state, true, true)
                        }

                        override fun onNext(result: Result<*>) {
                            if (!(activity as BaseView).isActive()) {
                                return
                            }
                            super.onNext(result)
                            // The game's stored state changes only after the server succeeds, and
                            // later taps branch on it.
                            gameObj.follow_state = followState
                        }
                    }
                )
            )
        }
    }

    /**
     * These accessors let objects handed this renderer read and move the page index and the
     * indicator window.
     */
    fun setCurrentIndex(d1: Int) {
        currentIndex = d1
    }

    fun getCurrentIndex(): Int = currentIndex

    /**
     * Returns the A/B value read at construction, without re-reading it.
     */
    fun isPreloadPostPictureDisabled(): Boolean = preloadPostPictureDisabled

    /**
     * True when the indicator is in scrolling mode, that is, when there are more than four images.
     */
    fun isHasManyImages(): Boolean = isChecked

    fun getFirstVisibleIndex(): Int = firstVisibleIndex

    fun setFirstVisibleIndex(e1: Int) {
        firstVisibleIndex = e1
    }

    fun setLastVisibleIndex(f1: Int) {
        lastVisibleIndex = f1
    }

    fun getLastVisibleIndex(): Int = lastVisibleIndex

    /**
     * Returns the live list, so changes made by the caller show up in the renderer's next render.
     */
    fun getImageList(): ArrayList<BBSTextObj> = imageList

    fun getIndexAdapter(): RVCommonAdapter<KeyDescObj> = indexAdapter

    fun getIndexItems(): ArrayList<KeyDescObj> = indexItems

    fun getPreloadThumbs(): List<String>? = gameIdList
}
