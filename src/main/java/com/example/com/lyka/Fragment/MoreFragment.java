/*
 * Builds the account and settings screen. onCreateView inflates the layout, and findViews binds
 * the rows to one shared click handler and fills the name, mail and notification switch from
 * stored preferences. onClick then dispatches on the view id to open other activities or dialogs.
 * The login state is the boolean stored under the key "false", and the login row's label is set
 * from it; onClick later reads that label to choose between logout and login. The sharing dialog
 * keeps the chosen package in the sharingWhatsapp field until OK stores it under
 * "SharingPackegName", and onResume refreshes the name and mail whenever the screen comes back.
 */
package com.example.com.lyka.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.BankDetailActivity;
import com.example.com.lyka.Activity.FAQ;
import com.example.com.lyka.Activity.GetAllOrderActivity;
import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.MyBankDetailActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.PolicyActivity;
import com.example.com.lyka.Activity.TransactionActivity;
import com.example.com.lyka.Activity.UserProfileActivity;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.utils.DinamicApi;

import java.util.List;

/**
 * Every row is routed through this class's onClick, so a new row needs both a setOnClickListener
 * call in findViews and a matching case in onClick.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
    public static ImageView imgLogo;
    private RelativeLayout layoutPolicyIcon, layoutshare, layoutrate, layoutBankDetail, layoutMyBankDetail,
            layoutPassbook,layoutallOrder, layoutLogin, layoutFNQ, layoutSharingIcon, layoutOfferpage;
    private LinearLayout Mainlayout ,layoutUserDetail;
    private ImageView backButtan;
    private RelativeLayout layoutMyOrder;
    private TextView txtTitle, txtLoginText,txtUserMail,txtUserName ,btnViewProfile;
    Switch swichNotification;

    /**
     * Package picked in the sharing dialog, where an empty string means nothing is chosen yet and
     * OK rejects it. Being a field, it keeps its value between openings of the dialog until the
     * preselection step resets it.
     */
    String sharingWhatsapp ="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_fragment, container, false);
        findViews(view);

        // The login flag defaults to false when missing. The label set here is compared in
        // onClick, so it must stay exactly "Logout" for the logout path to run.
        if (pref.getBoolean("false", false)) {
            txtLoginText.setText("Logout");
        } else {
            txtLoginText.setText("Login Now");
        }
        setFont(Mainlayout,false);

        // Runs after findViews has filled the name from prefs, so a logged-out user sees the login
        // prompt instead of whatever name is stored.
        if (!pref.getBoolean("false", false)) {
            txtUserName.setText("Log in Now");
        }
        return view;
    }

    /**
     * Reads prefs as well as binding views, so pref from the base fragment must be usable by the
     * time onCreateView calls this.
     */
    private void findViews(View view) {
        // initView
        Mainlayout = (LinearLayout) view.findViewById(R.id.Mainlayout);

        layoutUserDetail = (LinearLayout) view.findViewById(R.id.layoutUserDetail);


        backButtan = (ImageView) view.findViewById(R.id.backButtan);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);


        layoutMyOrder = (RelativeLayout) view.findViewById(R.id.layoutMyOrder);
        layoutOfferpage = (RelativeLayout) view.findViewById(R.id.layoutOfferpage);
        layoutBankDetail = (RelativeLayout) view.findViewById(R.id.layoutBankDetail);
        layoutMyBankDetail = (RelativeLayout) view.findViewById(R.id.layoutMyBankDetail);

        layoutrate = (RelativeLayout) view.findViewById(R.id.layoutrate);
        layoutshare = (RelativeLayout) view.findViewById(R.id.layoutshare);
        layoutPolicyIcon = (RelativeLayout) view.findViewById(R.id.layoutPolicyIcon);
        layoutallOrder = (RelativeLayout) view.findViewById(R.id.layoutallOrder);
        layoutFNQ = (RelativeLayout) view.findViewById(R.id.layoutFNQ);
        layoutLogin = (RelativeLayout) view.findViewById(R.id.layoutLogin);
        layoutPassbook = (RelativeLayout) view.findViewById(R.id.layoutPassbook);
        layoutSharingIcon = (RelativeLayout) view.findViewById(R.id.layoutSharingIcon);
        txtLoginText = (TextView) view.findViewById(R.id.txtLoginText);

        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        txtUserName = (TextView) view.findViewById(R.id.txtUserName);
        txtUserMail = (TextView) view.findViewById(R.id.txtUserMail);
        btnViewProfile = (TextView) view.findViewById(R.id.btnViewProfile);
        swichNotification = (Switch) view.findViewById(R.id.swichNotification);


        // click
        layoutPolicyIcon.setOnClickListener(this);
        layoutFNQ.setOnClickListener(this);
        layoutshare.setOnClickListener(this);
        layoutrate.setOnClickListener(this);
        layoutMyBankDetail.setOnClickListener(this);
        layoutBankDetail.setOnClickListener(this);
        layoutOfferpage.setOnClickListener(this);
        layoutPassbook.setOnClickListener(this);

        layoutMyOrder.setOnClickListener(this);
        layoutLogin.setOnClickListener(this);
        // Both the name and the login label take taps on top of their rows. onClick sends
        // txtLoginText and layoutLogin to the same case.
        txtUserName.setOnClickListener(this);
        txtLoginText.setOnClickListener(this);
        layoutallOrder.setOnClickListener(this);


        layoutSharingIcon.setOnClickListener(this);
        btnViewProfile.setOnClickListener(this);

        // Filled once here; onResume refreshes them for a logged-in user when the screen returns,
        // for example after logging in or editing the profile.
        txtUserMail.setText(pref.getString("user_emailid"));
        txtUserName.setText(pref.getString("name"));

        // The logo opens LykaProfileActivity whatever the login state.
        imgLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LykaProfileActivity.class);
                startActivity(intent);

            }
        });

        // The default is true, so a user who never touched the switch sees notifications on.
        if(pref.getBoolean("notification" , true)) {
            swichNotification.setChecked(true);
        }
        else
        {
            swichNotification.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so restoring the state does not
        // write it back; every later toggle is saved at once.
        swichNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                pref.putBoolean("notification" , isChecked);
            }
        });



    }

    @Override
    public void onClick(View view) {
        // Each case maps one view id to one action, and ids with no case are ignored.
        switch (view.getId()) {

            case R.id.layoutPolicyIcon:
                startActivity(new Intent(getActivity(), PolicyActivity.class));
                break;
            case R.id.txtLoginText:
            case R.id.layoutLogin:
                // Chooses by the label text set in onCreateView rather than re-reading the flag.
                // "Logout" asks for confirmation, and any other text goes straight to
                // LoginActivity.
                if (txtLoginText.getText().toString().equals("Logout")) {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

                    dialogBuilder.setMessage("Are you sure you want to Logout ");

                    // Back dismisses the dialog without logging out, the same as pressing No.
                    dialogBuilder.setCancelable(true);

                    dialogBuilder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Preferences are cleared before navigating away. The host
                                    // activity is finished after LoginActivity starts, so Back
                                    // cannot return to this screen.
                                    pref.clear();
                                    dialog.cancel();

                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);

                                    getActivity().finish();
                                }
                            });

                    dialogBuilder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = dialogBuilder.create();

                    alert11.show();

                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                break;
            case R.id.txtUserName:
                // Tapping the name leads to login only when logged out; for a logged-in user the
                // tap does nothing.
                if (!pref.getBoolean("false", false)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.layoutshare:
                ShareApp();
                break;
            case R.id.layoutrate:
                toGooglePlay();
                break;
            case R.id.layoutFNQ:
                startActivity(new Intent(getActivity(), FAQ.class));
                break;
            case R.id.layoutMyBankDetail:
                startActivity(new Intent(getActivity(), BankDetailActivity.class));
                break;

            case R.id.layoutBankDetail:
                startActivity(new Intent(getActivity(), MyBankDetailActivity.class));
                break;

            case R.id.layoutMyOrder:

                // My orders is gated on the login flag, and logged-out users get the login prompt
                // instead. The all-orders, passbook and bank rows open without this check.
                if (pref.getBoolean("false", false))
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                else
                    AlartDailog();

                break;

            case R.id.layoutPassbook:
                startActivity(new Intent(getActivity(), TransactionActivity.class));

                break;

            case R.id.layoutOfferpage:
                startActivity(new Intent(getActivity(), OfferActivity.class));
                break;

            case R.id.layoutSharingIcon:
                setSharingDailog();
                break;

            case R.id.layoutallOrder:
                startActivity(new Intent(getActivity(), GetAllOrderActivity.class));
                break;


            case R.id.btnViewProfile:
                startActivity(new Intent(getActivity(), UserProfileActivity.class));
                break;



        }

    }



    /**
     * Shows a dialog of WhatsApp variants to share through. Each checkbox handler updates the
     * boxes and sharingWhatsapp together, OK writes sharingWhatsapp to prefs, and Cancel leaves
     * prefs unchanged.
     */
    public void setSharingDailog() {

        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the inflated layout's own background as the
        // visible one.
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.set_defult_sharing_dailog);

        LinearLayout mainLayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);

        LinearLayout layoutWhatsAppMessanger = (LinearLayout) dailog.findViewById(R.id.layoutWhatsAppMessenger);
        CheckBox ckWhatMessnger = (CheckBox) dailog.findViewById(R.id.ckWhatMessnger);

        LinearLayout layoutWhatsAppBusiness = (LinearLayout) dailog.findViewById(R.id.layoutWhatsAppBusiness);
        CheckBox ckGBWhat = (CheckBox) dailog.findViewById(R.id.ckGBWhat);
        CheckBox ckWhatBusiness = (CheckBox) dailog.findViewById(R.id.ckWhatBusiness);

        TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps an empty package name out of prefs; the dialog stays open so a choice can
                // still be made.
                if(sharingWhatsapp.equals(""))
                {
                    Toast.makeText(context,"Select any one option",Toast.LENGTH_SHORT).show();
                }
                else {

                    // This key is read back in this file only to preselect the dialog on its next
                    // opening.
                    pref.putString("SharingPackegName", sharingWhatsapp);
                    dailog.cancel();

                }

            }
        });
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        ckWhatBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The business app is selected only if its package is installed. Otherwise the
                // selection falls back to standard WhatsApp with a toast, so a missing business
                // app is never stored.
                if(whatsappInstalledOrNot("com.whatsapp.w4b"))
                {
                    ckWhatBusiness.setChecked(true);
                    ckWhatMessnger.setChecked(false);
                    sharingWhatsapp = "com.whatsapp.w4b";
                }
                else
                {
                    ckWhatMessnger.setChecked(true);
                    ckWhatBusiness.setChecked(false);
                    sharingWhatsapp = "com.whatsapp";
                    Toast.makeText(context,"whatsapp business not install",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ckGBWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the GB package: it is selected only if installed, and otherwise
                // falls back to com.whatsapp with a toast.
                if(whatsappInstalledOrNot("com.gbwhatsapp"))
                {
                    ckWhatBusiness.setChecked(false);
                    ckWhatMessnger.setChecked(false);
                    ckGBWhat.setChecked(true);
                    sharingWhatsapp = "com.gbwhatsapp";
                }
                else
                {
                    ckWhatMessnger.setChecked(true);
                    ckWhatBusiness.setChecked(false);
                    ckGBWhat.setChecked(false);
                    sharingWhatsapp = "com.whatsapp";
                    Toast.makeText(context,"GB whatsapp not install",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ckWhatMessnger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Standard WhatsApp is chosen without an install check.
                ckWhatMessnger.setChecked(true);
                ckWhatBusiness.setChecked(false);
                sharingWhatsapp = "com.whatsapp";
            }
        });


        // Preselects the dialog from the saved package: a saved business package restores that
        // box, and other saved values select standard WhatsApp. sharingWhatsapp is set along with
        // the boxes, so pressing OK straight away stores what is shown.
        if(pref.getString("SharingPackegName").equals("com.whatsapp.w4b"))
        {
            ckWhatBusiness.setChecked(true);
            ckWhatMessnger.setChecked(false);
            sharingWhatsapp = "com.whatsapp.w4b";
        }
        else {
            if(pref.getString("SharingPackegName").equals(pref.getString("SharingPackegName")))
            {
                ckWhatMessnger.setChecked(true);
                ckWhatBusiness.setChecked(false);
                sharingWhatsapp = "com.whatsapp";
            }

        }

        dailog.show();
        DinamicApi.overrideFonts(getActivity(), mainLayout);
    }



    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * case maps to false.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Shown to a logged-out user who tapped My orders. YES opens LoginActivity without finishing
     * the host, so Back returns here and onResume refreshes the header.
     */
    public void AlartDailog() {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Please Login");
        alertDialog.setMessage("To Get order you must be logging in, Please login.");

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the header on every return: a logged-out user sees the login prompt, and a
        // logged-in user's name and mail are re-read, for example right after logging in from this
        // screen.
        if (!pref.getBoolean("false", false)) {
            txtUserName.setText("Log in Now");
        }else {
            txtUserMail.setText(pref.getString("user_emailid"));
            txtUserName.setText(pref.getString("name"));
        }
    }

    private void toGooglePlay() {
        final String appId = "https://play.google.com/store/apps/details?id="
                + getActivity().getPackageName();
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(appId));

        // open the store page only if some app can handle it
        final List<ResolveInfo> otherApps = getActivity().getPackageManager()
                .queryIntentActivities(rateIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (otherApps.size() >= 1) {
            startActivity(rateIntent);
        }
    }

    /**
     * Sends a plain-text message with the store link through the system chooser, so the user picks
     * the target app each time. The saved sharing package is not used here.
     */
    private void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the share target so it is cleared from this
        // task when the task is reset from the launcher.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Stylora app and Get lot's girls best clothing collection  \n" + Uri
                .parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
        startActivity(Intent.createChooser(sendIntent, "Share App!"));
    }
}
