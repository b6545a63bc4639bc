/*
 * Shows transaction history as rows of description, signed amount, a CR or DR label, date and
 * time. Only the first TransactionData in the given list is used: its history list supplies both
 * the row count and each row's values. getView reuses a tagged row when given one, reapplies
 * fonts, and picks the sign, color and label from the transaction type. It then formats the
 * added-on value twice through DateUtils, once for the date field and once for the time field.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.TransactionData;
import com.example.com.lyka.SetGet.TransactionHistory;
import com.example.com.lyka.utils.DateUtils;
import com.example.com.lyka.utils.DinamicApi;

import java.util.ArrayList;

public class TransactionAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * Replaced by the constructor's argument; only element 0 is ever read.
     */
    ArrayList<TransactionData> transactionDataArrayList = new ArrayList<>();



    public TransactionAdapter(Context context, ArrayList<TransactionData> transactionDataArrayList){
        this.context=context;
        this.transactionDataArrayList=transactionDataArrayList;
    }


    @Override
    public int getCount() {
        // The list must hold at least one element. If it is empty, get(0) throws
        // IndexOutOfBoundsException as soon as the list view asks for the count.
        return transactionDataArrayList.get(0).getTransactionHistory().size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            // The inflater is fetched only when a new row has to be built; recycled rows skip
            // straight to binding.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.transaction_listrow, viewGroup, false);
            vh = ViewHolder.create(layout);
            layout.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Fonts are reapplied on every bind, new or recycled, and the amount and the CR/DR label
        // get the bold face.
        DinamicApi.overrideFonts(context,vh.mainlayout);
        DinamicApi.overrideFontsBolt(context,vh.txtMoney);
        DinamicApi.overrideFontsBolt(context,vh.imgTransactionType);

        // Concatenating with an empty string shows a null description as the text "null".
        vh.txtMessange.setText(""+transactionDataArrayList.get(0).getTransactionHistory().get(i).getDescription());

        // Type "1" is a credit and "2" a debit; any other value falls through to the credit style.
        // For example, type "2" with amount 150 shows "- Rs. 150" in red with the label DR.
        if(transactionDataArrayList.get(0).getTransactionHistory().get(i).getTransactionType().equals("1")){
            vh.txtMoney.setText("+ Rs. "+transactionDataArrayList.get(0).getTransactionHistory().get(i).getAmount());
            vh.txtMoney.setTextColor(Color.BLACK);
            vh.imgTransactionType.setText("CR");
        }else if(transactionDataArrayList.get(0).getTransactionHistory().get(i).getTransactionType().equals("2")){
            vh.txtMoney.setText("- Rs. "+transactionDataArrayList.get(0).getTransactionHistory().get(i).getAmount());
            vh.txtMoney.setTextColor(Color.RED);
            vh.imgTransactionType.setText("DR");
        }else {
            vh.txtMoney.setText("+ Rs. "+transactionDataArrayList.get(0).getTransactionHistory().get(i).getAmount());
            vh.txtMoney.setTextColor(Color.BLACK);
            vh.imgTransactionType.setText("CR");
        }

        // Both fields come from the same added-on value, one formatted by convertOnlyDate and the
        // other by convertDateToLocal.
        String strDate = DateUtils.convertOnlyDate(transactionDataArrayList.get(0).getTransactionHistory().get(i).getAddedOn(),true);
        String time = DateUtils.convertDateToLocal(transactionDataArrayList.get(0).getTransactionHistory().get(i).getAddedOn(),false);

        vh.txtDate.setText(strDate);
        vh.txtTime.setText(time);

        return vh.mainlayout;
    }


    private static class ViewHolder {
        public final LinearLayout mainlayout;
        /**
         * These fields are private, yet getView reads them directly because an enclosing class may
         * access its nested class's private members.
         */
        private TextView txtDate, imgTransactionType, txtMessange, txtTime, txtMoney;


        private ViewHolder(LinearLayout rootView, LinearLayout mainlayout, TextView txtDate, TextView imgTransactionType,
                           TextView txtMessange, TextView txtTime,  TextView txtMoney) {
            this.mainlayout = mainlayout;
            this.txtDate = txtDate;
            this.imgTransactionType = imgTransactionType;
            this.txtMessange = txtMessange;
            this.txtTime = txtTime;
            this.txtMoney = txtMoney;

        }

        /**
         * Looks up each child once per inflated row. mainlayout is found by id inside the inflated
         * root and is the view that getView returns.
         */
        public static ViewHolder create(LinearLayout rootView) {
            LinearLayout mainlayout = (LinearLayout) rootView.findViewById(R.id.mainlayout);
            TextView txtDate = (TextView) rootView.findViewById(R.id.txtDate);
            TextView imgTransactionType = (TextView) rootView.findViewById(R.id.imgTransactionType);
            TextView txtMessange = (TextView) rootView.findViewById(R.id.txtMessange);
            TextView txtTime = (TextView) rootView.findViewById(R.id.txtTime);
            TextView txtMoney = (TextView) rootView.findViewById(R.id.txtMoney);


            return new ViewHolder(rootView, mainlayout, txtDate, imgTransactionType, txtMessange, txtTime,txtMoney);
        }
    }
}
