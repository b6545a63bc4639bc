/*
 * Shows brand names in a RecyclerView and reports the brand id of a tapped row to one optional
 * listener. The list it holds can be filled, cleared and trimmed through its own methods, and each
 * of these refreshes every row.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.BrandList;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.MessageListHolder> {
    Context context;

    /**
     * Owned by the adapter; addAll copies entries into it rather than keeping the caller's list.
     */
    private List<BrandList> data = new ArrayList<>();
    public BrandListAdapter.EventListener mEventListener;

    public BrandListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without checking for duplicates, so adding the same brands twice shows them twice.
     */
    public void addAll(List<BrandList> mc) {
        data.addAll(mc);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns true when there are no brands.
     */
    public boolean checkSize() {
        return data.size() == 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. A full refresh rebinds all
     * rows, so the click handlers pick up the shifted positions.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyDataSetChanged();

    }

    public BrandList getItem(int position) {
        return data.get(position);
    }

    @Override
    public BrandListAdapter.MessageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand_list, parent, false);
        return new BrandListAdapter.MessageListHolder(view);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows the row slot rather than the brand.
        return i;
    }

    @Override
    public void onBindViewHolder(BrandListAdapter.MessageListHolder holder, final int position) {

        holder.txtBrandList.setText(data.get(position).getBrand_name());


        // The handler captures position at bind time. A tap does nothing while no listener is set.
        holder.rawItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEventListener != null) {
                    mEventListener.onClick(data.get(position).getBrandid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MessageListHolder extends RecyclerView.ViewHolder {
        TextView txtBrandList;
        LinearLayout rawItem;

        public MessageListHolder(View itemView) {
            super(itemView);
            txtBrandList = (TextView) itemView.findViewById(R.id.txtBrandList);
            rawItem = (LinearLayout) itemView.findViewById(R.id.rawItem);
        }
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * Callback that receives the brand id of the tapped row.
     */
    public interface EventListener {
        void onClick(String brandid);
    }
}
