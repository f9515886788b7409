// Stand-in for com.cjj's MaterialRefreshListener: the callbacks of MaterialRefreshLayout
// (pull down = refresh, pull up at the end = load more).
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
