/*
 * Shows a grid of activities a user can pick from, each with a name, icon, type code and
 * auto-reply text. getarraylistvalues builds the fixed entries in display order, and
 * AdapterListview binds them to the row layout. The close icon and the back button both start
 * MainActivity and finish this screen.
 */
package com.rennovia.canttalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class ListView_Routine  extends Activity{
    GridView lsttest;
    ImageView imgcross;
    private InterstitialAd mInterstitialAd;
    Context context;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view__routine);
        imgcross=findViewById(R.id.imgcross);

        // Same steps as backButtonHandler, so the close icon and the system back button leave this
        // screen the same way.
        imgcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ListView_Routine.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        lsttest= findViewById(R.id.lsttest);
        // The list is rebuilt on each onCreate and is held only by the adapter.
        ArrayList<HashMap<String,String>> arrlistf=getarraylistvalues();
        // The adapter gets this activity as context, the row layout id and the entries; how rows
        // present the maps is decided inside AdapterListview.
        AdapterListview adlst=new AdapterListview(ListView_Routine.this,R.layout.rowlistview,arrlistf);
        lsttest.setAdapter(adlst);
        // Lets the grid take part in nested scrolling with a scrolling parent; this View method
        // exists from API 21.
        lsttest.setNestedScrollingEnabled(true);
    }

    /**
     * Returns a new list of 14 maps on every call, in display order. Every map holds the same four
     * keys: activity for the label, image for the icon, type for the code and message for the
     * reply text. Because all values share one String map, the icon is stored as text and must be
     * parsed back to an int before use.
     */
    public ArrayList<HashMap<String,String>> getarraylistvalues() {
        ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<>();
        map.put("activity", "WORKOUT");
        // String.valueOf gives the decimal form of the resource id. Resource ids are fixed only
        // within one build of the app, so this text is not meaningful across builds.
        map.put("image", String.valueOf(R.drawable.workout));
        // Type codes are unique across the list but not consecutive: 1 to 6, then 10, 11, 13 and
        // 15 to 19. Entries have to be matched by code, not by position; for example, position 6
        // holds type 10.
        map.put("type","1");
        map.put("message","I'm doing exercise , call after a while. Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map);
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("activity", "SHOWER");
        map1.put("image", String.valueOf(R.drawable.activity_shower));
        map1.put("type","2");
        map1.put("message","I'm  bathing , call after a while. Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map1);

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("activity", "PRAY");
        map2.put("image", String.valueOf(R.drawable.pray));
        map2.put("type","3");
        map2.put("message","I'm praying , call  after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map2);

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("activity", "DINNER");
        map3.put("image", String.valueOf(R.drawable.eating));
        map3.put("type","4");
        map3.put("message","I'm eating , call  after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map3);
        HashMap<String, String> map4 = new HashMap<>();
        map4.put("activity", "DRIVING");
        map4.put("image", String.valueOf(R.drawable.driving_noti_active));
        map4.put("type","5");
        map4.put("message","I'm driving , call  after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map4);
        HashMap<String, String> map5 = new HashMap<>();
        map5.put("activity", "AT WORK");
        map5.put("image", String.valueOf(R.drawable.at_work));
        map5.put("type","6");
        map5.put("message","I'm at work , call  after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map5);
        HashMap<String, String> map6 = new HashMap<>();
        map6.put("activity", "HOSPITAL");
        map6.put("image", String.valueOf(R.drawable.activity_activity));
        // Codes jump from 6 to 10 here, the first gap in the sequence.
        map6.put("type","10");
        map6.put("message","I'm at hospital , call  after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map6);
        HashMap<String, String> map7 = new HashMap<>();
        map7.put("activity", "GAMING");
        map7.put("image", String.valueOf(R.drawable.activity_gaming));
        map7.put("type","11");
        map7.put("message","I'm palying game , call  after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map7);
        HashMap<String, String> map8 = new HashMap<>();
        map8.put("activity", "STUDYING");
        map8.put("image", String.valueOf(R.drawable.activity_studying));
        map8.put("type","13");
        map8.put("message","I'm studying , call  after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map8);
        HashMap<String, String> map9 = new HashMap<>();
        map9.put("activity", "MOVIE");
        map9.put("image", String.valueOf(R.drawable.activity_movie));
        map9.put("type","15");
        map9.put("message","I'm watching movie , call after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map9);
        HashMap<String, String> map10 = new HashMap<>();
        map10.put("activity", "PARTY");
        map10.put("image", String.valueOf(R.drawable.activity_party));
        map10.put("type","16");
        map10.put("message","I'm in party , call after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map10);
        HashMap<String, String> map11 = new HashMap<>();
        // The label includes an apostrophe and a space; the TEXT ONLY entry below reuses the same
        // reply wording with "text only" added.
        map11.put("activity", "CAN'T TALK");
        map11.put("image", String.valueOf(R.drawable.canttalk));
        map11.put("type","17");
        map11.put("message","Can't talk , call after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map11);
        HashMap<String, String> map12 = new HashMap<>();
        map12.put("activity", "TEXT ONLY");
        map12.put("image", String.valueOf(R.drawable.activity_text_only));
        map12.put("type","18");
        map12.put("message","Can't talk text only , call after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map12);
        HashMap<String, String> map13 = new HashMap<>();
        // SLEEPING, type 19, is the last entry and has the highest code.
        map13.put("activity", "SLEEPING");
        map13.put("image", String.valueOf(R.drawable.activity_sleeping));
        map13.put("type","19");
        map13.put("message","I'm sleeping , call after a while.Auto response by-Call Off[Try it for free \n https://goo.gl/Y5jgso]");
        arrlist.add(map13);
        return arrlist;
    }



    /**
     * super.onBackPressed is not called, so the default finish-and-return does not happen;
     * backButtonHandler opens MainActivity instead.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }
    /**
     * Starts MainActivity and then finishes, so this screen is gone from the stack once the new
     * one opens.
     */
    public void backButtonHandler() {
        Intent i=new Intent(ListView_Routine.this,MainActivity.class);
        startActivity(i);
        finish();
    }

}
