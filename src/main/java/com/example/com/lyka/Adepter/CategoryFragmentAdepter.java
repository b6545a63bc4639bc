/*
 * Shows one list row per category, with its name, an image and a count of new items; tapping a row
 * opens the sub-category screen. getView inflates a row only when there is no recycled view, and
 * caches its child views in a ViewHolder stored as the view's tag. Each bind sets the row's text,
 * image, badge and click listener from the entry at that position. The adapter reads the caller's
 * list directly and never copies or changes it, so changes made by the caller show up after
 * notifyDataSetChanged.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.SubCategoryActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.CategoryArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryFragmentAdepter extends BaseAdapter {

    private static final String TAG = "CategoryFragmentAdepter";
    Context context;
    /**
     * The empty list is only a default, because the constructor replaces it with the caller's
     * list. The adapter keeps no copy of its own.
     */
    ArrayList<CategoryArray> subCategoryDetail = new ArrayList<>();
    private LayoutInflater mInflater;
    public Connectivity cd;
    Preferences preferences;
    public Preferences pref;

    //-------------------------------------------- Custum Constractor ----------------------------------------------------------//
    public CategoryFragmentAdepter(FragmentActivity context, ArrayList<CategoryArray> subCategoryDetail) {
        this.context = context;
        this.subCategoryDetail = subCategoryDetail;
        pref = new Preferences(this.context);
    }

    //-------------------------------------------- get count item ----------------------------------------------------------//
    @Override
    public int getCount() {
        // The row count is the size of the list passed to the constructor, so that list must be
        // non-null.
        return subCategoryDetail.size();
    }

    //-------------------------------------------- Get Item ----------------------------------------------------------//
    @Override
    public Object getItem(int i) {
        return null;
    }

    //-------------------------------------------- get item id ------------------------------------------------//
    @Override
    public long getItemId(int i) {
        return 0;
    }


    //-------------------------------------------- get view ---------------------------------------------------//
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A new row is inflated only when the list view has no recycled view to give back.
        // Otherwise the holder that was cached in the recycled view's tag is reused, which avoids
        // calling findViewById again.
        if (convertView == null) {

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.category_fragment_row, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
            preferences = new Preferences(context);
            // Fonts are applied only when a row is first inflated. A recycled row keeps the fonts
            // it was given then.
            DinamicApi.overrideFonts(context, holder.mainlayout);
            DinamicApi.overrideFontsBolt(context, holder.txtSubCategoryname);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        getItem(position);
        try {

            holder.txtSubCategoryname.setText(subCategoryDetail.get(position).getCategoryname());
            // The full URL is the base image path followed by the stored image name, for example
            // the base path plus "shoes.png".
            String imgUrl = DinamicApi.apiImage + subCategoryDetail.get(position).getImage();
            if (!imgUrl.equals("") && imgUrl != null) {
                // the first row always shows the bundled demo image
                if (position == 0) {
                    // A solid colour shows while the image loads, and the bundled demo drawable
                    // shows if loading fails.
                    Picasso.with(context)
                            .load(R.drawable.demo_category)
                            .placeholder(R.color.color4)
                            .error(R.drawable.demo_category)
                            .into(holder.imgSubCategoryIcon);

                } else {

                    Picasso.with(context)
                            .load(imgUrl)
                            .placeholder(R.color.color4)
                            .error(R.drawable.demo_category)
                            .into(holder.imgSubCategoryIcon);
                }

            }
            // The badge shows only when the category has at least one sub-category, and its text
            // uses the new-catalog value, for example "3 New". INVISIBLE rather than GONE keeps
            // the badge's space, so rows line up whether or not the badge is shown.
            if (subCategoryDetail.get(position).getSubCategory().size() > 0) {
                holder.txtCountNew.setVisibility(View.VISIBLE);
                holder.txtCountNew.setText(subCategoryDetail.get(position).getNew_catalog() + " New");
            } else {
                holder.txtCountNew.setVisibility(View.INVISIBLE);
            }
            // The checkbox is hidden on every row of this list.
            holder.checkbox.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any exception while binding is logged without details. The row keeps whatever
            // content was set before the failure, and it still gets a click listener below.
            Log.e(TAG, "getView: ");
        }
        // The listener is set again on every bind, so a recycled row opens the category now at its
        // position and not the one it showed before.
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SubCategoryActivity.class);
                intent.putExtra("position", position);
                // The extra key is spelled "categoerid", and the receiving activity has to read it
                // with exactly that spelling.
                intent.putExtra("categoerid", subCategoryDetail.get(position).getCategoryid());
                if (position == 0) {
                    intent.putExtra("name", subCategoryDetail.get(position).getCategoryname());
                } else {
                    intent.putExtra("name", subCategoryDetail.get(position).getCategoryname());
                }
                context.startActivity(intent);
            }
        });
        // mainlayout is the inflated root view itself, so this returns the same view that was
        // inflated or recycled.
        return holder.mainlayout;
    }

//-----------------------------------------------View Holder ---------------------------------------------//

    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final LinearLayout layoutRow;
        public final ImageView imgSubCategoryIcon;
        public final TextView txtSubCategoryname;
        public final TextView txtCountNew;
        public final CheckBox checkbox;


        private ViewHolder(LinearLayout mainlayout, LinearLayout layoutRow, ImageView imgSubCategoryIcon, TextView txtSubCategoryname, CheckBox checkbox, TextView txtCountNew) {
            this.mainlayout = mainlayout;
            this.layoutRow = layoutRow;
            this.imgSubCategoryIcon = imgSubCategoryIcon;
            this.txtSubCategoryname = txtSubCategoryname;
            this.checkbox = checkbox;
            this.txtCountNew = txtCountNew;
        }

        /**
         * Looks up each child view once per inflated row. The root must be a LinearLayout that
         * contains these ids; otherwise a cast fails or a field is left null.
         */
        public static ViewHolder create(LinearLayout rootView) {
            LinearLayout layoutRow = (LinearLayout) rootView.findViewById(R.id.layoutRow);

            CircleImageView imgSubCategoryIcon = (CircleImageView) rootView.findViewById(R.id.imgSubCategoryIcon);

            TextView txtSubCategoryname = (TextView) rootView.findViewById(R.id.txtSubCategoryname);

            CheckBox checkbox = (CheckBox) rootView.findViewById(R.id.checkbox);

            TextView txtCountNew = (TextView) rootView.findViewById(R.id.txtCountNew);
            return new ViewHolder(rootView, layoutRow, imgSubCategoryIcon, txtSubCategoryname, checkbox, txtCountNew);
        }

    }

//-----------------------------------------------------------------------------------------------------------//
// END OF MAIN CLASS//
}
