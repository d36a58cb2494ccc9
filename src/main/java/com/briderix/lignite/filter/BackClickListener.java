/*
 * Click handler that closes the filter dialog through the dialog's own back-press handling when
 * the view is tapped.
 */
package com.briderix.lignite.filter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FilterDialog dialog;

    BackClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
