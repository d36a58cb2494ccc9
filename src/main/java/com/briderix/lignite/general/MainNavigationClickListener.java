/*
 * Opens NewMainActivity from the login screen's no-account link without logging in, leaving
 * LoginActivity on the back stack.
 */
package com.briderix.lignite.general;

import android.content.Intent;
import android.view.View;

class MainNavigationClickListener implements View.OnClickListener {
	final LoginActivity activity;

	MainNavigationClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NewMainActivity.class);
		activity.startActivity(intent);
	}
}
