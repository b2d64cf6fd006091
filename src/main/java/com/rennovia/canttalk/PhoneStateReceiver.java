/*
 * Handles phone-state broadcasts. While a call is ringing, the session status equals "2" and the
 * favourites check returns 0, it ends the call through reflection, texts the caller the saved
 * routine message and adds an entry to the call log database. A caller who is already logged is
 * handled only while the log count for their number over the last two minutes stays below two. The
 * incoming number is cut to its last ten digits when it starts with '+', then resolved to a
 * contact name that keys the log. The raw number, the logged entry's number and date, and the
 * seconds since that entry are written to the session. Any exception during handling is printed
 * and the broadcast is dropped.
 */
package com.rennovia.canttalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.android.internal.telephony.ITelephony;

/**PhoneStateReceiver is responsible for Check conditions and issue with incoming phone calls**/
public class PhoneStateReceiver extends BroadcastReceiver {

	//Context to apply when getting various inputs
	Context context;
	//Database instance
	DataBase mydb;
	AudioManager audioManager;
	//Physical phone methods manaer instance
	TelephonyManager telephonyManager;
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TAG = "Phone call";
    /**
     * Shared formatter for the cutoff string; logged dates are parsed back with this same pattern.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat(
           DATE_FORMAT);
	Date date1, date2;
	Session session;
	String datedl;
	Favourite_DataBase favourite_dataBase;

	String messageToSend = "i am sleeping, please call me later";
	String number = "2121234567";

	//Telephony interface
	private ITelephony telephonyService;

	public static ArrayList<HashMap<String, String>> Arrcontactlist;
	AdapterDataRejected adapterDataRejected;
	String contactName;
	/**
	 * Number of trailing digits kept by removeCountryCode.
	 */
	int digits = 10;
	/**
	 * Index checked for a leading '+'.
	 */
	int plus_sign_pos = 0;
	String incomingNumber = "";
	MediaPlayer mediaplayer;


