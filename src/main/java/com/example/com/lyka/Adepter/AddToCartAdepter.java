/*
 * Shows the shopping cart as list rows and lets the user change each item's size, quantity or
 * presence, saving the whole cart after each change. Every row is bound in getView from the static
 * AddtoCartArray list, which the constructor replaces and which all instances share. The spinner,
 * add, remove and delete listeners edit that list in place, then call SetValueinArray or repeat
 * its steps: persist the list under the key "AddtoCartArray", broadcast the "priceCalculat"
 * action, and refresh the list view. Removal always goes through a Yes/No dialog first.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.Type;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddToCartAdepter extends BaseAdapter{

    /**
     * Activity context used for inflating rows, building dialogs, loading images and sending
     * broadcasts.
     */
    Context context;
    /**
     * Size id most recently picked in any row's spinner; it is copied straight into that row's
     * item.
     */
    String SelecteSizeSpinner;
    /**
     * Scratch quantity shared by all rows, so it holds whatever the last bound row or the last
     * button tap wrote.
     */
    int Quntity;
    private LayoutInflater mInflater;

    /**
     * Reused wrapper that SetValueinArray fills with the current list before persisting it.
     */
    SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
    /**
     * Static, so every adapter instance and any other code reading AddToCartAdepter.AddtoCartArray
     * sees the same list; the constructor assigns the caller's list to it.
     */
    public static ArrayList<AddtoCart> AddtoCartArray = new ArrayList<AddtoCart>();
    ArrayList<Type> type = new ArrayList<>();
    public AddToCartAdepter(FragmentActivity activity, ArrayList<AddtoCart> AddtoCartArray) {
        context = activity;
        this.AddtoCartArray = AddtoCartArray;
    }

    @Override
    public int getCount() {
        // One row per cart item.
        return AddtoCartArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows read their items from AddtoCartArray by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int positionP, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            // Layout inflation and font overrides run only for new rows; a recycled view already
            // carries its ViewHolder tag and fonts.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.add_to_cart_adepter_row, parent, false);
            holder = ViewHolder.create((LinearLayout)convertView);
            convertView.setTag(holder);
            DinamicApi.overrideFonts(context, holder.mainlayout);
            DinamicApi.overrideFontsBolt(context, holder.txtQuntity);
            DinamicApi.overrideFontsBolt(context, holder.txtProductName);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        type =  AddtoCartArray.get(positionP).getTypes();

        // Spinner entries are the item's own size/colour types, and both the closed and dropdown
        // views show getSizecolor_name instead of the type's toString.
        ArrayAdapter<Type> adapter = new ArrayAdapter<Type>(context,R.layout.spinner_textview_white_color, AddtoCartArray.get(positionP).getTypes()) {

            @Override
            @NonNull
            public View getView(int position, View convertView,
                                @NonNull ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                ((TextView) v).setText(AddtoCartArray.get(positionP).getTypes().get(position).getSizecolor_name());
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {

                View v = super.getDropDownView(position, convertView,
                        parent);
                ((TextView) v).setText(AddtoCartArray.get(positionP).getTypes().get(position).getSizecolor_name());
                return v;

            }

        };

        adapter.setDropDownViewResource(R.layout.category_spinner_textview);
        holder.spinner.setAdapter(adapter);
        // On a pick, stores the chosen type's id as the item's size and its name as the item's
        // type, then persists and broadcasts. The listener is attached before the loop below
        // selects the saved size, so that selection can also arrive here and write the same values
        // back.
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelecteSizeSpinner = AddtoCartArray.get(positionP).getTypes().get(position).getSizecolor_id();
                AddtoCartArray.get(positionP).setSize(SelecteSizeSpinner);
                AddtoCartArray.get(positionP).setType(AddtoCartArray.get(positionP).getTypes().get(position).getSizecolor_name());
                SetValueinArray();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The banner shows the stock count kept on the item, e.g. a count of 2 reads "Only  2
        // item(s) available in stock. ".
        if (AddtoCartArray.get(positionP).isOutOfStock()){
            holder.layoutOutofStock.setVisibility(View.VISIBLE);
            holder.txtoutofStock.setVisibility(View.VISIBLE);
            holder.txtoutofStock.setText("Only  "+ AddtoCartArray.get(positionP).getQuntitiyOutOfStock()+" item(s) available in stock. ");
        } else {
            holder.layoutOutofStock.setVisibility(View.GONE);
            holder.txtoutofStock.setVisibility(View.GONE);
        }

        // Tapping the banner dismisses the warning for good: it clears the stored count and flag,
        // so rebinding keeps it hidden. This change is not persisted here.
        holder.layoutOutofStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddtoCartArray.get(positionP).setQuntitiyOutOfStock("");
                AddtoCartArray.get(positionP).setOutOfStock(false);
                holder.layoutOutofStock.setVisibility(View.GONE);
                holder.txtoutofStock.setVisibility(View.GONE);
            }
        });

        // Restores the saved size by matching type ids to getSize; if nothing matches, the spinner
        // keeps its default first entry.
        if (AddtoCartArray.get(positionP) != null) {
            for (int i = 0; i < AddtoCartArray.get(positionP).getTypes().size(); i++) {

                if (AddtoCartArray.get(positionP).getTypes().get(i).getSizecolor_id().equals(AddtoCartArray.get(positionP).getSize())) {
                    holder.spinner.setSelection(i);
                }
            }
        }

        // Price is shown as the rate between a rupee sign and "/-", e.g. a rate of 250 shows
        // "₹250/-".
        holder.txtPrice.setText("₹"+ AddtoCartArray.get(positionP).getRate() + "/-");
        holder.txtProductName.setText(AddtoCartArray.get(positionP).getProductnname());

        // Only the first image is used, so every item needs at least one; failed or pending loads
        // show plain colour fills.
        Picasso.with(context)
                .load(DinamicApi.apiImage+ AddtoCartArray.get(positionP).getImages().get(0).getImagepath())
                .placeholder(R.color.color2)
                .error(R.color.white)
                .into(holder.txtProductimg);

        Quntity = AddtoCartArray.get(positionP).getQuintity();
        holder.txtQuntity.setText(""+ AddtoCartArray.get(positionP).getQuintity());

        // Adds one to the stored quantity, e.g. 3 becomes 4, updates the label and item, redraws,
        // then persists and broadcasts.
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  Quntity = AddtoCartArray.get(positionP).getQuintity() + 1;
                holder.txtQuntity.setText(""+Quntity);
                AddtoCartArray.get(positionP).setQuintity(Quntity);
                notifyDataSetChanged();
                SetValueinArray();
            }
        });

        // Subtracts one from the stored quantity. For 3 the result is 2, which is written to the
        // label and the item. For 1 the result drops below 1, so the item keeps its quantity and a
        // dialog asks whether to remove it.
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Quntity = AddtoCartArray.get(positionP).getQuintity() - 1;
                if (Quntity < 1){
                    Quntity = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Quntity not set 0 ,Product Remove from Add to cart");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Yes",

                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    try {

                                        // Removal and persistence sit inside try/catch, so any
                                        // failure here is only printed and the dialog simply
                                        // closes.
                                        AddtoCartArray.remove(positionP);
                                        SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
                                        saveArraySatGet.setAddtocart(AddtoCartArray);
                                        savearray.persistAppUser(saveArraySatGet, context, "AddtoCartArray");
                                        Intent communication = new Intent();
                                        communication.setAction("priceCalculat");
                                        context.sendBroadcast(communication);
                                        notifyDataSetChanged();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    // This toast appears together with the dialog, before the user answers.
                    Toast.makeText(context,"Quntity not set 0",Toast.LENGTH_SHORT).show();
                }else {
                    holder.txtQuntity.setText(""+Quntity);
                    AddtoCartArray.get(positionP).setQuintity(Quntity);
                }
                // Runs on both paths, so even when the dialog was shown the unchanged list is
                // saved and the broadcast is sent.
                notifyDataSetChanged();
                SetValueinArray();
            }
        });

        // Delete asks for confirmation at any quantity; Yes removes the item at this row's
        // position, saves the shortened list and broadcasts, exactly as the remove path does.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete this product");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",

                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                AddtoCartArray.remove(positionP);
                                SaveArraySatGet saveArraySatGet = new SaveArraySatGet();
                                saveArraySatGet.setAddtocart(AddtoCartArray);
                                savearray.persistAppUser(saveArraySatGet,context,"AddtoCartArray");
                                Intent communication = new Intent();
                                communication.setAction("priceCalculat");
                                context.sendBroadcast(communication);
                                notifyDataSetChanged();
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
        // The tagged root view is returned, which is also the convertView that the next call may
        // get back.
        return holder.mainlayout;
    }

    /**
     * Saves the full current list under the key "AddtoCartArray" and sends a "priceCalculat"
     * broadcast to any receiver registered for that action.
     */
    public void SetValueinArray() {
        saveArraySatGet.setAddtocart(AddtoCartArray);
        savearray.persistAppUser(saveArraySatGet, context, "AddtoCartArray");
        Intent communication = new Intent();
        communication.setAction("priceCalculat");
        context.sendBroadcast(communication);
    }


    /**
     * Caches the row's child views, so findViewById runs only once per inflated row instead of on
     * every bind.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final ImageView txtProductimg;
        public final ImageView imgDelete;
        public final TextView txtProductName;
        public final TextView txtPricelable;
        public final TextView txtPrice;
        public final TextView txtPriceLable;
        public final Spinner spinner;
        public final ImageView imgRemove;
        public final TextView txtQuntity;
        public final ImageView imgAdd;
        public final RelativeLayout layoutOutofStock;
        public final TextView txtoutofStock;

        private ViewHolder(LinearLayout mainlayout, ImageView txtProductimg, ImageView imgDelete, TextView txtProductName, TextView txtPricelable, TextView txtPrice, TextView txtPriceLable, Spinner spinner, ImageView imgRemove, TextView txtQuntity, ImageView imgAdd, RelativeLayout layoutOutofStock, TextView txtoutofStock) {
            this.mainlayout = mainlayout;
            this.txtProductimg = txtProductimg;
            this.imgDelete = imgDelete;
            this.txtProductName = txtProductName;
            this.txtPricelable = txtPricelable;
            this.txtPrice = txtPrice;
            this.txtPriceLable = txtPriceLable;
            this.spinner = spinner;
            this.imgRemove = imgRemove;
            this.txtQuntity = txtQuntity;
            this.imgAdd = imgAdd;
            this.layoutOutofStock = layoutOutofStock;
            this.txtoutofStock = txtoutofStock;
        }

        /**
         * Looks up every child of the row layout by id and wraps them; the cart row layout has to
         * contain all of these ids.
         */
        public static ViewHolder create(LinearLayout mainlayout) {
            ImageView txtProductimg = (ImageView)mainlayout.findViewById(R.id.txtProductimg);
            TextView txtProductName = (TextView)mainlayout.findViewById(R.id.txtProductName);
            TextView txtPricelable = (TextView)mainlayout.findViewById(R.id.txtPricelable);
            TextView txtPrice = (TextView)mainlayout.findViewById(R.id.txtPrice);
            TextView txtPriceLable = (TextView)mainlayout.findViewById(R.id.txtPriceLable);
            Spinner spinner = (Spinner)mainlayout.findViewById(R.id.spinner);
            ImageView imgRemove = (ImageView)mainlayout.findViewById(R.id.imgRemove);
            TextView txtQuntity = (TextView)mainlayout.findViewById(R.id.txtQuntity);
            ImageView imgAdd = (ImageView)mainlayout.findViewById(R.id.imgAdd);
            ImageView imgDelete = (ImageView)mainlayout.findViewById(R.id.imgDelete);
            RelativeLayout layoutOutofStock = (RelativeLayout)mainlayout.findViewById(R.id.layoutOutofStock);
            TextView txtoutofStock = (TextView)mainlayout.findViewById(R.id.txtoutofStock);
            return new ViewHolder(mainlayout, txtProductimg, imgDelete,txtProductName,txtPricelable,txtPrice,txtPriceLable,spinner,imgRemove,txtQuntity,imgAdd,layoutOutofStock,txtoutofStock);
        }
    }
}
