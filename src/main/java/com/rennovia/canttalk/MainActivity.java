/*
 * Main screen of the app. It lists stored call entries loaded from DataBase, lets the user switch
 * Call Off mode on and off, and opens other screens from a speed-dial menu. The on/off state is
 * kept in Session under Key_status, where "2" means on, and the chosen routine under
 * Key_routine_type decides the activity icon. onCreate reads both values to restore the screen,
 * and the imgon and imgoff click handlers write Key_status and post or replace a status
 * notification. Before the list is shown, onCreate deletes entries older than a ten-day cutoff.
 * Permission requests made in onCreate come back to onRequestPermissionsResult, which shuts the
 * app down when the first result is denied.
 */
package com.rennovia.canttalk;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.File;
import java.nio.channels.Channel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MainActivity extends Activity {

    /**
     * Pattern used to turn the ten-day cutoff into text before it is passed to
     * DataBase.Deleteonecontact.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
    /**
     * Request code for the notification policy settings screen; onActivityResult matches it to
     * re-run requestDoNotDisturbPermissionOrSetDoNotDisturbApi23AndUp.
     */
    private static final int ON_DO_NOT_DISTURB_CALLBACK_CODE = 0;

    /**
     * Interstitial shown before ListView_Routine opens; when it is closed, its listener does the
     * navigation.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    TextView txtcalloff;
    DataBase db;
    ImageView imgactivity;
    ImageView imgon,imgoff;
    ImageView imgmenu;
    Notification.Builder builder;

    Channel channel;
    DrawerLayout drawerlayout;
    RelativeLayout slidinglayout;
    MyTextView txtdone;
    AdapterDataRejected adlst;
    ArrayList<HashMap<String,String>> arrlistf;
    Session session;
    private String[] requiredPermissions = new String[] {
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS
    };

    FloatingActionButton fltfeedback,fltshare,fltrate;

    private NotificationManagerCompat notificationManager;
    String[] deviceInfo;
    private ListView logList;
    private Runnable logsRunnable;
    private SwipeRefreshLayout swipeRefreshLayout;
    int count=0; final Handler handler = new Handler();
    int notificationId = 123;
    String strtwo = "LSPDDMSNJNDFJDSNF";

    private static final int PERMISSION_REQUEST = 1;
    private static final int NOTIFY_ME_ID = 1337;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading starts here, so isLoaded() may already be true by the time the user taps the
        // activity icon or menu entry.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Re-reads the full list through a new DataBase helper and sets a new adapter, so
                // entries changed since onCreate show up.
                db=new DataBase(MainActivity.this);
                arrlistf=db.getcontactlist();
                adlst=new AdapterDataRejected(MainActivity.this, R.layout.rejected_calls_list, arrlistf);
                logList.setAdapter(adlst);

                // Stops the spinner; without this call the refresh indicator stays visible after
                // the list is rebuilt.
                swipeRefreshLayout.setRefreshing(false);

            }
        });


        db=new DataBase(this);
        notificationManager = NotificationManagerCompat.from(this);
        txtcalloff  = findViewById(R.id.txtcalloff);
        imgactivity = findViewById(R.id.imgactivity);

        txtcalloff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendOnChannel1(v);
            }
        });
        FabSpeedDial fabSpeedDial = findViewById(R.id.fabmenu);
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                onMenuItemClick(menuItem);

                return false;
            }
        });


        // This result goes through the REQUEST_EXTERNAL_STORAGE case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NOTIFICATION_POLICY) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_NOTIFICATION_POLICY }, REQUEST_EXTERNAL_STORAGE);
        }
        session=new Session(this);

        logList = findViewById(R.id.LogsList);
        imgon=findViewById(R.id.imgon);
        imgoff=findViewById(R.id.imgoff);
        builder = new Notification.Builder(this);

        RelativeLayout relativeempty=findViewById(R.id.relativeempty);
        // When the adapter has no rows, the ListView hides itself and shows relativeempty instead.
        logList.setEmptyView(relativeempty);


        deviceInfo = new String[] {
                Build.DEVICE,
                Build.MODEL,
                String.valueOf(Build.VERSION.SDK_INT)
        };

        logList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Highlights the pressed row; returning true consumes the long press, so no click
                // follows it.
                view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                return true;
            }
        });
        // Key_status is "2" while Call Off is on; any other value, including the empty string
        // written when it is switched off, shows the off state with imgon visible.
        String st = session.GetValuefromSession(Session.Key_status);

        if (st.equals("2")) {
            imgoff.setVisibility(View.VISIBLE);
            imgoff.setClickable(true);
            imgon.setVisibility(View.GONE);
            imgon.setClickable(false);
        }
        else  {
            imgon.setVisibility(View.VISIBLE);
            imgon.setClickable(true);
            imgoff.setVisibility(View.GONE);
            imgoff.setClickable(false);
        }

        // Maps the stored routine code to its icon. For example, switchButtonListener writes "1",
        // which shows the workout icon; an unknown or empty code falls back to the default
        // activity icon, the same one used for "Key_routine".
        if (session.GetValuefromSession(Session.Key_routine_type).equals("Key_routine")) {
            imgactivity.setImageResource(R.drawable.activity_iocn);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("1")) {
            imgactivity.setImageResource(R.drawable.workout);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("2")) {
            imgactivity.setImageResource(R.drawable.activity_shower);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("3")) {
            imgactivity.setImageResource(R.drawable.pray);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("4")) {
            imgactivity.setImageResource(R.drawable.eating);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("5")) {
            imgactivity.setImageResource(R.drawable.driving_noti_active);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("6")) {
            imgactivity.setImageResource(R.drawable.at_work);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("10")) {
            imgactivity.setImageResource(R.drawable.activity_activity);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("11")) {
            imgactivity.setImageResource(R.drawable.activity_gaming);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("13")) {
            imgactivity.setImageResource(R.drawable.activity_studying);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("15")) {
            imgactivity.setImageResource(R.drawable.activity_movie);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("16")) {
            imgactivity.setImageResource(R.drawable.activity_party);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("17")) {
            imgactivity.setImageResource(R.drawable.canttalk);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("18")) {
            imgactivity.setImageResource(R.drawable.activity_text_only);
        }
        else if (session.GetValuefromSession(Session.Key_routine_type).equals("19")) {
            imgactivity.setImageResource(R.drawable.activity_sleeping);
        }
        else  {
            imgactivity.setImageResource(R.drawable.activity_iocn);
        }

        txtcalloff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendOnChannel1(v);
            }
        });




        Date d=new Date();

        // Entries older than ten days are removed
        Calendar c = Calendar.getInstance();
        // Moves ten calendar days back from now; that moment, formatted with DATE_FORMAT, becomes
        // the cutoff handed to Deleteonecontact.
        c.setTime(d);
        c.add(Calendar.DATE, -10);
        Date tenDaysAgo = c.getTime();
        String cutoff=dateFormat.format(tenDaysAgo);

        try {
            // A ParseException here is only logged; the list below is loaded either way.
            db.Deleteonecontact(cutoff);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        // Loaded after the delete so that whatever the delete removed is not shown.
        arrlistf=db.getcontactlist();
        adlst=new AdapterDataRejected(MainActivity.this, R.layout.rejected_calls_list, arrlistf);
        logList.setAdapter(adlst);


        imgon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty routine type means no activity has been chosen yet, so Call Off cannot
                // be switched on.
                if (session.GetValuefromSession(Session.Key_routine_type).equals("")) {
                    Toast.makeText(MainActivity.this,"Please select your activity", Toast.LENGTH_SHORT).show();
                }
                else {
                    YoYo.with(Techniques.RollIn)
                            .duration(700)
                            .repeat(0)
                            .playOn(findViewById(R.id.imgoff));
                    imgon.setVisibility(View.GONE);
                    imgoff.setVisibility(View.VISIBLE);
                    imgon.setClickable(false);
                    imgoff.setClickable(true);
                    // Writes the "2" that onCreate checks, so the on state survives a restart of
                    // the activity.
                    session.SetValuetoSession(Session.Key_status,"2");
                    Toast.makeText(MainActivity.this, "Call Off is active", Toast.LENGTH_SHORT).show();

                    // Posts the channel-one notice, titled with the activity name stored under
                    // Key_Activity.
                    sendOnChannel1(v);
                }
            }
        });


        imgactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If an ad is ready, navigation waits for its onAdClosed callback; otherwise the
                // routine list opens at once and this activity finishes.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent i = new Intent(MainActivity.this, ListView_Routine.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Its onAdClosed opens ListView_Routine and finishes this activity, so the ad path ends at
        // the same screen as the no-ad path.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Intent i = new Intent(MainActivity.this, ListView_Routine.class);
                startActivity(i);
                finish();
            }
        });

        imgoff.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {

                YoYo.with(Techniques.RollIn)
                        .duration(700)
                        .repeat(0)
                        .playOn(findViewById(R.id.imgon));

                imgoff.setVisibility(View.GONE);
                imgon.setVisibility(View.VISIBLE);
                imgon.setClickable(true);
                imgoff.setClickable(false);
                String statusoff="";
                // Clearing Key_status to the empty string is what later restores the off state.
                session.SetValuetoSession(Session.Key_status,statusoff);

                // Uses the same notification id 1 as sendOnChannel1, so the inactive notice
                // replaces the active one instead of adding a second notice.
                sendOnChannel2(v);

                Toast.makeText(MainActivity.this, "Call Off is inactive", Toast.LENGTH_SHORT).show();
            }
        });

        // Runtime permissions exist only from API 23; below that, install-time grants apply. This
        // request also uses REQUEST_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the four permissions is missing, all four are requested together. Only
            // the first, READ_PHONE_STATE, decides the outcome, because onRequestPermissionsResult
            // reads only grantResults[0].
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                // Jika permission tdk granted
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.SEND_SMS
                }, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * 60 * 1000 = 60000 ms, which is one minute.
     */
    private static final int INTERVAL = 60 * 1000;// In milliseconds
    private static final int READ_LOGS = 725;

    /**
     * The same eight permissions that verifyStoragePermissions checks one by one.
     */
    private static String[] PERMISSIONS_STORAGE = {

            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY

    };

    /**
     * Checks whether the app holds all call, phone, contact, SMS, audio and notification policy permissions
     *
     * @param activity Activity (Activities)
     */
    public static boolean verifyStoragePermissions(Activity activity) {

            // All eight checks run before they are combined. The && chain then yields true only
            // when every one is PERMISSION_GRANTED, so a single denial, such as SEND_SMS, makes
            // the whole result false.
            int permission1 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG);
            int permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            int permission3 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
            int permission4 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_NUMBERS);
            int permission5 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS);
            int permission6 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.MODIFY_AUDIO_SETTINGS);
            int permission7 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
            int permission8 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
            return permission1 == PackageManager.PERMISSION_GRANTED &&
                    permission2 == PackageManager.PERMISSION_GRANTED &&
                    permission3 == PackageManager.PERMISSION_GRANTED &&
                    permission4 == PackageManager.PERMISSION_GRANTED &&
                    permission5 == PackageManager.PERMISSION_GRANTED &&
                    permission6 == PackageManager.PERMISSION_GRANTED &&
                    permission7 == PackageManager.PERMISSION_GRANTED &&
                    permission8 == PackageManager.PERMISSION_GRANTED;



    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Both permission requests in onCreate use this code, so this branch handles the
            // result of either one.
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File create_dir = new File(Environment.getExternalStorageDirectory() + "/uca/");
                    Toast toast = Toast.makeText(MainActivity.this, "Permission Granted", Toast.LENGTH_LONG);


                    toast.show();
                   // mkdirs also creates any missing parent folders and leaves an existing uca
                   // folder as it is.
                   create_dir.mkdirs();


                } else {
                    // A denied or cancelled request ends the app instead of letting it run without
                    // the permission.
                    closeNow();
                }
                break;
            }
        }
    }

    /**
     * Closes the app and all the child activities
     */
    private void closeNow() {

        // Checks Android SDK API level of the device and calls the methods accordingly since finishAffinity
        // only works on API 16 or newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Builds and posts the Call Off active notice; tapping it reopens MainActivity through the
     * PendingIntent.
     */
    public void sendOnChannel1(View v) {
        final String title = session.GetValuefromSession(Session.Key_Activity);
        final String message = "Actiivty is Active";

        Intent activityIntent = new Intent(this, MainActivity.class);
        // Request code 0 and flags 0 are the same as in sendOnChannel2; both wrap an identical
        // MainActivity intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, activityIntent, 0);

        // On Android O and later this notice appears only if CHANNEL_ONE_ID exists, which
        // Notification_Channel.createChannels creates; NotificationCompat ignores the channel id
        // on earlier versions.
        Notification notification = new NotificationCompat.Builder(this, Notification_Channel.CHANNEL_ONE_ID)
                .setSmallIcon(R.drawable.call_notificatio)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SYSTEM)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setColor(Color.BLACK)
                .setOnlyAlertOnce(false)
                .build();

        // Id 1 is shared with sendOnChannel2, so each post replaces whichever status notice is
        // showing; with setOnlyAlertOnce(false), a repeat post alerts again.
        notificationManager.notify(1, notification);
    }

    /**
     * Builds the Call Off inactive notice on channel two. It has a title but no text, and
     * setOnlyAlertOnce(true) keeps an update to an id-1 notice that is already showing silent.
     */
    public void sendOnChannel2(View v) {
        final String title = "Call Of is inactive";

        Intent activityIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, activityIntent, 0);


        Notification notification = new NotificationCompat.Builder(this, Notification_Channel.CHANNEL_TWO_ID)
                .setSmallIcon(R.drawable.call_notificatio)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SYSTEM)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setColor(Color.BLACK)
                .setOnlyAlertOnce(true)
                .build();

        notificationManager.notify(1, notification);
    }
    /**
     * Returns the current time as day, month number and year, followed by a 12-hour clock with an
     * AM/PM marker; each call creates a new formatter.
     */
    public static String getdatetime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd MM,yyyy 'at' hh:mm:ss a");
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * On API 23 and later, silences the ringer when notification policy access is held; without
     * that access, it opens the system settings screen where the user can grant it. Below API 23
     * it does nothing.
     */
    private void requestDoNotDisturbPermissionOrSetDoNotDisturbApi23AndUp(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if the notification policy access has been granted for the app.
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                AudioManager audioManager =
                        (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // With policy access granted the ringer can be silenced
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }  else {
                // If the policy access hasn't been granted yet, we can request for it with the
                // following intent.
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // The result comes back to onActivityResult, which calls this method again.
                startActivityForResult(intent, ON_DO_NOT_DISTURB_CALLBACK_CODE);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-checks once the settings screen closes: if access was granted the ringer goes silent,
        // otherwise the settings screen is launched again.
        if(requestCode == ON_DO_NOT_DISTURB_CALLBACK_CODE){
            requestDoNotDisturbPermissionOrSetDoNotDisturbApi23AndUp();
        }
    }
    /**
     * Handles the speed-dial choices. The activity entry behaves like tapping the activity icon;
     * favourite, feedback and info open their screens on top of this one; rate opens the store
     * listing; share sends a plain-text link to any app that accepts text.
     */
    public boolean onMenuItemClick(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_activity:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent i = new Intent(MainActivity.this, ListView_Routine.class);
                    startActivity(i);
                    finish();
                }
                break;

            case R.id.action_favourite:
                 Intent ifav=new Intent(MainActivity.this,Favourite.class);
                 startActivity(ifav);
                break;
            case R.id.action_feedback:
               Intent ifedd=new Intent(MainActivity.this,Feddback_Suggestion.class);
                startActivity(ifedd);
                // Feedback is the only entry that returns true; every other case reaches the final
                // return false.
                return true;


            case R.id.action_info:
                Intent iinfo=new Intent(MainActivity.this,Info_Page.class);
                startActivity(iinfo);

                break;

            case R.id.action_rate:

                String url = "https://play.google.com/store/apps/details?id=com.rennovia.canttalk";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                break;
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Use 'Call Off' to make your daily  schedule more standard - https://play.google.com/store/apps/details?id=com.rennovia.canttalk");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

        }
        return false;
    }

    /**
     * On any broadcast it receives, stores routine type "1", which onCreate shows as the workout
     * icon on the next launch.
     */
    public static class switchButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("Here","I am here");
            Session session=new Session(context);
            session.SetValuetoSession(Session.Key_routine_type,"1");

        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void deleteNotificationChannels(View v) {
        // Notification channels are available in Android O
        // and up
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);


        }
    }



}
