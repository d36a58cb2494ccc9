/*
 * Finds, reads and removes the preference files left by the old account scheme, and starts the
 * background email lookup that migrates that account.
 */
package com.briderix.lignite.migration;

import android.content.Context;
import android.util.Log;

import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.utilities.AppConstants;

import java.io.File;

/**
 * Utilities related to legacy user account preferences and the email migration.
 */
public class AccountUtils {

    public static boolean hasLegacyPrefs(Context context) {
        // A legacy account is detected by either of two XML file names in the app's shared_prefs
        // directory.
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        if(prefs.exists() && prefs.isDirectory()) {
            Log.d("TAG", "exists!");
            for(File x : prefs.listFiles()) {
                if(x.getName().equals(AppConstants.userTokenKey + ".xml") || x.getName().equals("UserDetails.xml")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void deleteLegacyPrefs(Context context) {
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        // Deletes the same two files that hasLegacyPrefs looks for and leaves other preference
        // files in place.
        for(File x : prefs.listFiles()) {
            if(x.getName().equals(AppConstants.userTokenKey + ".xml") || x.getName().equals("UserDetails.xml")) {
                x.delete();
            }
        }
    }

    public static String getAccessCode(Context context) {
        // Returns the string "nil" when the stored value is missing, the same default getToken
        // uses.
        return context.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString("accessCode", "nil");
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(AppConstants.userTokenKey, Context.MODE_PRIVATE).getString("token", "nil");
    }

    public static void startMigration(StartupActivity activity, String username, String accessToken) {
        // The constructor takes the token before the username, the reverse of this method's
        // parameter order.
        new EmailMigrationTask(activity, accessToken, username).execute(new Void[]{null, null, null});
    }
}
