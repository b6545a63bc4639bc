/*
 * Fills order summary rows in a list. Each row shows the status, the first item's name and image,
 * the total, a converted order date, the order number and the buyer name. A row is inflated once,
 * given its fonts at that time and cached in a ViewHolder tag, and later calls only rebind its
 * data. Tapping the row or its detail view calls ClickFulldetailActivity. That opens
 * AllOrderFullDetail with just the row position as an extra. The position is not the order itself.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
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
import com.example.com.lyka.utils.DateUtils;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GetAllOrderAdepter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * The empty list made here is replaced by the constructor's argument, whose reference the
     * adapter keeps and reads on every getCount and getView.
     */
    ArrayList<GetAllOrderDetail> getAllOrderArrry = new ArrayList<>();
    public GetAllOrderAdepter(Context context, ArrayList<GetAllOrderDetail> orderList) {
        this.context = context;
        getAllOrderArrry = orderList;
    }

    @Override
    public int getCount() {
        return getAllOrderArrry.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and font overriding happen only for new rows; a recycled row keeps the fonts
        // it was given when it was first inflated.
        if (contentView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = mInflater.inflate(R.layout.order_activity_row, viewGroup, false);
            holder = ViewHolder.create((LinearLayout)contentView);
            contentView.setTag(holder);

            // The row-wide font call runs first and the five bold calls after it, so the bold
            // setting is the last one applied to those five views.
            DinamicApi.overrideFonts(context, holder.mainlayout);
            DinamicApi.overrideFontsBolt(context, holder.txtOrderDate);
            DinamicApi.overrideFontsBolt(context, holder.txtOrderNumber);
            DinamicApi.overrideFontsBolt(context, holder.txtOrderStatus);
            DinamicApi.overrideFontsBolt(context, holder.txtCustName);
            DinamicApi.overrideFontsBolt(context, holder.txtCODorPre);

        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Concatenating with "" turns a null status into the text "null"; this line sits outside
        // the try, so the status is set even if later bindings throw.
        holder.txtOrderStatus.setText(""+getAllOrderArrry.get(position).getStatusname());
        try {
            // An order with an empty item list shows no product name and no picture.
            boolean noItems = getAllOrderArrry.get(position).getOrderItemList().isEmpty();
            holder.txtProductName.setText(noItems ? "" : getAllOrderArrry.get(position).getOrderItemList().get(0).getProductname());
            // The total is followed by "/-", so a total of 250 shows as "250/-".
            holder.txtPrice.setText("" + getAllOrderArrry.get(position).getTotalamount()+ "/-");

            String dateOriginal = getAllOrderArrry.get(position).getOrderdate();
            // The raw order date string is passed through DateUtils with the flag true, and the
            // returned string is what the row displays.
            String dateConvert = DateUtils.convertDateToLocal(dateOriginal, true);
            holder.txtOrderDate.setText(dateConvert);
            // The order number gets a "#" prefix, e.g. 1024 becomes "#1024"; the next line puts
            // one leading space before the buyer name.
            holder.txtOrderNumber.setText("#"+getAllOrderArrry.get(position).getOrderno());
            holder.txtCustName.setText(" "+getAllOrderArrry.get(position).getBuyername());

            // Image URL is apiImage followed by the first item's path; color1 shows while loading
            // and white if the load fails. A null URL, for no items, cancels any pending load and
            // shows color1.
            Picasso.with(context).load(noItems ? null : DinamicApi.apiImage + getAllOrderArrry.get(position).getOrderItemList().get(0).getImagepath())
                    .placeholder(R.color.color1)
                    .error(R.color.white)
                    .into(holder.txtProductimg);


            // The row and the detail view both get new listeners on every bind, because the reused
            // row may now stand for another position; both lead to the same method.
            holder.mainlayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickFulldetailActivity(position);
                }
            });
            holder.btnViewDetail.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickFulldetailActivity(position);
                }
            });
        } catch (Exception e) {
        }
        return holder.mainlayout;
    }

    /**
     * Only the int position goes into the intent under "position"; no order fields are passed to
     * AllOrderFullDetail.
     */
    public  void ClickFulldetailActivity(int position)
    {
        Intent mintent = new Intent(context, AllOrderFullDetail.class);
        mintent.putExtra("position", position);
        context.startActivity(mintent);
    }

    /**
     * Caches the row root and nine children, so a recycled row can be rebound without further
     * findViewById calls.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final ImageView txtProductimg;
        public final TextView txtProductName;
        public final TextView txtPrice;
        public final TextView txtOrderNumber;
        public final TextView txtOrderDate;
        public final TextView txtCustName;
        public final TextView txtCODorPre;
        public final TextView txtOrderStatus;
        public final TextView btnViewDetail;

        private ViewHolder(LinearLayout mainlayout, ImageView txtProductimg, TextView txtProductName, TextView txtPrice, TextView txtOrderNumber, TextView txtOrderDate, TextView txtCustName, TextView txtCODorPre, TextView txtOrderStatus, TextView btnViewDetail) {
            this.mainlayout = mainlayout;
            this.txtProductimg = txtProductimg;
            this.txtProductName = txtProductName;
            this.txtPrice = txtPrice;
            this.txtOrderNumber = txtOrderNumber;
            this.txtOrderDate = txtOrderDate;
            this.txtCustName = txtCustName;
            this.txtCODorPre = txtCODorPre;
            this.txtOrderStatus = txtOrderStatus;
            this.btnViewDetail = btnViewDetail;
        }

        /**
         * Looks up each child by id inside the inflated row; an id missing from order_activity_row
         * leaves that field null.
         */
        public static ViewHolder create(LinearLayout inflate) {
            ImageView txtProductimg = (ImageView) inflate.findViewById(R.id.txtProductimg);
            TextView txtProductName = (TextView) inflate.findViewById(R.id.txtProductName);
            TextView txtPrice = (TextView) inflate.findViewById(R.id.txtPrice);
            TextView txtOrderNumber = (TextView) inflate.findViewById(R.id.txtOrderNumber);
            TextView txtOrderDate = (TextView) inflate.findViewById(R.id.txtOrderDate);
            TextView txtCustName = (TextView) inflate.findViewById(R.id.txtCustName);
            TextView txtCODorPre = (TextView) inflate.findViewById(R.id.txtCODorPre);
            TextView txtOrderStatus = (TextView) inflate.findViewById(R.id.txtOrderStatus);
            TextView btnViewDetail = (TextView) inflate.findViewById(R.id.btnViewDetail);

            return new ViewHolder(inflate, txtProductimg ,txtProductName, txtPrice, txtOrderNumber, txtOrderDate, txtCustName, txtCODorPre, txtOrderStatus, btnViewDetail);
        }

    }
}
