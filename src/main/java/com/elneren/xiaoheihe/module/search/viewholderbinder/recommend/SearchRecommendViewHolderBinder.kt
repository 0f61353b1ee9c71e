/*
 * Base for search recommendation binders: the constructor copies context, adapter and banner out
 * of the param, and bindView does nothing, so subclasses override it and call super first.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter.RVCommonViewHolder
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import com.elneren.xiaoheihe.module.common.component.Banner

abstract class SearchRecommendViewHolderBinder(var param: SearchRecommendVHBParam): ViewHolderBinder<IxriLinContentObj>() {
    /**
     * These are copies taken at construction, so later changes to param do not update them.
     */
    var context: Context = param.context
    var adapter: RVMultiTypeCommonAdapter<*> = param.adapter
    var banner: Banner? = param.banner
    override fun bindView(viewHolder: RVCommonViewHolder, data: IxriLinContentObj) {
        // Subclasses bind their own views
    }
}
