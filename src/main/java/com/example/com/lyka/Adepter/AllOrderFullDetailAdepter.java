/*
 * Lists the items inside one order, picked from a list of orders by the index given at
 * construction. The row count and every row's data come from that single order's item list. Each
 * row repeats the order's status name over an accent background, then shows the item's rate, name,
 * quantity, size and image. Row views are recycled through a ViewHolder tag, so the fonts are
 * applied only when a row is first inflated.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.AllOrderFullDetail;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.GetAllOrderDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllOrderFullDetailAdepter extends BaseAdapter {

    Context context;
    private LayoutInflater mInflater;
    int Arrposition;
    /**
     * Static and replaced by the constructor, so the newest adapter's list is the one every
     * instance reads.
     */
    public static ArrayList<GetAllOrderDetail> Orderarray = new ArrayList<GetAllOrderDetail>();
    /**
     * arraypostion must be a valid index into Orderarray; otherwise getCount throws as soon as the
     * list asks for rows.
     */
    public AllOrderFullDetailAdepter(AllOrderFullDetail activity, ArrayList<GetAllOrderDetail> Orderarray, int arraypostion){
        context=activity;
        this.Orderarray=Orderarray;
        this.Arrposition=arraypostion;

    }


    @Override
    public int getCount() {
        // One row per item of the chosen order, not one per order.
        return Orderarray.get(Arrposition).getOrderItemList().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; rows are bound from Orderarray directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.order_conform_activity_row, parent, false);
            holder = ViewHolder.create((LinearLayout)convertView);

            convertView.setTag(holder);
            DinamicApi.overrideFonts(context, holder.mainlayout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and swallowed, so the row is still returned,
        // keeping whatever it showed before or stopping at the field that failed.
        try {
            // Status belongs to the whole order, so every item row shows the same text.
            holder.txtOrderStatus.setText(""+Orderarray.get(Arrposition).getStatusname());
            holder.layoutOrderStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.colorAccent));


            holder.txtPrice.setText(Orderarray.get(Arrposition).getOrderItemList().get(position).getRate());
            holder.txtProductName.setText(Orderarray.get(Arrposition).getOrderItemList().get(position).getProductname());
            holder.txtQuntity.setText(Orderarray.get(Arrposition).getOrderItemList().get(position).getOrderQty());
            holder.txtSize.setText(Orderarray.get(Arrposition).getOrderItemList().get(position).getOrderSize());

            // Image URL is DinamicApi.apiImage with the item's image path appended; pending and
            // failed loads show colour fills.
            Picasso.with(context)
                    .load(DinamicApi.apiImage+Orderarray.get(Arrposition).getOrderItemList().get(position).getImagepath())
                    .placeholder(R.color.color2)
                    .error(R.color.white)
                    .into(holder.txtProductimg);

        } catch (Exception e){
            e.printStackTrace();
        }

        return holder.mainlayout;
    }


    /**
     * Caches the row's child views, found once in create, so rebinding a recycled row skips the id
     * lookups.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final ImageView txtProductimg;
        public final TextView txtProductName;
        public final LinearLayout layoutOrderStatus;
        public final TextView txtOrderStatus;
        public final LinearLayout layoutPrice;
        public final TextView txtPrice;
        public final LinearLayout layoutSize;
        public final TextView txtSize;
        public final TextView txtQuntity;

        private ViewHolder(LinearLayout mainlayout, ImageView txtProductimg, TextView txtProductName, LinearLayout layoutOrderStatus, TextView txtOrderStatus, LinearLayout layoutPrice, TextView txtPrice, LinearLayout layoutSize, TextView txtSize, TextView txtQuntity) {
            this.mainlayout = mainlayout;
            this.txtProductimg = txtProductimg;
            this.txtProductName = txtProductName;
            this.layoutOrderStatus = layoutOrderStatus;
            this.txtOrderStatus = txtOrderStatus;
            this.layoutPrice = layoutPrice;
            this.txtPrice = txtPrice;
            this.layoutSize = layoutSize;
            this.txtSize = txtSize;
            this.txtQuntity = txtQuntity;
        }

        public static ViewHolder create(LinearLayout mainlayout) {
            ImageView txtProductimg = (ImageView)mainlayout.findViewById(R.id.txtProductimg);
            TextView txtProductName = (TextView)mainlayout.findViewById(R.id.txtProductName);
            LinearLayout layoutOrderStatus = (LinearLayout)mainlayout.findViewById(R.id.layoutOrderStatus);
            TextView txtOrderStatus = (TextView)mainlayout.findViewById(R.id.txtOrderStatus);
            LinearLayout layoutPrice = (LinearLayout)mainlayout.findViewById(R.id.layoutPrice);
            TextView txtPrice = (TextView)mainlayout.findViewById(R.id.txtPrice);
            LinearLayout layoutSize = (LinearLayout)mainlayout.findViewById(R.id.layoutSize);
            TextView txtSize = (TextView)mainlayout.findViewById(R.id.txtSize);
            TextView txtQuntity = (TextView)mainlayout.findViewById(R.id.txtQuntity);
            return new ViewHolder(mainlayout, txtProductimg, txtProductName,layoutOrderStatus,txtOrderStatus,layoutPrice,txtPrice,layoutSize,txtSize,txtQuntity);
        }
    }
}
