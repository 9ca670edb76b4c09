/*
 * Stand-in for Firebase Analytics, com.google.firebase.analytics.FirebaseAnalytics: it sends
 * nothing; it logs what it is given and keeps the events, one instance per application.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final Context app;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + (params != null ? " " + params : ""));
        events.add(new Pair<>(name, params != null ? new Bundle(params) : null));
    }

    /**
     * The events logged so far, oldest first: name and parameters (null when none).
     */
    public List<Pair<String, Bundle>> getEvents() {
        return events;
    }
}
