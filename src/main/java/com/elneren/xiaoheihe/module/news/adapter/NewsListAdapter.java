package com.elneren.xiaoheihe.module.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.news.NewsActivity;
import com.elneren.xiaoheihe.util.download.DownloadHelper;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/**
 * The rows of a news list: image, title and description; a row with a game to download shows its
 * download button; a row opens its item. Each row's view carries its NewsObj as tag (the list reports shown rows by it).
 */
public class NewsListAdapter extends BaseListAdapter<NewsObj> {
    private final DownloadHelper.Callback downloadCallback;
    /** Whether rows show their images (the traffic-saving setting). */
    private boolean displaySetting = true;

    public NewsListAdapter(Context context, List<NewsObj> dataList, DownloadHelper.Callback downloadCallback) {
        super(context, dataList, R.layout.item_news_list);
        this.downloadCallback = downloadCallback;
        // A row opens its item: a post (content types 1 and 2) on the post page, a news item on the news screen.
        setOnItemClickListener((parent, view, position) -> {
            NewsObj news = dataList.get(position);
            if ("1".equals(news.getContent_type()) || "2".equals(news.getContent_type())) {
                BBSLinkHelper.openLink(view.getContext(), news.getH_src(), news.getLinkid(), null, news.getHas_video(), null);
            } else {
                view.getContext().startActivity(NewsActivity.createIntent(view.getContext(), news, null, false));
            }
        });
    }

    /** A list whose rows show no download buttons (a game's news, favourites). */
    public NewsListAdapter(Context context, List<NewsObj> dataList) {
        this(context, dataList, null);
    }

    public void setDisplaySetting(boolean displaySetting) {
        if (this.displaySetting != displaySetting) {
            this.displaySetting = displaySetting;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, NewsObj news) {
        viewHolder.itemView.setTag(news);
        viewHolder.setText(R.id.tv_title, news.getTitle());
        viewHolder.setText(R.id.tv_description, news.getDescription());
        ImageView image = viewHolder.getView(R.id.iv_img);
        boolean hasImage = displaySetting && news.getImgs() != null && !news.getImgs().isEmpty();
        image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            ImageLoader.loadImage(news.getImgs().get(0), image);
        }
        boolean hasGame = downloadCallback != null && news.getGame() != null && news.getGame().getDownload_url_android() != null;
        viewHolder.getView(R.id.vg_download).setVisibility(hasGame ? View.VISIBLE : View.GONE);
        if (hasGame) {
            downloadCallback.bindDownloadButton(viewHolder, news);
        }
    }
}
