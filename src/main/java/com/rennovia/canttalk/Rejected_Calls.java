package com.rennovia.canttalk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**This Class is for showing the Log of Calls Rejected by the application **/
public class Rejected_Calls extends Activity {
    /**Declaring DataBase instance object variable*/
	DataBase db;
	/**Declaring ListView instance object variable */
	ListView logList;
	/**Declaring Menu instance object variable*/
    DrawerLayout drawerlayout;
    /**Declaring LinearLayout instance object variable*/
    LinearLayout linearactivity,linearshare;
    /**Declaring menu instance layout object variable*/
    RelativeLayout slidinglayout;
    /**Declaring menu imageview instance object variable*/
    ImageView imgmenu;
	/**
	 * The rejected-call log is read once here; the list does not refresh while this activity stays
	 * open, only when it is created again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rejected__calls);


		/**Getting Instance of ListView by finding xml ListView ID*/
		logList = findViewById(R.id.LogsList);
		/**Creating the DataBase instance */
		db = new DataBase(this);
		/**Declaring an Arrraylist which will get data from DataBase Method*/
		ArrayList<HashMap<String, String>> arrlistf = db.getcontactlist();
		/**Creating a instance of AdapterDataRejected class with Activity and xml list ID and arraylist*/
		AdapterDataRejected adlst = new AdapterDataRejected(this,
				R.layout.rejected_calls_list, arrlistf);
		/**Applying the created adapter to the list view*/
		logList.setAdapter(adlst);

		
	}

	
}
