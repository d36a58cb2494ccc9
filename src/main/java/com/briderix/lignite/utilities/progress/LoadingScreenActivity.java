/*
 * A base loading screen. onCreate sets the startup layout and positions the watch image with the
 * logo below it. showProgress attaches a progress display for a ProgressTracker. A
 * SilentProgressTracker gets only an indeterminate bar. Any other tracker drives a determinate bar
 * through a ProgressController, whose poller thread checks it every 100 ms and finishes this
 * activity once progress over total reaches 100 percent. showProgress must be called after
 * onCreate, because it finds the bar in that layout.
 */
package com.briderix.lignite.utilities.progress;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briderix.lignite.R;
import com.briderix.lignite.bitmap.BitmapHelper;

public class LoadingScreenActivity extends AppCompatActivity {
    public boolean loadingDone = false;
    private ProgressController progressController;
    private ProgressBar progressBar;
    private boolean indeterminate = false;

    public void showProgress(ProgressTracker progressTracker) {
        if (progressTracker instanceof SilentProgressTracker) {
            indeterminate = true;
            progressBar = ((ProgressBar) findViewById(R.id.progressBar));
            progressBar.setIndeterminate(true);
        } else {
            progressBar = ((ProgressBar) findViewById(R.id.progressBar));
            progressBar.setVisibility(View.VISIBLE);
            // Max 100 and a poll delay of 100 ms. Passing this activity lets the poller finish it
            // once loading completes.
            this.progressController = new ProgressController(progressBar, 100, 100, progressTracker, this);
            this.progressController.finish();
            this.progressController.startLoading(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        setupLogos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setupLogos() {
        ImageView lignite = (ImageView) findViewById(R.id.ligniteLogo);
        lignite.bringToFront();
        Bitmap logo = BitmapHelper.loadLigniteLogo(this);
        lignite.setImageBitmap(logo);
        RelativeLayout.LayoutParams ligniteParams = new RelativeLayout.LayoutParams(logo.getWidth(), logo.getHeight());
        // The width stays the logo bitmap's width, but the height is replaced by wrap_content.
        ligniteParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ligniteParams.addRule(RelativeLayout.BELOW, R.id.ligniteWatch);
        ligniteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Converts 20 dp to pixels, for example 40 px at density 2.0; the cast drops any fraction.
        int px = (int) (20 * this.getResources().getDisplayMetrics().density);
        ligniteParams.setMargins(0, px, 0, 0);
        lignite.setLayoutParams(ligniteParams);

        // The logo was placed BELOW this watch view, which is itself placed ABOVE view_above.
        ImageView pebbleView = (ImageView) findViewById(R.id.ligniteWatch);
        Bitmap pebble = BitmapHelper.loadPebbleImage(this);
        pebbleView.setImageBitmap(pebble);
        RelativeLayout.LayoutParams pebbleParams = new RelativeLayout.LayoutParams(pebble.getWidth(), pebble.getHeight());
        pebbleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pebbleParams.addRule(RelativeLayout.ABOVE, R.id.view_above);
        pebbleView.setLayoutParams(pebbleParams);
    }

    /**
     * Returning true consumes every key without calling super, so default handling, including
     * back, never runs while this screen shows.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
