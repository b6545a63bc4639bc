/*
 * Binds each PolicyDetail to a policy_row view, reusing inflated rows through a view holder kept
 * in the view's tag; the title is set as plain text and the description is rendered from HTML.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.PolicyDetail;

import java.util.ArrayList;

/**
 * Lists the policies, each with its title and its text (HTML). The list is kept by reference, so
 * the caller's changes show after notifyDataSetChanged().
 */
public class PolicyAdepter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * Not copied; getCount and getView read it at bind time.
     */
    ArrayList<PolicyDetail> policyArrayList;

    public PolicyAdepter(Context context, ArrayList<PolicyDetail> policyArrayList) {
        this.context = context;
        this.policyArrayList = policyArrayList;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size.
        return policyArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give null and 0 for every row, so callers must use the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when the list offers no recycled row; otherwise the holder comes back from
        // the tag.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.policy_row, parent, false);
            holder = ViewHolder.create(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtTitle.setText(policyArrayList.get(position).getTitle());
        // The description is parsed as HTML on every bind, so "<b>Returns</b> accepted" shows
        // "Returns" in bold and the tags are not shown.
        holder.txtDescription.setText(Html.fromHtml(policyArrayList.get(position).getDescription()));

        // The row root is returned, since the holder does not keep it.
        return convertView;
    }

    private static class ViewHolder {
        public final TextView txtTitle;
        public final TextView txtDescription;

        private ViewHolder(TextView txtTitle, TextView txtDescription) {
            this.txtTitle = txtTitle;
            this.txtDescription = txtDescription;
        }

        /**
         * Takes any root view, as it only looks up the two text views.
         */
        public static ViewHolder create(View rootView) {
            TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
            TextView txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
            return new ViewHolder(txtTitle, txtDescription);
        }
    }
}
