package com.elneren.xiaoheihe.utils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share listeners that know which page shared what.
 */
public class ShareListenerUtils {
    /**
     * Hands the share's outcome on to listener; remembers the page (pageRef) and the address the
     * share started with (onShareStart), for the share log.
     */
    public static class ShareResultListener implements UMShareListener {
        private final String pageRef;
        private final UMShareListener listener;
        private String url;

        public ShareResultListener(String pageRef, UMShareListener listener) {
            this.pageRef = pageRef;
            this.listener = listener;
        }

        public void onShareStart(String url) {
            this.url = url;
        }

        public String getPageRef() {
            return pageRef;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (listener != null) listener.onStart(platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (listener != null) listener.onResult(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (listener != null) listener.onError(platform, t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (listener != null) listener.onCancel(platform);
        }
    }
}
