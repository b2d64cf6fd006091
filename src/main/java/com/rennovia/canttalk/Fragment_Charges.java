/*
 * Displays a fixed notice that auto-sent SMS messages are billed at the carrier's normal rate,
 * rendered from an HTML paragraph so the bold spans show.
 */
package com.rennovia.canttalk;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Fragment_Charges extends Fragment {
    TextView txtinfo;
    String strinfo="<p>For sending auto <b>'SMS'</b> normal charges may apply as per <b>Sim Operator</b>. So when sms is sent, your normal <b>sms charges</b> will be <b>deducted</b> from your <b>balance</b></p>";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.fragment_fragment__charges, container, false);
        txtinfo= vi.findViewById(R.id.txtinfo);


        // Uses the same version split as the other info screens: the flagged fromHtml on API 24
        // and later, the one-argument form below that.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            txtinfo.setText(Html.fromHtml(strinfo, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        }else{
            txtinfo.setText(Html.fromHtml(strinfo)); // or for older api
        }
        return vi;
    }

}
