/*
 * Shows the stored favourite contacts in a list, lets the user add one through a dialog, and sends
 * every exit through an interstitial ad. onCreate builds the Favourite_DataBase helper, starts
 * loading the interstitial, wires the close and add buttons, and fills the list from
 * getcontactlist. Customalertmidea's dialog checks name and number, rejects a number already
 * stored, inserts the contact and rebuilds the adapter from a fresh read. The cross button and the
 * back key follow one rule: show the ad if it has loaded, otherwise finish. When the ad is closed,
 * MainActivity is started and this screen finishes.
 */
package com.rennovia.canttalk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.security.acl.Group;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Favourite extends Activity {
    private static final String EXTRA_CONTACTS = "EXTRA_CONTACTS";
    private static final String EXTRA_DARK_THEME = "EXTRA_DARK_THEME";
    private static final String EXTRA_GROUPS = "EXTRA_GROUPS";
    private static final int NOTIFY_ME_ID = 1337;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_CALL_LOG",
            "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS",
            "android.permission.READ_PHONE_NUMBERS", "android.permission.SEND_SMS",
            "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.CALL_PHONE",
            "android.permission.ACCESS_NOTIFICATION_POLICY"};
    int count = 0;
    NotificationManager notificationManager;
    Notification.Builder builder;
    Session session;
    DrawerLayout drawerlayout;
    RelativeLayout slidinglayout;
    LinearLayout linear_favourite, linear_share, linear_rate, linear_info, linear_suggestion,linear_activity;
    ImageView imgmenu, imgon, imgoff, imgcross,imgactivity;
    ImageView img_add_number;
    TextView txton, txtoff, txtcalloff;

    FloatingActionButton fltshare, fltrate, fltfeedback;

    String strtwo = "LSPDDMSNJNDFJDSNF";


    private static final int REQUEST_CONTACT = 0;
    private static final int INTERVAL = 60000;
    private static final int READ_LOGS = 725;
    private Runnable logsRunnable;
    private ListView logList;
    private SwipeRefreshLayout swipeRefreshLayout;
    final Handler handler = new Handler();
    private boolean mDarkTheme;
    private List<ContactsContract.Contacts> mContacts;
    private List<Group> mGroups;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    //Notification
    int notificationId = 123;

    Favourite_DataBase favourite_dataBase;


    /**
     * Rows from getcontactlist, each a map keyed "Key_id", "Key_number" and "Key_name". The dialog
     * replaces it with a fresh read after each insert, so it tracks the table rather than being
     * edited in place.
     */
    ArrayList<HashMap<String, String>> arrlistf;

    /**
     * Rebuilt together with arrlistf, because the adapter holds the list object it was given.
     */
    Adapter_Favourit_List adlst;
    DataBase db;
    String[] str;
    private String[] requiredPermissions = {"android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fedback);

        imgcross = findViewById(R.id.imgcross);
        img_add_number = findViewById(R.id.img_add_number);

        logList = findViewById(R.id.LogsList);



        favourite_dataBase = new Favourite_DataBase(this);
        // The interstitial is requested as soon as the screen opens, so it may be ready by the
        // time the user leaves. If it is not ready, leaving just finishes the activity without an
        // ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        favourite_dataBase = new Favourite_DataBase(this);
        imgcross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // If the ad is loaded, showing it does not finish here; leaving happens in the ad
                // listener's onAdClosed. Otherwise the screen finishes at once.
                if (mInterstitialAd.isLoaded()) {
                   mInterstitialAd.show();
                } else {
                   finish();
                }
            }

        });


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
        // This listener's onAdClosed is what ends the screen after an ad. A failed load is only
        // logged, and isLoaded then stays false, so exits take the plain finish path.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // MainActivity is started before finish so the user lands there, not on whatever
                // was below this activity.
                Intent i=new Intent(Favourite.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });


        img_add_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog reads and writes the same helper and list fields as onCreate, so it
                // must only be opened after they are set, which onCreate does before the user can
                // tap.
                Customalertmidea(Favourite.this);

            }
        });

        // Load contacts
        arrlistf = favourite_dataBase.getcontactlist();
        // Each row is drawn with the favourite_list layout from the maps in arrlistf.
        adlst = new Adapter_Favourit_List(Favourite.this, R.layout.favourite_list, arrlistf);
        logList.setAdapter(adlst);
        RelativeLayout relativeempty = findViewById(R.id.relativeempty);

        // The empty view is shown whenever the adapter has zero rows, for example on first launch
        // when the table is empty.
        logList.setEmptyView(relativeempty);

    }

    /**
     * Builds a title-less dialog with name and number fields and a submit label. The label's
     * colours reflect whether both fields are filled, and the click handler checks the input again
     * before touching the database.
     */
    public void Customalertmidea(final Activity act)
    {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_add_fav);


        final TextView txtbutton=dialog.findViewById(R.id.txtbutton);
        final EditText etname = dialog.findViewById(R.id.etname);
        final EditText etnumber = dialog.findViewById(R.id.etnumber);

        // Both watchers apply the same rule on onTextChanged and afterTextChanged. The label turns
        // white on the submit shape only when both trimmed fields are non-empty. For example, name
        // "  " with number "5" stays black on white. Each field needs its own watcher, because an
        // edit to either one must re-check the pair.
        etname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String strname=etname.getText().toString().trim();
                String strnumber=etnumber.getText().toString().trim();

                if( strname.length()>0 && strnumber.length()>0){
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                }else{
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strname=etname.getText().toString().trim();
                String strnumber=etnumber.getText().toString().trim();

                if( strname.length()>0 && strnumber.length()>0){
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                }else{
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);
                }

            }
        });
        // Mirrors the name watcher, so an edit to the number field also re-checks the pair.
        etnumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String strname=etname.getText().toString().trim();
                String strnumber=etnumber.getText().toString().trim();

                if( strname.length()>0 && strnumber.length()>0){
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                }else{
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strname=etname.getText().toString().trim();
                String strnumber=etnumber.getText().toString().trim();

                if( strname.length()>0 && strnumber.length()>0){
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                }else{
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);
                }

            }
        });

        txtbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strname=etname.getText().toString().trim();
                String strnumber=etnumber.getText().toString().trim();

                // Recoloring does not disable the label, so empty input can still be clicked. The
                // name is checked first, so with both fields empty only the name prompt appears.
                if(strname.equals("")){
                    Toast.makeText(Favourite.this,"Please enter name",Toast.LENGTH_SHORT).show();
                }else if(strnumber.equals("")){
                    Toast.makeText(Favourite.this,"Please enter number",Toast.LENGTH_SHORT).show();
                }else{

                    // The trimmed number is passed in both slots, so the OR query reduces to one
                    // exact string match against the stored number. A stored "12345" matches typed
                    // " 12345 " after trimming, but not "+12345". A result of 1 means at least one
                    // row already holds it.
                    int checkstatus=  favourite_dataBase.CheckSingleExistuser(strnumber, strnumber);
                    if(checkstatus==1){
                        Toast.makeText(Favourite.this,"Contact exist",Toast.LENGTH_SHORT).show();
                    }else{
                        // insertContact swallows its own errors, so the list is re-read from the
                        // table rather than appended to. That keeps the display tied to what was
                        // actually stored.
                        favourite_dataBase.insertContact(strnumber,strname);
                        dialog.cancel();
                        arrlistf= favourite_dataBase.getcontactlist();
                        // A new adapter is built because arrlistf now points to a new list object
                        // that the old adapter never saw.
                        adlst = new Adapter_Favourit_List(Favourite.this,R.layout.favourite_list, arrlistf);
                        logList.setAdapter(adlst);
                    }
                }
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed()
    {
        // The back key uses the same ad-or-finish rule as the cross button, so the ad listener's
        // onAdClosed also handles a back exit.
        backButtonHandler();
        return;
    }

    public void backButtonHandler()
    {
        // When the ad shows, the activity stays open until onAdClosed starts MainActivity and
        // finishes it.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }




}
