package com.elneren.xiaoheihe.module.favour;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.CollectionFolder;
import com.elneren.xiaoheihe.bean.bbs.CollectionFolderDetailObj;
import com.elneren.xiaoheihe.bean.bbs.CollectionFolders;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My favourite folders (the favourites' 收藏夹 page): the folders of bbs/app/profile/fav/folders, the chosen one's
 * links (bbs/app/profile/fav/folder/links, 30); 编辑 shows check boxes and the bar whose 移动 moves the checked links
 * to another folder and 删除 removes them from the favourites (bbs/app/link/favour, favour_type "2").
 */
public class FavourLinkFolderFragment extends BaseFragment {
    private final List<BBSLinkObj> links = new ArrayList<>();
    private BaseRecyclerAdapter<BBSLinkObj> linkAdapter;
    private String folderId;
    private boolean editing;

    public static Context getHostContext(FavourLinkFolderFragment fragment) {
        return fragment.mContext;
    }

    /** Removes the links (ids and their h_src, comma-joined in step) from the favourites, then from the list. */
    public static void deleteLinks(FavourLinkFolderFragment fragment, String hSrcs, String linkIds) {
        fragment.addDisposable(ApiClient.getApi().favourLink(hSrcs, linkIds, null, "2", Collections.emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        for (Iterator<BBSLinkObj> it = fragment.links.iterator(); it.hasNext(); ) {
                            if (it.next().isChecked()) it.remove();
                        }
                        fragment.linkAdapter.notifyDataSetChanged();
                    }
                }));
    }

    public List<BBSLinkObj> getLinkList() {
        return links;
    }

    public String getFolderId() {
        return folderId;
    }

    public RecyclerView.Adapter<?> getLinkAdapter() {
        return linkAdapter;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.fragment_favour_link_folder);
        RecyclerView rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        linkAdapter = new BaseRecyclerAdapter<BBSLinkObj>(mContext, links, R.layout.item_favour_link) {
            @Override
            public void convert(ViewHolder h, BBSLinkObj item) {
                CheckBox check = h.itemView.findViewById(R.id.cb_check);
                check.setVisibility(editing ? View.VISIBLE : View.GONE);
                check.setChecked(item.isChecked());
                ((TextView) h.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
                h.itemView.setOnClickListener(v -> {
                    if (editing) {
                        item.setChecked(!item.isChecked());
                        check.setChecked(item.isChecked());
                    } else {
                        BBSLinkHelper.openLink(mContext, item);
                    }
                });
            }
        };
        rv.setAdapter(linkAdapter);
        View bar = rootView.findViewById(R.id.vg_edit_bar);
        TextView edit = rootView.findViewById(R.id.tv_edit);
        edit.setOnClickListener(v -> {
            editing = !editing;
            edit.setText(editing ? R.string.finish : R.string.edit);
            bar.setVisibility(editing ? View.VISIBLE : View.GONE);
            linkAdapter.notifyDataSetChanged();
        });
        rootView.findViewById(R.id.tv_move).setOnClickListener(new MoveLinksClickListener(this));
        rootView.findViewById(R.id.tv_delete).setOnClickListener(new SourceLinksClickListener(this));
        showLoading();
        addDisposable(ApiClient.getApi().getFavFolders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<CollectionFolders>>() {
                    @Override
                    public void onNext(Result<CollectionFolders> result) {
                        if (!isActive()) return;
                        ViewGroup folders = rootView.findViewById(R.id.vg_folders);
                        if (result.getResult() != null && result.getResult().getFolders() != null) {
                            for (CollectionFolder folder : result.getResult().getFolders()) {
                                TextView tab = new TextView(mContext);
                                tab.setText(folder.getName());
                                tab.setPadding(24, 16, 24, 16);
                                tab.setOnClickListener(v -> openFolder(folders, tab, folder.getScreen_id()));
                                folders.addView(tab);
                                if (folderId == null) openFolder(folders, tab, folder.getScreen_id());
                            }
                        }
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) showError();
                    }
                }));
    }

    /** The folder's tab is marked, and its links replace the list. */
    void openFolder(ViewGroup folders, TextView tab, String id) {
        folderId = id;
        for (int i = 0; i < folders.getChildCount(); i++) {
            ((TextView) folders.getChildAt(i)).setTextColor(getResources().getColor(
                    folders.getChildAt(i) == tab ? R.color.interactive_color : R.color.text_secondary_color));
        }
        addDisposable(ApiClient.getApi().getFavFolderLinks(id, 0, 30, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<CollectionFolderDetailObj>>() {
                    @Override
                    public void onNext(Result<CollectionFolderDetailObj> result) {
                        if (!isActive() || !id.equals(folderId)) return;
                        links.clear();
                        if (result.getResult() != null && result.getResult().getLinks() != null) {
                            links.addAll(result.getResult().getLinks());
                        }
                        linkAdapter.notifyDataSetChanged();
                    }
                }));
    }
}
