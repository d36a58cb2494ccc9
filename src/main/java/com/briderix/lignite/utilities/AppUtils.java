package com.briderix.lignite.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.general.CustomEditText;
import com.briderix.lignite.preferences.PreferenceItem;
import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;

public class AppUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isOdd(int number) {
        return number % 2 != 0;
    }

    /**
     * The index wrapped into 0..count-1 both ways, so stepping back from 0 gives count - 1.
     */
    public static int wrapIndex(int index, int count) {
        return (index % count + count) % count;
    }

    /**
     * The one typeface every screen uses. No font file ships, so it is the platform's sans serif.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.SANS_SERIF;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Marks each empty field with an error. True only when both fields hold text.
     */
    public static boolean validateLogin(Context context, CustomEditText email, CustomEditText password) {
        boolean valid = true;
        if (TextUtils.isEmpty(password.getText())) {
            password.setError("This field is required");
            valid = false;
        }
        if (TextUtils.isEmpty(email.getText())) {
            email.setError("This field is required");
            valid = false;
        }
        return valid;
    }

    /**
     * Sends one changed setting, under the item's own pebble_key, to the watch app of the face at
     * catalog index position.
     */
    public static void sendSetting(Context context, PreferenceItem item, Object newValue, int position) {
        PebbleDictionary dictionary = new PebbleDictionary();
        try {
            addValue(dictionary, item.getPebbleKey(), newValue);
        } catch (JSONException e) {
            Log.e("TAG", "Setting has no pebble_key", e);
            return;
        }
        send(context, dictionary, position);
    }

    /**
     * Sends the stored value of every item in one dictionary, keyed by each item's stored
     * pebble_key.
     */
    public static void sendSettings(Context context, ArrayList<PreferenceItem> items, int position) {
        PebbleDictionary dictionary = new PebbleDictionary();
        for (PreferenceItem item : items) {
            try {
                addValue(dictionary, item.getStoredPebbleKey(), item.getValue());
            } catch (JSONException e) {
                Log.e("TAG", "Setting has no pebble_key", e);
            }
        }
        send(context, dictionary, position);
    }

    private static void addValue(PebbleDictionary dictionary, int key, Object value) {
        if (value instanceof Boolean) {
            dictionary.addInt32(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer) {
            dictionary.addInt32(key, (Integer) value);
        } else {
            dictionary.addString(key, String.valueOf(value));
        }
    }

    private static void send(Context context, PebbleDictionary dictionary, int position) {
        String uuid = WatchFaceCatalog.getInstance(context).getAnyFace(position).getUuid();
        PebbleKit.sendDataToPebble(context, UUID.fromString(uuid), dictionary);
    }
}
