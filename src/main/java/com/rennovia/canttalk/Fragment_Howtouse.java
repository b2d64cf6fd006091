/*
 * Renders fixed, numbered setup steps from an HTML string into one TextView, choosing the fromHtml
 * variant by API level.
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

public class Fragment_Howtouse extends Fragment {
    TextView txtinfo;
    /**
     * Steps are separated by <br><br> pairs. The \n inside step 2 adds no line break, because HTML
     * rendering folds it into a space.
     */
    String strhowtouse="1- Make sure you <b>don't</b> have installed any app that can <b>stop</b> Call off from operating e.g. " +
            "<b>Antiviruses,Battery Savers</b> etc.<br><br>" +
            "2- Select your <b>desirable activity</b> from our <b>activity list</>,so we can help you to don't get disturbed from incoming calls \n<br><br>" +
            "3- After selecting your <b>desirable activity switch</b> on the <b>button</b><br><br>" +
            "4- Call off will not respond to <b>favourite</b> contatcs.";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.fragment_fragment__howtouse, container, false);
        txtinfo= vi.findViewById(R.id.txtinfo);
        // FROM_HTML_MODE_LEGACY keeps the older spacing between block elements, matching the
        // output of the one-argument call used before API 24.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            txtinfo.setText(Html.fromHtml(strhowtouse, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        }else{
            txtinfo.setText(Html.fromHtml(strhowtouse)); // or for older api
        }


        return vi;
    }


}
