/*
 * Opens or closes the volume bar from the volume button. onClick builds an AspectJ join point
 * around the clicked view, and aroundClick calls toggleVolumeBar only when
 * ClickFilter.isClickAllowed accepts that view or a TabItem's view. The static join point part is
 * made once, at class load.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToggleVolumeBarClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint;

    final ChatRoomMusicActivity activity;
    
    static {
        initJoinPoint();
    }

    ToggleVolumeBarClickListener(ChatRoomMusicActivity activity) {
		this.activity = activity;
	}
    
    private static void initJoinPoint() {
    	Factory factory = new Factory("ChatRoomMusicActivity.java", ToggleVolumeBarClickListener.class);
    	clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomMusicActivity$4", "android.view.View", "v", "", "void"), 165);
	}

	/**
	 * A visible bar becomes GONE and the icon drops to 40% alpha. Otherwise, whether the bar is
	 * INVISIBLE or GONE, it becomes VISIBLE at full alpha. The icon's alpha therefore shows
	 * whether the bar is open, as long as HideVolumeBarClickListener's hiding is the only other
	 * change.
	 */
	private static final void toggleVolumeBar(ToggleVolumeBarClickListener listener, View view, JoinPoint joinPoint){
		if (listener.activity.vg_volume_bar.getVisibility() == View.VISIBLE) {
            listener.activity.vg_volume_bar.setVisibility(View.GONE);
            listener.activity.iv_volume.setAlpha(0.4f);
        } else {
            listener.activity.vg_volume_bar.setVisibility(View.VISIBLE);
            listener.activity.iv_volume.setAlpha(1f);
        }
	}
	
	private static final void aroundClick(ToggleVolumeBarClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
    	Object[] args = proceedingJoinPoint.getArgs();
        int index = 0;

        // A single view argument means one toggle per accepted click; a null view matches neither
        // branch and leaves the bar unchanged.
        for(int length = args.length; index < length; ++index) {
           Object arg = args[index];
           if (arg instanceof View) {
              if (ClickFilter.isClickAllowed((View)arg)) {
                 toggleVolumeBar(listener, view, proceedingJoinPoint);
              }
           } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem)arg).view)) {
              toggleVolumeBar(listener, view, proceedingJoinPoint);
           }
        }
    }
    
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP( clickJoinPoint, this, this, v);
		aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
}
