/*
 * Stores the login in one private shared-preferences file and reads it back as a map.
 * createLoginSession must run before getUserDetails can return anything but empty strings. Every
 * instance opens the same file by name, so a session written through one instance is read by all
 * the others.
 */
package com.zenmeto.spps.sessionManager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The logged-in user's session, kept in shared preferences so that any context reads the same
 * values.
 */
public class SessionManager {

    private static final String PREF_NAME = "SppsSession";
    public static final String KEY_SCHOOL_ID = "schoolId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_TYPE = "userType";
    public static final String KEY_STANDARD = "standard";
    public static final String KEY_DIVISION = "division";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // Taking the application context means this object never holds on to the activity or
        // service that was passed in.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String schoolId, String userId, String userType, String standard, String division) {
        // All five keys are written in one edit, so a new login replaces every value, including
        // standard and division when they are empty. apply() updates the in-memory values at once
        // and writes to disk in the background.
        pref.edit()
                .putString(KEY_SCHOOL_ID, schoolId)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_USER_TYPE, userType)
                .putString(KEY_STANDARD, standard)
                .putString(KEY_DIVISION, division)
                .apply();
    }

    /**
     * Builds a fresh map on every call, so changing it never changes the stored session.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // A key that was never stored comes back as "" rather than null, so callers can compare it
        // without a null check.
        user.put(KEY_SCHOOL_ID, pref.getString(KEY_SCHOOL_ID, ""));
        user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, ""));
        user.put(KEY_USER_TYPE, pref.getString(KEY_USER_TYPE, ""));
        user.put(KEY_STANDARD, pref.getString(KEY_STANDARD, ""));
        user.put(KEY_DIVISION, pref.getString(KEY_DIVISION, ""));
        return user;
    }
}
