/*
 * Builds and drives the ad banners. setupBannerFull sizes a Banner from a width source and a fixed
 * aspect ratio, turns each AdsBannerObj into an image page or a news page, hands those views to
 * the Banner and restarts auto-scroll. Each item's impression URL (ad_pm) is reported at most
 * once, tracked by an isReported flag stored on the item itself. Opening the link and reporting
 * the click URL (ad_cm) are left to the listeners attached to each page view. Ad data is cached as
 * JSON under one key in the "enterflag" preferences; saveAdCache writes it and loadAdCache reads
 * it back.
 */
package com.elneren.xiaoheihe.module.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.RouterActivity;
import com.elneren.xiaoheihe.UpushNotifyClickActivity;
import com.elneren.xiaoheihe.bean.AdsBannerObj;
import com.elneren.xiaoheihe.bean.AdsInfosObj;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.elneren.xiaoheihe.module.gamesdk.IxrilinSSOActivity;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdsUtils {
    /**
     * Key shared by saveAdCache and loadAdCache inside the "enterflag" preferences; renaming it
     * leaves any existing cache unread.
     */
    private static final String CACHE_KEY = "ad_cache";

    /**
     * Only halts auto-scroll and keeps the current pages; stopBanner calls reset instead.
     */
    public static void pauseBanner(Banner banner) {
        if (banner != null) {
            banner.stopAutoScroll();
        }
    }

    /**
     * Never returns null: a missing or empty cached string, or a parse that yields null, gives a
     * new empty AdsInfosObj.
     */
    public static AdsInfosObj loadAdCache() {
        String adsCachString = PrefsUtils.getPreferences("enterflag").getString(CACHE_KEY, "");
        if (!TextUtils.isEmpty(adsCachString)) {
            AdsInfosObj adsInfosObj = JsonUtils.fromJson(adsCachString, AdsInfosObj.class);
            if (adsInfosObj != null) {
                return adsInfosObj;
            }
        }
        return new AdsInfosObj();
    }

    /**
     * 创建图片 Banner View。
     */
    public static View createImageBannerView(Banner fatherBanner, AdsBannerObj bannerObj, View margin, int padding) {
        Context context = fatherBanner.getContext();

        View bView = LayoutInflater.from(context).inflate(R.layout.layout_banner_img, fatherBanner, false);

        // Width comes from the margin view when one is given, otherwise from the screen; padding >
        // 0 is taken off both sides, while 0 and -1 leave the width unchanged.
        int screenWidth = margin != null ? DisplayUtils.getViewWidth(margin) : DisplayUtils.getScreenWidth(context);

        if (padding > 0) {
            screenWidth = screenWidth - padding * 2;
        }

        // Keeps a 1125:216 image ratio, rounded to the nearest pixel: a 1080 px width with padding
        // 30 leaves 1020 px, and 216 × 1020 / 1125 + 0.5 = 196.34, so 196 px.
        int ivHeight = (int) (216.0f * screenWidth / 1125.0f + 0.5f);

        ViewGroup.LayoutParams params = fatherBanner.getLayoutParams();

        // Each page view resizes the parent Banner, but new layout params are assigned only when
        // the height actually changes, which avoids a needless relayout; the Banner must already
        // have layout params.
        if (params.height != ivHeight) {
            params.height = ivHeight;
            fatherBanner.setLayoutParams(params);
        }

        // The image's params are cast to RelativeLayout.LayoutParams below, so the layout must
        // keep it inside a RelativeLayout; padding -1 gives zero margins, and any other value is
        // used as-is for the left and right margins.
        ImageView ivImg = (ImageView) bView.findViewById(R.id.iv_banner_img);
        View tvTagAd = bView.findViewById(R.id.tv_tag_ad);

        ((RelativeLayout.LayoutParams) ivImg.getLayoutParams()).leftMargin = padding == -1 ? 0 : padding;
        ((RelativeLayout.LayoutParams) ivImg.getLayoutParams()).rightMargin = padding == -1 ? 0 : padding;

        String imgUrl;
        // A non-empty img wins; image_url is only the fallback.
        if (!StringUtils.isEmpty(bannerObj.getImg())) {
            imgUrl = bannerObj.getImg();
        } else {
            imgUrl = bannerObj.getImage_url();
        }

        // -1, the value setupBanner passes, loads a plain image; every other padding gets 4 dp
        // rounded corners.
        if (padding == -1) {
            ImageLoader.loadImage(imgUrl, ivImg);
        } else {
            ImageLoader.loadRoundedImage(imgUrl, ivImg, DisplayUtils.dp2px(context, 4.0f));
        }

        // Only the exact label "advertise" shows the ad tag; a null or different label hides it.
        if ("advertise".equals(bannerObj.getLabel())) {
            tvTagAd.setVisibility(View.VISIBLE);
        } else {
            tvTagAd.setVisibility(View.GONE);
        }

        // A click opens the item's protocol and reports its click URL through
        // BannerAdClickListener.
        bView.setOnClickListener(new BannerAdClickListener(context, bannerObj));

        return bView;
    }

    /**
     * 创建新闻 Banner View。
     */
    public static View createNewsBannerView(Banner fatherBanner, AdsBannerObj bannerObj) {
        Context context = fatherBanner.getContext();

        View bView = LayoutInflater.from(context).inflate(R.layout.layout_banner_news, fatherBanner, false);

        // Always uses the full screen width, unlike the image variant, with a 375:200 ratio: 1080
        // px wide gives 1080 × 200 / 375 + 0.5 = 576.5, so 576 px.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int ivHeight = (int) ((screenWidth * 200.0f) / 375.0f + 0.5f);

        ViewGroup.LayoutParams params = fatherBanner.getLayoutParams();

        if (params.height != ivHeight) {
            params.height = ivHeight;
            fatherBanner.setLayoutParams(params);
        }

        ImageView ivImg = (ImageView) bView.findViewById(R.id.iv_img);
        View tvTagAd = bView.findViewById(R.id.tv_tag_ad);
        TextView tvTitle = (TextView) bView.findViewById(R.id.tv_title);

        String imgUrl;
        if (!StringUtils.isEmpty(bannerObj.getImg())) {
            imgUrl = bannerObj.getImg();
        } else {
            imgUrl = bannerObj.getImage_url();
        }

        // The image is requested at the banner's own pixel size.
        ImageLoader.loadImageWithSize(imgUrl, ivImg, screenWidth, ivHeight, 0, -1);

        if ("advertise".equals(bannerObj.getLabel())) {
            tvTagAd.setVisibility(View.VISIBLE);
        } else {
            tvTagAd.setVisibility(View.GONE);
        }

        // The title text and NewsAdClickListener are what set news pages apart from image pages.
        tvTitle.setText(bannerObj.getTitle());
        bView.setOnClickListener(new NewsAdClickListener(context, bannerObj));

        return bView;
    }

    /**
     * True only for the four listed activity types; any other activity, and null, gives false.
     */
    public static boolean isAdActivity(Activity activity) {
        return activity instanceof AdsActivity || activity instanceof RouterActivity || activity instanceof UpushNotifyClickActivity || activity instanceof IxrilinSSOActivity;
    }

    /**
     * 设置图片 Banner 数据。
     */
    public static void setupImageBanner(final Banner fatherBanner, final List<AdsBannerObj> advertiseList) {
        // Image pages with screen width and padding -1, through setupBanner.
        setupBanner(fatherBanner, advertiseList, false);
    }

    /**
     * 设置 Banner 数据。
     *
     * @param isNews 是否为新闻 item
     */
    public static void setupBanner(final Banner fatherBanner, final List<AdsBannerObj> advertiseList, boolean isNews) {
        // Passes no width view and padding -1, so pages fill the screen width with zero margins
        // and images without rounded corners.
        setupBannerFull(fatherBanner, advertiseList, isNews, null, -1);
    }

    /**
     * 设置 Banner 数据。
     *
     * @param isNews       是否为新闻 item
     * @param m_margin_top 用于计算宽度的 View，为 null 时使用屏幕宽度
     * @param padding      图片 item 与屏幕的 padding，值小于等于 0 表示无 padding
     */
    public static void setupBannerFull(final Banner fatherBanner, final List<AdsBannerObj> advertiseList, boolean isNews, View m_margin_top, int padding) {
        // A null banner is a silent no-op, whereas a null or empty list hides the banner (final
        // else).
        if (fatherBanner == null) {
            return;
        }

        Context context = fatherBanner.getContext();
        if (advertiseList != null && advertiseList.size() > 0) {
            // Auto-scroll is stopped before the pages are replaced, and startBanner restarts it
            // once setData has run.
            pauseBanner(fatherBanner);
            fatherBanner.setVisibility(View.VISIBLE);
            int pageCnt = advertiseList.size();
            ArrayList<View> viewList = new ArrayList<View>();

            // The first item's impression is reported at setup, and later items from
            // onPageSelected. Because isReported is written onto the item, calling this again with
            // the same objects does not report the item twice.
            if (!StringUtils.isEmpty(advertiseList.get(0).getAd_pm()) && !"1".equals(advertiseList.get(0).getIsReported())) {
                ReportUtils.report(advertiseList.get(0).getAd_pm());
                advertiseList.get(0).setIsReported("1");
            }

            int layoutWidth;
            if (m_margin_top == null) {
                layoutWidth = DisplayUtils.getScreenWidth(context);
            } else {
                layoutWidth = DisplayUtils.getViewWidth(m_margin_top);
            }

            int contentWidth = layoutWidth;
            if (padding > 0) {
                contentWidth = layoutWidth - padding * 2;
            }

            // Height uses the padded content width with the news 375:200 or image 1125:216 ratio.
            // For image pages this is the same formula as createImageBannerView, so that method's
            // own height check finds nothing to change; the width stays the unpadded layout width.
            int ivHeight = (int) ((isNews ? (200.0f * contentWidth) / 375.0f : (216.0f * contentWidth) / 1125.0f) + 0.5f);
            int ivWidth = layoutWidth;

            ViewGroup.LayoutParams params = fatherBanner.getLayoutParams();

            if (params.height != ivHeight) {
                params.height = ivHeight;
                fatherBanner.setLayoutParams(params);
            }

            // Width is checked separately, so when both values differ setLayoutParams runs twice
            // with the same params object.
            if (params.width != ivWidth) {
                params.width = ivWidth;
                fatherBanner.setLayoutParams(params);
            }

            // A single item gets one page, no page listener and no extra copies.
            if (pageCnt != 1) {
                // 多页面设置 Banner
                // 监听显示 item 的变化
                fatherBanner.setSimpleOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // position is used directly as an index into advertiseList, and
                        // out-of-range positions are ignored; the captured list is read at
                        // selection time, so later changes to that same list object are seen.
                        if (position >= 0 && position < advertiseList.size()) {
                            if ((!StringUtils.isEmpty(advertiseList.get(position).getAd_pm())) && !"1".equals(advertiseList.get(position).getIsReported())) {
                                ReportUtils.report(advertiseList.get(position).getAd_pm());
                                advertiseList.get(position).setIsReported("1");
                            }
                        }
                    }
                });

                // 初始化 Banner 数据
                for (int i = 0; i < pageCnt + 2; i++) {
                    // Builds pageCnt + 2 views: index 0 copies the last item, index pageCnt + 1
                    // copies the first, and the rest map to i - 1, so [A, B, C] becomes [C, A, B,
                    // C, A].
                    AdsBannerObj curAd;
                    if (i == 0) {
                        curAd = advertiseList.get(pageCnt - 1);
                    } else if (i == pageCnt + 1) {
                        curAd = advertiseList.get(0);
                    } else {
                        curAd = advertiseList.get(i - 1);
                    }
                    // 新闻类型 item
                    if (isNews) {
                        viewList.add(AdsUtils.createNewsBannerView(fatherBanner, curAd));
                    }
                    // 图片类型 item
                    else {
                        viewList.add(AdsUtils.createImageBannerView(fatherBanner, curAd, m_margin_top, padding));
                    }
                }
            } else {
                // 只有一个显示的 item
                AdsBannerObj curAd = advertiseList.get(0);
                // 新闻类型 item
                if (isNews) {
                    viewList.add(AdsUtils.createNewsBannerView(fatherBanner, curAd));
                }
                // 图片类型 item
                else {
                    viewList.add(AdsUtils.createImageBannerView(fatherBanner, curAd, m_margin_top, padding));
                }
            }
            // setData receives the real item count, not viewList's size, which is pageCnt + 2 when
            // there are several items.
            fatherBanner.setData(pageCnt, viewList);
            AdsUtils.startBanner(fatherBanner);
        } else {
            fatherBanner.setVisibility(View.GONE);
        }
    }

    /**
     * apply() writes to disk in the background, but it updates the in-memory preferences at once,
     * so a loadAdCache straight after sees the new value.
     */
    public static void saveAdCache(AdsInfosObj bannerObj) {
        String result = JsonUtils.toJson(bannerObj);
        PrefsUtils.getPreferences("enterflag").edit().putString(CACHE_KEY, result).apply();
    }

    /**
     * Resumes auto-scroll; setupBannerFull calls it after new pages are set.
     */
    public static void startBanner(Banner banner) {
        if (banner != null) {
            banner.startAutoScroll();
        }
    }

    /**
     * Calls reset rather than stopAutoScroll, unlike pauseBanner.
     */
    public static void stopBanner(Banner banner) {
        if (banner != null) {
            banner.reset();
        }
    }
}
