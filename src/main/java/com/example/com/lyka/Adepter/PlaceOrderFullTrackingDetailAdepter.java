/*
 * Adapts one order's tracking steps to a list: getCount and getView both look up Orderarray at
 * Arrposition and read its tracking list, so that position must stay valid for as long as the list
 * shows. Rows are inflated once and reused through a view holder, and each shows a step's status
 * and its date converted to local time by DateUtils.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.PlaceOrderFullDetail;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.SetGet.OrderTracking;
import com.example.com.lyka.utils.DateUtils;
import com.example.com.lyka.utils.DinamicApi;

import java.util.ArrayList;

/**
 * Lists the status history of one of the user's orders, chosen by Arrposition within
 * Orderarray: one row per step, with the status and the local date it was set.
 */
public class PlaceOrderFullTrackingDetailAdepter extends BaseAdapter {

    Context context;
    private LayoutInflater mInflater;
    int Arrposition;
    /**
     * Replaced by the constructor argument; the caller's list is kept by reference.
     */
    ArrayList<OrderDetail> Orderarray = new ArrayList<OrderDetail>();

    public PlaceOrderFullTrackingDetailAdepter(PlaceOrderFullDetail activity, ArrayList<OrderDetail> Orderarray, int arraypostion) {
        context = activity;
        this.Orderarray = Orderarray;
        this.Arrposition = arraypostion;
    }

    @Override
    public int getCount() {
        // One row per tracking step of the chosen order; an Arrposition outside Orderarray throws
        // here.
        return Orderarray.get(Arrposition).getTracking().size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return null and 0 for every row, so any click handler must work
        // from the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Fonts are set only when a row is first inflated; recycled rows keep them, as the status
        // view keeps its bold face.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.tracking_row, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
            DinamicApi.overrideFonts(context, holder.mainlayout);
            // Only the status line is set in the bold face, and only after the whole row has the
            // regular one.
            DinamicApi.overrideFontsBolt(context, holder.txtStatus);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row's position indexes the tracking list directly, so steps show in the order the
        // list holds them.
        OrderTracking step = Orderarray.get(Arrposition).getTracking().get(position);
        holder.txtStatus.setText(step.getStatus());
        // Same local date format as the order list, e.g. "05 Mar 2018 04:30 PM".
        holder.txtDate.setText(DateUtils.convertDateToLocal(step.getDate(), true));

        // The same view as convertView, since the holder was built from the inflated root.
        return holder.mainlayout;
    }

    /**
     * Holds the two text views so each bind skips findViewById.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final TextView txtStatus;
        public final TextView txtDate;

        private ViewHolder(LinearLayout mainlayout, TextView txtStatus, TextView txtDate) {
            this.mainlayout = mainlayout;
            this.txtStatus = txtStatus;
            this.txtDate = txtDate;
        }

        public static ViewHolder create(LinearLayout mainlayout) {
            TextView txtStatus = (TextView) mainlayout.findViewById(R.id.txtStatus);
            TextView txtDate = (TextView) mainlayout.findViewById(R.id.txtDate);
            return new ViewHolder(mainlayout, txtStatus, txtDate);
        }
    }
}
