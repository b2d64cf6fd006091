/*
 * Turns each routine map into a grid cell with its image and label. On a tap it copies that row's
 * type, message and activity into Session, starts MainActivity and finishes the current screen.
 * Each map must carry "image" as a decimal resource id, because Integer.parseInt reads it and
 * throws on anything else.
 */
package com.rennovia.canttalk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cells of ListView_Routine's grid: each shows the row's "image" and "activity". Tapping one
 * stores its type, message and name where the rest of the app reads them, then returns to
 * MainActivity as ListView_Routine's close button does.
 */
public class AdapterListview extends ArrayAdapter<HashMap<String, String>> {
    Activity act;
    int layout;

    public AdapterListview(Activity act, int layout, ArrayList<HashMap<String, String>> arrlist) {
        super(act, layout, arrlist);
        this.act = act;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView != null ? convertView : act.getLayoutInflater().inflate(layout, parent, false);
        // Final so the click listener can capture this row's map. A recycled view gets a new
        // listener on every bind, so it never acts on the row it showed before.
        final HashMap<String, String> map = getItem(position);
        ((ImageView) vi.findViewById(R.id.imgrow)).setImageResource(Integer.parseInt(map.get("image")));
        ((TextView) vi.findViewById(R.id.txtactivity)).setText(map.get("activity"));
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = new Session(act);
                session.SetValuetoSession(Session.Key_routine_type, map.get("type"));
                session.SetValuetoSession(Session.Key_routine_message, map.get("message"));
                session.SetValuetoSession(Session.Key_Activity, map.get("activity"));
                act.startActivity(new Intent(act, MainActivity.class));
                // Finishing after the start takes this screen off the back stack, so Back from the
                // main screen does not come back here.
                act.finish();
            }
        });
        return vi;
    }
}
