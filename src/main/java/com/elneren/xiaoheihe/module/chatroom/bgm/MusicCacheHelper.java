package com.elneren.xiaoheihe.module.chatroom.bgm;

import com.elneren.hbutils.core.BaseApplication;
import com.elneren.xiaoheihe.module.chatroom.model.Music;

import java.io.File;

/** Downloaded background music: one file a song in the app's cache. */
public class MusicCacheHelper {

    public static File getFile(Music music) {
        return new File(new File(BaseApplication.getContext().getCacheDir(), "chatroom_music"), music.getMusic_id() + ".mp3");
    }

    public static boolean isCached(Music music) {
        return getFile(music).exists();
    }
}
