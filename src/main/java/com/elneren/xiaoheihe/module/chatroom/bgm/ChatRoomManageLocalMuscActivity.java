/*
 * Shows the audio files from the device's shared media store as a list, on a background coloured
 * like the current chat room. installViews inflates and binds the views, styles the status bar and
 * title, and reads the room detail from ChatRoomManager. It then builds the adapter before loading
 * music, because loadLocalMusic calls notifyDataSetChanged on that adapter. musicList is shared by
 * the adapter and the loader: each load clears and refills it in place. The scan button runs the
 * same load again through ScanLocalClickListener.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Music;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomManageLocalMuscActivity extends BaseActivity {
    private ChatRoomDetailObj roomDetail;

    @BindView(R.id.rv)
    RecyclerView rv_list;
    @BindView(R.id.tv_scan_local)
    TextView tv_scan_local;
    private BaseRecyclerAdapter<Music> musicAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place rather than
     * reassigned, or the adapter would keep showing the old rows.
     */
    private List<Music> musicList = new ArrayList<>();

    /**
     * Carries no extras; the room shown comes from ChatRoomManager's shared state instead.
     */
    public static Intent newIntent(Context mContext) {
        return new Intent(mContext, ChatRoomManageLocalMuscActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_chatroom_manage_local_music);
        // Binding fills rv_list and tv_scan_local, so it must come after setContentView and before
        // setupRecyclerView uses rv_list.
        this.unbinder = ButterKnife.bind(this);
        // The translucent status bar and its colour mode are applied only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtils.setTranslucent(mContext, 0, mTitleBar);
            StatusBarUtils.setLightMode(this, false);
        }
        mTitleBar.setTitle("添加本地歌曲");
        mTitleBar.setBackgroundResource(R.color.transparent);
        // Needs the room info and its detail to be present; the page background is then parsed
        // from the room's colour string.
        roomDetail = ChatRoomManager.getInstance(mContext).getRoomInfo().getmRoomDetail();
        getRootView().setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));
        setupRecyclerView();
        loadLocalMusic();
    }

    private void setupRecyclerView() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // convert runs each time a row is bound, so every view in the row is set again to clear
        // values left from a recycled row.
        musicAdapter = new BaseRecyclerAdapter<Music>(mContext, musicList, R.layout.item_chatroom_bgm) {
            @Override
            public void convert(ViewHolder holder, Music item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_artist = (TextView) holder.getView(R.id.tv_artist);
                TextView tv_uploader = (TextView) holder.getView(R.id.tv_uploader);
                TextView tv_size = (TextView) holder.getView(R.id.tv_size);
                ImageView iv_more = (ImageView) holder.getView(R.id.iv_more);
                ImageView iv_download = (ImageView) holder.getView(R.id.iv_download);

                tv_name.setText(item.getName());
                tv_artist.setText(item.getSinger());
                // GONE rather than INVISIBLE, so a row with no uploader takes up no space for that
                // line.
                if (item.getUpload_user() != null) {
                    tv_uploader.setText("上传者: " + item.getUpload_user().getUsername());
                    tv_uploader.setVisibility(View.VISIBLE);
                } else {
                    tv_uploader.setVisibility(View.GONE);
                }
                // The size is the raw byte count as text, so a 4 MB file shows as 4194304.
                tv_size.setText(item.getSize());
                iv_more.setOnClickListener(new MusicMoreClickListener());
            }
        };
        rv_list.setAdapter(musicAdapter);
    }

    @Override
    public void bindListeners() {
        tv_scan_local.setOnClickListener(new ScanLocalClickListener(this));
    }

    /**
     * Package-private so that ScanLocalClickListener can trigger a rescan.
     */
    final void loadLocalMusic() {
        // Queries every column of external audio in the default sort order; if the cursor is null
        // the list is left as it was, but the adapter is still notified.
        Cursor musicCursor = mContext.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (musicCursor != null) {
            // Cleared before refilling so that a rescan replaces the rows instead of adding
            // duplicates.
            musicList.clear();
            while (musicCursor.moveToNext()) {
                Music music = new Music();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                // which ends the loop before the cursor is closed.
                music.setName(musicCursor.getString(musicCursor.getColumnIndexOrThrow
                        (MediaStore.Audio.AudioColumns.DISPLAY_NAME)));
                music.setSinger(musicCursor.getString(musicCursor.getColumnIndexOrThrow
                        (MediaStore.Audio.AudioColumns.ARTIST)));
                // Appending "" turns the long into decimal text; for example, 3145728 becomes
                // "3145728".
                music.setSize(musicCursor.getLong(musicCursor.getColumnIndexOrThrow
                        (MediaStore.Audio.AudioColumns.SIZE)) + "");
                musicList.add(music);
            }
            musicCursor.close();
        }
        musicAdapter.notifyDataSetChanged();
    }
}
