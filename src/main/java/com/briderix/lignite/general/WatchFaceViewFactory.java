/*
 * Supplies the plain ImageView children for PreviewBuilderActivity's watch-face ImageSwitcher,
 * built on the application context. The switcher calls makeView for each child it creates.
 */
package com.briderix.lignite.general;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class WatchFaceViewFactory implements ViewSwitcher.ViewFactory {
	final PreviewBuilderActivity activity;

	WatchFaceViewFactory(PreviewBuilderActivity activity) {
		this.activity = activity;
	}

	@Override
	public View makeView() {
		return new ImageView(activity.getApplicationContext());
	}

}
