/*
 * Runs a chat room's background-music screen: a two-page track list, a bottom bar with play/pause,
 * next and volume controls, and an avatar that spins while music plays. installViews binds the
 * views, takes the shared ChatRoomManager, registers this activity as its MusicPlayerListener,
 * colors the screen from the room detail, and then builds the animator, the listeners and the
 * pager in that order. Player callbacks are posted to the UI thread and redraw the bar through
 * updatePlayerUi, which reads the play state and the current track from the manager. The separate
 * click listener classes reach into this activity's package-visible view and manager fields.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.manager.MusicPlayerListener;
import com.elneren.xiaoheihe.module.chatroom.model.Music;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import java.util.ArrayList;

public class ChatRoomMusicActivity extends BaseActivity implements MusicPlayerListener {
    /**
     * Shared instance from ChatRoomManager.getInstance, holding the music state and player that
     * every control reads and writes; it is set in installViews, and every other method assumes
     * that has run.
     */
    ChatRoomManager musicPlayer;
    /**
     * Taken from the title bar in installViews rather than bound by ButterKnife, so it stays null
     * until then.
     */
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.vg_volume_bar)
    ViewGroup vg_volume_bar;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.sb_volume)
    SeekBar sb_volume;
    @BindView(R.id.tv_current_volume)
    TextView tv_volume;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_uploader)
    TextView tv_uploader;
    @BindView(R.id.vg_volume)
    ViewGroup vg_volume;
    @BindView(R.id.iv_volume)
    ImageView iv_volume;
    @BindView(R.id.vg_play)
    ViewGroup vg_play;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.vg_next)
    ViewGroup vg_next;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.vg_music_bottom_bar)
    ViewGroup vg_music_bottom_bar;
    @BindView(R.id.vg_btn)
    ViewGroup vg_btn;
    private ChatRoomDetailObj roomDetail;
    /**
     * Created in initAvatarAnimator, and it must exist before the first updatePlayerUi call, which
     * dereferences it without a null check.
     */
    private ObjectAnimator avatarAnimator;
    /**
     * Pages for the view pager in tab order: the play list first, the hot list second.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean isLoaded = false;

    /**
     * Called from onMusicStateChanged on the UI thread, and skips the redraw while isActive() is
     * false.
     */
    private void refreshPlayerIfActive() {
        if (!isActive()) {
            return;
        }
        updatePlayerUi();
    }

    /**
     * Applies the same guard for the start callback.
     */
    private void refreshPlayerOnStart() {
        if (!isActive()) {
            return;
        }
        updatePlayerUi();
    }

    /**
     * Play state 1 counts as playing, with the pause icon shown and the avatar spinning; any other
     * state shows the play icon and stops the spin. With no current track it shows placeholder
     * text and avatar, ends the animator, and returns before the name is set.
     */
    private void updatePlayerUi() {
        int sdkLevel = Build.VERSION.SDK_INT;
        if (musicPlayer.getMusicState().getPlayState() == 1) {
            iv_play.setImageResource(R.drawable.media_pause_32);
        } else {
            iv_play.setImageResource(R.drawable.media_play_32);
        }

        Music currentMusic = musicPlayer.getMusicState().getCurrentMusic();
        if (currentMusic == null) {
            iv_avatar.setImageResource(R.drawable.supporter_avatar);
            tv_name.setText("请添加音乐");
            tv_uploader.setText("播放者: -");
            if (avatarAnimator.isRunning()) {
                avatarAnimator.end();
            }
            return;
        }

        // Shows the uploader's avatar when there is one and passes default_avatar as the
        // placeholder; otherwise it shows default_avatar directly.
        if (currentMusic.getUpload_user() != null) {
            ImageLoader.loadImageWithPlaceholder(currentMusic.getUpload_user().getAvartar(), iv_avatar, R.drawable.default_avatar);
        } else {
            iv_avatar.setImageResource(R.drawable.default_avatar);
        }

        if (musicPlayer.getMusicState().getPlayState() == 1) {
            // Animator pause and resume exist only from API 19, so there a paused spin continues
            // from its angle, while older devices can only start the spin again.
            if (sdkLevel >= Build.VERSION_CODES.KITKAT) {
                if (avatarAnimator.isPaused()) {
                    avatarAnimator.resume();
                } else if (!avatarAnimator.isRunning()) {
                    avatarAnimator.start();
                }
            } else if (!avatarAnimator.isRunning()) {
                avatarAnimator.start();
            }
        } else if (avatarAnimator.isRunning()) {
            // On API 19 and up the spin stops at its current angle; below that it is ended.
            if (sdkLevel >= Build.VERSION_CODES.KITKAT) {
                avatarAnimator.pause();
            } else {
                avatarAnimator.end();
            }
        }

        tv_name.setText(currentMusic.getName());
        tv_uploader.setText("播放者: " + UserUtils.getUserName());
    }

    /**
     * Carries no extras, because the screen takes its room from the shared ChatRoomManager.
     */
    public static Intent newIntent(Context context) {
        Intent innerIntent = new Intent(context, ChatRoomMusicActivity.class);
        return innerIntent;
    }

    /**
     * The avatar makes one full turn every 3000 ms at constant speed and repeats without end.
     * Nothing here starts it; updatePlayerUi does once it sees the playing state.
     */
    private void initAvatarAnimator() {
        avatarAnimator = ObjectAnimator.ofFloat(iv_avatar, "rotation", 0.0F, 360.0F);
        avatarAnimator.setRepeatMode(ValueAnimator.RESTART);
        avatarAnimator.setDuration(3000);
        avatarAnimator.setInterpolator(new LinearInterpolator());
        avatarAnimator.setRepeatCount(ValueAnimator.INFINITE);
        registerAnimator(avatarAnimator);
    }

    /**
     * Must run after initAvatarAnimator, because its last step calls updatePlayerUi.
     */
    private void initListeners() {
        iv_close.setOnClickListener(new HideVolumeBarClickListener(this));

        vg_volume.setOnClickListener(new ToggleVolumeBarClickListener(this));

        vg_play.setOnClickListener(new PlayPauseClickListener(this));

        // Read once, so the seek listener edits this same params object to move the label.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_volume.getLayoutParams();

        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change goes to the player and is stored in the music state, and the
                // setProgress call below restores it when the screen is opened again.
                musicPlayer.getMusicPlayer().setVolume(progress);
                musicPlayer.getMusicState().setVolume(progress);
                tv_volume.setText(String.valueOf(progress));

                // keep the volume label above the seek bar thumb
                int margin = DisplayUtils.dp2px(context, 20);
                int textWidth = DisplayUtils.getViewWidth(tv_volume);
                // The code takes progress as a share of 100 across the track width (screen width
                // minus 62 dp minus the margin), shifts it by half the margin, and centres the
                // label by subtracting half its width. margin / 2 and textWidth / 2 use integer
                // division. Example at density 3 on a 1080 px screen with a 40 px label and
                // progress 50: (1080 - 186 - 60) * 0.5 + 30 - 20 = 427, then adding 150 px for 50
                // dp gives leftMargin 577.
                float leftMargin = ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 62) - margin) * (progress / 100f) + margin / 2) - textWidth / 2;
                layoutParams.leftMargin = DisplayUtils.dp2px(context, 50) + (int) leftMargin;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // SeekBar only calls onProgressChanged when the value actually changes, so the next line
        // sets the player volume directly for the case where the progress already matched.
        sb_volume.setProgress(musicPlayer.getMusicState().getVolume());
        musicPlayer.getMusicPlayer().setVolume(musicPlayer.getMusicState().getVolume());

        vg_next.setOnClickListener(new NextMusicClickListener(this));

        updatePlayerUi();
    }

    private void initViewPager() {
        // Clearing first keeps a repeated call from appending a second pair of pages.
        fragments.clear();
        ChatRoomBgmListFragment chatRoomBgmListFragment = ChatRoomBgmListFragment.newInstance();
        ChatRoomHotMusicFragment chatRoomHotMusicFragment = ChatRoomHotMusicFragment.newInstance();
        fragments.add(chatRoomBgmListFragment);
        fragments.add(chatRoomHotMusicFragment);

        // getItem indexes the list by page position, so the list order must match the tab titles
        // below.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return ChatRoomMusicActivity.this.fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // These two titles pair with the two pages, and the title count must equal
        // fragments.size().
        tabLayout.setViewPager(vp, new String[]{"播放列表", "热门"});
    }

    @Override
    public void installViews() {
        // Order matters here: views are bound before use, musicPlayer and tabLayout are set before
        // the init calls that read them, and initAvatarAnimator comes before initListeners because
        // that method ends in updatePlayerUi.
        setContentView(R.layout.activity_chatroom_music);
        unbinder = ButterKnife.bind(this);
        // The translucent status bar with light mode off is applied only above API 19.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(this, 0, mTitleBar);
            StatusBarUtils.setLightMode(this, false);
        }

        musicPlayer = ChatRoomManager.getInstance(context);
        // The registration is removed again in onDestroy.
        ChatRoomManager.getInstance(context).setMusicListener(this);

        mTitleBar.showTitleTabLayout();
        mTitleBar.setBackgroundResource(R.color.transparent);
        mTitleBar.getAppbarNavButtonView().setColorFilter(getResources().getColor(R.color.white));
        mTitleBar.setActionIcon(R.drawable.ic_appbar_add);
        mTitleBar.getAppbarActionButtonView().setColorFilter(getResources().getColor(R.color.white));
        mTitleBar.setActionIconOnClickListener(new UploadHintClickListener());

        tabLayout = mTitleBar.getTitleTabLayout();
        tabLayout.setIndicatorColor(ResourceUtils.getColor(R.color.white));
        tabLayout.setTextSelectColor(ResourceUtils.getColor(R.color.white));
        tabLayout.setTextUnselectColor(ResourceUtils.getColor(R.color.white_alpha60));

        // This assumes the manager already holds room details; their background color string is
        // used for the root, the button area and the volume bar alike.
        roomDetail = musicPlayer.getRoomInfo().getmRoomDetail();
        getRootView().setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));

        vg_btn.setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));
        vg_volume_bar.setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));

        com.liulishuo.filedownloader.FileDownloader.setup(context);

        initAvatarAnimator();
        initListeners();
        initViewPager();
    }

    /**
     * GONE also frees the bar's layout space, unlike INVISIBLE.
     */
    public void setBottomBarVisible(boolean isVisible) {
        vg_music_bottom_bar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops the manager from calling into a destroyed activity; the
        // null check covers destruction before installViews ran.
        if (musicPlayer != null) {
            musicPlayer.setMusicListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onMusicStart() {
        LogUtils.printLog("zzzzchatroommusic", "onMusicStart");
        // Player callbacks may arrive off the main thread, so the view update is posted with
        // runOnUiThread.
        runOnUiThread(() -> ChatRoomMusicActivity.this.refreshPlayerOnStart());
    }

    @Override
    public void onMusicStateChanged() {
        runOnUiThread(() -> ChatRoomMusicActivity.this.refreshPlayerIfActive());
    }

    @Override
    public void onMusicError(int errorCode) {
        LogUtils.printLog("zzzzchatroommusic", "onMusicError  errorcode==" + errorCode);
        // Delegates to the manager on the calling thread and does not redraw the bar itself.
        musicPlayer.handleMusicError();
    }

    @Override
    public void onMusicFinish() {
        runOnUiThread(() -> ChatRoomMusicActivity.this.refreshPlayerOnFinish());
        LogUtils.printLog("zzzzchatroommusic", "onMusicFinish");
    }

    /**
     * Applies the same isActive guard for the finish callback.
     */
    private void refreshPlayerOnFinish() {
        if (!isActive()) {
            return;
        }
        updatePlayerUi();
    }
}
