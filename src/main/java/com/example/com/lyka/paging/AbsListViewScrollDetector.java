/*
 * Derives scroll direction by comparing each onScroll call with the first visible row index and
 * its top offset saved from the previous call. A new first row decides by whether the index grew;
 * the same row decides by whether its top rose, once it has moved more than scrollThreshold
 * pixels. Nothing happens until setListView supplies a list with at least one child.
 */
package com.example.com.lyka.paging;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells which way a list scrolls: onScrollUp when later rows come into view, onScrollDown when
 * earlier rows come back. Moves within one row count once they pass the threshold.
 */
public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {
    private AbsListView listView;
    private int scrollThreshold;
    /**
     * The value -1 means no call has been recorded yet, so the first row change only sets a
     * baseline and fires nothing.
     */
    private int lastFirstVisible = -1;
    private int lastTop;

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = listView == null ? null : listView.getChildAt(0);
        if (totalItemCount == 0 || first == null) {
            return;
        }
        int top = first.getTop();
        if (firstVisibleItem == lastFirstVisible) {
            // Example: threshold 4, top moves from 0 to -3, so the call is ignored; lastTop keeps
            // 0, so small moves add up until one passes the threshold.
            if (Math.abs(top - lastTop) <= scrollThreshold) {
                return;
            }
            if (top < lastTop) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        } else if (lastFirstVisible >= 0) {
            if (firstVisibleItem > lastFirstVisible) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
        lastFirstVisible = firstVisibleItem;
        lastTop = top;
    }
}
