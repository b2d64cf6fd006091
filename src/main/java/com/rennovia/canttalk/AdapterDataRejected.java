/*
 * Binds each rejected-call map to a recycled or newly inflated row and fills its three text fields
 * by the DataBase column keys. The maps must therefore come from DataBase reads that put those
 * keys.
 */
package com.rennovia.canttalk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the rejected-call log, as DataBase.getcontactlist gives them: each shows the caller's
 * name, number and showdate.
 */
public class AdapterDataRejected extends ArrayAdapter<HashMap<String, String>> {
    Activity act;
    int layout;

    public AdapterDataRejected(Activity act, int layout, ArrayList<HashMap<String, String>> arrlist) {
        super(act, layout, arrlist);
        this.act = act;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one. Inflating with parent and false takes
        // the parent's layout params without attaching the view, because the list attaches it
        // itself.
        View vi = convertView != null ? convertView : act.getLayoutInflater().inflate(layout, parent, false);
        HashMap<String, String> map = getItem(position);
        ((TextView) vi.findViewById(R.id.txtname)).setText(map.get(DataBase.Key_name));
        ((TextView) vi.findViewById(R.id.txtnumber)).setText(map.get(DataBase.Key_number));
        ((TextView) vi.findViewById(R.id.txtdate)).setText(map.get(DataBase.Key_showdate));
        return vi;
    }
}
