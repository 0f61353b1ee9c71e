/*
 * Screen where the user manages a set of preferred topics. A strip at the top shows the selected
 * topics in order and lets them be dragged or tapped away. Below it, a tab bar and ViewPager show
 * pages of topic tiles loaded from the API, and topics are picked in edit mode, which the title
 * bar action toggles. The selection lives in mSelectedTopics and in each topic's checked flag,
 * which the adapters and listeners read and change. Topic index data arrives asynchronously, and
 * each response is appended as a new page.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserPreferencesActivity extends BaseActivity {

   @BindView(R.id.tv_title)
   TextView mTitleTextView;

   @BindView(R.id.tv_more)
   TextView mMoreTextView;

   @BindView(R.id.rv_selected)
   RecyclerView mSelectedRecyclerView;

   @BindView(R.id.tab)
   SlidingTabLayout mTabLayout;

   @BindView(R.id.vp)
   ViewPager mViewPager;

   /**
    * Also referenced by the listeners so they can announce rows added to or removed from the
    * strip.
    */
   SelectedAdapter mSelectedAdapter;
   /**
    * Holds a TopicPagerAdapter. It is declared as PagerAdapter, but its notifyDataSetChanged calls
    * still reach the override that forces pages to rebuild.
    */
   PagerAdapter mPagerAdapter;

   /**
    * One entry per pager page; TopicPagerAdapter reads its size and contents directly.
    */
   List<BBSTopicIndexObj> mTopicIndexList = new ArrayList<>();
   /**
    * Backing list for SelectedAdapter and the order shown in the strip; select, deselect, remove
    * and drag all change it in place.
    */
   List<BBSTopicObj> mSelectedTopics = new ArrayList<>();
   /**
    * Read by TopicItemAdapter on every bind. Change it through setEditMode so the title bar action
    * stays in step.
    */
   boolean mEditing;

   public static Intent createIntent(Context context) {
      return new Intent(context, UserPreferencesActivity.class);
   }

   @Override
   protected void reloadData() {
      // The list is cleared and the pager notified before reloading, so old pages are dropped
      // instead of shown beside the new ones.
      showLoading();
      mTopicIndexList.clear();
      mPagerAdapter.notifyDataSetChanged();
      loadTopicIndex();
   }

   @Override
   public void installViews() {
      setContentView(R.layout.activity_user_preferences);
      // Must run before any @BindView field is used below.
      ButterKnife.bind(this);
      mTitleBar.setTitle(getString(R.string.news_favour_manage));
      // Needs mTitleBar and sets the first action label. mEditing starts false, so the screen
      // opens in browse mode.
      setEditMode(mEditing);

      mTitleTextView.setText(getString(R.string.news_favour_manage));
      mMoreTextView.setVisibility(View.GONE);

      mSelectedRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
      mSelectedAdapter = new SelectedAdapter();
      mSelectedRecyclerView.setAdapter(mSelectedAdapter);

      // Dragging is wired to the strip only; ItemDragCallback forwards each move to
      // mSelectedAdapter.onItemMove.
      ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragCallback(mSelectedAdapter));
      itemTouchHelper.attachToRecyclerView(mSelectedRecyclerView);

      // Created before loadTopicIndex, because addTopicIndex notifies it.
      mPagerAdapter = new TopicPagerAdapter(this);
      mViewPager.setAdapter((TopicPagerAdapter) mPagerAdapter);

      showLoading();
      loadTopicIndex();
   }

   private void loadTopicIndex() {
      // The request runs on an IO thread, and its result is delivered on the main thread, where
      // views may be touched.
      addDisposable(ApiClient.getApi().getTopicIndex("all", null)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
               @Override
               public void onNext(Result<BBSTopicIndexObj> result) {
                  // Results that arrive while isActive() is false are dropped, so no view work
                  // follows.
                  if (!UserPreferencesActivity.this.isActive()) {
                     return;
                  }
                  super.onNext(result);
                  UserPreferencesActivity.this.addTopicIndex(result.getResult());
               }

               @Override
               public void onError(Throwable e) {
                  if (!UserPreferencesActivity.this.isActive()) {
                     return;
                  }
                  super.onError(e);
                  UserPreferencesActivity.this.showError();
               }
            }));
   }

   private void addTopicIndex(BBSTopicIndexObj topicIndex) {
      showContentView();
      mTopicIndexList.add(topicIndex);
      mPagerAdapter.notifyDataSetChanged();
      // The tab titles are rebuilt from scratch each time, one per page, as the fixed prefix
      // followed by the page index (0, 1, 2, ...). The tab layout is then re-bound to the pager
      // with them.
      String[] titles = new String[mTopicIndexList.size()];
      for (int i = 0; i < mTopicIndexList.size(); i++) {
         titles[i] = "分类" + i;
      }
      mTabLayout.setViewPager(mViewPager, titles);
   }

   final void setEditMode(boolean enabled) {
      mEditing = enabled;
      mTitleBar.setAction(getString(enabled ? R.string.save : R.string.edit));
      // A new listener is installed on every call. It captures only the activity, so it reads the
      // current mode when tapped.
      mTitleBar.setActionOnClickListener(new EditToggleListener(this));
   }

   /**
    * Lets ItemDragCallback hand moves to an adapter without depending on the adapter's class.
    */
   interface ItemMoveListener {
      boolean onItemMove(RecyclerView.ViewHolder drag, RecyclerView.ViewHolder target);
   }

   static class ItemDragCallback extends ItemTouchHelper.Callback {
      private ItemMoveListener mMoveListener;

      public ItemDragCallback(ItemMoveListener moveListener) {
         mMoveListener = moveListener;
      }

      @Override
      public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
         // Rows may be dragged in all four directions because the strip is a grid. Swipe flags are
         // 0, so swiping is off.
         final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
         return makeMovementFlags(dragFlags, 0);
      }

      @Override
      public boolean isItemViewSwipeEnabled() {
         return false;
      }

      @Override
      public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
         return mMoveListener.onItemMove(source, target);
      }

      @Override
      public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
      }

      @Override
      public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
         super.clearView(recyclerView, viewHolder);
         Context context = viewHolder.itemView.getContext();
         // Restores the normal row background once a drag ends, undoing the highlight set in
         // onSelectedChanged.
         viewHolder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
      }

      @Override
      public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
         super.onSelectedChanged(viewHolder, actionState);
         // viewHolder is null when the state returns to idle, hence the check; only the start of a
         // drag gets the highlight.
         if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            Context context = viewHolder.itemView.getContext();
            viewHolder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.color.topic_bg));
         }
      }
   }

   class SelectedAdapter extends BaseRecyclerAdapter<BBSTopicObj> implements ItemMoveListener {

      public SelectedAdapter() {
         // Uses the activity's mSelectedTopics list, the same one the listeners and onItemMove
         // change.
         super(UserPreferencesActivity.this.mContext, UserPreferencesActivity.this.mSelectedTopics, R.layout.item_user_preference);
      }

      @Override
      public void convert(ViewHolder holder, BBSTopicObj topic) {
         View itemView = holder.getItemView();
         ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
         ImageView ivOption = (ImageView) holder.getView(R.id.iv_option);
         TextView tvName = (TextView) holder.getView(R.id.tv_name);
         TextView tvRecommend = (TextView) holder.getView(R.id.tv_recommend);
         ImageLoader.loadImageWithPlaceholder(topic.getPic_url(), ivIcon, R.drawable.common_default_placeholder_375x210);
         tvName.setText(topic.getName());
         ivOption.setVisibility(View.VISIBLE);
         // set image
         ivOption.setImageDrawable(UserPreferencesActivity.this.getResources().getDrawable(R.drawable.account_dlt_10x10));
         // The holder is handed over so the listener can read the row's position when tapped,
         // after any drags.
         itemView.setOnClickListener(new RemoveSelectedListener(this, UserPreferencesActivity.this, topic, holder));
      }

      @Override
      public boolean onItemMove(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
         int fromPos = holder.getAdapterPosition();
         int toPos = target.getAdapterPosition();
         // Adjacent swaps shift the dragged item while keeping the others in order. For example,
         // [A, B, C, D] dragged from 0 to 2 becomes [B, A, C, D] and then [B, C, A, D], whereas
         // one swap of 0 and 2 would give [C, B, A, D].
         if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
               Collections.swap(mSelectedTopics, i, i + 1);
            }
         } else {
            for (int i = fromPos; i > toPos; i--) {
               Collections.swap(mSelectedTopics, i, i - 1);
            }
         }
         notifyItemMoved(fromPos, toPos);
         // Returning true tells ItemTouchHelper that the move was applied.
         return true;
      }
   }
}
