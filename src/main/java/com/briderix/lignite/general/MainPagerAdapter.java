/*
 * Pager adapter with a single page. One MainFragment is created with the adapter and returned for
 * every request, and a getCount of 1 means the pager only asks for index 0.
 */
package com.briderix.lignite.general;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briderix.lignite.drawer.MainFragment;

class MainPagerAdapter extends FragmentPagerAdapter {
	final NewMainActivity activity;

	private Fragment[] fragments = new Fragment[1];

	public MainPagerAdapter(NewMainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		fragments[0] = new MainFragment();
	}

	@Override
	public Fragment getItem(int i) {
		return fragments[i];
	}

	@Override
	public int getCount() {
		return 1;
	}
}
