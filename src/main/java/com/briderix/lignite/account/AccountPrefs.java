/*
 * Keeps the account session and the chosen watch in preference stores, behind static getters and
 * setters. The secure store opened by init is kept in a field, and the methods that use it need
 * init to have run first. The other methods open a new PreferenceStore on each call, so they work
 * without init. Login state, token and access code are set here and cleared by CheckTokenTask and
 * LogoutTask. At startup, verifySession decides whether to check the token with the server or go
 * straight to the main screen.
 */
package com.briderix.lignite.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.preferences.PreferenceStore;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.WatchMaterial;
import com.briderix.lignite.utilities.WatchModel;

public class AccountPrefs {

    /**
     * Starts true, so the session counts as valid until CheckTokenTask gets a failing status and
     * sets it false. CheckTokenTask sets it true again on status 200.
     */
    public static boolean sessionValid = true;

    /**
     * Null until init runs. setBacker, getWatch, setWatch, setWatchChanged, isBasalt, isChalk,
     * setToken and setEmail all dereference it. It uses the same store name as the per-call stores
     * in getToken and the login methods, so all of them read and write the same data.
     */
    private static PreferenceStore securePrefs;

    public static void init(Context con) {
        securePrefs = new PreferenceStore(con, "user_default_secure", true);
    }

    public static void setBacker(boolean backer) {
        securePrefs.putBoolean("is_backer", backer);
    }

    public static WatchModel getWatch() {
        return WatchModel.fromName(securePrefs.getString("watch", "TINTIN_WHITE"));
    }

    public static void setWatch(WatchModel watch) {
        // The key is uppercased, which matches the form of the default that getWatch falls back
        // to. WatchModel.fromName therefore sees the same form whether or not a watch was ever
        // saved.
        securePrefs.putString("watch", watch.getResourceKey().toUpperCase());
        Log.d("TAG", "Changed watch to: " + watch.getResourceKey());
    }

    public static Bitmap getWatchBitmap(Context con) {
        return BitmapHelper.loadWatchBitmap(con);
    }

    public static void setWatchChanged(boolean changed) {
        securePrefs.putBoolean("changedwatch", changed);
    }

    public static boolean isBasalt() {
        WatchModel model = getWatch();
        Log.d("TAG", "User watch basalt: " + model.isBasalt());
        return model.isBasalt();
    }

    public static boolean isChalk() {
        return getWatch().isChalk();
    }

    public static WatchMaterial getWatchType(Context con) {
        // Only the exact string "0" gives APLITE, and a missing key defaults to "0". Any other
        // stored value, such as "1", gives BASALT.
        return (PreferenceManager.getDefaultSharedPreferences(con).getString("open_for_install", "0").equals("0")) ? WatchMaterial.APLITE : WatchMaterial.BASALT;
    }

    // Stored as "1" for BASALT, "0" for anything else
    public static void setWatchType(Context con, WatchMaterial type) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("open_for_install", "" + ((type.ordinal() == WatchMaterial.BASALT.ordinal()) ? 1 : 0)).apply();
    }


    public static void setLoggedIn(Context con, boolean loggedIn) {
        new PreferenceStore(con, "user_default_secure", true).putBoolean("logged_in", loggedIn);
    }

    public static boolean isLoggedIn(Context con) {
        // Returns false when nothing has been saved yet, so a fresh install skips the token check
        // in verifySession.
        return new PreferenceStore(con, "user_default_secure", true).getBoolean("logged_in", false);
    }

    public static void logout(NewMainActivity con) {
        new LogoutTask(con).execute(null, null, null);
    }

    public static void setAccessCode(Context con, String ac) {
        new PreferenceStore(con, "user_default", true).putString("access_code", ac);
    }

    public static String getAccessCode(Context con) {
        // Returns the non-empty default "empty" when no code is stored. After a logout the value
        // is "", not this default.
        return new PreferenceStore(con, "user_default", true).getString("access_code", "empty");
    }

    public static String getToken(Context con) {
        return new PreferenceStore(con, "user_default_secure", true).getString("token", "token null");
    }

    public static void setToken(String token) {
        securePrefs.putString("token", token);
    }

    public static boolean isSettingsFirstRun(Context context) {
        // Opened without the third constructor flag that the other stores pass. Returns true until
        // setSettingsFirstRun(false) has been called once.
        return new PreferenceStore(context, "user_default").getBoolean("settings_first", true);
    }

    public static void setSettingsFirstRun(Context context, boolean firstRun) {
        new PreferenceStore(context, "user_default").putBoolean("settings_first", firstRun);
    }

    public static void verifySession(StartupActivity activity, Context context) {
        // The token is checked only when there is a network and the user is logged in. Otherwise
        // the main screen is scheduled at once, with no server call.
        if (AppUtils.isNetworkAvailable(context) && isLoggedIn(context)) {
            activity.getProgressBar().setIndeterminate(true);
            activity.getProgressBar().setVisibility(View.VISIBLE);
            // The task itself later either schedules the main launch or opens the login screen, so
            // this branch does neither.
            new CheckTokenTask(activity, context).execute(null, null, null);
        } else {
            activity.getProgressBar().setVisibility(View.INVISIBLE);
            activity.scheduleMainLaunch();
        }
    }

    public static void setEmail(String email) {
        securePrefs.putString("email", email);
    }

    public static boolean isModernArch() {
        // Any primary ABI other than exactly "armeabi" counts as modern; for example "armeabi-v7a"
        // and "x86" both give true.
        return !Build.CPU_ABI.equals("armeabi");
    }
}
