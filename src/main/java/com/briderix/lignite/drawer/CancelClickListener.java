/*
 * Closes the preview dialog fragment it was given when the corner cancel button is tapped.
 */
package com.briderix.lignite.drawer;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PreviewDialogFragment fragment;
	
	CancelClickListener(PreviewDialogFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
