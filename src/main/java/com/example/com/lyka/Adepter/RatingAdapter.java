/*
 * Binds a list of Review_data reviews to rows of the rating_listrow layout, showing the reviewer's
 * name, a local date, a star rating, the review text and a profile picture that Picasso loads.
 * getView inflates a new row only when no recycled view is passed in. It caches the row's child
 * views in a ViewHolder stored as the view's tag, then fills every field from the review at that
 * position.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Review_data;
import com.example.com.lyka.utils.DateUtils;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RatingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so getCount and getView
     * read the caller's own list and see the caller's changes once the list view is told to
     * refresh.
     */
    List<Review_data> reviewDataArrayList = new ArrayList<>();

    public RatingAdapter(Context context, List<Review_data> reviewDataArrayList) {
        this.context = context;
        this.reviewDataArrayList = reviewDataArrayList;
    }

    @Override
    public int getCount() {
        return reviewDataArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its holder is attached as the tag.
        // Otherwise the tag from an earlier call is reused, so the child lookups run once per row
        // view.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.rating_listrow, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DinamicApi.overrideFontsBolt(context, holder.mainlayout);
        DinamicApi.overrideFontsBolt(context, holder.txtName);
        // Added_on is converted to local time by DateUtils, with the false flag passed as it is.
        String Date = DateUtils.convertDateToLocal(reviewDataArrayList.get(position).getAdded_on(), false);
        holder.txtName.setText(reviewDataArrayList.get(position).getFname() + " " + reviewDataArrayList.get(position).getLname());
        holder.txtDate.setText(Date);
        // The rating string is parsed as a float, so "3.5" fills three and a half stars. A
        // non-numeric or null string makes parseFloat throw, and the row fails to bind.
        float rating = Float.parseFloat(reviewDataArrayList.get(position).getRating());
        holder.productratingBar.setRating(rating);
        holder.txtmsg.setText(reviewDataArrayList.get(position).getReview_text());

        // The URL is the apiImage prefix joined with the profile picture path. The placeholder
        // color shows while the image loads, and white shows if loading fails.
        Picasso.with(context).load(DinamicApi.apiImage + reviewDataArrayList.get(position).getProfile_pic())
                .placeholder(R.color.color1)   // optional
                .error(R.color.white)      // optional
                .into(holder.imgRatingUserPic);

        // The rating bar is display-only; swallow touches
        holder.productratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return holder.mainlayout;
    }

    private static class ViewHolder {
        public final LinearLayout mainlayout;
        private CircleImageView imgRatingUserPic;
        private TextView txtName;
        private RatingBar productratingBar;
        private TextView txtDate;
        private TextView txtmsg;

        public ViewHolder(LinearLayout rootView, LinearLayout mainlayout, CircleImageView imgRatingUserPic, TextView txtName, RatingBar productratingBar, TextView txtDate, TextView txtmsg) {
            this.mainlayout = mainlayout;
            this.imgRatingUserPic = imgRatingUserPic;
            this.txtName = txtName;
            this.productratingBar = productratingBar;
            this.txtDate = txtDate;
            this.txtmsg = txtmsg;
        }

        /**
         * Looks up each child by id under the inflated root. mainlayout is found by id rather than
         * being the root itself, and getView returns this view for the row.
         */
        public static ViewHolder create(LinearLayout rootView) {
            LinearLayout mainlayout = (LinearLayout) rootView.findViewById(R.id.mainlayout);
            CircleImageView imgRatingUserPic = (CircleImageView) rootView.findViewById(R.id.imgRatingUserPic);
            TextView txtName = (TextView) rootView.findViewById(R.id.txtName);
            RatingBar productratingBar = (RatingBar) rootView.findViewById(R.id.productratingBar);
            TextView txtDate = (TextView) rootView.findViewById(R.id.txtDate);
            TextView txtmsg = (TextView) rootView.findViewById(R.id.txtmsg);
            return new ViewHolder(rootView, mainlayout, imgRatingUserPic, txtName, productratingBar, txtDate, txtmsg);
        }
    }
}
