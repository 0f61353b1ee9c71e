/*
 * Builds, in code, the user header of a community list item: an avatar on the left, with a top row
 * beside it and a bottom row below that. The top row chains name, author mark, medals, level badge
 * and a UI-kit tag from left to right. The bottom row holds two tag containers, a one-line
 * description and a close icon. A like/comment widget, a more icon and a follow label sit on the
 * outer layout at the right. Every child is created once from the init block, setType then chooses
 * which parts show for a list context, and the BBSUserSectionContract setters fill in data and
 * listeners.
 */
package com.elneren.common.view.community

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elneren.basebbs.bean.LevelInfoObj
import com.elneren.basebbs.bean.UserMedalObj
import com.elneren.common.view.R
import com.elneren.common.view.utils.expandTouchArea
import com.elneren.common.view.utils.showUserMedals
import com.elneren.hbcommon.bean.account.AvatarDecorationObj
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.hbutils.utils.toSafeInt

import com.elneren.common.common.provider.UiKitProvider

import com.elneren.hbresource.FontProvider

/**
 * JvmOverloads generates the one-, two- and three-argument View constructors, so the class can be
 * built from code or inflated from XML with the defaults shown.
 */
class BBSUserSectionViewV2 @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RelativeLayout(context, attrs, defStyle), BBSUserSectionContract {
    private lateinit var bottomView: LinearLayout
    private lateinit var topView: RelativeLayout
    private lateinit var ivAuthor: ImageView
    private lateinit var rlMedalLevel: RelativeLayout
    private lateinit var tvFollow: TextView
    /**
     * Added to the outer layout rather than to topView, so it overlays the right end of the top
     * row instead of taking part in the name chain.
     */
    private lateinit var likeComment: BBSLinkListLikeComment
    private lateinit var userLevel: UserLevelViewV2
    private lateinit var userLevelRightTag: BaseUiKitView
    /**
     * Has no id and no rule points at it; it only carries userLevelRightTag right after the level
     * badge.
     */
    private lateinit var llTopLast: LinearLayout
    private lateinit var avatarView: IxriLinAvatarView
    private lateinit var tvName: TextView
    private lateinit var tvDesc: TextView
    private lateinit var llBottomLeft: LinearLayout
    private lateinit var llBottomTag: LinearLayout
    private lateinit var llTopAlginRight: LinearLayout
    private lateinit var ivMore: ImageView
    private lateinit var ivNotInterested: ImageView

    /**
     * All lateinit fields are assigned here, so any setter called after construction finds its
     * child views ready.
     */
    init {
        initViews()
    }

    private fun initViews() {
        // Each id is set before a sibling rule such as RIGHT_OF or ALIGN_TOP references it; a rule
        // aimed at a view with no id would not resolve.
        avatarView = IxriLinAvatarView(context)
        avatarView.id = R.id.bbs_avartar
        val avatarSize = ViewUtils.dp2px(context, 48f)
        val params = LayoutParams(avatarSize, avatarSize)
        params.addRule(CENTER_VERTICAL)
        params.addRule(ALIGN_PARENT_LEFT)
        addView(avatarView, params)

        val tagPadding = ViewUtils.dp2px(context, 6f)
        // The top row runs from the avatar's right edge to the parent's right edge, and its top
        // follows the avatar's top plus a 6dp margin.
        topView = RelativeLayout(context).also { tv ->
            tv.id = R.id.bbs_user_section_top_view
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(RIGHT_OF, avatarView.id)
                lp.addRule(ALIGN_TOP, avatarView.id)
                lp.topMargin = ViewUtils.dp2px(context, 6f)
                lp.leftMargin = ViewUtils.dp2px(context, 2f)
            }
            addView(tv, lp)
        }

