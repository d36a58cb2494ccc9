package com.briderix.lignite.drawer;

import android.content.Intent;
import android.view.View;

import com.briderix.lignite.general.PreviewBuilderActivity;

/**
 * Opens the preview builder for the shown face on a long press of the dialog's title.
 */
class TitleLongClickListener implements View.OnLongClickListener {
	final PreviewDialogFragment fragment;

	TitleLongClickListener(PreviewDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent(fragment.getContext(), PreviewBuilderActivity.class);
		intent.putExtra("position", fragment.currentFace.getIndex());
		fragment.startActivity(intent);
		return true;
	}
}
