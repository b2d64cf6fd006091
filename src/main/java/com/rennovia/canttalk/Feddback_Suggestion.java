/*
 * Collects an email address, free-text feedback and a three-level rating, then sends them with a
 * device description to a server as one GET request. Two text watchers restyle the submit button
 * whenever either field changes, and three click listeners record the rating code. The submit
 * listener copies the fields into stremail_id and strfeedback, checks them in a fixed order, and
 * only then calls SendFeedback, which reads those saved values. A status of "1" opens MainActivity
 * and closes this screen; any other server answer leaves it open for another try.
 */
package com.rennovia.canttalk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Feddback_Suggestion extends Activity {
    RadioButton radioexcellent,radigood,radiosatisfactory;
    EditText etmail, etfeedback;
    TextView txtbutton;
    ImageView imgcross;
    RadioGroup radiogroup;
    private int[] tabIcons={R.drawable.rate,R.drawable.suggestion};
    /**
     * Rating code sent as rate_type. It stays empty until a rating button is clicked, then holds
     * "1", "2" or "3", and the submit check treats the empty string as no rating chosen.
     */
    String strratetype="";
    ImageView imgdots,imgnotification,imgsearch,imgmessage;
    int intgender;
    String gender_type;
    public static android.support.v4.view.ViewPager viewPager;
    MyTextView txtsearch;
    /**
     * Multi-line device description, built once in onCreate and sent as device_info.
     */
    String strdeviceinfo;
    private TabLayout tabLayout;
    /**
     * Set by the submit listener just before SendFeedback runs; SendFeedback reads these rather
     * than the text fields.
     */
    String stremail_id,strfeedback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feddback__suggestion);
        imgcross= findViewById(R.id.imgcross);
        etmail = findViewById(R.id.etemail);
        // Pans the window instead of resizing it when the soft keyboard opens, so the focused
        // field stays in view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        etfeedback = findViewById(R.id.etfeedback);
        imgcross = findViewById(R.id.imgcross);
        txtbutton = findViewById(R.id.txtbutton);
        radigood = findViewById(R.id.radiogood);
        radiogroup = findViewById(R.id.radiogroup);
        radioexcellent = findViewById(R.id.radioexcellent);
        radiosatisfactory = findViewById(R.id.radiosatisfactory);

        imgcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    finish();


            }
        });
        // Both watchers read both fields, not only the one that changed, so typing in either one
        // re-evaluates the pair. Trimmed lengths are used, so a field holding only spaces counts
        // as empty and keeps the black-on-white style. This changes only the look: the button
        // stays clickable, and the real checks run on submit.
        etmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mail = etmail.getText().toString().trim();
                String feedback = etfeedback.getText().toString().trim();
                if (mail.length() > 0&&feedback.length()>0) {
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                } else {
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mail = etmail.getText().toString().trim();
                String feedback = etfeedback.getText().toString().trim();
                if (mail.length() > 0&&feedback.length()>0) {
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                } else {
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);                }
            }
        });
        // Mirrors the email watcher, so that finishing the feedback text after the email also
        // turns the button active.
        etfeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mail = etmail.getText().toString().trim();
                String feedback = etfeedback.getText().toString().trim();
                if (mail.length() > 0&&feedback.length()>0) {
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                } else {
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mail = etmail.getText().toString().trim();
                String feedback = etfeedback.getText().toString().trim();
                if (mail.length() > 0&&feedback.length()>0) {
                    txtbutton.setTextColor(Static.white);
                    txtbutton.setBackgroundResource(R.drawable.submit_button_shape);
                } else {
                    txtbutton.setTextColor(Static.black);
                    txtbutton.setBackgroundResource(R.drawable.button_shape_white);                }
            }
        });


        // Each part starts with a newline, giving a block headed "Device Info:" with one line each
        // for OS version plus incremental build, API level (e.g. 28), device, and model with
        // product. The newlines survive the trip because the whole string is URL-encoded in
        // SendFeedback.
        strdeviceinfo="Device Info:";
        strdeviceinfo+= "\n OS Version: " + System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")";
        strdeviceinfo+= "\n OS API Level: " + android.os.Build.VERSION.SDK_INT;
        strdeviceinfo+= "\n Device: " + android.os.Build.DEVICE;
        strdeviceinfo+= "\n Model (and Product): " + android.os.Build.MODEL + " ("+ android.os.Build.PRODUCT + ")";

        // Each rating button stores its code when clicked. The code is never read from the
        // RadioGroup, so only a click sets it.
        radioexcellent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strratetype="1";

            }
        });
        radigood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strratetype="2";

            }
        });
        radiosatisfactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strratetype="3";

            }
        });



        // Checks stop at the first failure and show one toast each, in this order: empty email,
        // email format, empty feedback, missing rating. Values are taken untrimmed here. A
        // feedback of only spaces passes the empty check and is sent as is, while an email with a
        // trailing space fails the format check.
        txtbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    stremail_id=etmail.getText().toString();
                    strfeedback=etfeedback.getText().toString();
                    if (stremail_id.equals("")) {
                        Toast.makeText(Feddback_Suggestion.this, "Please enter your email", Toast.LENGTH_SHORT).show();
                    }
                    else if (!isValidEmail(stremail_id)) {
                        Toast.makeText(Feddback_Suggestion.this, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                    }
                    else if(strfeedback.equals(""))
                    {
                        Toast.makeText(Feddback_Suggestion.this, "Please enter your feedback", Toast.LENGTH_SHORT).show();

                    }

                    else if(strratetype.equals(""))
                    {
                        Toast.makeText(Feddback_Suggestion.this, "Please choose rate option", Toast.LENGTH_SHORT).show();

                    }

                    else {

                        SendFeedback();

                    }
                }
            }});

    }

    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * The progress dialog can be closed with back but not by touching outside it. Every answer,
     * error or malformed response dismisses it here.
     */
    private void SendFeedback() {
        final ProgressDialog pd = new ProgressDialog(Feddback_Suggestion.this);
        pd.setMessage("Please wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(true);
        pd.show();
        // Each value goes through Uri.encode, so spaces, "&" and the device info's newlines cannot
        // break the query string; feedback "a&b" is sent as "a%26b".
        String urlsignup = "https://feedback-host.example/Call_off/feedback.php?email_id="+Uri.encode(stremail_id)+"&feedback="+Uri.encode(strfeedback)+"&rate_type="+Uri.encode(strratetype)+"&device_info="+Uri.encode(strdeviceinfo);
        // This resolved address is both the request target and the cache key removed before
        // queuing.
        final String urlweb= Url.GetUrl(urlsignup);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(JsonObjectRequest.Method.GET,
                urlweb, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response1) {
                Log.d("Userchoice", response1.toString());
                Log.d("url",urlweb);
                if(response1!=null)
                {
                    try
                    {
                        // The reply must look like {"response":{"status":...,"message":...}}. A
                        // missing key throws, and the catch below then only dismisses the dialog
                        // without telling the user.
                        JSONObject jobresponse= response1.getJSONObject("response");
                        String status=jobresponse.getString("status");
                        String message=jobresponse.getString("message");
                        // Status is compared as text, so only the exact string "1" counts as
                        // success. The dialog is dismissed before finish() so it is not left
                        // attached to a closing activity.
                        if(status.equals("1"))
                        {
                            Toast.makeText(Feddback_Suggestion.this, "Thanks! for your feedback", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                            Intent i=new Intent(Feddback_Suggestion.this,MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                        else
                        {
                            // Any other status shows the server's message and keeps the screen
                            // open with the entered values, so the user can submit again.
                            pd.dismiss();
                            Toast.makeText(Feddback_Suggestion.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception ex)
                    {
                        pd.dismiss();
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged; the dialog closes and no message is
                // shown.
                VolleyLog.d("Userchoice", "Error: " + error.getMessage());
                pd.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        String tag_json_obj = "jobj_req";

        // Volley keys GET cache entries by URL. Clearing this entry keeps an identical repeat
        // submission from being answered with an earlier cached reply.
        MyApplication.getInstance().getRequestQueue().getCache().remove(urlweb);
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }



}
