/*
 * Shows a fixed, numbered list of the app's features in one TextView, rendering the HTML string so
 * bold tags and line breaks take effect.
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

public class Fragment_About extends Fragment {
    TextView txtinfo;
    /**
     * Line breaks come from the <br> tags; Html.fromHtml treats the \n characters as plain
     * whitespace.
     */
    String strinfo="1- Easy to use and free auto responder app.\n<br><br>" +
            "        2- It can be used for various purposes such as safe driving,Buisness meeting's,good sleeping etc.\n<br><br>" +
            "        3- Just turn on <b>'Call Off'</b> and it will run in the background to auto reply the incoming calls.\n<br><br>";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.fragment_fragment__about, container, false);
       txtinfo= vi.findViewById(R.id.txtinfo);

        // API 24 and later take the flag argument because the one-argument fromHtml is deprecated
        // there; older versions only have the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            txtinfo.setText(Html.fromHtml(strinfo, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        }else{
            txtinfo.setText(Html.fromHtml(strinfo)); // or for older api
        }

        return vi;
    }

}
