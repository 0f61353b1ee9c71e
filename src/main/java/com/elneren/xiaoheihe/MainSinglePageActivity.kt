/*
 * Shows the recommended feed as a single page, reached through a router path guarded by
 * SinglePageInterceptor, and plays its videos full screen on request. installViews inflates the
 * layout binding, then titles and styles the bar. Unless a RecommendFeedsFlowFragment already sits
 * in the container, it commits a new one marked visible to the user. Both full-screen calls pass
 * this activity to the shared VideoPlayerManager instance, which does the switching;
 * exitFullScreen passes only the activity.
 */
package com.elneren.xiaoheihe

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.view.ViewGroup
import com.elneren.feature.feeds.RecommendFeedsFlowFragment
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.xiaoheihe.videoplayer.view.VideoView
import com.elneren.xiaoheihe.videoplayer.tool.VideoPlayerManager
import com.elneren.xiaoheihe.module.video.FullScreenVideoHandler
import com.elneren.xiaoheihe.router.interceptors.SinglePageInterceptor
import com.elneren.xiaoheihe.databinding.ActivityMainSinglePageBinding
import dagger.hilt.android.AndroidEntryPoint
import com.sankuai.waimai.router.annotation.RouterUri

@AndroidEntryPoint
@RouterUri(
   interceptors = [SinglePageInterceptor::class],
   path = ["/bbs/recommend_single"]
)
class MainSinglePageActivity : Hilt_MainSinglePageActivity(), FullScreenVideoHandler {
   /**
    * Assigned in installViews; reading it before then throws, since it is lateinit.
    */
   private lateinit var binding: ActivityMainSinglePageBinding

   override fun enterFullScreen(videoController: VideoView?, media: ViewGroup?) {
      // A null controller or media leaves the screen unchanged.
      if (videoController != null && media != null) {
         // The trailing 0 is handed to the manager unchanged.
         VideoPlayerManager.getInstance().enterFullScreen(this, videoController, media, 0)
      }
   }

   override fun exitFullScreen() {
      VideoPlayerManager.getInstance().exitFullScreen(this)
   }

   override fun installViews() {
      val lb = ActivityMainSinglePageBinding.inflate(mInflater)
      binding = lb
      setContentView(binding.root)
      mTitleBar.setTitle("推荐")
      mTitleBar.applyDefaultStyle()
      // A fragment of another type here also counts as absent, so a feed fragment is added over
      // it.
      val container = supportFragmentManager.findFragmentById(R.id.fragment_container)
      // Only add a feed fragment when none is attached yet (e.g. after recreation)
      val fragment = if (container is RecommendFeedsFlowFragment) container else null
      if (fragment == null) {
         val newFragment: BaseFragment
         // The flag picked the feed before link style v2 (CommunityRecommendFragment, in no file);
         // both ways show the one recommended feed.
         if (ABTestUtils.getBoolean("improve_ab_testenable_link_style_v2_part_1")) {
            newFragment = RecommendFeedsFlowFragment.newInstance(true)
         } else {
            newFragment = RecommendFeedsFlowFragment.newInstance(true)
         }

         // The visibility hint is set before the fragment is attached.
         newFragment.userVisibleHint = true
         val transaction = supportFragmentManager.beginTransaction()
         transaction.add(R.id.fragment_container, newFragment)
         // commit only schedules the add, so the fragment is not attached when this method
         // returns.
         transaction.commit()
      }
   }
}
