/*
 * Directions read by SwipeRefreshLayout.setDirection, where only BOTTOM disables pull-to-refresh.
 */
package com.thl.recycleviewutils.swipeRefresh;

public enum SwipeRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
