/*
 * Adapts one order's items to a list: getCount and getView both look up Orderarray at Arrposition
 * and then that order's item list, so the list and position passed in must match the order the
 * activity shows. Each row reuses a view holder on recycled views and fills the order-level
 * status, a price chosen by the user's role, the name, quantity and size, and loads the item image
 * with Picasso.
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

import com.example.com.lyka.Activity.PlaceOrderFullDetail;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.SetGet.OrderProduct;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.utils.commankey;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the items of one of the user's orders, chosen by Arrposition within Orderarray, in the
 * rows that OrderConformAdepter and AllOrderFullDetailAdepter use.
 */
public class PlaceOrderFullDetailAdepter extends BaseAdapter {

    Context context;
    private LayoutInflater mInflater;
    int Arrposition;
    /**
     * The empty list is replaced by the constructor argument; the caller's list is kept by
     * reference, not copied.
     */
    ArrayList<OrderDetail> Orderarray = new ArrayList<OrderDetail>();
    /**
     * Read in every getView call for the role id that picks the price shown.
     */
    public Preferences pref;

    public PlaceOrderFullDetailAdepter(PlaceOrderFullDetail activity, ArrayList<OrderDetail> Orderarray, int arraypostion) {
        context = activity;
        this.Orderarray = Orderarray;
        this.Arrposition = arraypostion;
        pref = new Preferences(context);
    }

    @Override
    public int getCount() {
        // Item count of the chosen order; an Arrposition outside Orderarray throws here.
        return Orderarray.get(Arrposition).getOrderItemList().size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return null and 0 for every row, so list click handlers must look
        // items up by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when there is no recycled view; fonts are applied once per inflated row,
        // and recycled rows keep them.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.order_conform_activity_row, parent, false);
            // The row layout's root must be a LinearLayout for this cast to hold.
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
            DinamicApi.overrideFonts(context, holder.mainlayout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The same order is looked up for each row, and the item is taken at the row's position.
        OrderProduct item = Orderarray.get(Arrposition).getOrderItemList().get(position);

        // The status belongs to the order, so every row shows the same value.
        holder.txtOrderStatus.setText(Orderarray.get(Arrposition).getStatusname());
        // The background is the accent color whatever the status text is.
        holder.layoutOrderStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

        // As in OrderConformAdepter: role "4" sees the rate, every other role the seller rate.
        if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
            holder.txtPrice.setText(item.getRate());
        } else {
            holder.txtPrice.setText(item.getSeller_rate());
        }
        holder.txtProductName.setText(item.getProductname());
        holder.txtQuntity.setText(item.getOrderQty());
        holder.txtSize.setText(item.getOrderSize());

        // The image URL is DinamicApi.apiImage followed by the item's image path; the placeholder
        // color shows while loading and white on error, and Picasso drops an earlier request on a
        // recycled ImageView so a row never gets another row's image.
        Picasso.with(context)
                .load(DinamicApi.apiImage + item.getImagepath())
                .placeholder(R.color.color2)
                .error(R.color.white)
                .into(holder.txtProductimg);

        // The same view as convertView, since the holder was built from the inflated root.
        return holder.mainlayout;
    }

    /**
     * Finds each child view once per inflated row so binding does no lookups.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final ImageView txtProductimg;
        public final TextView txtProductName;
        public final LinearLayout layoutOrderStatus;
        public final TextView txtOrderStatus;
        public final TextView txtPrice;
        public final TextView txtSize;
        public final TextView txtQuntity;

        private ViewHolder(LinearLayout mainlayout, ImageView txtProductimg, TextView txtProductName, LinearLayout layoutOrderStatus,
                           TextView txtOrderStatus, TextView txtPrice, TextView txtSize, TextView txtQuntity) {
            this.mainlayout = mainlayout;
            this.txtProductimg = txtProductimg;
            this.txtProductName = txtProductName;
            this.layoutOrderStatus = layoutOrderStatus;
            this.txtOrderStatus = txtOrderStatus;
            this.txtPrice = txtPrice;
            this.txtSize = txtSize;
            this.txtQuntity = txtQuntity;
        }

        public static ViewHolder create(LinearLayout mainlayout) {
            ImageView txtProductimg = (ImageView) mainlayout.findViewById(R.id.txtProductimg);
            TextView txtProductName = (TextView) mainlayout.findViewById(R.id.txtProductName);
            LinearLayout layoutOrderStatus = (LinearLayout) mainlayout.findViewById(R.id.layoutOrderStatus);
            TextView txtOrderStatus = (TextView) mainlayout.findViewById(R.id.txtOrderStatus);
            TextView txtPrice = (TextView) mainlayout.findViewById(R.id.txtPrice);
            TextView txtSize = (TextView) mainlayout.findViewById(R.id.txtSize);
            TextView txtQuntity = (TextView) mainlayout.findViewById(R.id.txtQuntity);
            return new ViewHolder(mainlayout, txtProductimg, txtProductName, layoutOrderStatus, txtOrderStatus, txtPrice, txtSize, txtQuntity);
        }
    }
}
