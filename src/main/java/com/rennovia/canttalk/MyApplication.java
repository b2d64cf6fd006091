/*
 * Stores the static instance when the process starts, so getInstance returns null only before
 * Application.onCreate has run. The Volley queue is built on first use from the application
 * context.
 */
package com.rennovia.canttalk;

import android.app.Application;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: creates the notification channels once as it starts, and holds the one Volley
 * queue that the screens send their requests through.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Notification channels exist only from API 26, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new Notification_Channel(this).createChannels();
        }
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets callers cancel every request that shares it through the queue's cancelAll.
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