	@Override
	public void onReceive(Context context, Intent intent) {


		Calendar calendar = Calendar.getInstance();

		long datetime = calendar.getTimeInMillis();

		// 30 * 1000 * 4 = 120000 ms, so the cutoff is two minutes before now.
		Date twoMinutesAgo = new Date(datetime - (30 * 1000 * 4) );

		favourite_dataBase = new Favourite_DataBase(context);
		String strtwominlesstime = dateFormat.format(twoMinutesAgo);

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		mydb = new DataBase(context);
		session = new Session(context);


		try {
			String state1 = intent
					.getStringExtra(TelephonyManager.EXTRA_STATE);

			String strnumber = intent
					.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

			// A null number makes removeCountryCode throw; the catch below absorbs it, so the call
			// is not handled.
			String strcontatctdetail = removeCountryCode(strnumber);
			// The contact's name, or for a caller not in the contacts this number, is the key used
			// below for the log lookup and insert.
			contactName = getContactName(strcontatctdetail, context);
			session.SetValuetoSession(
					Session.Key_number, strnumber);

			String strstatus = session
					.GetValuefromSession(Session.Key_status);
			String message = session
					.GetValuefromSession(Session.Key_routine_message);


			// The check receives both the raw and the trimmed number, and only a result of 0 lets
			// the call be rejected.
			int status_favourite = favourite_dataBase.CheckSingleExistuser(strnumber,strcontatctdetail);

			if (state1.equals(TelephonyManager.EXTRA_STATE_RINGING) && strstatus.equals("2") && status_favourite == 0) {


				if (state1.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

					return;
				}

				String date = getdatetime();
				String showdtae = getShowdate();

				if(state1.equals(TelephonyManager.EXTRA_STATE_RINGING)){


					// The caller is already logged, so its stored number and date go to the
					// session and the age of that entry is computed.
					if (mydb.CheckExistuser(contactName) == 1) {
						MyStaticClass.cusermap = mydb.getuserdetails(contactName);
						String numberdl = MyStaticClass.cusermap
								.get(DataBase.Key_number);
						datedl = MyStaticClass.cusermap.get(DataBase.Key_date);

						session.SetValuetoSession(Session.Key_numberdl,
								numberdl);
						session.SetValuetoSession(Session.Key_datedl, datedl);
						SimpleDateFormat outputFormat = new SimpleDateFormat(
								DATE_FORMAT);
						Date startDate = outputFormat.parse(date);
						Date endDate = outputFormat.parse(datedl);
						// This is positive when the stored entry is older, e.g. an entry 90
						// seconds old gives 90000 ms, then 90 s.
						long difference = startDate.getTime() - endDate.getTime();
						//difference in milliseconds
						//then convert to seconds!
						long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);
						String strdiff = Long.toString(seconds);
						session.SetValuetoSession(Session.Key_timeint,
								strdiff);
						int diff = Integer.parseInt(strdiff);
						int lognuber = mydb.CheckUserCallHistory(strtwominlesstime, strnumber);

						// Rejection, the SMS and a new log row happen only for a value of 0 or 1;
						// at 2 or more the call is left alone.
						if(lognuber <2){
							rejectCall();
							Sendlargemessages(strnumber, message);
							mydb.insertContact(contactName, date, strnumber,
									showdtae);
						}

					} else {
						// A caller not yet in the log is rejected, messaged and logged with no
						// rate check.
						rejectCall();
						Sendlargemessages(strnumber, message);
						mydb.insertContact(contactName, date, strnumber, showdtae);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a single-part text and shows a toast; a failure is shown and printed rather than
	 * thrown.
	 */
	public void sendSMS(String phoneNo, String msg) {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			smsManager.sendTextMessage(phoneNo, null, msg, null, null);
			Toast.makeText(context, "Message Sent",
					Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			Toast.makeText(context, ex.getMessage().toString(),
					Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}
	}

	/**
	 * divideMessage splits the text into parts that each fit one SMS, and these are sent as one
	 * multipart message with no sent or delivery callbacks; failures are only printed.
	 */
	public void Sendlargemessages(String phoneNo, String msg) {
		try {
			SmsManager sms = SmsManager.getDefault();
			ArrayList<String> parts = sms.divideMessage(msg);
			sms.sendMultipartTextMessage(phoneNo, null, parts, null, null);
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Finds the hidden getITelephony method on the TelephonyManager's runtime class, makes it
	 * accessible and invokes it, then calls endCall on the returned object; if any step fails, the
	 * error is printed and the call is not ended.
	 */
	private void rejectCall()
	{
		try {

			Class clazz = Class.forName(telephonyManager.getClass().getName());
			Method method = clazz.getDeclaredMethod("getITelephony");
			method.setAccessible(true);
			Object telephonyInterface = method.invoke(telephonyManager);

			//Get the endCall method from ITelephony
			Class telephonyInterfaceClass =
					Class.forName(telephonyInterface.getClass().getName());
			Method methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall");

			//Invoke endCall()
			methodEndCall.invoke(telephonyInterface);
		} catch (Exception ex) { // Many things can go wrong with reflection calls
			ex.printStackTrace();
		}
	}

	/**
	 * Current time as "yyyy-MM-dd HH:mm:ss", the form stored as the log date and parsed back in
	 * onReceive.
	 */
	public static String getdatetime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				DATE_FORMAT);
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Returns whole days from oldDate to newDate, truncated, so 36 hours gives 1; returns 0 if
	 * either string fails to parse.
	 */
	public static long getDateDiff(SimpleDateFormat format, String oldDate,
								   String newDate) {

		long diff1 = 0;
		long diff = 0;
		try {
			diff1 = format.parse(newDate).getTime()
					- format.parse(oldDate).getTime();
			diff = TimeUnit.DAYS.convert(diff1, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return diff;
	}


	// Method to look up the contact name for a number
	private String getContactName(String number, Context context) {
		// Stays empty unless a contact matches, which selects the raw-number fallback below.
		String contactNumber = "";
		String[] projection = new String[]{
				ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup.NUMBER,
				ContactsContract.PhoneLookup.HAS_PHONE_NUMBER};
		// encode the phone number and build the filter URI
		Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		// query time
		Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
		// Only the first match is read; with no match the number itself is returned.
		if(cursor.moveToFirst()) {
			// Get values from contacts database:
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER));
		}

		// clean up cursor
		cursor.close();
		// A match returns the display name, which is also left in the contactName field; otherwise
		// the number passed in is returned.
		if(!contactNumber.equals("")){
			return contactName;
		} else {
			return number;
		}
	}

	// Method to strip the country code, keeping the last digits of the number
	private String removeCountryCode (String number){
		// For "+12121234567" (12 characters), 12 - 10 = 2 leading characters are dropped, leaving
		// "2121234567"; a '+' number shorter than ten characters makes substring throw.
		if (hasCountryCode(number)) {
			int country_digits = number.length() - digits;
			number = number.substring(country_digits);
		}
		return number;
	}

	// Method to check for  + in number
	private boolean hasCountryCode(String number){
		// Only the first character is checked, and an empty string throws here.
		if (number.charAt(plus_sign_pos)=='+'){
			return true;
		} else {
			return false;
		}
	}
// Method to look up getITelephony by reflection and report the call as rejected
	private void endcal() {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Any exception is silently ignored, and the toast is then not shown.
		try {
			Class c;

			c = Class.forName(tm.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);

			m.setAccessible(true);

			m.invoke(telephonyService);

			Toast.makeText(context, "CALL IS REJECTED", Toast.LENGTH_SHORT)
					.show();

		} catch (Exception e) {
		}

	}

	/**
	 * A human-readable 12-hour timestamp with AM/PM, stored with each log entry beside the
	 * sortable date.
	 */
	public static String getShowdate() {

		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM,yyyy 'at' hh:mm:ss a");
		return sdf.format(new Date());
	}

}
