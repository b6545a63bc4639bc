/*
 * Holds a mutable list of items for a list adapter and refreshes attached views after every
 * change; subclasses supply the per-item methods.
 */
package com.example.com.lyka.paging;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {




    /**
     * Elements contained in the adapter.
     */
    protected List<T> items;

    /**
     * Keeps the caller's list itself, so later changes through either reference are shared.
     */
    public PagingBaseAdapter(List<T> items) {
        this.items = items;
    }

    public PagingBaseAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * Adds more items to the adapter.
     */
    public void addMoreItems(List<T> moreItems) {
        items.addAll(moreItems);
        notifyDataSetChanged();
    }
    public void addMoreItems(int index, List<T> moreItems) {
        // index must lie between 0 and the current size.
        items.addAll(index, moreItems);
        notifyDataSetChanged();
    }

    /**
     * Removes all items from list.
     */
    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
