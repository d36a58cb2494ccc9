package com.briderix.lignite.debugging;

import android.os.Build;

import com.briderix.lignite.account.AccountPrefs;

public class DebugInfo {

    /**
     * Used for getting info on how the device and watch are
     * @return String, with specified device info
     */
    public static String getDeviceInfo(boolean crashed){
        String preInfo = "";
        // When crashed, the watch name is not looked up and fixed text is used instead.
        if(crashed){
            preInfo = "Device: [" + Build.MODEL + "]\n" +
                    "OS: [" + Build.VERSION.RELEASE + "]\n" +
                    "Watch: [Unknown]\n\n";
        }else{
            preInfo = "Device: [" + Build.MODEL + "]\n" +
                    "OS: [" + Build.VERSION.RELEASE + "]\n" +
                    "Watch: [" + AccountPrefs.getWatch().getName() + "]\n\n";
        }

        return preInfo;
    }

    /**
     * No-op, so messages such as the getStringRes lookups go nowhere.
     */
    public static void logMessage(String message){
        // Logging is disabled.
    }
}
