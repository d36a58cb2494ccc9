/*
 * Splash screen that picks one of three startup paths from StartupManager's stored flags. A
 * corrupt flag shows the progress bar, resets the account watch to SNOWY_BLACK and hands off to
 * ProgressStarter. A first launch and a normal launch each register an Observer on the shared
 * BillingManager: FirstStartupObserver or StartupRetryObserver, each given this activity. On the
 * first-launch path, FirstStartupObserver can call showTutorialDialog; declining leads to
 * showStartupDialog, whose buttons open the watch chooser. scheduleMainLaunch opens the main
 * screen after a delay.
 */
package com.briderix.lignite.startup;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.billing.BillingManager;
import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.utilities.ProgressStarter;
import com.briderix.lignite.utilities.WatchModel;

import java.util.Timer;

import standin.crashreport.CrashReportKit;

public class StartupActivity extends AppCompatActivity {

    private StartupManager startupManager;

    /**
     * Set only in the first-time and normal branches; it stays null on the corrupt path.
     */
    private BillingManager billingManager;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Account preferences are initialised before anything else so they are ready before any
        // branch below reads or writes them.
        AccountPrefs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        startupManager = new StartupManager(this);
        // Corrupt state is checked before first-run state, so a corrupt store takes the recovery
        // path even on a first launch.
        if(startupManager.isCorrupt()) {
            progressBar.setVisibility(View.VISIBLE);
            setupLogos();
            AccountPrefs.setWatch(WatchModel.SNOWY_BLACK);
            ProgressStarter.show(progressBar, this);
        } else if(startupManager.isFirstTime()) {
            CrashReportKit.log("mManager.isUserFirstTime() at " + System.currentTimeMillis());
            this.billingManager = BillingManager.getInstance(this);
            // Nothing more happens here until BillingManager notifies its observers;
            // FirstStartupObserver then decides between migration, the tutorial question and the
            // feedback error.
            billingManager.addObserver(new FirstStartupObserver(this));
            // The flag is static, so it is shared by every StartupManager and records this
            // first-run launch for the life of the process.
            StartupManager.firstRunFlag = true;
            setupLogos();
        } else {
            this.billingManager = BillingManager.getInstance(this);
            billingManager.addObserver(new StartupRetryObserver(this));
            setupLogos();
        }
    }

    public void showTutorialDialog(){
        Log.d("TAG", "Show tut");
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
        // instead. Either branch only logs, and execution continues to the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(isDestroyed()) {
                CrashReportKit.log("showTutorialDialig()", "isDestroyed() true");
                Log.d("TAG", "Is finishing");
            }
        } else {
            if(isFinishing()) {
                Log.d("TAG", "Is finishing");
                CrashReportKit.log("showTutorialDialig()", "isFinishing() true");
            }
        }

        // The dialog is non-cancelable, so the user must answer: accept opens the tutorial, and
        // decline moves on to the backer question in showStartupDialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tutorial_question_title)
                .setCancelable(false)
                .setMessage(R.string.tutorial_question)
                .setPositiveButton(getResources().getString(R.string.tutorial_question_pos), new TutorialAcceptListener(this))
                .setNegativeButton(getResources().getString(R.string.tutorial_question_neg), new TutorialDeclineListener(this))
                .show();
        // Buttons are recoloured after show(), once the dialog has created them.
        Button negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negButton.setTextColor(Color.RED);
        Button posButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setTextColor(Color.RED);
    }

    final void showStartupDialog(){
        // Also non-cancelable: the positive button takes the backer path and the negative button
        // takes the non-backer path, and both open the watch chooser from a background thread.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.startup_dialog_title))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.startup_dialog_message))
                .setPositiveButton(getResources().getString(R.string.startup_dialog_pos), new BackerClickListener(this))
                .setNegativeButton(getResources().getString(R.string.startup_dialog_neg), new NonBackerClickListener(this))
                .show();
        Button negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negButton.setTextColor(Color.RED);
        Button posButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setTextColor(Color.RED);
    }

    /**
     * Places the app logo below the watch image and centres both horizontally; the watch image is
     * anchored above the view_above view.
     */
    private void setupLogos() {
        ImageView ligniteLogo = ((ImageView) findViewById(R.id.ligniteLogo));
        ligniteLogo.bringToFront();
        Bitmap logoBitmap = BitmapHelper.loadLigniteLogo(this);
        ligniteLogo.setImageBitmap(logoBitmap);
        // The width comes from the bitmap's pixel width, while the height is switched to
        // WRAP_CONTENT on the next line.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoBitmap.getWidth(), logoBitmap.getHeight());
        logoParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        logoParams.addRule(RelativeLayout.BELOW, R.id.ligniteWatch);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        float scale = getResources().getDisplayMetrics().density;
        // The 50 dp top margin is converted with screen density: density 2.0 gives 100 px and
        // density 3.0 gives 150 px.
        logoParams.setMargins(0, (int) (50 * scale), 0, 0);
        ligniteLogo.setLayoutParams(logoParams);

        ImageView ligniteWatchLogo = (ImageView) findViewById(R.id.ligniteWatch);
        Bitmap watchLogoBitmap = BitmapHelper.loadPebbleImage(this);
        ligniteWatchLogo.setImageBitmap(watchLogoBitmap);
        RelativeLayout.LayoutParams ligniteWatchLogoParams = new RelativeLayout.LayoutParams(watchLogoBitmap.getWidth(), watchLogoBitmap.getHeight());
        ligniteWatchLogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ligniteWatchLogoParams.addRule(RelativeLayout.ABOVE, R.id.view_above);
        ligniteWatchLogo.setLayoutParams(ligniteWatchLogoParams);
    }

    public void scheduleMainLaunch() {
        // Logos are laid out again before the delayed switch to the main screen.
        setupLogos();
        // Each call creates a new Timer. MainLaunchTask runs on the timer's thread after 1500 ms,
        // then cancels the timer, which ends its thread.
        Timer timer = new Timer();
        timer.schedule(new MainLaunchTask(this, timer), 1500);
    }

    /**
     * Returns the bar found in onCreate, which sets it on every path before any branch runs.
     */
    public ProgressBar getProgressBar(){
        return progressBar;
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

}
