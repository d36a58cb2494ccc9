/*
 * Main screen. onCreate installs the toolbar, a slide transition and a one-page ViewPager, and
 * registers the activity with MainActivityHolder. The options menu offers watch choice, login,
 * logout, tutorial, settings, feedback and credits. The items at positions 1 and 2 are toggled
 * opposite each other, from AccountPrefs when the menu is created and from setLoginMenuState
 * afterwards. The back key is ignored.
 */
package com.briderix.lignite.general;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.base.BaseActivity;
import com.briderix.lignite.debugging.DebugInfo;
import com.briderix.lignite.settings.FragmentActivity;
import com.briderix.lignite.startup.WatchChooserActivity;
import com.briderix.lignite.tutorial.TutorialActivity;
import com.briderix.lignite.utilities.MainActivityHolder;
import com.briderix.lignite.utilities.menu.CreditsMenuActivity;

public class NewMainActivity extends BaseActivity {
	/**
	 * Assigned only in onCreateOptionsMenu, so setLoginMenuState and the logout action need the
	 * menu to have been created first.
	 */
	private Menu menu;
	private PagerAdapter pagerAdapter;
	private ViewPager viewPager;

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("TAG", "Resuming!");

		Log.e("TAG", "Resuminng in NewMainActivity!");
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		Log.d("TAG", "Destroying newmainactivity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmain);
		setupToolbar();

		//Apply transition
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

		MainActivityHolder.getInstance().setActivity(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MainPagerAdapter(NewMainActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Sets up a toolbar at the top of the activity and its title
	 */
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setSubtitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.app_name_main);

	}

	/**
	 * Left empty so back does not finish this screen, which is reached after login and from the
	 * no-account link.
	 */
	@Override
	public void onBackPressed() {
		//Do nothing
	}

	/**
	 * true enables position 1 and disables 2, the same state onCreateOptionsMenu sets when logged
	 * out; false does the reverse.
	 */
	public void setLoginMenuState(boolean state) {
		if (state) {
			menu.getItem(1).setEnabled(true);
			menu.getItem(2).setEnabled(false);
		} else {
			menu.getItem(1).setEnabled(false);
			menu.getItem(2).setEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_startup, menu);
		if (AccountPrefs.isLoggedIn(this)) {
			menu.getItem(2).setEnabled(true);
			menu.getItem(1).setEnabled(false);
		} else {
			menu.getItem(1).setEnabled(true);
			menu.getItem(2).setEnabled(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		Intent intent;
		switch (item.getItemId()) {
			case R.id.change_watch:
				intent = new Intent(this, WatchChooserActivity.class);
				// The "from" extra names this screen as the caller for the started activity.
				intent.putExtra("from", "NewMainActivity");
				startActivity(intent);
				return true;
			case R.id.login:
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return true;
			case R.id.logout:
				// After logout only position 2 is disabled; position 1 keeps whatever state it
				// had.
				AccountPrefs.logout(this);
				menu.getItem(2).setEnabled(false);
				return true;
			case R.id.tutorial:
				intent = new Intent(this, TutorialActivity.class);
				intent.putExtra("from", "NewMainActivity");
				startActivity(intent);
				return true;
			case R.id.settings:
				intent = new Intent(this, FragmentActivity.class);
				intent.putExtra("appName", "lignite_settings");
				startActivity(intent);
				return true;
			case R.id.feedback:
				intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:android@service.example")); // only email apps should handle this
				intent.putExtra(Intent.EXTRA_SUBJECT, "Lignite Android Feedback");
				// The body carries DebugInfo's device report, so feedback arrives with device
				// details attached.
				intent.putExtra(Intent.EXTRA_TEXT, DebugInfo.getDeviceInfo(false));

				try {
					startActivity(Intent.createChooser(intent, "Send feedback..."));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "No email clients installed", Toast.LENGTH_LONG).show();
				}
				return true;
			case R.id.credits:
				intent = new Intent(this, CreditsMenuActivity.class);
				startActivity(intent);
				return true;
			default:
				// Items without a case here fall back to the superclass handling.
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
