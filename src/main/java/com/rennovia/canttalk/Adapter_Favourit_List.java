/*
 * Binds favourite maps to list rows and wires each row's delete control to drop that row from both
 * the database and this adapter. The maps are read by the literal keys "Key_name", "Key_number"
 * and "Key_id", not by Favourite_DataBase constants.
 */
package com.rennovia.canttalk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the favourites list, as Favourite_DataBase.getcontactlist gives them: each shows the
 * name and number, and its delete control removes that favourite by its id.
 */
public class Adapter_Favourit_List extends ArrayAdapter<HashMap<String, String>> {
    Activity act;
    int layout;

    public Adapter_Favourit_List(Activity act, int layout, ArrayList<HashMap<String, String>> arrlist) {
        super(act, layout, arrlist);
        this.act = act;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView != null ? convertView : act.getLayoutInflater().inflate(layout, parent, false);
        final HashMap<String, String> map = getItem(position);
        ((TextView) vi.findViewById(R.id.txtname)).setText(map.get("Key_name"));
        ((TextView) vi.findViewById(R.id.txtnumber)).setText(map.get("Key_number"));
        vi.findViewById(R.id.txtdelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes by the row's Key_id, then removes the same map object from the
                    // adapter, which redraws the list without reloading it. If Deletefavourite
                    // throws its ParseException, remove is skipped and the row stays on screen.
                    new Favourite_DataBase(act).Deletefavourite(map.get("Key_id"));
                    remove(map);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        return vi;
    }
}
