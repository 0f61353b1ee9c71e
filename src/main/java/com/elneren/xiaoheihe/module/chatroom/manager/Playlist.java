package com.elneren.xiaoheihe.module.chatroom.manager;

import com.elneren.xiaoheihe.module.chatroom.model.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * My room's background music: the playlist, its play order (0 sequence, 1 single loop, 2 random),
 * the current song, the play state (0 stopped, 1 playing, 2 paused) and the volume. The music
 * pages read it as the playlist and as the music state.
 */
public class Playlist {
    private final List<Music> musics = new ArrayList<>();
    private final Random random = new Random();
    private int playOrder;
    private int playState;
    private Music currentMusic;
    private int volume = 50;

    public void setMusics(List<Music> list) {
        musics.clear();
        musics.addAll(list);
    }

    public void remove(Music music) {
        musics.remove(indexOf(music));
    }

    public int getSize() {
        return musics.size();
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public int getPlayState() {
        return playState;
    }

    void setPlayState(int playState) {
        this.playState = playState;
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }

    void setCurrentMusic(Music music) {
        currentMusic = music;
    }

    public boolean isPlaying(Music music) {
        return playState == 1 && currentMusic != null && currentMusic.getMusic_id() != null
                && currentMusic.getMusic_id().equals(music.getMusic_id());
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** The song after the current one in the play order; null for an empty list. */
    public Music getNextMusic() {
        if (musics.isEmpty()) {
            return null;
        }
        if (playOrder == 1 && currentMusic != null) {
            return currentMusic;
        }
        if (playOrder == 2) {
            return musics.get(random.nextInt(musics.size()));
        }
        return musics.get((indexOf(currentMusic) + 1) % musics.size());
    }

    private int indexOf(Music music) {
        for (int i = 0; music != null && i < musics.size(); i++) {
            if (musics.get(i).getMusic_id() != null && musics.get(i).getMusic_id().equals(music.getMusic_id())) {
                return i;
            }
        }
        return -1;
    }
}
