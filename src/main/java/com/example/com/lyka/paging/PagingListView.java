package com.example.com.lyka.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

/**
 * A list that asks its Pagingable for more rows whenever its end shows and more are to come.
 * A loading footer shows while more are to come. The callers keep their own list: they add each
 * page to it themselves, so onFinishLoading only ends the load.
 */
public class PagingListView extends ListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private Pagingable pagingableListener;
    private ProgressBar loadingView;
    private boolean isLoading;
    private boolean hasMoreItems;

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(getContext());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoading && hasMoreItems && pagingableListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        if (!hasMoreItems) {
            removeFooterView(loadingView);
        } else if (getFooterViewsCount() == 0) {
            addFooterView(loadingView, null, false);
        }
    }

    /**
     * Ends a load; newItems is the caller's whole list, which it has already filled.
     */
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        isLoading = false;
    }
}
