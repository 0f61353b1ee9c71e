/*
 * Plays the next track when the next button is clicked. onClick builds an AspectJ join point
 * around the clicked view, and aroundClick calls playNextMusic only if ClickFilter.isClickAllowed
 * accepts the view or a TabItem's view. The join point's static part is made once, at class load,
 * and shared by every instance.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NextMusicClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint;

    final ChatRoomMusicActivity activity;
    
    static {
        initJoinPoint();
    }

    NextMusicClickListener(ChatRoomMusicActivity activity) {
		this.activity = activity;
	}
    
    private static void initJoinPoint() {
    	Factory factory = new Factory("ChatRoomMusicActivity.java", NextMusicClickListener.class);
    	clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomMusicActivity$7", "android.view.View", "v", "", "void"), 219);
	}
    
    /**
     * Reads the next track from the manager's music state and passes it to play; when no next
     * track exists the click does nothing. The lookup runs twice, once for the check and once for
     * the call.
     */
    private static final void playNextMusic(NextMusicClickListener listener, View view, JoinPoint joinPoint){
    	if (listener.activity.musicPlayer.getMusicState().getNextMusic() != null) {
            listener.activity.musicPlayer.play(listener.activity.musicPlayer.getMusicState().getNextMusic());
        }
    }
    
	private static final void aroundClick(NextMusicClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
    	Object[] args = proceedingJoinPoint.getArgs();
        int index = 0;

        // With only the clicked view among the arguments, playNextMusic runs at most once, and a
        // null view runs nothing.
        for(int length = args.length; index < length; ++index) {
           Object arg = args[index];
           if (arg instanceof View) {
              if (ClickFilter.isClickAllowed((View)arg)) {
                 playNextMusic(listener, view, proceedingJoinPoint);
              }
           } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem)arg).view)) {
              playNextMusic(listener, view, proceedingJoinPoint);
           }
        }
    }
    
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP( clickJoinPoint, this, this, v);
		aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
}
