/*
 * Shows one row per size or colour option, with the stock level next to its name. getView inflates
 * a row only when there is no recycled view, and caches its two text views in a ViewHolder stored
 * as the view's tag. Each bind refreshes the font and both texts from the entry at that position.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Type;
import com.example.com.lyka.utils.DinamicApi;

import java.util.ArrayList;

public class CheckQuntityAdepter extends BaseAdapter {

    Context context;
    /**
     * The constructor replaces this default with the caller's list, which the adapter reads but
     * never changes.
     */
    ArrayList<Type> typeArray = new ArrayList<>();
    private LayoutInflater mInflater;

    //-------------------------------------------- Custum Constractor ---------------------------------------------------//
    public CheckQuntityAdepter(Context context, ArrayList<Type> typeArray) {
        this.context = context;
        this.typeArray = typeArray;
    }

    //-------------------------------------------- get count item -------------------------------------------------------//
    @Override
    public int getCount() {
        return typeArray.size();
    }


    //-------------------------------------------- get item -------------------------------------------------------------//
    @Override
    public Object getItem(int i) {
        return null;
    }


    //----------------------------------------------get tiem id -----------------------------------------------------------//
    @Override
    public long getItemId(int i) {
        return 0;
    }


    //---------------------------------------------- get view -------------------------------------------------------------//
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when nothing is recycled. Otherwise the holder cached in the tag
        // is reused.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.check_ountity_row, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fonts are applied again on every bind, so recycled rows get them too.
        DinamicApi.overrideFontsBolt(context, holder.mainlayout);
        // Quantity is compared as a string, so only the exact value "0" shows "Out of stock".
        // Values such as "00" or " 0" are shown as they are, and getQuantity must not return null.
        if (typeArray.get(position).getQuantity().equals("0")) {
            holder.txtQuntity.setText("Out of stock");

        } else {
            holder.txtQuntity.setText(typeArray.get(position).getQuantity());
        }
        // The row label is the option's size or colour name.
        holder.txtTypes.setText(typeArray.get(position).getSizecolor_name());

        return holder.mainlayout;
    }

//------------------------------------------------------------------------------------------------------------------------//

    //---------------------------------- View Holder ---------------------------------------------------------//

    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final TextView txtTypes;
        public final TextView txtQuntity;

        private ViewHolder(LinearLayout mainlayout, TextView txtTypes, TextView txtQuntity) {
            this.mainlayout = mainlayout;
            this.txtTypes = txtTypes;
            this.txtQuntity = txtQuntity;
        }

        /**
         * Looks up both text views once per inflated row. The root must be a LinearLayout that
         * contains these ids.
         */
        public static ViewHolder create(LinearLayout rootView) {

            TextView txtTypes = (TextView) rootView.findViewById(R.id.txtTypes);
            TextView txtQuntity = (TextView) rootView.findViewById(R.id.txtQuntity);

            return new ViewHolder(rootView, txtTypes, txtQuntity);
        }
    }

//-----------------------------------------------------------------------------------------------------------------//
} //---------------------------------------------------------END OF MAIN CLASS-------------------------------------------------//
