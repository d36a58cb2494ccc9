/*
 * Opens FragmentActivity for a watchface, passing its clean name and its catalog index. These
 * become the extras that the activity reads into its static fields.
 */
package com.briderix.lignite.settings;

import android.content.Context;
import android.content.Intent;

import com.briderix.lignite.catalog.Watchface;

public class SettingsLauncher {
    public static void launch(Context context, Watchface watchface) {
        String appName = watchface.getCleanName();
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.putExtra("appName", appName);
        intent.putExtra("watchfacepos", watchface.getIndex());
        context.startActivity(intent);
    }
}
