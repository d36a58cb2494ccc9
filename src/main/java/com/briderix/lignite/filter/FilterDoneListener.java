package com.briderix.lignite.filter;

import android.view.View;

import com.briderix.lignite.drawer.MainFragment;
import com.briderix.lignite.utilities.SharedStateHolder;

/**
 * Copies each button's checked state into the FilterManager, refreshes the main list, and closes
 * the filter screen.
 */
class FilterDoneListener implements View.OnClickListener {
    final FilterDialog activity;

    FilterDoneListener(FilterDialog activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        for(int i_tier = 0; i_tier < activity.filterRows.length; i_tier++) {
            // With an odd tag count the last row holds only one button, so only child 0 is read
            // there.
            if(i_tier == activity.filterRows.length - 1 && activity.filterManager.isOddTagCount(activity.getContext())) {
                FilterButton button = (FilterButton) activity.filterRows[i_tier].getChildAt(0);

                // The button's position is its index in the manager's filters array.
                int filterIndex = button.getPosition();
                if(button.isChecked()) {
                    activity.filterManager.select(filterIndex);
                }
                else {
                    activity.filterManager.deselect(filterIndex);
                }
                ((MainFragment)SharedStateHolder.getInstance().getState()).getRowBuilder().refresh(false);
                activity.onBackPressed();
                // The odd row is the last one, so the refresh and close below must not run again.
                return;
            }
            else {
                // Every other row holds exactly two buttons.
                for(int i_filters = 0; i_filters < 2; i_filters++) {
                    FilterButton button = (FilterButton) activity.filterRows[i_tier].getChildAt(i_filters);
                    int filterIndex = button.getPosition();

                    if(button.isChecked()) {
                        activity.filterManager.select(filterIndex);
                    }
                    else {
                        activity.filterManager.deselect(filterIndex);
                    }
                }
            }
        }
        ((MainFragment)SharedStateHolder.getInstance().getState()).getRowBuilder().refresh(false);
        activity.onBackPressed();
    }
}
