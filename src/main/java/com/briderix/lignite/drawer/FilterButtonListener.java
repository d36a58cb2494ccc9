package com.briderix.lignite.drawer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.briderix.lignite.R;
import com.briderix.lignite.filter.FilterDialog;

/**
 * Opens FilterDialog once while filterDialogOpen is true. The flag is set here, and FilterCooldown
 * is started on a new thread with this listener.
 */
class FilterButtonListener implements View.OnClickListener {
    final MainFragment fragment;

    /**
     * Creates an on click listener for the filter button in the fragment
     * @param fragment instance of the fragment the button belongs to
     */
    FilterButtonListener(final MainFragment fragment){
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        if (!fragment.filterDialogOpen){
            fragment.filterDialogOpen = true;

            Bundle args = new Bundle();
            // The dialog receives the opener's name under "from".
            args.putString("from", "MainActivityFragment");

            FilterDialog dialog = new FilterDialog();
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FilterDialog);
            dialog.setArguments(args);
            dialog.show(fragment.getFragmentManager(), "tag");

            Thread thread = new Thread(new FilterCooldown(this));
            thread.start();
        }
    }
}
