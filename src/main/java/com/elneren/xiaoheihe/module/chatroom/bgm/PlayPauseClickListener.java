/*
 * Toggles playback from the play/pause button. onClick wraps the clicked view in an AspectJ join
 * point, and aroundClick calls togglePlayback only when ClickFilter.isClickAllowed accepts that
 * view or a TabItem's view. The static join point part is set up once, at class load.
 * togglePlayback drives the shared ChatRoomManager and changes the activity's play icon directly.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayPauseClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint;

    final ChatRoomMusicActivity activity;
    
    static {
        initJoinPoint();
    }

    PlayPauseClickListener(ChatRoomMusicActivity activity) {
		this.activity = activity;
	}
    
    private static void initJoinPoint() {
    	Factory factory = new Factory("ChatRoomMusicActivity.java", PlayPauseClickListener.class);
    	clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomMusicActivity$5", "android.view.View", "v", "", "void"), 177);
	}
    
    /**
     * State 1 pauses and switches to the play icon. State 2 resumes and switches to the pause
     * icon. Any other state, including none loaded, shows the add-music prompt and leaves the
     * player alone. The state is read again for the second test, so it reflects the manager at
     * that moment.
     */
    private static final void togglePlayback(PlayPauseClickListener listener, View view, JoinPoint joinPoint){
    	if (listener.activity.musicPlayer.getMusicState().getPlayState() == 1) {
            listener.activity.musicPlayer.pauseMusic();
            listener.activity.iv_play.setImageResource(R.drawable.media_play_32);
        } else if (listener.activity.musicPlayer.getMusicState().getPlayState() == 2) {
            listener.activity.musicPlayer.resumeMusic();
            listener.activity.iv_play.setImageResource(R.drawable.media_pause_32);
        } else {
            ToastUtils.show("请添加音乐");
        }
    }
	
	private static final void aroundClick(PlayPauseClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
    	Object[] args = proceedingJoinPoint.getArgs();
        int index = 0;

        // The arguments hold just the clicked view, so at most one toggle runs per accepted click;
        // running it twice would pause and then resume at once.
        for(int length = args.length; index < length; ++index) {
           Object arg = args[index];
           if (arg instanceof View) {
              if (ClickFilter.isClickAllowed((View)arg)) {
                 togglePlayback(listener, view, proceedingJoinPoint);
              }
           } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem)arg).view)) {
              togglePlayback(listener, view, proceedingJoinPoint);
           }
        }
    }
    
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP( clickJoinPoint, this, this, v);
		aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
}