        tvName = TextView(context).also { tv ->
            tv.id = R.id.bbs_name
            tv.setTextSize(ViewUtils.scaleTextSize(context, 14f))
            tv.typeface = FontProvider.getTypeface(FontProvider.defaultFont)
            tv.gravity = Gravity.CENTER
            tv.setTextColor(context.getColor(R.color.general_color_text_1_day_night))
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(CENTER_VERTICAL)
            }
            topView.addView(tv, lp)
        }

        // Starts GONE. RelativeLayout follows a GONE anchor's own RIGHT_OF rule, so when the
        // author mark or the medals are hidden, the next item attaches to the nearest visible view
        // on its left, and the hidden view's margin drops out.
        ivAuthor = ImageView(context).also { iv ->
            iv.id = R.id.bbs_author
            iv.setImageResource(R.drawable.ic_author_gradient)
            iv.visibility = View.GONE
            val width = ViewUtils.dp2px(context, 24f)
            val height = ViewUtils.dp2px(context, 13f)
            val lp = LayoutParams(width, height).also { lp ->
                lp.addRule(CENTER_VERTICAL)
                lp.leftMargin = tagPadding
                lp.addRule(RIGHT_OF, tvName.id)
            }
            topView.addView(iv, lp)
        }

        rlMedalLevel = RelativeLayout(context).also { rl ->
            rl.id = R.id.bbs_medal
            rl.visibility = View.GONE
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(CENTER_VERTICAL)
                lp.addRule(RIGHT_OF, ivAuthor.id)
                // Worked value: 6dp minus 4dp gives a 2dp gap after the author mark, against the
                // 6dp gap used between the other items.
                lp.leftMargin = tagPadding - ViewUtils.dp2px(context, 4f)
            }
            topView.addView(rl, lp)
        }

        userLevel = UserLevelViewV2(context).also { ul ->
            ul.id = R.id.bbs_user_level
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(CENTER_VERTICAL)
                lp.addRule(RIGHT_OF, rlMedalLevel.id)
                lp.leftMargin = tagPadding
            }
            topView.addView(ul, lp)
        }

        llTopLast = LinearLayout(context).also { ll ->
            ll.orientation = LinearLayout.HORIZONTAL
            ll.gravity = Gravity.CENTER_VERTICAL
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(RIGHT_OF, userLevel.id)
                lp.addRule(CENTER_VERTICAL)
            }
            topView.addView(ll, lp)
        }

        // Uses the factory's view when it is a BaseUiKitView and otherwise builds a plain
        // BaseUiKitView, so the field is always assigned.
        userLevelRightTag = (UiKitProvider.getViewFactory().createUiKitView(context) as? BaseUiKitView)
            ?: BaseUiKitView(context)
        val ulParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        llTopLast.addView(userLevelRightTag, ulParams)

        likeComment = BBSLinkListLikeComment(context).also { v ->
            v.type = BBSLinkListLikeComment.Type.Comment
            // Taking topView's top, bottom and right edges makes the widget exactly as tall as the
            // top row and right-aligned with it.
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(ALIGN_TOP, topView.id)
                lp.addRule(ALIGN_BOTTOM, topView.id)
                lp.addRule(ALIGN_RIGHT, topView.id)
            }
            addView(
                v,
                layoutParams
            )
        }

        llTopAlginRight = LinearLayout(context).also { ll ->
            ll.orientation = LinearLayout.HORIZONTAL
            ll.gravity = Gravity.CENTER_VERTICAL
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
            }
            topView.addView(ll, lp)
        }
        // The bottom row aligns to the avatar's bottom edge, with a 20dp minimum height. Its
        // children appear left to right in the order they are added below.
        bottomView = LinearLayout(context).also { ll ->
            ll.orientation = LinearLayout.HORIZONTAL
            ll.gravity = Gravity.CENTER_VERTICAL
            ll.minimumHeight = ViewUtils.dp2px(context, 20f)
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.addRule(RelativeLayout.RIGHT_OF, avatarView.id)
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, avatarView.id)
                lp.bottomMargin = ViewUtils.dp2px(context, 3f)
                lp.leftMargin = ViewUtils.dp2px(context, 3f)
            }
            addView(
                ll,
                lp
            )
        }

        llBottomLeft = LinearLayout(context).also { ll ->
            ll.gravity = Gravity.CENTER_VERTICAL
            ll.orientation = LinearLayout.HORIZONTAL
            val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            bottomView.addView(ll, lp)
        }

        llBottomTag = LinearLayout(context).also { ll ->
            ll.gravity = Gravity.CENTER_VERTICAL
            ll.orientation = LinearLayout.HORIZONTAL
            val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            bottomView.addView(ll, lp)
        }

        // One line, cut off with an ellipsis at the end, so a long description cannot push the
        // close icon out of the row.
        tvDesc = TextView(context).also { tv ->
            tv.id = R.id.bbs_desc
            tv.setTextSize(ViewUtils.scaleTextSize(tv.context, 10f))
            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.general_color_text_3_day_night))
            tv.maxLines = 1
            tv.ellipsize = TextUtils.TruncateAt.END
            val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp ->
                lp.leftMargin = tagPadding
            }
            bottomView.addView(tv, lp)
        }

        ivNotInterested = ImageView(context).also { iv ->
            iv.setImageResource(R.drawable.ic_close_oval_20)
            iv.visibility = View.GONE
            val width = ViewUtils.dp2px(context, 20f)
            val height = ViewUtils.dp2px(context, 20f)
            val lp = LinearLayout.LayoutParams(width, height).also { lp ->
                lp.leftMargin = ViewUtils.dp2px(context, 2f)
            }
            bottomView.addView(iv, lp)
        }
        // No vertical rule is given, so it sits at the top-right corner of the outer layout. In
        // dp, the 24x28 box minus padding of 6 left, 2 right and 6 top and bottom leaves a 16x16
        // area for the icon.
        ivMore = ImageView(context).also { iv ->
            iv.setImageResource(R.drawable.common_more_line_24x24)
            iv.setColorFilter(context.getColor(R.color.general_color_text_4_day_night))
            iv.visibility = View.GONE
            val ph = ViewUtils.dp2px(context, 6f)
            iv.setPadding(ph, ph, ViewUtils.dp2px(context, 2f), ph)
            val width = ViewUtils.dp2px(context, 24f)
            val height = ViewUtils.dp2px(context, 28f)
            val lp = LayoutParams(width, height).also { lp ->
                lp.addRule(ALIGN_PARENT_RIGHT)
            }
            addView(iv, lp)
        }

        // Centered on the whole section at its end edge. Its size is given in DIP, so unlike
        // tvName and tvDesc, which go through scaleTextSize, it does not follow the user's font
        // scale.
        tvFollow = TextView(context).also { tv ->
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(context, 24f)).also { lp ->
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
            }
            tv.gravity = Gravity.CENTER
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            tv.setPadding(ViewUtils.dp2px(context, 4f), 0, ViewUtils.dp2px(context, 6f), 0)
            tv.compoundDrawablePadding = ViewUtils.dp2px(context, 2f)
            addView(tv, lp)
            tv.visibility = View.GONE
        }

    }

    /**
     * 设置用户头像样式类型
     */
    private fun setAvatarType(isSmall: Boolean = false) {
        // Changes the existing params in place, then assigns them back. Only the assignment
        // through setLayoutParams requests a new layout. height copies the width just set, so the
        // avatar stays square at 42 or 48.
        avatarView.layoutParams.apply {
            width = if (isSmall) ViewUtils.dp2px(context, 42f) else ViewUtils.dp2px(context, 48f)
            height = width
        }.run {
            avatarView.layoutParams = this
        }
    }

    /**
     * Each call resets only the avatar size. Visibilities, added layout rules, the name color and
     * likeComment's type remain from any earlier call, so a view reused with another type can keep
     * changes made for the previous one.
     */
    fun setType(type: BBSUserSectionType) {

        // 初始化各类型
        setAvatarType(false)
        when (type) {
            BBSUserSectionType.LinkComment -> {
                likeComment.type = BBSLinkListLikeComment.Type.LikeOnly
                expandTouchArea(likeComment, 20f)
                tvFollow.visibility = View.GONE
            }

            BBSUserSectionType.GameComment -> {
                // Hides the whole section; a later setVisible(true) shows it again.
                visibility = View.GONE
            }

            // Uses the 42 avatar and keeps only the top row, with no like widget or follow label.
            BBSUserSectionType.Link, BBSUserSectionType.MOMENT -> {
                setAvatarType(true)
                (topView.layoutParams as LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
                bottomView.visibility = View.GONE
                likeComment.visibility = View.GONE
                tvFollow.visibility = View.GONE
            }

            BBSUserSectionType.LinkAD -> {
                // Keeps the widget in place but switches it to Empty mode.
                likeComment.type = BBSLinkListLikeComment.Type.Empty
                tvFollow.visibility = View.GONE
            }

            // Swaps the like widget for the follow label and leaves the bottom row visible.
            BBSUserSectionType.FOLLOW -> {
                likeComment.visibility = View.GONE
                tvFollow.visibility = View.VISIBLE
            }

            // Same as FOLLOW but with the bottom row hidden, leaving only the top row and the
            // follow label.
            BBSUserSectionType.FOLLOW_V2 -> {
                (topView.layoutParams as LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
                bottomView.visibility = View.GONE
                likeComment.visibility = View.GONE
                tvFollow.visibility = View.VISIBLE
            }

            // Top row only, with a white name. This color stays if the view is later set to
            // another type.
            BBSUserSectionType.STORY -> {
                (topView.layoutParams as LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
                bottomView.visibility = View.GONE
                likeComment.visibility = View.GONE
                tvFollow.visibility = View.GONE
                tvName.setTextColor(context.getColor(R.color.white))
            }

            else -> {
            }
        }
    }

    override fun setUserLevelInfo(levelInfoObj: LevelInfoObj?) {
        // A null object hides the badge. Otherwise the badge is shown with the level converted
        // through toSafeInt.
        levelInfoObj?.let {
            userLevel.visibility = VISIBLE
            userLevel.setLevel(it.level.toSafeInt())
        } ?: let {
            userLevel.visibility = GONE
        }
    }

    override fun setUserLevelRightTag(tagOBj: UiKitViewObj?) {
        // A null object hides the tag. Otherwise the tag is shown and the object is passed to
        // setDataToCreate to build its content.
        tagOBj?.let {
            userLevelRightTag.visibility = VISIBLE
            userLevelRightTag.setDataToCreate(it)
        } ?: let {
            userLevelRightTag.visibility = GONE
        }
    }

    override fun setUserMedals(dnaMedals: List<UserMedalObj>?, awardMedals: List<UserMedalObj>?, userId: String?, showReviewMedal: Boolean) {
        // The shared helper puts the medal views into rlMedalLevel, whose position in the chain
        // fixes where the medals appear.
        showUserMedals(dnaMedals, awardMedals, userId, showReviewMedal, rlMedalLevel, context)
    }

    override fun setAvatar(uri: String?, badge: AvatarDecorationObj?) {
        avatarView.setAvatar(uri, badge)
    }

    override fun setAvatarClickListener(l: OnClickListener?) {
        avatarView.setOnClickListener(l)
    }

    override fun setUserName(name: String?) {
        tvName.text = name
    }

    override fun setUserNameClickListener(l: OnClickListener?) {
        tvName.setOnClickListener(l)
    }

    /**
     * Not part of the contract, so only callers holding this concrete class can set the
     * description.
     */
    fun setDesc(desc: String?) {
        tvDesc.text = desc
    }

    override fun setVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden section gives up its space in the parent.
        visibility = if (visible) VISIBLE else GONE
    }

    override fun setShowAvatar(show: Boolean) {
        avatarView.visibility = if (show) VISIBLE else GONE
    }

    override fun setOnUserClickListener(l: OnClickListener?) {
        // Sets the listener on the whole section. Once the avatar and name have their own
        // listeners, taps on those children go to them and not to this one.
        setOnClickListener(l)
    }

    /**
     * Leaves visibility alone, so a badge hidden by setUserLevelInfo(null) stays hidden after this
     * call.
     */
    fun setLevel(level: Int) {
        userLevel.setLevel(level)
    }
}
