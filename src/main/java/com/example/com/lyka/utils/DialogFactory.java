/*
 * Shows a two-button alert that cannot be cancelled, then restyles its title, message and buttons
 * with the app's asset fonts and primary color.
 */
package com.example.com.lyka.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.example.com.lyka.R;

/**
 * Dialog helper class.
 */

public class DialogFactory {

    public static void alertDialog(Context context ,String title , String message , String positiveButtonText ,
                            String negativeButtonText , DialogInterface.OnClickListener positiveClicklistener , DialogInterface.OnClickListener negativeClicklistener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText ,positiveClicklistener).setNegativeButton(negativeButtonText, negativeClicklistener);

        AlertDialog alert = builder.create();
        // show() must come first, because the dialog's views only exist once it is shown, and the
        // findViewById lookups below depend on them.
        alert.show();
        TextView messageText = (TextView)alert.findViewById(android.R.id.message);
        // R.id.alertTitle is the support library's title id; android.R.id.button1 and button2 are
        // the positive and negative buttons set above.
        TextView titileText = (TextView)alert.findViewById(R.id.alertTitle);
        Button btnYes = (Button)alert.findViewById(android.R.id.button1);
        Button btnNo = (Button)alert.findViewById(android.R.id.button2);
        // Each call loads a fresh Typeface from assets; the title and buttons get semi-bold and
        // the message gets regular.
        titileText.setTypeface(FontUtils.createTypeface(context, true));
        messageText.setTypeface(FontUtils.createTypeface(context, false));
        btnYes.setTypeface(FontUtils.createTypeface(context, true));
        btnNo.setTypeface(FontUtils.createTypeface(context, true));
        btnYes.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        btnNo.setTextColor(context.getResources().getColor(R.color.colorPrimary));



    }


}
