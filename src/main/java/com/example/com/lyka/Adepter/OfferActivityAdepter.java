/*
 * Feeds a list of NewsFeedDetail offers to a list view, one row per entry. It inflates the
 * offeractivity_row layout only when no recycled row is given, and caches that row's views in a
 * ViewHolder. Each bind sets the title and loads the picture through Picasso from
 * DinamicApi.apiImage plus the entry's image name. A tap opens FullDetailOfferActivity with the
 * row's position. The list lives in a static field, so each new adapter replaces the list seen
 * through the class.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.FullDetailOfferActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.NewsFeedDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OfferActivityAdepter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Assigned by reference in the constructor, so the caller's later changes to that list show
     * once the adapter is notified.
     */
    public static ArrayList<NewsFeedDetail> newsArrayList = new ArrayList<NewsFeedDetail>();
    Context context;
    private static final String TAG = "OfferActivityAdepter";

    public OfferActivityAdepter(Context context, ArrayList<NewsFeedDetail> data) {
        super();
        this.context = context;
        this.newsArrayList = data;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows, so getView is never called for it.
        return newsArrayList.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        // Fonts are overridden once per inflated row, because a recycled row keeps the typefaces
        // it was given.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.offeractivity_row, parent, false);
            holder = ViewHolder.create(((LinearLayout) convertView));
            convertView.setTag(holder);
            DinamicApi.overrideFonts(context, holder.mainlayout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // getTitle must not return null. An empty title shows no text, also on a recycled row.
        holder.txtOfferText.setText("");
        if (!newsArrayList.get(position).getTitle().equals("")) {
            holder.txtOfferText.setText("" + newsArrayList.get(position).getTitle());
        }
        Log.e(TAG, "Kiran: " + position);


        // The image follows the same rule: an empty name loads nothing, and the null load clears
        // the old picture and cancels its pending load.
        Picasso.with(context).load((String) null).into(holder.imgOfferLogo);
        if (!newsArrayList.get(position).getNewsimage().equals("")) {
            // For an image name of offer1.png, the URL is DinamicApi.apiImage directly followed by
            // offer1.png, with no separator added. color3 shows while loading and color5 on
            // failure.
            String Image = DinamicApi.apiImage + newsArrayList.get(position).getNewsimage();
            Log.e(TAG, "getView: " + position);
            Picasso.with(context).load(Image).placeholder(R.color.color3).error(R.color.color5).into(holder.imgOfferLogo);
        }


        // A new listener is set on every bind, so a recycled row opens the position it now shows.
        // The new-task flag lets startActivity run when context is not an Activity.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, FullDetailOfferActivity.class);
                in.putExtra("position", position);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public final LinearLayout rootView;
        public final ImageView imgOfferLogo;
        public final TextView txtOfferText;
        public final LinearLayout mainlayout;

        private ViewHolder(LinearLayout rootView, LinearLayout mainlayout, ImageView imgOfferLogo, TextView txtOfferText) {
            this.rootView = rootView;
            this.mainlayout = mainlayout;
            this.imgOfferLogo = imgOfferLogo;
            this.txtOfferText = txtOfferText;
        }

        /**
         * Expects the row root to be a LinearLayout that holds mainlayout, imgOfferLogo and
         * txtOfferText.
         */
        public static ViewHolder create(LinearLayout rootView) {
            LinearLayout mainlayout = (LinearLayout) rootView.findViewById(R.id.mainlayout);
            ImageView imgOfferLogo = (ImageView) rootView.findViewById(R.id.imgOfferLogo);
            TextView txtOfferText = (TextView) rootView.findViewById(R.id.txtOfferText);
            return new ViewHolder(rootView, mainlayout, imgOfferLogo, txtOfferText);
        }
    }
}
