/*
 * Applies the dialog's button states to the shared filter manager when the done button is tapped,
 * then refreshes the main fragment's rows and closes the dialog. Buttons sit two per row; with an
 * odd tag count the last row holds a single button.
 */
package com.briderix.lignite.filter;

import android.view.View;

import com.briderix.lignite.drawer.MainFragment;
import com.briderix.lignite.utilities.SharedStateHolder;

class FilterDoneListener implements View.OnClickListener {
    final FilterDialog dialog;

    FilterDoneListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        for(int row = 0; row < dialog.filterRows.length; row++) {
            // With 5 tags there are 3 rows and the last row has only one child, so reading column
            // 1 there would get no button.
            if(row == dialog.filterRows.length - 1 && dialog.filterManager.isOddTagCount(dialog.getContext())) {
                FilterButton button = (FilterButton) dialog.filterRows[row].getChildAt(0);

                // The button's position is its index in the manager's filter array.
                int filterIndex = button.getPosition();
                if(button.isChecked()) {
                    dialog.filterManager.select(filterIndex);
                }
                else {
                    dialog.filterManager.deselect(filterIndex);
                }
                ((MainFragment)SharedStateHolder.getInstance().getState()).getRowBuilder().refresh(false);
                dialog.onBackPressed();
                // The odd row is the last one, so the refresh and close below must not run again.
                return;
            }
            else {
                for(int column = 0; column < 2; column++) {
                    FilterButton button = (FilterButton) dialog.filterRows[row].getChildAt(column);
                    int filterIndex = button.getPosition();

                    if(button.isChecked()) {
                        dialog.filterManager.select(filterIndex);
                    }
                    else {
                        dialog.filterManager.deselect(filterIndex);
                    }
                }
            }
        }
        ((MainFragment)SharedStateHolder.getInstance().getState()).getRowBuilder().refresh(false);
        dialog.onBackPressed();
    }
}
