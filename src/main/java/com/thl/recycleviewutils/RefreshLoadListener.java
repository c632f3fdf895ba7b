/*
 * Callbacks for paged data: a page list with index and size, one item, or end of data.
 */
package com.thl.recycleviewutils;

import java.util.List;

public interface RefreshLoadListener<T> {
    void showData(List<T> list, int pageIndex, int pageSize);

    void onLoadMoreData(T t, int pageIndex, int pageSize);

    void noMoreData();
}
