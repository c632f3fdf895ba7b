/*
 * One page of a paged server list; only the item list has a getter.
 */
package com.solverio.inputmethod.bean.response;

import java.util.List;

public class PageInfoVo<T> {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
