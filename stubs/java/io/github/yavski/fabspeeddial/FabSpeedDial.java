package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

/**
 * Stand-in for the speed-dial library's view: a button that opens the items of the menu resource
 * given by its fabMenu attribute, and hands the chosen one to the listener set with setMenuListener.
 */
public class FabSpeedDial extends Button {

    private final PopupMenu menu;
    private SimpleMenuListenerAdapter menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        menu.inflate(a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0));
        a.recycle();
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuListener != null && menuListener.onMenuItemSelected(item);
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.show();
            }
        });
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }
}
