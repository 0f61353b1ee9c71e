package com.elneren.xiaoheihe.base.adapter;

/** A list adapter with header rows above the wrapped adapter's rows, under the name the list pages use. */
public class HeaderAdapter extends RVHeaderFooterAdapter {

    public HeaderAdapter(BaseRecyclerAdapter<?> inner) {
        super(inner);
    }
}
