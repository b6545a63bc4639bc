/*
 * Lists courier options for a RecyclerView, one row per CourierDetail, each with its name, its
 * shipping charge and a return-charge line. The adapter owns its list and changes it only through
 * addAll, clear and removeAt, each of which redraws every row. Whether the return-charge line
 * shows depends on the first entry of CartFragment.AddtoCartArray. A tap passes the courier's
 * charge, id, pin code and name to the registered EventListener.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Fragment.CartFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.CourierDetail;

import java.util.ArrayList;
import java.util.List;

public class PinCodeListAdepter extends RecyclerView.Adapter<PinCodeListAdepter.MessageListHolder> {

    /**
     * addAll copies the given entries into this list, so later changes to the caller's list do not
     * show here.
     */
    private List<CourierDetail> data = new ArrayList<>();
    Context context;
    String isCod;

    public PinCodeListAdepter(Context c) {
        this.context = c;

    }

    /**
     * Appends after any entries already held and keeps duplicates. A null list throws.
     */
    public void addAll(List<CourierDetail> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * True only when no courier is held.
     */
    public boolean checkSize() {
        if (data.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The position must be in range or remove throws. Later entries shift down by one, and the
     * full redraw rebinds their click listeners to their new positions.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public CourierDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public MessageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pincode_list_row, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageListHolder holder, final int position) {
        holder.txtCouriarName.setText(data.get(position).getCourier_name() + "");
        // A charge of 50 shows as Shipping Charge : 50.
        holder.txtCouriarPrice.setText("Shipping Charge : " + data.get(position).getShippingcharge());
        holder.txtReturnCharge.setText("Return Charge : " + data.get(position).getShippingcharge());

        // With a cart, its first entry decides (getIscod must not be null): a value of "0" hides
        // the return charge line; any other value, or an empty cart, shows it.
        if (!CartFragment.AddtoCartArray.isEmpty() && CartFragment.AddtoCartArray.get(0).getIscod().equals("0")) {
            holder.txtReturnCharge.setVisibility(View.GONE);
        } else {
            holder.txtReturnCharge.setVisibility(View.VISIBLE);
        }

        // The entry is read at click time through the position captured at bind. With no listener
        // set, the tap does nothing.
        holder.layoutmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onClick(data.get(position).getShippingcharge(), data.get(position).getCourier_id(), data.get(position).getPin_code(), data.get(position).getCourier_name());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    static class MessageListHolder extends RecyclerView.ViewHolder {

        TextView txtCouriarName, txtCouriarPrice, txtReturnCharge;
        LinearLayout layoutmain;

        public MessageListHolder(View view) {
            super(view);

            txtCouriarName = (TextView) view.findViewById(R.id.txtCouriarName);
            txtCouriarPrice = (TextView) view.findViewById(R.id.txtCouriarPrice);
            txtReturnCharge = (TextView) view.findViewById(R.id.txtReturnCharge);
            layoutmain = (LinearLayout) view.findViewById(R.id.layoutmain);


        }

    }

    /**
     * May be set at any time before a tap, since it is checked on each click.
     */
    public EventListener mEventListener;

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener mListener) {
        mEventListener = mListener;
    }

    public interface EventListener {
        public void onClick(String ShippingCharge, String courier_id, String pin_code, String courier_name);
    }

}
