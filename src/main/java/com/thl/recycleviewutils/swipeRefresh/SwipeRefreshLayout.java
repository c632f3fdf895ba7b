package com.thl.recycleviewutils.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-down refresh only for TOP/BOTH; with BOTTOM the list loads more at its end and this
 * layout only shows the loading spinner.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        setEnabled(direction != SwipeRefreshLayoutDirection.BOTTOM);
    }
}
