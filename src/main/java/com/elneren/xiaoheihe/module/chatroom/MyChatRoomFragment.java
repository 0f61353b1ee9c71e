/*
 * Shows one user's chat room page: a room card, a paged wall of received gifts, rows of medal
 * progress, and, on the current user's own page, favourite and history entries. newInstance stores
 * the user id in the arguments. initView reads it back, decides isSelf, wires the click listeners
 * and starts the gift request. onLazyLoad later requests the room info. Both requests parse their
 * payload with JsonUtils on the main thread and fill views only while isActive() holds. isSelf
 * decides the texts, entries and no-room fallback that the later bindings use.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomAdapter;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftRecordObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStatisticResult;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyChatRoomFragment extends BaseFragment {
    @BindView(R.id.tv_room_title)
    TextView tv_title;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_room_state)
    ImageView iv_room_state;
    @BindView(R.id.tv_online)
    TextView tv_online;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.vg_room_card)
    ViewGroup vg_room_card;
    /**
     * Read from the "user_id" argument in initView. Both requests and the isSelf check depend on
     * it.
     */
    private String userId;
    @BindView(R.id.vg_gift_record)
    View vg_gift_record;
    @BindView(R.id.vg_sub_title)
    ViewGroup vg_sub_title;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.iv_faq)
    ImageView iv_faq;
    @BindView(R.id.tv_faq)
    TextView tv_faq;
    @BindView(R.id.vg_entry)
    ViewGroup vg_entry;
    @BindView(R.id.divider_1)
    View divider_1;
    @BindView(R.id.vg_medals)
    ViewGroup vg_medals;
    @BindView(R.id.vg_favour)
    ViewGroup vg_favour;
    @BindView(R.id.vg_history)
    ViewGroup vg_history;
    @BindView(R.id.vg_more)
    ViewGroup vg_more;
    /**
     * Created in initView. EnterRoomClickListener reaches it through this field to join the room
     * shown on the card.
     */
    ChatRoomAdapter adapter;
    /**
     * True when userId is the current user's, as decided in initView. It picks between "我的房间" and
     * "TA的房间", shows or hides the entries, and chooses the no-room fallback.
     */
    private boolean isSelf;

    /**
     * Stores the user id under "user_id", the same key initView reads back.
     */
    public static MyChatRoomFragment newInstance(String userId) {

        MyChatRoomFragment fragment = new MyChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the room info request on an IO scheduler and handles the reply on the main thread. The
     * subscription goes through addDisposable.
     */
    private void fetchRoomInfo() {
        addDisposable(ApiClient.getApi().getUserChatRoomInfo(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {

            @Override
            public void onError(Throwable e) {
                // An inactive fragment drops the error without reaching ApiCallback's handling.
                if (!isActive()) {
                    return;
                }
                super.onError(e);
            }

            @Override
            public void onNext(Result<EncryptionParamsObj> result) {
                // When the fragment is inactive the reply is ignored before super.onNext, so no
                // view is updated.
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                if (result != null && result.getResult() != null) {
                    ChatRoomInfoObj objs = JsonUtils.parseObject(result.getResult(), ChatRoomInfoObj.class);
                    // A parsed room without a room id counts as no room, and bindRoomCard(null)
                    // shows the create prompt or hides the card. A null result body skips binding
                    // altogether.
                    if (objs != null && objs.getRoom_id() != null) {
                        bindRoomCard(objs);
                    } else {
                        bindRoomCard(null);
                    }

                }
            }
        }));
    }

    /**
     * giftPages and giftAdapters run in parallel: the adapter at index i renders page i, and
     * instantiateItem looks adapters up by pager position. Rebuild both lists together.
     */
    private List<List<GiftRecordObj>> giftPages = new ArrayList<>();
    private List<BaseRecyclerAdapter<GiftRecordObj>> giftAdapters = new ArrayList<>();
    private PagerAdapter giftPagerAdapter;

    /**
     * Eight items fill two rows of the four-column grid that each page uses.
     */
    private static final int PAGE_SIZE = 8;

    // Splits the gift records into pages of PAGE_SIZE and builds one adapter per page.
    private void buildGiftPages(GiftStatisticResult result) {
        List<GiftRecordObj> items = new ArrayList<>();
        items.addAll(result.getItems());
        // Clearing first makes a repeated call replace the pages instead of appending to them.
        giftPages.clear();
        // Ceiling division. For 19 items, 19/8 = 2, plus 1 for the remainder 3, gives 3 pages
        // holding items 0-7, 8-15 and 16-18. Exactly 16 items give 2 pages, and 0 items give none.
        int pageCount = items.size() / PAGE_SIZE + (items.size() % PAGE_SIZE == 0 ? 0 : 1);
        for (int i = 0; i < pageCount; i++) {
            List<GiftRecordObj> page = new ArrayList<>();
            // The min clamps the last page to the list's end. addAll copies the range, so each
            // page keeps its own list.
            page.addAll(items.subList(i * PAGE_SIZE, Math.min((i + 1) * PAGE_SIZE, items.size())));
            giftPages.add(page);

        }

        // Rebuilt after the pages so that there is one adapter per page, in the same order.
        giftAdapters.clear();
        for (List<GiftRecordObj> page : giftPages) {
            // Each page adapter shows a gift's name, icon and "×count" in fixed text colours, and
            // hides the price type icon.
            BaseRecyclerAdapter<GiftRecordObj> adapter = new BaseRecyclerAdapter<GiftRecordObj>(mActivity, page, R.layout.item_chatroom_gift) {
                @Override
                public void convert(ViewHolder holder, GiftRecordObj item) {
                    TextView tv_gift_name = (TextView) holder.getView(R.id.tv_gift_name);
                    TextView tv_gift_count = (TextView) holder.getView(R.id.tv_gift_count);
                    ImageView iv_gift_icon = (ImageView) holder.getView(R.id.iv_gift_icon);
                    ImageView iv_price_type = (ImageView) holder.getView(R.id.iv_price_type);
                    iv_price_type.setVisibility(View.GONE);
                    tv_gift_name.setText(item.getGift_info().getName());
                    ImageLoader.loadImage(item.getGift_info().getGiftimg(), iv_gift_icon);
                    tv_gift_count.setText("×" + item.getCount());
                    tv_gift_name.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                    tv_gift_count.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
                }


            };
            giftAdapters.add(adapter);
        }

    }

    private void bindGiftHeader(BaseRecyclerAdapter.ViewHolder viewHolder, GiftStatisticResult result) {
        // Right spacing in dp that the item decoration below gives every grid cell.
        final int divider = 4;
        viewHolder.getView(R.id.vg_subtitle).setBackgroundResource( R.color.white);
        ((TextView) viewHolder.getView(R.id.tv_more)).setText("礼物明细");
        ((TextView) viewHolder.getView(R.id.tv_more)).setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
        ((ImageView) viewHolder.getView(R.id.iv_more)).setColorFilter(ResourceUtils.getColor(R.color.text_primary_color));
        ((TextView) viewHolder.getView(R.id.tv_title)).setText("礼物墙");
        // Only the owner gets the gift detail link. For other users the group is hidden and gets
        // no listener.
        if (isSelf) {
            viewHolder.getView(R.id.vg_more).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.vg_more).setOnClickListener(new GiftDetailClickListener(this));
        } else {
            viewHolder.getView(R.id.vg_more).setVisibility(View.GONE);
        }

        ViewPager rv_gift = (ViewPager) viewHolder.getView(R.id.vp_gift);
        LinePageIndicator lpi_gift = (LinePageIndicator) viewHolder.getView(R.id.cp_iner_gift);

        // Pages and adapters must exist before the pager adapter is set, because getCount and
        // instantiateItem read these lists.
        buildGiftPages(result);
        giftPagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return giftPages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                DisplayUtils.dp2px(mActivity, 12);
                RecyclerView rv = new RecyclerView(mActivity);
                GridLayoutManager manager = new GridLayoutManager(mActivity, 4);

                rv.setLayoutManager(manager);
                rv.setPadding(DisplayUtils.dp2px(mActivity, 12), 0, DisplayUtils.dp2px(mActivity, 8), DisplayUtils.dp2px(mActivity, 20));
                rv.setClipToPadding(false);
                rv.setAdapter(giftAdapters.get(position));
                rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // the first row of the 4-column grid gets no top spacing
                        int pos = parent.getChildAdapterPosition(view);
                        if (pos < 4) {
                            outRect.top = 0;
                        } else {
                            // From position 4 on, each cell gets 4 dp above it.
                            outRect.top = DisplayUtils.dp2px(mActivity, 4);
                        }
                        outRect.right = DisplayUtils.dp2px(mActivity, divider);

                    }
                });
                rv.setBackgroundResource( R.color.white);

                container.addView(rv);
                return rv;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

        };
        rv_gift.setAdapter(giftPagerAdapter);
        // The line indicator is linked to the pager only when there are at least two pages; with
        // one page it is hidden.
        if (giftPages.size() > 1) {
            lpi_gift.setVisibility(View.VISIBLE);
            lpi_gift.setViewPager(rv_gift);
        } else {
            lpi_gift.setVisibility(View.GONE);
        }
    }

    /**
     * Given a room, fills the icon, title, live dot and counts, and makes the card join that room.
     * Given null, the owner sees a create prompt and other users have the card and its subtitle
     * hidden.
     */
    private void bindRoomCard(ChatRoomInfoObj objs) {
        if (objs != null) {
            ImageLoader.loadRoundedImage(objs.getTopic_info().getPic_url(), iv_icon, DisplayUtils.dp2px(mActivity, 2));
            tv_title.setText(objs.getFilter_info());
            // The live flag is compared as the string "true". Any other value, null included,
            // draws the dot in the hint colour.
            if ("true".equals(objs.getLive())) {
                iv_room_state.setImageDrawable(DrawableUtils.getDotDrawable(mActivity, R.color.lowest_discount_color, DisplayUtils.dp2px(mActivity, 3)));

            } else {
                iv_room_state.setImageDrawable(DrawableUtils.getDotDrawable(mActivity, R.color.text_hint_color, DisplayUtils.dp2px(mActivity, 3)));
            }
            // Example: take count 3, mic count 8 and topic name "Music" give "3/8 Music".
            tv_online.setText(objs.getTake_count() + "/" + objs.getMic_count() + " " + objs.getTopic_info().getName());
            tv_create.setText(isSelf ? "我的房间" : "TA的房间");
            // A new listener is made on every bind, so the card always joins the room just shown.
            vg_room_card.setOnClickListener(new EnterRoomClickListener(this, objs));
        } else {
            if (isSelf) {
                iv_icon.setImageResource(R.drawable.chat_room_entry_icon);
                tv_title.setText("创建自己的专属房间");
                iv_room_state.setImageDrawable(DrawableUtils.getDotDrawable(mActivity, R.color.text_hint_color, DisplayUtils.dp2px(mActivity, 3)));
                tv_online.setText("");
                tv_create.setText("立即创建");
                vg_room_card.setOnClickListener(new MyChatRoomCreateClickListener(this));
            } else {
                vg_sub_title.setVisibility(View.GONE);
                vg_room_card.setVisibility(View.GONE);
            }
        }
    }

    private void showGiftStatistic(GiftStatisticResult result) {
        // Builds a holder for the gift statistic header layout with vg_gift_record, then fills the
        // gift wall in it.
        BaseRecyclerAdapter.ViewHolder viewHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_gift_statistic_header, vg_gift_record);
        bindGiftHeader(viewHolder, result);
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.activity_my_chatroom);
        // ButterKnife fills the @BindView fields here, so this call must come before any use of
        // them below.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }

        // Worked out after userId is read; if there are no arguments, userId stays null and is
        // passed in as null.
        isSelf = UserUtils.isCurrentUser(userId);
        adapter = new ChatRoomAdapter(mActivity, getDisposables());
        ((TextView) vg_sub_title.findViewById(R.id.tv_title)).setText(isSelf ? "我的房间" : "TA的房间");
        tv_more.setText("全部");
        vg_more.setVisibility(View.GONE);
        // One listener instance serves both the FAQ icon and its text.
        iv_faq.setOnClickListener(faqClickListener);
        tv_faq.setOnClickListener(faqClickListener);

        // Other users do not see the entry group or its divider. The favourite and history
        // listeners are attached only on one's own page.
        if (!isSelf) {
            vg_entry.setVisibility(View.GONE);
            divider_1.setVisibility(View.GONE);
        } else {
            vg_favour.setOnClickListener(new FavourClickListener(this));
            vg_history.setOnClickListener(new HistoryClickListener(this));
        }

        // The gift request starts with the view; the room info waits for onLazyLoad.
        loadGiftStatistic();

    }

    private void loadGiftStatistic() {
        // Asks for "receive" statistics. Only onNext is overridden here, so errors get
        // ApiCallback's default handling.
        addDisposable(ApiClient.getApi().getGiftStatistic(userId, "receive").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {


            @Override
            public void onNext(Result<EncryptionParamsObj> result) {
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                if (result != null && result.getResult() != null) {
                    GiftStatisticResult statisticResult = JsonUtils.parseObject(result.getResult(), GiftStatisticResult.class);
                    // Missing or empty items leave vg_gift_record without the gift header.
                    if (statisticResult != null && !StringUtils.isEmpty(statisticResult.getItems())) {
                        showGiftStatistic(statisticResult);
                    }
                }
            }
        }));
    }

    /**
     * Created during construction, before initView runs, so it is ready when the FAQ views are
     * wired.
     */
    View.OnClickListener faqClickListener = new LevelInfoClickListener(this);

    /**
     * Rebuilds the medal rows from scratch. vg_medals is cleared first, so repeated calls do not
     * stack rows, and a null or empty list leaves it empty.
     */
    public void setMedals(List<ChatroomMedal> medalList) {
        vg_medals.removeAllViews();
        if (StringUtils.isEmpty(medalList)) {
            return;
        }
        for (int i = 0; i < medalList.size(); i++) {
            ChatroomMedal medal = medalList.get(i);
            View medalView = layoutInflater.inflate(R.layout.item_chatroom_medal_info, vg_medals, false);
            View v_divider = medalView.findViewById(R.id.v_divider);
            ProgressBar pb = medalView.findViewById(R.id.pb_value);
            ImageView iv_icon = medalView.findViewById(R.id.iv_icon);
            TextView tv_desc = medalView.findViewById(R.id.tv_desc);
            TextView tv_title = medalView.findViewById(R.id.tv_title);
            TextView tv_value_desc = medalView.findViewById(R.id.tv_value_desc);
            TextView tv_progress_value = medalView.findViewById(R.id.tv_progress_value);

            ImageLoader.loadImage(medal.getImg(), iv_icon);
            // A null obtain value counts as obtained; only an explicit 0 dims the icon to 20%
            // opacity.
            if (medal.getObtain() != null && medal.getObtain() == 0) {
                iv_icon.setAlpha(0.2f);
            } else {
                iv_icon.setAlpha(1f);
            }
            tv_desc.setText(medal.getDesc());

            // The medal's bgcolor colours the progress fill, the title background and the title
            // text.
            int color = Color.parseColor(medal.getBgcolor());
            LayerDrawable layerDrawable = (LayerDrawable) pb.getProgressDrawable();
            // Replaces the progress layer with a rounded rectangle in the medal colour. The
            // ScaleDrawable scales across with the bar's level (1f) and does not scale vertically
            // (-1f), so the fill grows from the left.
            layerDrawable.setDrawableByLayerId(android.R.id.progress, new ScaleDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 2), color, color), Gravity.LEFT, 1f, -1f));

            // Example: value 120 with next value 500 fills 24% of the bar.
            pb.setMax(medal.getNext_value());
            pb.setProgress(medal.getValue());
            GradientDrawable gradientDrawable = DrawableUtils.getRoundRectDrawableWithColor(mActivity, ResourceUtils.parseColor(medal.getBgcolor()), 2f);
            // 0.15 × 255 = 38.25, which the cast truncates to 38, so the title background is a
            // faint tint of the title colour.
            gradientDrawable.setAlpha((int) (0.15f * 255));

            tv_title.setBackground(gradientDrawable);

            tv_title.setTextColor(ResourceUtils.parseColor(medal.getBgcolor()));
            tv_title.setText(medal.getTitle());

            // A description that contains "魅力" labels the value "魅力值"; any other gets "财富值".
            if (medal.getDesc().contains("魅力")) {
                tv_value_desc.setText("魅力值");
            } else {
                tv_value_desc.setText("财富值");
            }
            String title = medal.getValue() + "";
            String content = medal.getNext_value() + "";
            String text = title + " / " + content;
            // Example: value 120 and next 500 give "120 / 500". The span covers title.length() = 3
            // characters, so only "120" takes the primary text colour.
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_primary_color)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_progress_value.setText(ss);
            vg_medals.addView(medalView);
            // Every row except the last shows its divider. With 3 medals, rows 0 and 1 show it and
            // row 2 hides it.
            if (i < medalList.size() - 1) {
                v_divider.setVisibility(View.VISIBLE);
            } else {
                v_divider.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onLazyLoad() {
        // The room info request is issued here, before the base class's lazy load runs.
        fetchRoomInfo();
        super.onLazyLoad();
    }
}
