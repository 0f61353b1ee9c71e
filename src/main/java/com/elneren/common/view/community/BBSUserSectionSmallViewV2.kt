/*
 * Builds a horizontal user row in code and fills it through the BBSUserSectionContract setters:
 * avatar, name, medal container, level badge, then a tag right of the level, in that left-to-right
 * order. initViews runs from the constructor, so every lateinit child exists before any setter is
 * called. Each public method first asks PatchProxy whether the call is supported and returns early
 * if so; otherwise it writes to one child view. Null inputs for level and tag hide their views
 * with GONE, so the row closes up around them.
 */
package com.elneren.common.view.community

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.elneren.basebbs.bean.LevelInfoObj
import com.elneren.basebbs.bean.UserMedalObj
import com.elneren.common.view.R
import com.elneren.common.view.utils.showUserMedals
import com.elneren.hbcommon.bean.account.AvatarDecorationObj
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.common.common.provider.UiKitProvider

class BBSUserSectionSmallViewV2 : LinearLayout, BBSUserSectionContract {
    private lateinit var avatarView: IxriLinAvatarView
    private lateinit var tvName: TextView
    private lateinit var rlMedalLevel: RelativeLayout
    private lateinit var userLevel: UserLevelViewV2
    /**
     * Never null after initViews; it is whatever view the factory returns or, failing the cast, a
     * plain BaseUiKitView.
     */
    private lateinit var userLevelRightTag: BaseUiKitView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The @JvmOverloads constructor yields the one-, two- and three-argument forms, so
        // inflation from XML and creation in code both run initViews.
        initViews()
    }

    // Builds the row: avatar, name, medals, level and the tag right of the level.
    private fun initViews() {
        // Pattern shared by every method here: arguments and their classes go to PatchProxy with
        // changeQuickRedirect and a number distinct to each method, and a supported result skips
        // the body.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2587, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        avatarView = IxriLinAvatarView(context)
        avatarView.setId(R.id.bbs_avartar)
        // Square avatar of 25.4dp each way; at a density of 2.0 that is roughly 50.8px before
        // dp2px's rounding.
        var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewUtils.dp2px(context, 25.4f), ViewUtils.dp2px(context, 25.4f))
        layoutParams.rightMargin = ViewUtils.dp2px(context, 2.29f)
        addView(avatarView, layoutParams)
        tvName = TextView(context)
        tvName.setId(R.id.bbs_name)
        // The 12 passes through ViewUtils.scaleTextSize first, and the result is set through the
        // textSize property, which TextView reads as sp.
        tvName.textSize = ViewUtils.scaleTextSize(context, 12.0f)
        tvName.gravity = Gravity.CENTER
        tvName.setTextColor(context.getColor(R.color.general_color_text_2_day_night))
        // Without font padding the text box hugs the glyphs, so CENTER_VERTICAL lines the name up
        // with the avatar's centre.
        tvName.setIncludeFontPadding(false)
        var layoutParams2: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(tvName, layoutParams2)
        rlMedalLevel = RelativeLayout(context)
        rlMedalLevel.setId(R.id.bbs_medal)
        // Hidden at construction; only setUserMedals passes this container on to showUserMedals
        // afterwards.
        rlMedalLevel.visibility = View.GONE
        var layoutParams3: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(rlMedalLevel, layoutParams3)
        userLevel = UserLevelViewV2(context)
        userLevel.setId(R.id.bbs_user_level)
        var layoutParams4: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 4dp left margin separates the level badge from the medals or, when they are GONE,
        // from the name.
        layoutParams4.leftMargin = ViewUtils.dp2px(context, 4.0f)
        addView(userLevel, layoutParams4)
        // The safe cast turns both a null result and a non-BaseUiKitView result into a plain
        // BaseUiKitView.
        userLevelRightTag = UiKitProvider.getViewFactory().createUiKitView(context) as? BaseUiKitView ?: BaseUiKitView(context)
        var layoutParams5: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(userLevelRightTag, layoutParams5)
    }

    override fun setUserMedals(medals: List<UserMedalObj>?, extraMedals: List<UserMedalObj>?, title: String?, showMore: Boolean) {
        // The Boolean travels as a byte, 1 or 0, with the primitive boolean class as its declared
        // type.
        if (PatchProxy.proxy(arrayOf<Any?>(medals, extraMedals, title, (if (showMore) 1 else 0).toByte()), this, changeQuickRedirect, false, 2590, arrayOf<Class<*>?>(List::class.java, List::class.java, String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Medal rendering is handed to showUserMedals with this row's medal container and context.
        showUserMedals(medals, extraMedals, title, showMore, rlMedalLevel, context)
    }

    override fun setAvatar(avatar: String?, decoration: AvatarDecorationObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(avatar, decoration), this, changeQuickRedirect, false, 2592, arrayOf<Class<*>?>(String::class.java, AvatarDecorationObj::class.java), Void.TYPE).isSupported) {
            return
        }
        avatarView.setAvatar(avatar, decoration)
    }

    override fun setAvatarClickListener(listener: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 2593, arrayOf<Class<*>?>(View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        avatarView.setOnClickListener(listener)
    }

    override fun setOnUserClickListener(listener: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 2597, arrayOf<Class<*>?>(View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener is set on the whole row; once setUserNameClickListener has set a listener
        // on the name, taps on the name reach that listener instead.
        setOnClickListener(listener)
    }

    override fun setShowAvatar(show: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (show) 1 else 0).toByte()), this, changeQuickRedirect, false, 2591, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // GONE also frees the avatar's 25.4dp plus its 2.29dp margin.
        avatarView.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun setUserLevelInfo(obj: LevelInfoObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 2596, arrayOf<Class<*>?>(LevelInfoObj::class.java), Void.TYPE).isSupported) {
            return
        }
        // Non-null info shows the badge with the level run through NumberUtils.parseInt; null
        // hides it and leaves the last level set.
        if (obj != null) {
            userLevel.visibility = View.VISIBLE
            userLevel.setLevel(NumberUtils.parseInt(obj.level))
            return
        }
        userLevel.visibility = View.GONE
    }

    override fun setUserLevelRightTag(obj: UiKitViewObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 2595, arrayOf<Class<*>?>(UiKitViewObj::class.java), Void.TYPE).isSupported) {
            return
        }
        if (obj != null) {
            userLevelRightTag.visibility = View.VISIBLE
            // The tag is made visible before setDataToCreate receives the data; null hides it
            // without clearing what it last showed.
            userLevelRightTag.setDataToCreate(obj)
            return
        }
        userLevelRightTag.visibility = View.GONE
    }

    override fun setUserName(name: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(name), this, changeQuickRedirect, false, 2588, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null name is passed straight to setText.
        tvName.setText(name)
    }

    override fun setUserNameClickListener(listener: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 2589, arrayOf<Class<*>?>(View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        tvName.setOnClickListener(listener)
    }

    override fun setVisible(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 2594, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Hides the whole row with GONE, so it gives up its space in the parent too.
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    companion object {
        /**
         * Null unless assigned elsewhere; every PatchProxy call in this class receives it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
