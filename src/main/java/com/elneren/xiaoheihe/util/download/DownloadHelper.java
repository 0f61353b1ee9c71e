package com.elneren.xiaoheihe.util.download;

import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;

/** The download button of a game row in a news list. */
public class DownloadHelper {
    public interface Callback {
        /** Shows the row's download button in the state of its game's download. */
        void bindDownloadButton(BaseListAdapter.ViewHolder holder, NewsObj news);
    }
}
