/*
 * Stores strings and one Gson-serialized UserInfo in the app's private SharedPreferences. The
 * preferences object lives in a static field that getInstance or the constructor sets. Every
 * instance method reads through that field, so one of those two must run before any getter or
 * setter.
 */
package com.jalrolix.voucherreview.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrolix.voucherreview.common.Constants;
import com.jalrolix.voucherreview.network.model.UserInfo;

public class SharePreUtils {
    private static final String PREF_USER_KEY = "user_info";
    private static SharedPreferences pref;

    public SharePreUtils(Context context) {
        getInstance(context);
    }

    public static SharedPreferences getInstance(Context context) {
        if (null == pref) {
            // Only the first context passed is used; later calls return the cached preferences
            // whatever context they pass.
            pref = context.getSharedPreferences(Constants.KEY_SHARE_PREFERENCES, Context.MODE_PRIVATE);
        }
        return pref;
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but getString sees the new value in memory right
        // away.
        editor.apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, which getUser takes as meaning no stored user
        // and so returns null.
        return pref.getString(key, "");
    }

    public void saveUser(UserInfo userInfo) {
        setString(PREF_USER_KEY, new Gson().toJson(userInfo));
    }

    public void removeUser() {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREF_USER_KEY);
        editor.apply();
    }

    public UserInfo getUser() {
        String str = getString(PREF_USER_KEY);
        if (!str.isEmpty()) {
            // A new Gson instance is made on each call and fills a fresh UserInfo from the stored
            // JSON.
            return new Gson().fromJson(str, UserInfo.class);
        }
        return null;
    }
}
