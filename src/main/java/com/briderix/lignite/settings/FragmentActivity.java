/*
 * Hosts the settings screen for one watchface. It reads the name and position that
 * SettingsLauncher passes as extras, and checks whether the watch is connected. It stores these in
 * static fields, which SettingsFragment and ResetClickListener read. onCreate fills the fields
 * before it adds the fragment, so the fragment sees the current values. Because the fields are
 * static, the most recently created instance sets them for all readers.
 */
package com.briderix.lignite.settings;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.briderix.lignite.R;
import com.briderix.lignite.utilities.ContextUtils;

public class FragmentActivity extends AppCompatActivity {

    static String appName;
    static int watchfacePos;
    static boolean connected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity_parent);
        // Read before the fragment is added, because SettingsFragment.onCreate decides from this
        // flag whether to disable the screen.
        connected = ContextUtils.isWatchConnected(this);
        appName = getIntent().getStringExtra("appName");
        // Defaults to 0 when the extra is missing.
        watchfacePos = getIntent().getIntExtra("watchfacepos", 0);
        // The name becomes the preferences file name. For example, "foo" becomes "foo_settings",
        // while "lignite_settings" stays as it is. The appName extra must be present, or this line
        // throws NullPointerException.
        if(!appName.equals("lignite_settings")) appName = appName+"_settings";
        setupToolbar();

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.main, new SettingsFragment());
        ft.commit();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name_main);
    }


}
