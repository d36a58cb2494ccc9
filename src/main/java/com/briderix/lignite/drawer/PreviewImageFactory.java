/*
 * Supplies the plain image views that the preview switcher creates and alternates between, built
 * with the fragment's context.
 */
package com.briderix.lignite.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class PreviewImageFactory implements ViewSwitcher.ViewFactory {
	final PreviewDialogFragment fragment;
	
	PreviewImageFactory(PreviewDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View makeView() {
		return new ImageView(fragment.getContext());
	}
}
