/*
 * Runs a two-page onboarding picker for interest topics. Page one lists topic groups: tapping a
 * collapsed group expands its MotionLayout row and fades in a cached horizontal grid of that
 * group's topics, and the "next" button enables once at least three grouped topics are selected.
 * Page two shows the ungrouped topics. Its final button posts the ids of every selected topic,
 * stores a flag in DownloadCache and opens the main page. Data comes from the intent extra or, if
 * that is absent, from a network load. The groups list, viewCache and the click timestamp are
 * mutable state shared by all adapters.
 */
package com.elneren.xiaoheihe.module.account

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.flexbox.FlexboxLayoutManager
import com.elneren.hbcache.DownloadCache
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.ProfilePreferenceResult
import com.elneren.xiaoheihe.bean.bbs.ProfileTopic
import com.elneren.xiaoheihe.bean.bbs.ProfileTopicGroup
import com.elneren.xiaoheihe.network.ApiService
import com.elneren.xiaoheihe.utils.AnimUtils
import com.elneren.xiaoheihe.utils.AppUtils
import com.elneren.xiaoheihe.databinding.ActivityConceptInterestInitBinding
import com.elneren.xiaoheihe.databinding.ItemBottomButtonContainerBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConceptInterestInitActivity : BaseActivity() {
  companion object {
    /**
     * Intent key that both createIntent and installViews use for the serialized
     * ProfilePreferenceResult.
     */
    private val EXTRA_DATA = "arg_data"

    @JvmStatic
    val extraDataKey: String
      get() = EXTRA_DATA

    /**
     * A null result still writes the key, so installViews reads null and falls back to loading
     * preferences from the network.
     */
    @JvmStatic
    fun createIntent(
      context: Context,
      result: ProfilePreferenceResult? = null
    ): Intent {
      return Intent(context, ConceptInterestInitActivity::class.java).apply {
        putExtra(extraDataKey, result)
      }
    }
  }

  private lateinit var binding: ActivityConceptInterestInitBinding

  private lateinit var mAdapter: BaseRecyclerAdapter<ProfileTopicGroup>
  /**
   * One timestamp is shared by every topic adapter, so a tap in any list within 500 ms of a tap in
   * another list is ignored.
   */
  private var timestamp: Long = 0
  private var preferenceResult: ProfilePreferenceResult? = null
  private var loadingDialog: LoadingDialog? = null

  /**
   * Assigned only in populateOtherGroup; postProfile reads it, so the page-two button works only
   * after data has been populated.
   */
  private lateinit var mOtherGroup: ProfileTopicGroup

  override fun installViews() {
    binding = ActivityConceptInterestInitBinding.inflate(mInflater).also { setContentView(it.root) }

    // A missing extra casts to null, which selects the network path below.
    preferenceResult = intent.getSerializableExtra(EXTRA_DATA) as ProfilePreferenceResult?
    StatusBarUtils.setTranslucent(this, 0, null)
    StatusBarUtils.setLightMode(mContext, true)
    setupViews()
    if (preferenceResult == null) {
      showLoading()
      loadPreferences()
    } else {
      populateGroups()
    }
  }

  override fun reloadData() {
    showLoading()
    loadPreferences()
  }

  private fun setupViews() {
    setupAdapter()

    // Left-hand "previous step" control on page two; it slides back to page one without changing
    // any selection.
    val containerView = ItemBottomButtonContainerBinding.inflate(mInflater)
    containerView.ivIcon.setImageResource(R.drawable.special_refresh_small_line_24x24)
    containerView.ivIcon.setColorFilter(AppUtils.getColor(R.color.text_secondary_color))
    containerView.tvTitle.text = "上一步"
    containerView.tvDesc.also {
      it.visibility = View.GONE
    }
    containerView.root.setOnClickListener {
      switchPage(false)
    }

    binding.btnPage1.setRightText("下一步")
    binding.btnPage2.setRightText("开启黑盒之旅")

    binding.btnPage2.addLeftView(containerView.root)
    binding.btnPage2.setRightClickListener {
      postProfile()
    }

    binding.btnPage1.setRightClickListener {
      switchPage(true)
    }
  }

  private fun setupAdapter() {
    mAdapter = object : BaseRecyclerAdapter<ProfileTopicGroup>(
      mContext, groups,
      R.layout.item_concept_interest_group
    ) {
      override fun onBindViewHolder(
        holder: ViewHolder,
        data: ProfileTopicGroup
      ) {
        // Rows are never recycled, so each holder keeps its MotionLayout progress and its attached
        // group grid.
        holder.setIsRecyclable(false)
        val loRoot = holder.itemView as MotionLayout
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val vgBackground = holder.getView<View>(R.id.vg_background)
        val flContainer = holder.getView<View>(R.id.fl_container)

        tvTitle.text = data.name

        // The same cached RecyclerView comes back for this group on every bind, so its scroll and
        // adapter state persist.
        val groupView = getOrCreateGroupView(data)

        // On rebind the row snaps to its state without animation: collapsed at progress 0, or
        // expanded at progress 1 with the grid fully opaque.
        if (!data.is_checked()) {
          loRoot.setProgress(0f)
        } else {
          loRoot.setProgress(1f)
          groupView.alpha = 1f
          addViewToGroup(flContainer as ViewGroup, groupView)
        }

        // Click listener
        vgBackground.setOnClickListener {
          // Only a collapsed group reacts to a background tap; a group collapses only when its
          // last selected topic is deselected (see collapseGroup).
          if (!data.is_checked()) {
            data.set_checked(true)
            loRoot.transitionToEnd()
            addViewToGroup(flContainer as ViewGroup, groupView)
            animateView(groupView, true, null)
            applyExpandedConstraints()
            fadeInPage1Button()
          }
        }
      }
    }

    // No orientation is given, so the group list is vertical.
    binding.rvGroups.layoutManager = LinearLayoutManager(mContext,)
    binding.rvGroups.adapter = mAdapter
  }

  /**
   * Builds topic adapters for both the per-group grids and mOtherGroup. The captured group is what
   * collapseGroup checks after a deselection.
   */
  private fun createAdapter(group: ProfileTopicGroup): BaseRecyclerAdapter<ProfileTopic> {
    return object : BaseRecyclerAdapter<ProfileTopic>(
      mContext,
      group.topics,
      R.layout.item_concept_interest_item_text
    ) {
      override fun onBindViewHolder(
        holder: ViewHolder,
        item: ProfileTopic
      ) {
        holder.setIsRecyclable(false)
        holder.itemView.also { itemView ->
          itemView.isSelected = StringUtils.isTrue(item.is_selectd())
          // The listener is chosen from the selection state at bind time. notifyItemChanged
          // rebinds the item, which refreshes isSelected and installs the opposite listener.
          if (StringUtils.isTrue(item.is_selectd())) {
            itemView.setOnClickListener {
              // Ignore rapid repeated clicks
              val now = System.currentTimeMillis()
              // Example: taps at 1000 ms and 1300 ms. The second is dropped because 300 < 500, and
              // timestamp stays 1000.
              if (now - timestamp < 500L) return@setOnClickListener
              timestamp = now
              item.set_selectd(false)
              notifyItemChanged(holder.bindingAdapterPosition)
              updateNextButton()
              // Runs after the deselection, so a group collapses only if this was its last
              // selected topic.
              collapseGroup(group)
            }
          } else {
            itemView.setOnClickListener {
              val now = System.currentTimeMillis()
              if (now - timestamp < 500L) return@setOnClickListener
              timestamp = now
              item.set_selectd(true)
              notifyItemChanged(holder.bindingAdapterPosition)
              updateNextButton()
            }
          }
        }
      }
    }
  }

  /**
   * Counts grouped topics only. Two grouped picks plus three from mOtherGroup still leave the
   * button disabled.
   */
  private fun updateNextButton() {
    setNextButtonState(getSelectedTopics().size >= 3)
  }

  private fun isGroupUnselected(group: ProfileTopicGroup) =
    group.topics.none { StringUtils.isTrue(it.is_selectd()) }

  private fun collapseGroup(group: ProfileTopicGroup) {
    // Does nothing while any topic in the group is still selected.
    if (!isGroupUnselected(group)) return
    group.set_checked(false)
    val pos = indexOfGroup(group)
    // If the row is not laid out, only the checked flag changes, and the row takes its collapsed
    // state the next time it is bound.
    val viewHolder = binding.rvGroups.layoutManager?.findViewByPosition(pos)
    if (viewHolder != null) {
      // The constraints shrink and the button fades out only when this was the last expanded
      // group.
      if (isNoGroupChecked()) {
        // All groups collapsed
        applyCollapsedConstraints()
        fadeOutPage1Button()
      }
      val newView = getOrCreateGroupView(group)
      var flContainer: View = viewHolder.findViewById(R.id.fl_container)
      animateView(newView, false, object : AnimUtils.AnimationEndListener {
        override fun onAnimationEnd(animation: Animator) {
          // If the group was re-expanded during the 400 ms fade, skip the collapse so the re-added
          // grid is kept.
          if (group.is_checked()) return
          (viewHolder as MotionLayout).transitionToStart()
          (flContainer as ViewGroup).removeAllViews()
        }
      })
    }
  }

  /**
   * Also true for an empty list.
   */
  private fun isNoGroupChecked(): Boolean = groups.all { !it.is_checked() }

  private fun populateGroups() {
    // Requires topic_groups to be non-null. Groups are appended to the list, not replacing it.
    groups.addAll(preferenceResult!!.topic_groups!!)
    // Clearing the cache forces each group's grid to be rebuilt with an adapter over the new topic
    // list.
    viewCache.clear()
    mAdapter.notifyDataSetChanged()
    updateNextButton()

    populateOtherGroup(preferenceResult!!)
  }

  private fun populateOtherGroup(result: ProfilePreferenceResult) {
    // Requires ungroup_topics to be non-null. The synthetic group is not added to groups, so it
    // never appears on page one.
    mOtherGroup = ProfileTopicGroup("盒友都在看（可选）", result.ungroup_topics!!)
    binding.vgOther.tvTitle.text = mOtherGroup.name
    binding.vgOther.rvTopics.layoutManager = FlexboxLayoutManager(mContext)
    binding.vgOther.rvTopics.adapter = createAdapter(mOtherGroup)
  }

  private fun postProfile() {
    // Grouped selections come first in list order, followed by selected ungrouped topics.
    val result = getSelectedTopics()
    for (topic in this.mOtherGroup.topics) {
      if (StringUtils.isTrue(topic.is_selectd())) {
        result.add(topic)
      }
    }
    // Each id is topic_id, or topicId when topic_id is null. For example, topics with ids 12 and
    // 34 give "12,34".
    val topicIds = result.joinToString(separator = ",") { topic ->
      topic.topic_id
        ?: topic.topicId
    }
    loadingDialog = LoadingDialog(this, "").show()
    addDisposable(
      ApiService.getApi().postProfilePreference(topicIds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ResultObserver<Result<*>>() {
          override fun onNext(result: Result<*>) {
            // Callbacks that arrive after the activity is no longer active are ignored.
            if (!isActive) return
            // The flag is stored only on a successful response, just before moving to the main
            // page.
            DownloadCache.putString(
              "interest_profile",
              "1"
            )
            AppUtils.enterMainPage(
              this@ConceptInterestInitActivity
            )
          }

          override fun onError(e: Throwable) {
            if (!isActive) return
            super.onError(e)
            loadingDialog?.dismiss()
          }

          override fun onComplete() {
            if (!isActive) return
            super.onComplete()
            loadingDialog?.dismiss()
          }
        })
    )
  }

  /**
   * Backing list handed to mAdapter by reference; populateGroups changes it in place and then
   * notifies the adapter.
   */
  private val groups = ArrayList<ProfileTopicGroup>()

  private fun getOrCreateGroupView(group: ProfileTopicGroup): View {
    // The cache is keyed by group name, so groups with equal names share one RecyclerView. A view
    // reused this way is detached from any previous parent by addViewToGroup before it is added
    // again.
    return viewCache.getOrPut(group.name) {
      // Starts transparent so animateView can fade it from 0. Clipping is off so the padded topic
      // items are not cut at the edges.
      RecyclerView(mContext).apply {
        // Topics are laid out in three rows that scroll horizontally.
        layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL)
        adapter = createAdapter(group)
        alpha = 0f
        clipToPadding = false
        clipChildren = false
        setPadding(
          ViewUtils.dp2px(mContext, 12f), ViewUtils.dp2px(mContext, 6f),
          ViewUtils.dp2px(mContext, 12f), ViewUtils.dp2px(mContext, 12f)
        )
      }
    }
  }

  /**
   * Detaching first lets a cached view move between containers; adding a view that still has a
   * parent would throw.
   */
  private fun addViewToGroup(
    container: ViewGroup,
    view: View
  ) {
    (view.parent as? ViewGroup)?.removeView(view)
    container.addView(
      view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    )
  }

  /**
   * AutoTransition animates the change. When expanded, v_space takes 15% of the parent height and
   * the gap is 30dp; collapsed values are 20% and 78dp.
   */
  private fun applyExpandedConstraints() {
    TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
    val constraintSet = ConstraintSet()

    constraintSet.clone(binding.root)
    constraintSet.constrainPercentHeight(R.id.v_space, 0.15f)
    constraintSet.constrainHeight(R.id.v_space_between, ViewUtils.dp2px(mContext, 30f))
    constraintSet.applyTo(binding.root)
  }

  private fun applyCollapsedConstraints() {
    TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
    val constraintSet = ConstraintSet()

    constraintSet.clone(binding.root)
    constraintSet.constrainPercentHeight(R.id.v_space, 0.2f)
    constraintSet.constrainHeight(R.id.v_space_between, ViewUtils.dp2px(mContext, 78f))
    constraintSet.applyTo(binding.root)
  }

  /**
   * Text and style follow the enabled state, so the disabled button itself shows the three-item
   * minimum.
   */
  private fun setNextButtonState(enabled: Boolean) {
    if (enabled) {
      binding.btnPage1.setRightButtonEnabled(true)
      binding.btnPage1.setRightText("下一步")
      binding.btnPage1.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.BlackWhite)
    } else {
      binding.btnPage1.setRightButtonEnabled(false)
      binding.btnPage1.setRightText("请至少选择3项")
      binding.btnPage1.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.GrayGray)
    }
  }

  /**
   * Returns a new list, so postProfile can append ungrouped topics without touching any group.
   */
  private fun getSelectedTopics(): ArrayList<ProfileTopic> {
    return ArrayList<ProfileTopic>().apply {
      for (group in groups) {
        for (topic in group.topics) {
          if (StringUtils.isTrue(topic.is_selectd())) {
            add(topic)
          }
        }
      }
    }
  }

  private fun loadPreferences() {
    addDisposable(
      ApiService.getApi().getProfilePreference()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ResultObserver<Result<ProfilePreferenceResult>>() {
          override fun onNext(result: Result<ProfilePreferenceResult>) {
            if (!isActive) return

            // A missing payload shows the error state unless viewStatus is 0.
            if (result.result == null) {
              if (viewStatus != 0) {
                showError()
              }
            } else {
              preferenceResult = result.result
              // The activity closes itself when StringUtils.isEmpty reports the group and
              // ungrouped lists as empty; otherwise the content is shown.
              if (StringUtils.isEmpty(
                  preferenceResult!!.topic_groups,
                  preferenceResult!!.ungroup_topics
                )
              ) {
                this@ConceptInterestInitActivity.finish()
              } else {
                populateGroups()
                showContentView()
              }
            }
          }
        })
    )
  }

  private fun fadeInPage1Button() {
    // Skips the fade only when already fully visible. A button caught mid-fade restarts from alpha
    // 0.
    if (binding.btnPage1.alpha != 1f) {
      animateView(
        binding.btnPage1,
        appear = true,
        listener = null,
      )
    }
  }

  private fun fadeOutPage1Button() {
    if (binding.btnPage1.alpha != 0f) {
      animateView(
        binding.btnPage1,
        appear = false,
        listener = null,
      )
    }
  }

  /**
   * Page one slides out or in on the left and page two on the right; both visibility changes run
   * inside one delayed transition.
   */
  private fun switchPage(
    transitNext: Boolean
  ) {
    val root = binding.root
    val transitionSet = TransitionSet()
    transitionSet.addTransition(Slide(Gravity.LEFT).addTarget(R.id.vg_page_1))
    transitionSet.addTransition(Slide(Gravity.RIGHT).addTarget(R.id.vg_page_2))
    TransitionManager.beginDelayedTransition(root, transitionSet)

    if (transitNext) {
      binding.vgPage1.visibility = View.GONE
      binding.vgPage2.visibility = View.VISIBLE
    } else {
      binding.vgPage1.visibility = View.VISIBLE
      binding.vgPage2.visibility = View.GONE
    }
  }

  /**
   * The fade always starts from the endpoint (0 or 1), not the view's current alpha, and it lasts
   * 400 ms. The listener runs on end and is used for post-fade cleanup.
   */
  private fun animateView(
    view: View,
    appear: Boolean,
    listener: AnimUtils.AnimationEndListener?
  ) {
    ((if (appear) {
      ValueAnimator.ofFloat(0f, 1f)
    } else {
      ValueAnimator.ofFloat(1f, 0f)
    })).apply {
      duration = 400
      interpolator = AccelerateDecelerateInterpolator()
      addUpdateListener { view.alpha = it.animatedValue as Float }
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          listener?.onAnimationEnd(animation)
        }
      })
      start()
      // The running animator is handed to BaseActivity through addValueAnimator.
      addValueAnimator(this)
    }
  }

  /**
   * Maps a group name to its grid view. populateGroups clears it, and it is filled lazily by
   * getOrCreateGroupView.
   */
  private val viewCache = HashMap<String, View>()

  /**
   * super is not called, so Back on page one does nothing; on page two it returns to page one.
   */
  override fun onBackPressed() {
    if (binding.vgPage2.visibility == View.VISIBLE) {
      switchPage(false)
    }
  }

  /**
   * Matches on name, the same key viewCache uses. Returns -1 when no group has that name.
   */
  private fun indexOfGroup(group: ProfileTopicGroup): Int {
    return groups.indexOfFirst { it.name == group.name }
  }
}
