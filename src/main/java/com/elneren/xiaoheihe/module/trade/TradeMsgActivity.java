package com.elneren.xiaoheihe.module.trade;

import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * The trade messages page. The first commit names it only where NotifyListFragment hides its own
 * title bars when it is shown inside this page; nothing in the tree opens it yet.
 */
public class TradeMsgActivity extends BaseActivity {
}
