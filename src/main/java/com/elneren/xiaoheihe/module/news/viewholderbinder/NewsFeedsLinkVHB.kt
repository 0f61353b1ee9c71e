/*
 * Binds one news-feed list item for a link post: author row, description, a video cover or up to
 * three image thumbnails with a count badge, title, body text, and interaction and status views.
 * contentBinding is the main path. It sends one content type to bindSpecialContent and returns.
 * Otherwise it casts the data to BBSLinkObj, fills each section top to bottom, and ends with
 * bindCommon. refreshADView reuses the same layout for an ad entry: it hides the content,
 * not-interested and like/comment views, shows the author without click handlers, and loads images
 * from imgs. Because list view holders are reused, branches set visibility for both the shown and
 * hidden cases.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView
import com.elneren.xiaoheihe.module.news.NewsHelper
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.view.TagSpan
import com.elneren.xiaoheihe.view.TagStyle

/**
 * NewsFeeds Link 模块
 */
class NewsFeedsLinkVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    /**
     * Shows the author row only when obj.user is set; otherwise the whole vg_user group is GONE,
     * so the name, avatar and medal are hidden together.
     */
    private fun refreshUser(viewHolder: RVCommonAdapter.RVCommonViewHolder, obj: BBSLinkObj) {
        val vgUser = viewHolder.getView<ViewGroup>(R.id.vg_user)
        val ivThumb = viewHolder.getView<IxriLinAvatarView>(R.id.avatar)
        val tvUsername = viewHolder.getView<TextView>(R.id.tv_name)
        val rlMedalLevel = viewHolder.getView<RelativeLayout>(R.id.rl_medal_level)
        if (obj.user != null) {
            vgUser.visibility = View.VISIBLE
            val user = obj.user
            // One listener is shared by the name and the avatar, so both open the same user
            // profile by userid.
            val userClickListener = View.OnClickListener {
                LinkRouter.toUserProfile(mContext, user.userid, null).start()
            }
            tvUsername.text = user.username
            tvUsername.setOnClickListener(userClickListener)
            // The avatar view is null-checked, so a layout without it still binds the name and
            // medal level.
            if (ivThumb != null) {
                ivThumb.setAvatar(user.avartar, user.avatar_decoration)
                ivThumb.setOnClickListener(userClickListener)
            }
            ResourceUtils.setMedalLevel(rlMedalLevel, user)
        } else {
            vgUser.visibility = View.GONE
        }
    }

    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // Items of this content type are handed off whole; the early return also skips
        // refreshUser, the image section and bindCommon.
        if ("28" == data.content_type) {
            bindSpecialContent(viewHolder, data)
            return
        }
        // Every other content type is assumed to be a BBSLinkObj; any other subclass would throw
        // ClassCastException here.
        val obj = data as BBSLinkObj

        refreshUser(viewHolder, obj)

        NewsHelper.instance.setInteractiveView(viewHolder, obj)

        //desc
        val desc = BBSLinkHelper.getContentDesc(mContext, obj)
        // An empty description hides tv_desc instead of leaving the previous item's text.
        if (!StringUtils.isEmpty(desc)) {
            viewHolder.setText(R.id.tv_desc, desc)
            viewHolder.getView<View>(R.id.tv_desc).visibility = View.VISIBLE
        } else {
            viewHolder.getView<View>(R.id.tv_desc).visibility = View.GONE
        }

        //thumbs
        val vgThumb = viewHolder.getView<View>(R.id.vg_thumb)
        val ivThumb = viewHolder.getView<ImageView>(R.id.iv_thumb)
        if ("1" == obj.has_video) {
            // The cover spans the screen minus 24dp at 16:9. For example, at 1080px wide and
            // density 3, width = 1080 - 72 = 1008 and height = (1008 * 9 / 16 + 0.5).toInt() =
            // 567.
            val imgWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 24f)
            val imgHeight = (imgWidth * 9f / 16f + 0.5f).toInt()

            //宽高设置响应屏幕
            val params = vgThumb.layoutParams
            // Layout params are reassigned only when the height differs, so a reused holder that
            // is already sized does not request a new layout on every bind.
            if (params.height != imgHeight) {
                params.width = imgWidth
                params.height = imgHeight
                vgThumb.layoutParams = params
            }

            vgThumb.visibility = View.VISIBLE
            // The video cover and the image grid are mutually exclusive; showing one hides the
            // other.
            viewHolder.getView<View>(R.id.ll_img).visibility = View.GONE
            ImageLoader.loadRoundedImage(obj.video_thumb, ivThumb, DisplayUtils.dp2px(mContext, 2f),
                    R.drawable.common_default_placeholder_375x210)
        } else {
            vgThumb.visibility = View.GONE
            // Thumbnails are preferred; the full imgs list is the fallback when getThumbs() is
            // empty.
            val imgs = if (!StringUtils.isEmptyList(obj.getThumbs())) obj.getThumbs() else obj.imgs
            if (!StringUtils.isEmptyList(imgs)) {
                // Joins every image URL with a trailing ";", e.g. ["a", "b"] becomes "a;b;". The
                // joined list is passed to each loadThumb call along with that image's index.
                var dot = ""
                for (img in imgs) {
                    dot += img
                    dot += ";"
                }
                viewHolder.getView<View>(R.id.ll_img).visibility = View.VISIBLE
                val ivImg0 = viewHolder.getView<ImageView>(R.id.iv_img0)
                val ivImg1 = viewHolder.getView<ImageView>(R.id.iv_img1)
                val ivImg2 = viewHolder.getView<ImageView>(R.id.iv_img2)
                val vgImg2 = viewHolder.getView<View>(R.id.vg_img2)
                val tvImgCnt = viewHolder.getView<TextView>(R.id.tv_img_cnt)
                val img_count = imgs.size
                // The first argument is !allowImageToLoad. At most three images are loaded, at
                // indexes 0, 1 and 2, each with a 2dp corner radius.
                BBSLinkHelper.loadThumb(!allowImageToLoad, imgs[0]!!, ivImg0, dot, DisplayUtils.dp2px(mContext, 2f), 0)
                if (imgs.size > 1) {
                    ivImg1.visibility = View.VISIBLE
                    BBSLinkHelper.loadThumb(!allowImageToLoad, imgs[1]!!, ivImg1, dot, DisplayUtils.dp2px(mContext, 2f), 1)

                    if (imgs.size > 2) {
                        vgImg2.visibility = View.VISIBLE
                        BBSLinkHelper.loadThumb(!allowImageToLoad, imgs[2]!!, ivImg2, dot, DisplayUtils.dp2px(mContext, 2f), 2)

                        // tv_img_cnt is null-checked, so the badge is skipped in layouts that lack
                        // it.
                        if (tvImgCnt != null) {
                            //3张图片计数不显示,3张以上显示
                            if (img_count > 3) {
                                tvImgCnt.visibility = View.VISIBLE
                                tvImgCnt.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(mContext, R.color.text_primary_color_alpha80, 4f))
                                // Badge rules: 3 images show no badge; 4 to 10 show the count
                                // through img_count_format (7 gives "7"); 11 or more show the
                                // fixed more_than_ten_images text.
                                if (img_count > 10) {
                                    tvImgCnt.text = mContext.getResources().getString(R.string.more_than_ten_images)
                                } else {
                                    val img_cnt_text = mContext.getResources().getString(R.string.img_count_format)
                                    tvImgCnt.text = String.format(img_cnt_text, "" + img_count)
                                }
                            } else {
                                tvImgCnt.visibility = View.GONE
                            }
                        }

                    } else {
                        // INVISIBLE rather than GONE keeps the third slot's layout space, so the
                        // grid keeps its shape with fewer images.
                        vgImg2.visibility = View.INVISIBLE
                    }
                } else {
                    ivImg1.visibility = View.INVISIBLE
                    vgImg2.visibility = View.INVISIBLE
                }

            } else {
                viewHolder.getView<View>(R.id.ll_img).visibility = View.GONE
            }
        }

        //不感兴趣
        val iv_not_interested = viewHolder.getView<ImageView>(R.id.iv_not_interested)
        // bindNotInterested receives showRecommend, which comes from the base binder, together
        // with this item.
        bindNotInterested(iv_not_interested, obj, showRecommend)

        // title
        val tvTitle = viewHolder.getView<View>(R.id.tv_title) as TextView
        // The title is bound after the image section; its text also drives the content styling
        // below.
        bindTitle(tvTitle, obj, obj.title)

        //content
        val tvContent = viewHolder.getView<ExpressionTextView>(R.id.tv_content)

        if (tvContent != null) {
            // When act_hashtags are present, the content view's own hashtag display is turned off;
            // otherwise it is turned on.
            if (!StringUtils.isEmptyList(obj.getAct_hashtags())) {
                tvContent.setShowHashtag(false)
            } else {
                tvContent.setShowHashtag(true)
            }
            // With a title, the body gets 3 lines; without one, it gets 4.
            if (!StringUtils.isEmpty(obj.title)) {
                tvContent.setMaxLines(3)
            } else {
                tvContent.setMaxLines(4)
            }

            val content_sb = SpannableStringBuilder("")

            // Without a title, the body takes the title's role: an optional special-tag prefix,
            // primary text color and 15dp text. With a title, it is plain, dimmer and 14dp.
            if (StringUtils.isEmpty(obj.title)) {
                val specialTag: KeyDescObj? = obj.special_tag
                if (specialTag != null) {
                    val mTag = specialTag.name
                    val mColor = ResourceUtils.parseColor(specialTag.color)
                    val mTextSize = mContext.resources.getDimensionPixelSize(R.dimen.text_size_10)
                    val mTextColor = mContext.resources.getColor(R.color.white)
                    val bgRadius = DisplayUtils.dp2px(mContext, 1f)
                    val hPadding = DisplayUtils.dp2px(mContext, 4f)
                    val vPadding = DisplayUtils.dp2px(mContext, 2f)

                    content_sb.append(mTag).append(" ")

                    // The TagSpan covers only the tag name, not the space after it. For a tag of
                    // length 3, the span is 0 to 3 and the space sits at index 3, before the
                    // description.
                    content_sb.setSpan(
                            TagSpan(TagStyle(mTag, mTextSize, mTextColor, mColor, mColor, bgRadius, hPadding, vPadding), 0),
                            0,
                            mTag.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                content_sb.append(obj.description)
                tvContent.setTextColor(ResourceUtils.getColor(R.color.text_primary_color))
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            } else {
                content_sb.append(obj.description)
                tvContent.setTextColor(ResourceUtils.getColor(R.color.text_primary_color_alpha80))
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }

            // If both the tag and the description are empty, the builder stays empty and the
            // content view is hidden.
            if (content_sb.length > 0) {
                tvContent.visibility = View.VISIBLE
                tvContent.setText(content_sb)
            } else {
                tvContent.visibility = View.GONE
            }
        }
        // bind interactive
        BBSLinkHelper.bindInteractive(viewHolder, obj)

        BBSLinkHelper.bindStatus(viewHolder, obj)

        // bindCommon runs last, with the original data object rather than the cast one.
        bindCommon(viewHolder, data)
    }

    /**
     * Ad entries reuse the link layout. Content, the not-interested button and the interaction
     * views are hidden, and the author comes from data.author instead of user.
     */
    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
        viewHolder.getView<View>(R.id.tv_content).visibility = View.GONE
        viewHolder.getView<View>(R.id.iv_not_interested).visibility = View.GONE
        // The like and comment groups are INVISIBLE rather than GONE, so the rest of the row keeps
        // its positions.
        viewHolder.getView<View>(R.id.vg_interactive_like).visibility = View.INVISIBLE
        viewHolder.getView<View>(R.id.vg_interactive_comment).visibility = View.INVISIBLE

        val tvUsername = viewHolder.getView<TextView>(R.id.tv_name)
        val rlMedalLevel = viewHolder.getView<RelativeLayout>(R.id.rl_medal_level)
        rlMedalLevel.visibility = View.GONE
        tvUsername.text = data.author.nickname
        // Listeners are set to null so that a holder previously bound as a regular item does not
        // keep opening a user profile.
        tvUsername.setOnClickListener(null)
        val ivThumb = viewHolder.getView<IxriLinAvatarView>(R.id.avatar)
        ivThumb.setAvatar(data.author.avatar, null)
        ivThumb.setOnClickListener(null)

        if (!StringUtils.isEmptyList(data.imgs)) {
            val imgs = data.imgs
            val img_count = imgs.size
            viewHolder.getView<View>(R.id.ll_img).visibility = View.VISIBLE

            val ivImg0 = viewHolder.getView<ImageView>(R.id.iv_img0)
            val ivImg1 = viewHolder.getView<ImageView>(R.id.iv_img1)
            val ivImg2 = viewHolder.getView<ImageView>(R.id.iv_img2)
            val vgImg2 = viewHolder.getView<View>(R.id.vg_img2)
            val tvImgCnt = viewHolder.getView<TextView>(R.id.tv_img_cnt)
            // Ad images go through ImageLoader.loadImage with the same !allowImageToLoad flag.
            // They are not joined into a list and get no corner radius.
            ImageLoader.loadImage(!allowImageToLoad, imgs[0], ivImg0)
            if (imgs.size > 1) {
                ivImg1.visibility = View.VISIBLE
                ImageLoader.loadImage(!allowImageToLoad, imgs[1], ivImg1)

                if (imgs.size > 2) {
                    vgImg2.visibility = View.VISIBLE
                    ImageLoader.loadImage(!allowImageToLoad, imgs[2], ivImg2)

                    if (tvImgCnt != null) {
                        //3张图片计数不显示,3张以上显示
                        if (img_count > 3) {
                            tvImgCnt.visibility = View.VISIBLE
                            tvImgCnt.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(mContext, R.color.text_primary_color_alpha80, 4f))
                            if (img_count > 10) {
                                tvImgCnt.text = mContext.getResources().getString(R.string.more_than_ten_images)
                            } else {
                                val img_cnt_text = mContext.getResources().getString(R.string.img_count_format)
                                tvImgCnt.text = String.format(img_cnt_text, "" + img_count)
                            }
                        } else {
                            tvImgCnt.visibility = View.GONE
                        }
                    }

                } else {
                    vgImg2.visibility = View.INVISIBLE
                }
            } else {
                ivImg1.visibility = View.INVISIBLE
                vgImg2.visibility = View.INVISIBLE
            }

        } else {
            // An empty imgs list hides the whole image grid.
            viewHolder.getView<View>(R.id.ll_img).visibility = View.GONE
        }

    }
}
