package com.briderix.lignite.filter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.briderix.lignite.R;

/**
 * The filter screen: one FilterButton per tag, two to a row. Taps only flip the buttons; Done
 * copies them into the FilterManager and Back leaves it as it was.
 */
public class FilterDialog extends DialogFragment implements View.OnClickListener {

    FilterManager filterManager;
    TableRow[] filterRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter, container, false);
        filterManager = FilterManager.getInstance(getContext());
        Filter[] filters = filterManager.getFilters();
        TableLayout table = (TableLayout) view.findViewById(R.id.filterTable);

        filterRows = new TableRow[(filters.length + 1) / 2];
        for (int r = 0; r < filterRows.length; r++) {
            filterRows[r] = new TableRow(getContext());
            filterRows[r].setGravity(Gravity.CENTER);
            for (int i = r * 2; i < Math.min(r * 2 + 2, filters.length); i++) {
                filterRows[r].addView(new FilterButton(this, i, filters[i].getDisplayName(), filters[i].isSelected(), getContext(), null));
            }
            table.addView(filterRows[r]);
        }

        ((Button) view.findViewById(R.id.filterDone)).setOnClickListener(new FilterDoneListener(this));
        ((Button) view.findViewById(R.id.filterBack)).setOnClickListener(new BackClickListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        ((FilterButton) v).toggle();
    }

    /**
     * The listeners written for a screen of its own close the dialog through this.
     */
    public void onBackPressed() {
        dismiss();
    }
}
