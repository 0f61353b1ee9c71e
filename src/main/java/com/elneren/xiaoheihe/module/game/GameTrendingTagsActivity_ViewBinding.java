/*
 * Assigns the activity's six annotated view fields by looking up their ids in a root view, and
 * clears them again in unbind. ButterKnife.bind(activity) uses this class, and by default searches
 * the window's decor view. findRequired* raises an error naming the field when an id is missing
 * from the layout.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameTrendingTagsActivity_ViewBinding implements Unbinder {
    private GameTrendingTagsActivity target;

    @UiThread
    public GameTrendingTagsActivity_ViewBinding(GameTrendingTagsActivity target) {
        // Defaults the lookup root to the activity window's decor view, which covers the whole
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameTrendingTagsActivity_ViewBinding(GameTrendingTagsActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.vg_empty, "field 'mEmptyView'");
        target.mTrendingTagsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_trending_tags, "field 'mTrendingTagsLinearLayout'", LinearLayout.class);
        target.mAddTagView = Utils.findRequiredView(source, R.id.vg_add_tag, "field 'mAddTagView'");
        target.mMyTagsView = Utils.findRequiredView(source, R.id.vg_my_tags, "field 'mMyTagsView'");
        target.mMyTagsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_tags, "field 'mMyTagsLinearLayout'", LinearLayout.class);
    }

    /**
     * May be called only once; it nulls the stored target first, then every bound field, so a
     * second call hits the "Bindings already cleared." check.
     */
    @Override
    @CallSuper
    public void unbind() {
        GameTrendingTagsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mEmptyView = null;
        target.mTrendingTagsLinearLayout = null;
        target.mAddTagView = null;
        target.mMyTagsView = null;
        target.mMyTagsLinearLayout = null;
    }
}
