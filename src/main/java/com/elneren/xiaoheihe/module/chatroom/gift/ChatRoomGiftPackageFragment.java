/*
 * Shows the user's packaged gifts as a swipeable grid. Gifts are fetched from the API, split into
 * pages of eight, and each page is shown as a four-column RecyclerView inside a ViewPager. On a
 * successful response loadGiftData stores the parsed GiftResult. refreshGiftList then copies its
 * items into gifts, and buildPages slices them into giftPages and builds one adapter per page.
 * Only after that does setupViewPager install a pager adapter that reads both lists by index. The
 * user's choice lives in selectedGift, which the click listener writes and each page adapter reads
 * to draw the highlight.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGiftPackageFragment extends BaseFragment {
    @BindView(R.id.vp_gift)
    ViewPager   vp_gift;
    @BindView(R.id.cp_iner_gift)
    LinePageIndicator  cp_iner_gift;

    private PagerAdapter pagerAdapter;
    private GiftResult giftResult;
    /**
     * One adapter per entry of giftPages, at the same index; instantiateItem fetches the adapter
     * by page position, so the two lists must always be rebuilt together.
     */
    private List<BaseRecyclerAdapter<GiftObj>> gridAdapters = new ArrayList<>();
    private List<List<GiftObj>> giftPages = new ArrayList<>();
    private List<GiftObj> gifts = new ArrayList<>();

    /**
     * Written by GiftItemClickListener and compared by GiftPackageAdapter while binding; null
     * means no cell is highlighted.
     */
    GiftObj selectedGift;//用户选中的礼物
    /**
     * Resolved in onAttach and called with the gift on each click that passes the click filter.
     */
    ChatRoomGiftInsideFragment.OnGiftCheckListener giftCheckListener;

    private void loadGiftData() {
        // The request runs on the io scheduler and the callback on the main thread, so the
        // callback may touch views.
        addDisposable(ApiClient.getApi().getGiftService().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                // Drops the response when isActive() reports false, before any list or view is
                // touched.
                if (!isActive()) return;
                // A null result, a null payload or a payload JsonUtils cannot parse leaves the
                // current pages and pager unchanged.
                if (result != null && result.getResult() != null) {
                    GiftResult giftResult = JsonUtils.parseObject(result.getResult(), GiftResult.class);
                    if (giftResult != null) {
                        ChatRoomGiftPackageFragment.this.giftResult = giftResult;
                        // Pages and adapters must exist before setupViewPager, because the new
                        // pager adapter reads giftPages.size() and gridAdapters by position.
                        refreshGiftList();
                        setupViewPager();
                    }
                }
            }
        }));
    }

    private void setupViewPager() {
        pagerAdapter = new PagerAdapter() {


            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return giftPages.size();
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                // Left padding is 12dp, right 8dp and bottom 20dp; with the 4dp right offset each
                // item adds, the right edge also ends up at 12dp.
                float margin = 12;
                int padding = DisplayUtils.dp2px(mContext, margin);

                RecyclerView recyclerView = new RecyclerView(mContext);
                // 创建GridLayoutManager，每行4个item
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                recyclerView.setLayoutManager(layoutManager);

                // 加上一小点间距，实现margin的效果
                recyclerView.setPadding(DisplayUtils.dp2px(mContext, margin),
                        0
                        , DisplayUtils.dp2px(mContext, margin - 4)
                        , DisplayUtils.dp2px(mContext, 20)
                );
                // Lets items draw across the padding instead of being clipped at it.
                recyclerView.setClipToPadding(false);

                // 设置adapter
                recyclerView.setAdapter(gridAdapters.get(position));
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.set(0, DisplayUtils.dp2px(mContext, 4), DisplayUtils.dp2px(mContext, 4), 0);
                    }
                });

                // The RecyclerView itself is the page key returned to the pager, which is what
                // isViewFromObject's identity check relies on.
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

        };
        vp_gift.setAdapter(pagerAdapter);
        // The indicator is attached only for two or more pages; with one or zero pages it is
        // hidden.
        if (giftPages.size()>1){
            cp_iner_gift.setVisibility(View.VISIBLE);
            cp_iner_gift.setViewPager(vp_gift);
        }else {
            cp_iner_gift.setVisibility(View.GONE);
        }
    }


    public static ChatRoomGiftPackageFragment newInstance() {

        ChatRoomGiftPackageFragment fragment = new ChatRoomGiftPackageFragment();


        return fragment;
    }
    private void buildPages() {
        giftPages.clear();

        // 计算页数，每页8个item
        int itemsPerPage = 8;
        // Ceiling division: 17 gifts give 17 / 8 = 2, plus 1 for the remainder, so 3 pages holding
        // 8, 8 and 1; 0 gifts give 0 pages.
        int pageCount = gifts.size() / itemsPerPage + (gifts.size() % itemsPerPage == 0 ? 0 : 1);

        for (int i = 0; i < pageCount; i++) {
            List<GiftObj> rowList = new ArrayList<>();
            // 为每页添加最多8个item
            int startIndex = i * itemsPerPage;
            int endIndex = Math.min(startIndex + itemsPerPage, gifts.size());
            // The subList view is copied into a new list, so each page keeps its gifts after gifts
            // is cleared on the next refresh.
            rowList.addAll(gifts.subList(startIndex, endIndex));
            giftPages.add(rowList);
        }

        gridAdapters.clear();
        for (List<GiftObj> pageGifts : giftPages) {
            GiftPackageAdapter adapter = new GiftPackageAdapter(this, mContext, pageGifts, R.layout.item_chatroom_gift);
            gridAdapters.add(adapter);
        }

    }
    private void refreshGiftList() {

        gifts.clear();
        // Replaces rather than appends, so reloading does not duplicate gifts.
        gifts.addAll(giftResult.getItems());
        buildPages();
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_chatroom_gift_inside);

        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // This GiftResult is kept only until a successful response replaces it.
            giftResult = (GiftResult) getArguments().getSerializable("gift");
        }
        loadGiftData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is preferred over the host context; if neither implements
        // OnGiftCheckListener, attaching throws.
        if (getParentFragment() instanceof ChatRoomGiftInsideFragment.OnGiftCheckListener) {
            giftCheckListener = (ChatRoomGiftInsideFragment.OnGiftCheckListener) getParentFragment();
        } else if (context instanceof ChatRoomGiftInsideFragment.OnGiftCheckListener) {
            giftCheckListener = (ChatRoomGiftInsideFragment.OnGiftCheckListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement onGiftCheckListener");
        }
    }
    public void clearSelection() {
        // Highlighting comes only from comparing items with selectedGift, so clearing it and
        // rebinding removes every highlight.
        selectedGift = null;
        // With no pages there is nothing to rebind. Every page is rebound, including the cached
        // neighbours of the visible one.
        if (!StringUtils.isEmpty(gridAdapters)) {
            for (BaseRecyclerAdapter<GiftObj> adapter : gridAdapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateData() {
        LogUtils.printLog("zzzztest","ChatRoomGiftPackageFragment updateData");
        // Reloading rebuilds the pages and installs a new pager adapter, but selectedGift is left
        // as it was.
        loadGiftData();
    }
}
