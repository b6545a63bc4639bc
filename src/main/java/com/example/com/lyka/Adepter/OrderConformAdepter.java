/*
 * Lists the items of a single order, the first OrderDetail of the given list, with one row per
 * item showing its name, price, quantity, size, picture and a status. The constructor opens
 * Preferences once, and getView reads the stored role id on each bind to choose which price to
 * show. Rows are inflated from order_conform_activity_row only when no recycled row is given, and
 * their views are cached in a ViewHolder.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.OrderConformActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.utils.commankey;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderConformAdepter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Static, so each new adapter replaces the list seen through the class. The constructor keeps
     * the caller's list by reference.
     */
    public static ArrayList<OrderDetail> orderArray = new ArrayList<OrderDetail>();
    Context context;
    public Preferences pref;

    public OrderConformAdepter(OrderConformActivity context, ArrayList<OrderDetail> orderArray) {
        super();
        this.context = context;
        this.orderArray = orderArray;
        pref = new Preferences(this.context);
    }

    @Override
    public int getCount() {
        // Only element 0 is read. The list must hold at least one order or get(0) throws, and any
        // further orders are ignored. An order with no items gives no rows.
        return orderArray.get(0).getOrderItemList().size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.order_conform_activity_row, parent, false);
            holder = ViewHolder.create(((LinearLayout) convertView));
            convertView.setTag(holder);
            DinamicApi.overrideFonts(context, holder.mainlayout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The role id is read from Preferences on every bind and must not be null. A value of 4
        // shows getRate, and any other value, such as 2, shows getSeller_rate.
        if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
            holder.txtPrice.setText(orderArray.get(0).getOrderItemList().get(position).getRate());
        } else {
            holder.txtPrice.setText(orderArray.get(0).getOrderItemList().get(position).getSeller_rate());
        }

        // This label is always Confirm, whatever the order's status.
        holder.txtOrderStatus.setText("Confirm");
        holder.txtProductName.setText(orderArray.get(0).getOrderItemList().get(position).getProductname());

        // Every row shows the same status, since it comes from the order and not from the item. A
        // null status falls back to Confirm.
        if (orderArray.get(0).getStatusname() != null) {
            holder.txtStatus.setText(orderArray.get(0).getStatusname());
        } else {
            holder.txtStatus.setText("Confirm");
        }

        // Quantity and size are shown as the item returns them.
        holder.txtQuntity.setText(orderArray.get(0).getOrderItemList().get(position).getOrderQty());

        holder.txtSize.setText(orderArray.get(0).getOrderItemList().get(position).getOrderSize());

        // Every row starts a load from DinamicApi.apiImage plus the item's image path. color2
        // shows while loading and white on failure. A new load into a recycled ImageView replaces
        // the one still pending there.
        Picasso.with(context).load(DinamicApi.apiImage + orderArray.get(0).getOrderItemList().get(position).getImagepath()).placeholder(R.color.color2).error(R.color.white).into(holder.txtProductimg);


        // mainlayout is the inflated root passed in by create, so this is the row view itself.
        return holder.mainlayout;
    }

    /**
     * Holds every view that create looks up, including the rating bar and review button, so each
     * is found once per inflated row.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final LinearLayout layoutOrderStatus;
        public final RelativeLayout layoutimg;
        public final ImageView txtProductimg;
        public final TextView txtStatus;
        public final TextView txtProductName;
        public final TextView txtPrice;
        public final TextView txtOrderStatus;
        public final TextView txtQuntity;
        public final LinearLayout layoutSize;
        public final LinearLayout layoutPrice;
        public final TextView txtSize;
        public final RatingBar productratingBar;
        public final Button btnGiveReview;

        private ViewHolder(LinearLayout mainlayout, RelativeLayout layoutimg, ImageView txtProductimg, TextView txtStatus,
                           LinearLayout layoutOrderStatus, TextView txtOrderStatus, TextView txtProductName, LinearLayout layoutSize, TextView txtSize, TextView txtQuntity, LinearLayout layoutPrice, TextView txtPrice, RatingBar productratingBar,
                           Button btnGiveReview) {
            this.mainlayout = mainlayout;
            this.layoutimg = layoutimg;
            this.txtProductimg = txtProductimg;
            this.txtStatus = txtStatus;
            this.layoutOrderStatus = layoutOrderStatus;
            this.txtOrderStatus = txtOrderStatus;
            this.txtProductName = txtProductName;
            this.layoutSize = layoutSize;
            this.txtSize = txtSize;
            this.txtQuntity = txtQuntity;
            this.layoutPrice = layoutPrice;
            this.txtPrice = txtPrice;
            this.productratingBar = productratingBar;
            this.btnGiveReview = btnGiveReview;
        }

        /**
         * The root LinearLayout serves as mainlayout, and the other thirteen views are looked up
         * by id inside it.
         */
        public static ViewHolder create(LinearLayout rootView) {
            RelativeLayout layoutimg = (RelativeLayout) rootView.findViewById(R.id.layoutimg);
            ImageView txtProductimg = (ImageView) rootView.findViewById(R.id.txtProductimg);
            TextView txtStatus = (TextView) rootView.findViewById(R.id.txtStatus);
            LinearLayout layoutOrderStatus = (LinearLayout) rootView.findViewById(R.id.layoutOrderStatus);
            TextView txtOrderStatus = (TextView) rootView.findViewById(R.id.txtOrderStatus);
            TextView txtProductName = (TextView) rootView.findViewById(R.id.txtProductName);
            LinearLayout layoutSize = (LinearLayout) rootView.findViewById(R.id.layoutSize);
            TextView txtSize = (TextView) rootView.findViewById(R.id.txtSize);
            TextView txtQuntity = (TextView) rootView.findViewById(R.id.txtQuntity);
            LinearLayout layoutPrice = (LinearLayout) rootView.findViewById(R.id.layoutPrice);
            TextView txtPrice = (TextView) rootView.findViewById(R.id.txtPrice);
            RatingBar productratingBar = (RatingBar) rootView.findViewById(R.id.productratingBar);
            Button btnGiveReview = (Button) rootView.findViewById(R.id.btnGiveReview);
            return new ViewHolder(rootView, layoutimg, txtProductimg, txtStatus, layoutOrderStatus, txtOrderStatus, txtProductName, layoutSize,
                    txtSize, txtQuntity, layoutPrice, txtPrice, productratingBar, btnGiveReview);
        }
    }
}
