/*
 * Lists FAQ questions, with a letter badge next to each one, and opens a detail screen when a
 * question is tapped. getView inflates a row only when there is no recycled view, and caches its
 * views in a ViewHolder stored as the view's tag. Each bind sets the badge, the text and a click
 * listener that sends the question text to the next screen.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.FAQ;
import com.example.com.lyka.Activity.FAQ_second;
import com.example.com.lyka.R;

import java.util.List;

public class FNQ_Adepter extends BaseAdapter {

    /**
     * Question strings shown one per row; the list is kept as given and never changed here.
     */
    List<String> faqArray;
    Context context;
    private LayoutInflater mInflater;

    public FNQ_Adepter(FAQ context, List<String> faqArray) {
        this.context = context;
        this.faqArray = faqArray;
    }

    //-------------------------------------------- get total item ----------------------------------------------------------//
    @Override
    public int getCount() {
        // The row count is the number of questions, so the list must be non-null.
        return faqArray.size();
    }

    //-------------------------------------------- get item  ----------------------------------------------------------//
    @Override
    public Object getItem(int i) {
        return null;
    }


    //-------------------------------------------- get tiem id----------------------------------------------------------//
    @Override
    public long getItemId(int i) {
        return 0;
    }

//-------------------------------------------- get view  ----------------------------------------------------------//

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A row is inflated only when nothing is recycled. Otherwise the holder cached in the tag
        // is reused.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.fng_row, parent, false);

            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // On API level 22 and above each row gets a ripple background. Lower levels keep the
        // background set in the layout.
        if (Build.VERSION.SDK_INT >= 22) {
            holder.reletiveMain.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
        }
        holder.txtImgIcon.setText(faqArray.get(position).substring(0, 1));
        holder.txtname.setText(faqArray.get(position));

        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FAQ_second.class);
                // The extra named "position" carries the question text itself, not its index.
                intent.putExtra("position", faqArray.get(position));
                context.startActivity(intent);
            }
        });
        return holder.mainlayout;
    }


//-------------------------------------------- View holder  ---------------------------------------------------------//

    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final RelativeLayout reletiveMain;
        public final TextView txtImgIcon;
        public final TextView txtname;


        private ViewHolder(LinearLayout mainlayout, RelativeLayout reletiveMain, TextView txtImgIcon, TextView txtname) {
            this.mainlayout = mainlayout;
            this.reletiveMain = reletiveMain;
            this.txtImgIcon = txtImgIcon;
            this.txtname = txtname;
        }

        /**
         * Looks up the child views once per inflated row. The root must be a LinearLayout that
         * contains these ids.
         */
        public static ViewHolder create(LinearLayout rootView) {
            RelativeLayout reletiveMain = (RelativeLayout) rootView.findViewById(R.id.reletiveMain);

            TextView txtImgIcon = (TextView) rootView.findViewById(R.id.txtImgIcon);

            TextView txtname = (TextView) rootView.findViewById(R.id.txtname);

            return new ViewHolder(rootView, reletiveMain, txtImgIcon, txtname);
        }

    }

} //---------------------------------------------main class ends----------------------------------------//
