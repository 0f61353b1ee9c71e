/*
 * Shows one gift leaderboard for a rank type and a period, either inside a chat room or outside
 * any room, where the room id is "-1". initView reads the arguments, styles the screen for one of
 * the two modes, builds a header row whose label joins the period and the type, and starts the
 * first load. loadRankList asks the server for the board on the io scheduler and passes a parsed
 * result to showRankList on the main thread. showRankList refills rankList, raises maxRankValue to
 * the largest value it sees, and pins the current user's row in fl_my_rank. bindRankItem draws
 * every row, including a progress bar measured against maxRankValue.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.module.account.utils.RankColorUtils;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftLeaderBoardsResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftRankInfoObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatroomContributionInsideFragment extends BaseFragment {
    /**
     * Period codes are joined to the rank type to form the board key. For example, charm with
     * periodWeek gives "charm-2".
     */
    public static final String periodHistory = "1";
    public static final String periodMonth = "4";
    public static final String periodToday = "3";
    public static final String periodWeek = "2";
    /**
     * Only rankTypeCharm is tested directly. Any other value takes the contribution branch when a
     * medal is picked and when the header label is built.
     */
    public static final String rankTypeCharm = "charm";
    public static final String rankTypeContribution = "contri";
    /**
     * Row adapter over rankList. It is wrapped by headerAdapter, which is the adapter the
     * RecyclerView actually holds.
     */
    private BaseRecyclerAdapter<GiftRankInfoObj> rankAdapter;
    @BindView(R.id.fl_my_rank)
    FrameLayout fl_my_rank;
    private RVHeaderFooterAdapter headerAdapter;
    /**
     * True when roomId is not "-1". It chooses the in-room colors over the standalone
     * white-background styling in both initView and bindRankItem.
     */
    private boolean inRoom;
    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.v_divider)
    View v_divider;
    /**
     * Passed to rankAdapter when it is created. showRankList clears and refills this same list
     * object and then notifies the adapter.
     */
    private List<GiftRankInfoObj> rankList = new ArrayList<>();
    /**
     * Progress bar maximum. It starts at 100 and is only ever raised, by showRankList, to the
     * largest row value. Example: with values 40 and 250 the maximum becomes 250, so the row worth
     * 40 fills 40/250 of its bar.
     */
    private int maxRankValue = 100;
    private String rankPeriod = "1";
    private String rankType = "charm";
    /**
     * "-1" means the board is shown outside any room. initView compares against it to set inRoom.
     */
    private String roomId = "-1";

    /**
     * Called from initView, from pull-to-refresh and from onRefresh. Each call adds a new
     * subscription. All three callbacks check isActive first, so a response that arrives after the
     * fragment is inactive changes no views.
     */
    private void loadRankList() {
        // The key is rankType, a dash, then rankPeriod. For example, "contri" and "3" give
        // "contri-3".
        addDisposable(ApiClient.getApi().getGiftLeaderBoards(this.roomId, this.rankType + "-" + this.rankPeriod).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onError(Throwable th) {
                if (!ChatroomContributionInsideFragment.this.isActive()) {
                    return;
                }
                SmartRefreshLayout smartRefreshLayout = ChatroomContributionInsideFragment.this.mSmartRefreshLayout;
                if (smartRefreshLayout != null) {
                    // finishRefresh(0) ends the pull indicator with no delay. Load more is
                    // disabled in initView but is finished here as well.
                    smartRefreshLayout.finishRefresh(0);
                    ChatroomContributionInsideFragment.this.mSmartRefreshLayout.finishLoadMore(0);
                }
                super.onError(th);
                ChatroomContributionInsideFragment.this.showError();
                th.printStackTrace();
            }

            @Override
            public void onComplete() {
                if (!ChatroomContributionInsideFragment.this.isActive()) {
                    return;
                }
                SmartRefreshLayout smartRefreshLayout = ChatroomContributionInsideFragment.this.mSmartRefreshLayout;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(0);
                    ChatroomContributionInsideFragment.this.mSmartRefreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onNext(Result<EncryptionParamsObj> result) {
                if (!ChatroomContributionInsideFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                // A null result, null payload or unparsable payload shows the error view. Only a parsed
                // payload reaches showRankList, which handles the empty case.
                if (result != null && result.getResult() != null) {
                    // The payload is parsed from JSON into GiftLeaderBoardsResult. A parse that
                    // yields null falls through to showError below.
                    GiftLeaderBoardsResult giftLeaderBoardsResult = JsonUtils.parseObject(result.getResult(), GiftLeaderBoardsResult.class);
                    if (giftLeaderBoardsResult != null) {
                        ChatroomContributionInsideFragment.this.showRankList(giftLeaderBoardsResult.getLeaderboards());
                        return;
                    }
                }
                ChatroomContributionInsideFragment.this.showError();
            }
        }));
    }

    /**
     * The parameters are rank type, period and room id, in that order. For example,
     * newInstance("charm", "2", "-1") builds a standalone weekly charm board.
     */
    public static ChatroomContributionInsideFragment newInstance(String str, String str2, String str3) {
        ChatroomContributionInsideFragment chatroomContributionInsideFragment = new ChatroomContributionInsideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rank_period", str2);
        bundle.putString("rank_type", str);
        bundle.putString("room_id", str3);
        chatroomContributionInsideFragment.setArguments(bundle);
        return chatroomContributionInsideFragment;
    }

    /**
     * Binds one row. It serves both rankAdapter and the pinned current-user row, so it works only
     * from the holder and the entry, never from an adapter position.
     */
    private void bindRankItem(BaseRecyclerAdapter.ViewHolder viewHolder, GiftRankInfoObj giftRankInfoObj) {
        Pair rankColors;
        GradientTextView gradientTextView = (GradientTextView) viewHolder.getView(R.id.tv_rank);
        View view = viewHolder.getView(R.id.v_divider);
        TextView textView = (TextView) viewHolder.getView(R.id.tv_name);
        TextView textView2 = (TextView) viewHolder.getView(R.id.tv_value);
        ViewGroup viewGroup = (ViewGroup) viewHolder.getView(R.id.vg_medals);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_avatar);
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.getView(R.id.rl_medal);
        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.pb_value);
        ViewUtils.setFont(gradientTextView, 3);
        gradientTextView.setText(giftRankInfoObj.getRank());
        // Outside a room, the rank colors come from RankColorUtils by rank number. Inside a room,
        // ranks up to 3 are plain white and every lower rank uses white_alpha40.
        int parseInt = NumberUtils.parseInt(giftRankInfoObj.getRank());
        if (!this.inRoom) {
            rankColors = RankColorUtils.getRankColors(parseInt);
        } else if (NumberUtils.parseInt(giftRankInfoObj.getRank()) <= 3) {
            rankColors = new Pair<>(Integer.valueOf(ResourceUtils.getColor(R.color.white)), Integer.valueOf(ResourceUtils.getColor(R.color.white)));
        } else {
            rankColors = new Pair<>(Integer.valueOf(ResourceUtils.getColor(R.color.white_alpha40)), Integer.valueOf(ResourceUtils.getColor(R.color.white_alpha40)));
        }
        gradientTextView.setColors(((Integer) rankColors.first).intValue(), ((Integer) rankColors.second).intValue(), GradientDrawable.Orientation.TOP_BOTTOM);
        ViewUtils.setFont(gradientTextView, 3);
        // Inside a room, the name, value and divider keep the colors set in the row layout.
        if (!this.inRoom) {
            textView.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            textView2.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            view.setBackgroundResource(R.color.divider_color_concept);
        }
        // getIxrilin_info() is dereferenced without a check, so every entry must carry user info.
        textView.setText(giftRankInfoObj.getIxrilin_info().getUsername());
        textView2.setText(giftRankInfoObj.getValue());
        ImageLoader.loadImageWithPlaceholder(giftRankInfoObj.getIxrilin_info().getAvartar(), imageView, R.drawable.default_avatar);
        ChatroomMedal chatroomMedal = null;
        if (!StringUtils.isEmpty(giftRankInfoObj.getMedals())) {
            // Prefer the medal matching the rank type, otherwise the first one
            Iterator<ChatroomMedal> it = giftRankInfoObj.getMedals().iterator();
            // The first medal seen is kept as a fallback in case no description matches.
            ChatroomMedal chatroomMedal2 = null;
            while (it.hasNext()) {
                ChatroomMedal next = it.next();
                if (chatroomMedal2 == null) {
                    chatroomMedal2 = next;
                }
                // The charm board looks for one description substring and every other type looks
                // for another. The first match ends the search.
                if ("charm".equals(this.rankType)) {
                    if (next.getDesc().contains("\u9b45\u529b")) {
                        chatroomMedal = next;
                        break;
                    }
                } else if (next.getDesc().contains("\u8d22\u5bcc")) {
                    chatroomMedal = next;
                    break;
                }
            }
            chatroomMedal = chatroomMedal == null ? chatroomMedal2 : chatroomMedal;
            ColorUtils.setMedal(this.mContext, relativeLayout, chatroomMedal, this.inRoom, false);
            // GONE, so rows without medals take no space.
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        // Track color behind the progress fill, chosen by mode.
        int color = !this.inRoom ? ResourceUtils.getColor(R.color.divider_color_concept) : ResourceUtils.getColor(R.color.white_alpha5);
        // Outside a room, ranks below 3 swap their rank gradient for a gray pair on the bar only,
        // while ranks 1 to 3 keep the RankColorUtils pair. Inside a room, the bar reuses the white
        // pair chosen for the rank text.
        if (!this.inRoom && NumberUtils.parseInt(giftRankInfoObj.getRank()) > 3) {
            rankColors = new Pair<>(Integer.valueOf(ResourceUtils.getColor(R.color.text_hint_color)), Integer.valueOf(ResourceUtils.getColor(R.color.pb_rank_gray_end)));
        }
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // Clearing the drawable first means the later setProgressDrawable receives what counts as
        // a new drawable, so the replaced layers are applied rather than ignored as the same
        // object.
        progressBar.setProgressDrawable(null);
        // Gravity.LEFT with width scale 1.0, so the fill grows from the left with the
        // level. A height scale of -1 leaves the height unscaled.
        layerDrawable.setDrawableByLayerId(android.R.id.progress, new ScaleDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(this.mContext, 2.0f), (Integer) rankColors.first, (Integer) rankColors.second), Gravity.LEFT, 1.0f, -1.0f));
        layerDrawable.setDrawableByLayerId(android.R.id.background, DrawableUtils.getRoundRectDrawableWithColor(this.mContext, color, 2.0f));
        progressBar.setProgressDrawable(layerDrawable);
        // The bar fills by value over maxRankValue. For example, max 250 and value "40" fill 16%
        // of the bar.
        progressBar.setMax(this.maxRankValue);
        progressBar.setProgress(NumberUtils.parseInt(giftRankInfoObj.getValue()));
        LogUtils.printLog("zzzztest", "max==" + this.maxRankValue + "    pro==" + NumberUtils.parseInt(giftRankInfoObj.getValue()));
        ColorUtils.setMedals(this.mContext, viewGroup, giftRankInfoObj.getMedals());
        // Each row gets its own listener holding its entry, so a click opens that user's chat
        // room.
        viewHolder.itemView.setOnClickListener(new RankUserClickListener(this, giftRankInfoObj));
    }

    /**
     * An empty list shows the empty view and returns at once, leaving the previous rankList and
     * pinned row in place.
     */
    private void showRankList(List<GiftRankInfoObj> list) {
        if (StringUtils.isEmpty(list)) {
            showEmptyView();
            return;
        }
        showContent();
        List<GiftRankInfoObj> list2 = this.rankList;
        if (list2 != null) {
            list2.clear();
            if (!StringUtils.isEmpty(list)) {
                this.rankList.addAll(list);
            }
            // One pass finds both the largest value and the current user's entry. If the user
            // appears more than once, the last match is the one pinned.
            Iterator<GiftRankInfoObj> it = this.rankList.iterator();
            GiftRankInfoObj giftRankInfoObj = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                GiftRankInfoObj next = it.next();
                if (NumberUtils.parseInt(next.getValue()) > this.maxRankValue) {
                    this.maxRankValue = NumberUtils.parseInt(next.getValue());
                }
                if (UserUtils.isCurrentUser(next.getIxrilin_info().getUserid())) {
                    giftRankInfoObj = next;
                }
            }
            // The wrapping header adapter is notified, since it is the adapter the RecyclerView
            // holds.
            this.headerAdapter.notifyDataSetChanged();
            // Cleared on every successful load, so if the user has dropped off the board, no stale
            // pinned row remains.
            this.fl_my_rank.removeAllViews();
            if (giftRankInfoObj != null) {
                // The pinned row reuses the list's row layout and bindRankItem, so it looks the
                // same as the user's row in the list.
                View inflate = this.layoutInflater.inflate(R.layout.item_chatroom_gift_rank, this.fl_my_rank, false);
                bindRankItem(new BaseRecyclerAdapter.ViewHolder(R.layout.item_chatroom_gift_rank, inflate), giftRankInfoObj);
                this.fl_my_rank.addView(inflate);
            }
        }
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_chatroom_contri_inside);
        this.unbinder = ButterKnife.bind(this, view);
        // If arguments exist but lack a key, getString returns null. A null room id then fails the
        // "-1" check below, and the fragment is styled as in a room.
        if (getArguments() != null) {
            this.rankPeriod = getArguments().getString("rank_period");
            this.rankType = getArguments().getString("rank_type");
            this.roomId = getArguments().getString("room_id");
        }
        boolean z = !"-1".equals(this.roomId);
        this.inRoom = z;
        if (z) {
            setTitleBarVisible(true);
            this.mSmartRefreshLayout.setBackgroundResource(R.color.transparent);
            // INVISIBLE, so in a room the divider keeps its space.
            this.v_divider.setVisibility(View.INVISIBLE);
        } else {
            this.fl_my_rank.setBackgroundResource(R.color.white);
            this.mRvList.setBackgroundResource(R.color.white);
            this.v_divider.setVisibility(View.VISIBLE);
        }
        // convert delegates to bindRankItem, so list rows and the pinned row share one binding
        // path.
        this.rankAdapter = new BaseRecyclerAdapter<GiftRankInfoObj>(this.mContext, this.rankList, R.layout.item_chatroom_gift_rank) {
            @Override
            public void convert(ViewHolder viewHolder, GiftRankInfoObj giftRankInfoObj) {
                ChatroomContributionInsideFragment.this.bindRankItem(viewHolder, giftRankInfoObj);
            }
        };
        this.headerAdapter = new RVHeaderFooterAdapter(this.rankAdapter);
        this.mRvList.setLayoutManager(new LinearLayoutManager(this.mContext));
        // The header is inflated against mRvList without being attached. headerAdapter places it
        // above the rows.
        View inflate = this.layoutInflater.inflate(R.layout.layout_chatroom_gift_rank_header, this.mRvList, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_rank);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_medal);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_desc);
        View findViewById = inflate.findViewById(R.id.v_divider);
        if (!this.inRoom) {
            textView.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            textView2.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            textView3.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            findViewById.setBackgroundResource(R.color.divider_color_concept);
        }
        // The label is a period word, then a type word, then a fixed suffix. Any period other than
        // today, week or month, including "1", gets the history word. Any type other than "charm"
        // gets the contribution word.
        textView3.setText(((periodToday.equals(this.rankPeriod) ? "\u4eca\u65e5" : periodWeek.equals(this.rankPeriod) ? "\u672c\u5468" : periodMonth.equals(this.rankPeriod) ? "\u672c\u6708" : "\u5386\u53f2") + ("charm".equals(this.rankType) ? "\u9b45\u529b" : "\u8d22\u5bcc")) + "\u503c");
        this.headerAdapter.addHeaderView(R.layout.layout_chatroom_gift_rank_header, inflate);
        this.mRvList.setAdapter(this.headerAdapter);
        this.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ChatroomContributionInsideFragment.this.loadRankList();
            }
        });
        // Only pull-to-refresh is enabled, because the whole board arrives in one request.
        this.mSmartRefreshLayout.setEnableLoadMore(false);
        // The loading state stays until a callback switches to content, empty or error.
        showLoading();
        loadRankList();
    }

    @Override
    protected void onRefresh() {
        showLoading();
        loadRankList();
    }
}
