package com.elneren.xiaoheihe

import com.elneren.xiaoheihe.accelworld.abtest.ABTestManager
import android.view.ViewGroup
import com.elneren.feature.feeds.RecommendFeedsFlowFragment
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.video.AbsVideoView
import com.elneren.video.player.VideoPlayerManager
import com.elneren.xiaoheihe.module.news.CommunityRecommendFragment
import com.elneren.xiaoheihe.module.video.FullScreenVideoHandler
import com.elneren.xiaoheihe.router.interceptors.SinglePageInterceptor
import com.elneren.xiaoheihe.databinding.ActivityMainSinglePageBinding
import com.elneren.xiaoheihe.inject.InjectionTarget
import com.elneren.xiaoheihe.base.router.RouterPath

@InjectionTarget
@RouterPath(
   interceptors = [SinglePageInterceptor::class],
   path = "/bbs/recommend_single"
)
/**
 * Single-page recommend feed at /bbs/recommend_single, routed through SinglePageInterceptor; also
 * handles fullscreen for videos inside the feed.
 */
class MainSinglePageActivity : Hilt_MainSinglePageActivity(), FullScreenVideoHandler {
   private lateinit var binding: ActivityMainSinglePageBinding

   override fun enterFullScreen(videoController: AbsVideoView?, media: ViewGroup?) {
      // A null controller leaves the screen unchanged; a null media is passed on as is.
      if (videoController != null) {
         VideoPlayerManager.enterFullScreen(this, videoController, media, 0)
      }
   }

   override fun exitFullScreen() {
      VideoPlayerManager.exitFullScreen(this)
   }

   override fun installViews() {
      val lb = ActivityMainSinglePageBinding.inflate(mInflater)
      binding = lb
      setContentView(binding.root)
      mTitleBar.setTitle("推荐")
      mTitleBar.applyDefaultStyle()
      val container = supportFragmentManager.findFragmentById(R.id.fragment_container)
      // Only add a feed fragment when none is attached yet (e.g. after recreation)
      val fragment = if (container is CommunityRecommendFragment || container is RecommendFeedsFlowFragment) container else null
      if (fragment == null) {
         val newFragment: BaseFragment
         // The flag picks the feed type; the reuse check accepts either type, so a flag change
         // never stacks a second fragment.
         if (ABTestManager.isEnabled("improve_ab_testenable_link_style_v2_part_1")) {
            newFragment = RecommendFeedsFlowFragment.newInstance(true)
         } else {
            newFragment = CommunityRecommendFragment.newInstance(true)
         }

         // Set before commit so the fragment starts out marked as visible.
         newFragment.userVisibleHint = true
         val transaction = supportFragmentManager.beginTransaction()
         transaction.add(R.id.fragment_container, newFragment)
         transaction.commit()
      }
   }
}
