/*
 * Preview screen for one catalog face. onCreate reads the "position" extra, fetches that face,
 * collects its numbered aplite and basalt drawables, and fills two ImageSwitchers. One shows the
 * face icon composed onto the user's watch bitmap, and the other shows the face bitmap. The
 * switchers then get fade animations and swipe listeners, and the main button starts disabled with
 * a PreviewClickListener attached. selectedFace must be set before loadBitmaps and showWatchFace,
 * which both read it.
 */
package com.briderix.lignite.general;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.bitmap.scale.DrawableUtils;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.SwipeListener;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;

import java.util.ArrayList;

public class PreviewBuilderActivity extends AppCompatActivity {
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;
	ImageSwitcher imageSwitcher;
	ImageSwitcher watchFaceSwitcher;
	Button mainButton;
	/**
	 * Filled by loadBitmaps in resource-number order, starting from suffix 1.
	 */
	ArrayList apliteBitmaps = new ArrayList();
	ArrayList basaltBitmaps = new ArrayList();
	int imageIndex = 0;
	int pageIndex = 0;
	/**
	 * Set by showWatchFace to the account watch's index; initialPosition keeps that starting
	 * value.
	 */
	int position = 0;
	int initialPosition = 0;
	private AppModel appModel;
	private TextView titleView;
	private TextView screenShotView;
	private Watchface selectedFace;
	private WatchFaceCatalog catalog;
	private SwipeListener watchFaceTouchListener;
	private SwipeListener imageTouchListener;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		appModel = AppModel.getInstance();
		catalog = WatchFaceCatalog.getInstance(this);
		setContentView(R.layout.activity_previewbuilder);
		int extraPosition = getIntent().getIntExtra("position", 0);
		selectedFace = catalog.getAnyFace(extraPosition);
		setupToolbar();

		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		watchFaceSwitcher = (ImageSwitcher) findViewById(R.id.watchFaceSwitcher);
		// The factories must be installed before any setImageDrawable call, since ImageSwitcher
		// takes its child views from them.
		watchFaceSwitcher.setFactory(new WatchFaceViewFactory(this));
		imageSwitcher.setFactory(new ImageViewFactory(this));

		loadBitmaps();

		// Runs before the animations are assigned, so the first images appear without a fade.
		showWatchFace(extraPosition);
		// Declare in and out animations and load them using AnimationUtils class
		fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		imageSwitcher.setInAnimation(fadeInAnimation);
		imageSwitcher.setOutAnimation(fadeOutAnimation);
		watchFaceSwitcher.setInAnimation(fadeInAnimation);
		watchFaceSwitcher.setOutAnimation(fadeOutAnimation);

		watchFaceTouchListener = new FacePreviewSwipeListener(this, this);
		imageTouchListener = new WatchModelSwipeListener(this, this);

		imageSwitcher.setOnTouchListener(imageTouchListener);
		watchFaceSwitcher.setOnTouchListener(watchFaceTouchListener);

		mainButton = (Button) findViewById(R.id.mainButton);
		// Starts disabled; nothing in onCreate enables it.
		mainButton.setEnabled(false);

		mainButton.setOnClickListener(new PreviewClickListener(this));

		titleView = (TextView) findViewById(R.id.titleTop);
		screenShotView = (TextView) findViewById(R.id.screenShot);
		titleView.setTypeface(AppUtils.getTypeface(this));
		screenShotView.setTypeface(AppUtils.getTypeface(this));
	}

	private void showWatchFace(int position) {
		this.position = AccountPrefs.getWatch().getIndex();
		initialPosition = this.position;
		Bitmap composite = BitmapHelper.composeWatchFace(this, AccountPrefs.getWatchBitmap(this), BitmapFactory.decodeResource(getResources(), selectedFace.getIconResId(this)), false);
		imageSwitcher.setImageDrawable(DrawableUtils.toDrawable(this, composite));
		// The position parameter, not the field just assigned, picks the face bitmap for
		// watchFaceSwitcher.
		Bitmap faceBitmap = BitmapHelper.loadWatchFaceBitmap(catalog.getAnyFace(position), this);
		watchFaceSwitcher.setImageDrawable(DrawableUtils.toDrawable(this, faceBitmap));
	}

	private void loadBitmaps() {
		String name = selectedFace.getIdentifier();
		boolean canLoadAplite = true;
		boolean canLoadBasalt = true;
		// Probes name_aplite_1, name_aplite_2 and so on, stopping at the first missing drawable.
		// For example, if _1 and _2 exist but _3 does not, two bitmaps load and any _4 is never
		// reached.
		int i = 1;
		while (canLoadAplite) {
			int id = getResources().getIdentifier(name + "_aplite_" + i++, "drawable", getPackageName());
			// getIdentifier returns 0 for an unknown name, which ends the loop without decoding
			// anything.
			if (id == 0) {
				canLoadAplite = false;
			}
			if (canLoadAplite) {
				apliteBitmaps.add(BitmapFactory.decodeResource(getResources(), id));
			}
		}

		// The counter restarts at 1 so the basalt images are probed the same way.
		i = 1;
		while (canLoadBasalt) {
			int id = getResources().getIdentifier(name + "_basalt_" + i++, "drawable", getPackageName());
			if (id == 0) {
				canLoadBasalt = false;
			}
			if (canLoadBasalt) {
				basaltBitmaps.add(BitmapFactory.decodeResource(getResources(), id));
			}
		}
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setSubtitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.app_name);
	}
}
