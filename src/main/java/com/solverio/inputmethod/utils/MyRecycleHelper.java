/*
 * Drives a swipe-refresh list. onRefreshTop, also fired by the pull gesture, restarts at page 1,
 * and onRefreshMore requests the next page until the caller marks the end. Each request shows the
 * spinner and calls the listener with the page number and mPageSize. The helper never hides the
 * spinner, so the listener's load must.
 */
package com.solverio.inputmethod.utils;

import com.thl.recycleviewutils.RefreshLoadListener;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayoutDirection;

/**
 * Page bookkeeping of a list: pages count from 1; a page shorter than mPageSize ends paging.
 */
public class MyRecycleHelper<T> {
    public int mPageSize = 10;
    private int pageIndex = 1;
    private boolean noMore;
    private final RefreshLoadListener<T> listener;
    private final SwipeRefreshLayout refreshLayout;

    public MyRecycleHelper(RefreshLoadListener<T> listener, SwipeRefreshLayout refreshLayout,
                           SwipeRefreshLayoutDirection direction) {
        this.listener = listener;
        this.refreshLayout = refreshLayout;
        refreshLayout.setDirection(direction);
        refreshLayout.setOnRefreshListener(this::onRefreshTop);
    }

    public void onRefreshTop() {
        pageIndex = 1;
        noMore = false;
        refreshLayout.setRefreshing(true);
        listener.onLoadMoreData(null, pageIndex, mPageSize);
    }

    public void onRefreshMore() {
        // noMore changes only through setNoMore and onRefreshTop. With 25 items and size 10, the
        // caller sets it after page 3 returns 5.
        if (noMore) {
            listener.noMoreData();
            return;
        }
        pageIndex++;
        refreshLayout.setRefreshing(true);
        listener.onLoadMoreData(null, pageIndex, mPageSize);
    }

    public boolean getNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
