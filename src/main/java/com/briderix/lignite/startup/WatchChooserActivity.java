/*
 * Screen where the user picks a watch model from a two-column grid of WatchTileView tiles, one
 * tile per WatchModel value. Each tile reports clicks to this activity's onClick, which parses the
 * tile's "row|column" tag, moves the selection and enables apply only when the pick differs from
 * the current watch. ApplyWatchClickListener saves the pick and ContinueClickListener routes
 * onward; both read the package-visible fields here. The "from" extra stored in sourceActivity
 * decides the initial button states, whether a tile starts selected, and whether key presses are
 * swallowed.
 */
package com.briderix.lignite.startup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.WatchModel;

import java.util.StringTokenizer;

@SuppressWarnings("FieldCanBeLocal")
public class WatchChooserActivity extends AppCompatActivity implements View.OnClickListener {

    private TableLayout tableLayout;
    /**
     * One row per pair of models; onClick reads each row's two tiles back by child index 0 and 1.
     */
    private TableRow tileRows[];

    /**
     * The watch saved in account preferences when the screen opened; ApplyWatchClickListener
     * replaces it after an apply.
     */
    WatchModel currentWatch;
    /**
     * Never null after onCreate, so the equals calls throughout can be made on it directly.
     */
    String sourceActivity = "";

    /**
     * Null until a tile is clicked; the apply button is enabled only from onClick, after this
     * field has been set.
     */
    WatchTileView selectedTile;

    private TextView watchNameView;

    WatchModel[] watches;

    Button applyButton;
    Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_chooser);
        // Account preferences are initialised before currentWatch and setupViews read the saved
        // watch.
        AccountPrefs.init(this);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        sourceActivity = getIntent().getStringExtra("from");
        if(sourceActivity == null) {
            sourceActivity = "";
        }
        watches = WatchModel.values();
        currentWatch = AccountPrefs.getWatch();
        setupViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupViews(){
        cancelButton = (Button) findViewById(R.id.cancelButtonChooser);
        cancelButton.setTextColor(Color.WHITE);
        // The cancel button view carries the continue handler, which opens the next screen and
        // finishes this one.
        cancelButton.setOnClickListener(new ContinueClickListener(this));
        applyButton = (Button) findViewById(R.id.applyButtonChooser);
        applyButton.setTextColor(Color.WHITE);

        applyButton.setOnClickListener(new ApplyWatchClickListener(this));
        Typeface typeface = AppUtils.getTypeface(this);
        watchNameView = (TextView) findViewById(R.id.watchNameChooser);
        watchNameView.setText(AccountPrefs.getWatch().getDisplayName());
        watchNameView.setTypeface(typeface);
        TextView watchTitleView = (TextView) findViewById(R.id.titleWatchChooser);
        watchTitleView.setTypeface(typeface);
        TextView watchDescriptionView = (TextView) findViewById(R.id.descWatchChooser);
        watchDescriptionView.setTypeface(typeface);
        tableLayout = (TableLayout) findViewById(R.id.tableLayoutWatchChooser);

        //Fill in the table with rows and columns
        int count = watches.length;
        // Two tiles per row: 6 models give 3 rows, and an odd count adds one more row for the
        // leftover model.
        if(AppUtils.isOdd(count)){
            tileRows = new TableRow[(count / 2) + 1];
        } else {
            tileRows = new TableRow[count / 2];
        }

        for (int r = 0; r < tileRows.length; r++) {
            tileRows[r] = new TableRow(this);
            tileRows[r].setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tableRowParams=
                    new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT
                                    ,LinearLayout.LayoutParams.MATCH_PARENT);

            tileRows[r].setLayoutParams(tableRowParams);
            for(int c = 0; c < 2; c++){
                // The model index is row * 2 + column, the same as the tile's position: row 2,
                // column 1 is model 5.
                Bitmap logoBitmap = BitmapHelper.buildPlatformLogo(watches[(r*2) + c], this);
                WatchTileView tile = new WatchTileView(watches[(r*2) + c], this, this, r, c, logoBitmap);
                tileRows[r].addView(tile);
                tileRows[r].setPadding(0, AppUtils.dpToPx(this, 20), 0, AppUtils.dpToPx(this, 20));
                // The current watch is pre-selected, by ordinal, only when the screen is opened
                // from the main screen; startup flows begin with nothing selected.
                if((watches[(r*2) + c].ordinal() == currentWatch.ordinal()) && sourceActivity.equals("NewMainActivity")){
                    ((WatchTileView)tileRows[r].getChildAt(c)).toggleSelection();
                }
            }

            tableLayout.addView(tileRows[r], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        }

        // From any startup source, both buttons start disabled and dimmed (alpha 100 of 255), so
        // the user must pick a model first. Elsewhere, continue is enabled at once and apply waits
        // for a different pick.
        if(sourceActivity.equals("StartupActivity") || sourceActivity.equals("StartupActivityBacker") || sourceActivity.equals("StartupActivityNonBacker") || sourceActivity.equals("StartupManager")){
            cancelButton.setEnabled(false);
            applyButton.setEnabled(false);
            cancelButton.getBackground().setAlpha(100);
            applyButton.getBackground().setAlpha(100);
        } else {
            cancelButton.setEnabled(true);
            applyButton.setEnabled(false);
            cancelButton.getBackground().setAlpha(255);
            applyButton.getBackground().setAlpha(100);
        }
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = (ImageView) v;

        // Every tile is cleared first, so at most one overlay is visible after the click.
        for (TableRow tileRow : tileRows) {
            ((WatchTileView) tileRow.getChildAt(0)).deselect();
            ((WatchTileView) tileRow.getChildAt(1)).deselect();
        }
        // WatchTileView sets the tag as "row|column"; for example, "1|0" picks the first tile of
        // the second row.
        String tagStr = imageView.getTag()+"";
        StringTokenizer tokenizer = new StringTokenizer(tagStr, "|");
        int rowId = Integer.parseInt(tokenizer.nextToken());
        int columnId = Integer.parseInt(tokenizer.nextToken());
        selectedTile = ((WatchTileView)tileRows[rowId].getChildAt(columnId));
        selectedTile.toggleSelection();
        watchNameView.setText(selectedTile.getWatch().getDisplayName());

        // Models are compared by ordinal. Re-picking the current watch disables apply, except in
        // the three startup flows, where apply keeps whatever state the previous pick left it in.
        if(currentWatch.ordinal() == selectedTile.getWatch().ordinal()) {
            boolean skip = (sourceActivity.equals("StartupActivity") || sourceActivity.equals("StartupActivityBacker") || sourceActivity.equals("StartupActivityNonBacker"));
            if(!skip){
                applyButton.setEnabled(false);
                applyButton.getBackground().setAlpha(100);
            }

        } else {
            applyButton.setEnabled(true);
            applyButton.getBackground().setAlpha(255);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // In startup flows every key, including back, is consumed before the default handling, so
        // the user cannot leave the chooser that way. Elsewhere the default handling runs, but
        // true is still returned.
        boolean skip = (sourceActivity.equals("StartupActivity") || sourceActivity.equals("StartupActivityBacker") || sourceActivity.equals("StartupActivityNonBacker") || sourceActivity.equals("StartupManager"));
        if(!skip){
            super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
