package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.module.chatroom.bgm.MusicCacheHelper;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Music;
import com.elneren.xiaoheihe.network.ApiClient;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

/**
 * Rows of background music (name, singer, size, uploader; the playing one highlighted). A tap on
 * a row is handed to the page's listener.
 */
public class ChatRoomMusicAdapter extends BaseRecyclerAdapter<Music> {

    public interface OnMusicClickListener {
        void onMusicClick(Music music);
    }

    private final Context context;
    private final OnMusicClickListener listener;

    public ChatRoomMusicAdapter(Context context, List<Music> list, OnMusicClickListener listener) {
        super(context, list, R.layout.item_chatroom_bgm);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder h, Music item) {
        bindMusicItem(context, this, h, item, ChatRoomManager.getInstance(context).getPlaylist().isPlaying(item));
        h.itemView.setOnClickListener(v -> listener.onMusicClick(item));
    }

    public static void bindMusicItem(Context context, RecyclerView.Adapter<?> adapter, ViewHolder h, Music item, boolean playing) {
        TextView tvName = h.getView(R.id.tv_name);
        tvName.setText(item.getName());
        tvName.setTextColor(playing ? 0xFF14C5FF : 0xFFFFFFFF);
        h.setText(R.id.tv_artist, item.getSinger());
        h.setText(R.id.tv_size, item.getSize());
        h.setText(R.id.tv_uploader, item.getUpload_user() != null ? item.getUpload_user().getUsername() : "");
        h.getView(R.id.iv_download).setVisibility(MusicCacheHelper.isCached(item) ? View.GONE : View.VISIBLE);
    }

    /** Fetches the song's file from the app server into the cache; the music pages hear when it is there. */
    public static void downloadMusic(Context context, Music music) {
        FileDownloader.setup(context);
        FileDownloader.getImpl().create(ApiClient.getBaseUrl() + "chatroom/music/file?music_id=" + music.getMusic_id())
                .setPath(MusicCacheHelper.getFile(music).getPath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        context.sendBroadcast(new Intent("com.elneren.xiaoheihe.chatroom.music.download"));
                    }
                })
                .start();
    }
}
