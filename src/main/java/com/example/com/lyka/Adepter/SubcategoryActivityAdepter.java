/*
 * Shows subcategories as rows with a round icon, a name and a check image, and lets the user
 * toggle each entry's active flag. getView inflates or reuses a row, sets the name, loads the
 * image through Picasso and sets the check image from the flag. A tap on the row or on the check
 * image flips the flag in the list and swaps the image directly, without a list refresh. The
 * constructor keeps the caller's list object, so flag changes land in that same list.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.SubCategoryArray;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubcategoryActivityAdepter extends BaseAdapter{
    Context context;
    private LayoutInflater mInflater;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    ArrayList<SubCategoryArray> subCategoryDetail = new ArrayList<>();


    public SubcategoryActivityAdepter(Context context, ArrayList<SubCategoryArray> subCategoryDetailresult) {
        this.context = context;
        this.subCategoryDetail = subCategoryDetailresult;
    }

    @Override
    public int getCount() {
        return subCategoryDetail.size();
    }

    @Override
    public Object getItem(int i) {

        // Returns null for any position; rows read the list by index.
        return null;
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder vh;
        if (view == null) {
            // The inflater is fetched only when a new row has to be built.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.subcategory_row, viewGroup, false);
            vh = ViewHolder.create(layout);
            layout.setTag(vh);
            // Fonts are applied only when a row is first inflated. Recycled rows keep the
            // typefaces set then, including the bold face on the name.
            DinamicApi.overrideFonts(context,vh.rootView);
            DinamicApi.overrideFontsBolt(context,vh.txtSubCategoryname);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        getItem(position);

        vh.txtSubCategoryname.setText(subCategoryDetail.get(position).getSubcategoryname());

        // The image URL is the API image base followed by the entry's image path.
        String url= DinamicApi.apiImage+subCategoryDetail.get(position).getImage();
        if(!url.equals("") && url!=null){
            // Picasso shows a solid color while loading and the default category drawable if the
            // load fails.
            Picasso.with(context).load(url).placeholder(R.color.color4).error(R.drawable.demo_category).into(vh.imgSubCategoryIcon);
        }

        // The row and the check image get the same toggle, so tapping either flips the flag. The
        // image is swapped in place, and the next bind redraws it from the flag.
        vh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subCategoryDetail.get(position).getActive()){
                    vh.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unselect));
                    subCategoryDetail.get(position).setActive(false);
                }else {
                    vh.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select));
                    subCategoryDetail.get(position).setActive(true);

                }
            }
        });

        // A separate listener so that taps landing on the image itself toggle as well, with the
        // same effect as a row tap.
        vh.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subCategoryDetail.get(position).getActive()){
                    vh.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unselect));
                    subCategoryDetail.get(position).setActive(false);
                }else {
                    vh.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select));
                    subCategoryDetail.get(position).setActive(true);

                }
            }
        });

        // The check image is made visible, and shows the entry's active flag, on every bind,
        // including recycled rows.
        vh.checkbox.setImageDrawable(context.getResources().getDrawable(subCategoryDetail.get(position).getActive() ? R.drawable.ic_select : R.drawable.ic_unselect));
        vh.checkbox.setVisibility(View.VISIBLE);

        return vh.rootView;
    }


    /**
     * Caches the row root and its children from a single lookup per inflated row. rootView is the
     * view that getView returns and tags.
     */
    private static class ViewHolder {
        public final LinearLayout rootView;
        public final LinearLayout layoutRow;
        public final CircleImageView imgSubCategoryIcon;
        public final TextView txtSubCategoryname;
        public final ImageView checkbox;

        private ViewHolder(LinearLayout rootView, LinearLayout layoutRow, CircleImageView imgSubCategoryIcon, TextView txtSubCategoryname, ImageView checkbox) {
            this.rootView = rootView;
            this.layoutRow = layoutRow;
            this.imgSubCategoryIcon = imgSubCategoryIcon;
            this.txtSubCategoryname = txtSubCategoryname;
            this.checkbox = checkbox;
        }

        public static ViewHolder create(LinearLayout rootView) {
            LinearLayout layoutRow = (LinearLayout) rootView.findViewById(R.id.layoutRow);
            CircleImageView imgSubCategoryIcon = (CircleImageView) rootView.findViewById(R.id.imgSubCategoryIcon);
            TextView txtSubCategoryname = (TextView) rootView.findViewById(R.id.txtSubCategoryname);
            ImageView checkbox = (ImageView) rootView.findViewById(R.id.checkbox);

            return new ViewHolder(rootView, layoutRow, imgSubCategoryIcon, txtSubCategoryname,checkbox);
        }
    }


}
