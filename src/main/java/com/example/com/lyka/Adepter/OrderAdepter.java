/*
 * Shows one row per OrderDetail with its status, the name and picture of its first item, the
 * total, the converted order date, the order number, the buyer name and a colored status label.
 * getView inflates order_activity_row only when no recycled row is given and caches its views in a
 * ViewHolder. It then rebinds every field from the order at that position. Tapping the row or its
 * view-detail text calls ClickFulldetailActivity, which hands the whole list to
 * PlaceOrderFullDetail through its static field and starts it with the position.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
import com.example.com.lyka.utils.DateUtils;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderAdepter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    /**
     * Replaced by the constructor's list, which is kept by reference, so changes the caller makes
     * show after the adapter is notified.
     */
    public ArrayList<OrderDetail> Orderarray = new ArrayList<>();

    public OrderAdepter(FragmentActivity context, ArrayList<OrderDetail> Orderarray) {
        super();
        this.context = context;
        this.Orderarray = Orderarray;
    }

    @Override
    public int getCount() {
        return Orderarray.size();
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
            // Fonts are set only on a new row, since a recycled row keeps them. The five header
            // and payment text views also get the bold font.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.order_activity_row, parent, false);
            holder = ViewHolder.create(((LinearLayout) convertView));
            convertView.setTag(holder);
            DinamicApi.overrideFonts(context, holder.mainlayout);
            DinamicApi.overrideFontsBolt(context, holder.txtOrderDate);
            DinamicApi.overrideFontsBolt(context, holder.txtOrderNumber);
            DinamicApi.overrideFontsBolt(context, holder.txtOrderStatus);
            DinamicApi.overrideFontsBolt(context, holder.txtCustName);
            DinamicApi.overrideFontsBolt(context, holder.txtCODorPre);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs outside the try block, so an exception from it reaches the caller instead of being
        // swallowed.
        holder.txtOrderStatus.setText("" + Orderarray.get(position).getOrderstatus());
        // Any exception in this block is swallowed. An order with an empty item list shows no
        // product name and no picture.
        try {

            // The empty check guards both get(0) calls below. getOrderItemList must not be null: a
            // null one jumps to the catch, the rest of this row is not bound, and a recycled row
            // keeps what it showed before.
            boolean noItems = Orderarray.get(position).getOrderItemList().isEmpty();
            holder.txtProductName.setText(noItems ? "" : Orderarray.get(position).getOrderItemList().get(0).getProductname());
            // A total of 450 shows as 450/-.
            holder.txtPrice.setText(Orderarray.get(position).getTotalamount() + "/-");
            // The date is shown exactly as DateUtils.convertDateToLocal returns it for the raw
            // order date.
            String orderdate = DateUtils.convertDateToLocal(Orderarray.get(position).getOrderdate(), true);
            holder.txtOrderDate.setText(orderdate);
            // Order number 1023 shows as #1023, and the buyer name below gets one leading space.
            holder.txtOrderNumber.setText("#" + Orderarray.get(position).getOrderno());
            holder.txtCustName.setText(" " + Orderarray.get(position).getBuyername());

            // Only the first item's image is shown. A failed load shows white. A null URL, for no
            // items, cancels any pending load and shows color1.
            Picasso.with(context).load(noItems ? null : DinamicApi.apiImage + Orderarray.get(position).getOrderItemList().get(0).getImagepath()).placeholder(R.color.color1).error(R.color.white).into(holder.txtProductimg);


            // Both listeners are replaced on each bind, so a recycled row opens the order it now
            // shows.
            holder.mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickFulldetailActivity(position);
                }
            });
            holder.btnViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickFulldetailActivity(position);
                }
            });

            // Matching ignores case, and the label is rewritten in a fixed spelling. A status not
            // listed here, or none, shows no label, as on a new row. Cancelled and both return
            // states share the red_lite background with Ready to Shippment.
            holder.txtStatus.setText("");
            // Resource id 0 removes the background, so a recycled row does not keep the previous
            // status color.
            holder.txtStatus.setBackgroundResource(0);
            // getStatusname must not be null. A null one throws into the catch after the label was
            // cleared, so the row shows no label. A value of delivered, in any letter case, takes
            // the Delivered branch and gets the share_btn background.
            if (Orderarray.get(position).getStatusname().equalsIgnoreCase("Confirm")) {
                holder.txtStatus.setText("Confirm");
                holder.txtStatus.setBackgroundResource(R.color.tabSelectedTextColor);
            } else if (Orderarray.get(position).getStatusname().equalsIgnoreCase("Ready to Shippment")) {
                holder.txtStatus.setText("Ready to Shippment");
                holder.txtStatus.setBackgroundResource(R.color.red_lite);
            } else if (Orderarray.get(position).getStatusname().equalsIgnoreCase("Shipped")) {
                holder.txtStatus.setText("Shipped");
                holder.txtStatus.setBackgroundResource(R.color.rippel);
            } else if (Orderarray.get(position).getStatusname().equalsIgnoreCase("Delivered")) {
                holder.txtStatus.setText("Delivered");
                holder.txtStatus.setBackgroundResource(R.color.share_btn);
            } else if (Orderarray.get(position).getStatusname().equalsIgnoreCase("Cancelled")) {
                holder.txtStatus.setText("Cancelled");
                holder.txtStatus.setBackgroundResource(R.color.red_lite);
            } else if (Orderarray.get(position).getStatusname().equalsIgnoreCase("Return")) {
                holder.txtStatus.setText("Return");
                holder.txtStatus.setBackgroundResource(R.color.red_lite);
            } else if (Orderarray.get(position).getStatusname().equalsIgnoreCase("Return Accept")) {
                holder.txtStatus.setText("Return Accept");
                holder.txtStatus.setBackgroundResource(R.color.red_lite);
            }
        } catch (Exception e) {
        }

        // mainlayout is the inflated root itself, since create passes rootView as mainlayout, so
        // this returns the same view as convertView.
        return holder.mainlayout;
    }

    /**
     * Stores this adapter's list in PlaceOrderFullDetail.Orderarray before the start and passes
     * the tapped index as the position extra. No new-task flag is set here, and the context is the
     * FragmentActivity given to the constructor.
     */
    public void ClickFulldetailActivity(int position) {
        PlaceOrderFullDetail.Orderarray = Orderarray;
        Intent in = new Intent(context, PlaceOrderFullDetail.class);
        in.putExtra("position", position);
        context.startActivity(in);
    }

    /**
     * Caches the row's views so rebinding does not repeat findViewById. Its fields are fixed once
     * the holder is created.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final ImageView txtProductimg;
        public final TextView txtStatus;
        public final TextView txtProductName;
        public final TextView txtPrice;
        public final TextView txtOrderStatus;
        public final TextView txtOrderDate;
        public final TextView txtOrderNumber;
        public final TextView txtCustName;
        public final TextView txtCODorPre;
        public final TextView btnViewDetail;

        private ViewHolder(LinearLayout mainlayout, ImageView txtProductimg, TextView txtStatus, TextView txtProductName, TextView txtCustName,
                           TextView txtOrderDate, TextView txtOrderNumber, TextView txtPrice, TextView txtCODorPre, TextView txtOrderStatus, TextView btnViewDetail) {
            this.mainlayout = mainlayout;
            this.txtProductimg = txtProductimg;
            this.txtStatus = txtStatus;
            this.txtProductName = txtProductName;
            this.txtCustName = txtCustName;
            this.txtOrderDate = txtOrderDate;
            this.txtOrderNumber = txtOrderNumber;
            this.txtPrice = txtPrice;
            this.txtCODorPre = txtCODorPre;
            this.txtOrderStatus = txtOrderStatus;
            this.btnViewDetail = btnViewDetail;
        }

        /**
         * Unlike the offer row, the root LinearLayout itself serves as mainlayout, and every other
         * view is looked up by id inside it.
         */
        public static ViewHolder create(LinearLayout rootView) {
            ImageView txtProductimg = (ImageView) rootView.findViewById(R.id.txtProductimg);
            TextView txtStatus = (TextView) rootView.findViewById(R.id.txtStatus);
            TextView txtProductName = (TextView) rootView.findViewById(R.id.txtProductName);
            TextView txtCustName = (TextView) rootView.findViewById(R.id.txtCustName);
            TextView txtOrderDate = (TextView) rootView.findViewById(R.id.txtOrderDate);
            TextView txtOrderNumber = (TextView) rootView.findViewById(R.id.txtOrderNumber);
            TextView txtPrice = (TextView) rootView.findViewById(R.id.txtPrice);
            TextView txtCODorPre = (TextView) rootView.findViewById(R.id.txtCODorPre);
            TextView txtOrderStatus = (TextView) rootView.findViewById(R.id.txtOrderStatus);
            TextView btnViewDetail = (TextView) rootView.findViewById(R.id.btnViewDetail);
            return new ViewHolder(rootView, txtProductimg, txtStatus, txtProductName, txtCustName, txtOrderDate, txtOrderNumber, txtPrice,
                    txtCODorPre, txtOrderStatus, btnViewDetail);
        }
    }
}
