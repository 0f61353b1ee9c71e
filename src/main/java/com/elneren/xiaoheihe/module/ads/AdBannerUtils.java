package com.elneren.xiaoheihe.module.ads;

import android.view.View;

import com.elneren.xiaoheihe.bean.AdsBannerObj;
import com.elneren.xiaoheihe.module.common.component.Banner;

import java.util.Collections;

/** A page's single ad banner: shown with its image when there is one, else hidden. */
public class AdBannerUtils {
    public static void showBanner(Banner banner, AdsBannerObj ad) {
        if (banner == null) {
            return;
        }
        if (ad == null) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        AdsUtils.setupImageBanner(banner, Collections.singletonList(ad));
    }

    public static void destroy(Banner banner) {
        if (banner != null) {
            banner.stopAutoScroll();
        }
    }
}
