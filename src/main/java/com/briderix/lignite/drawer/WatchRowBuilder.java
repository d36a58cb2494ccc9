/*
 * Rebuilds the whole face grid inside the given TableLayout on every refresh. It optionally
 * reapplies the catalog's filters, filters round or square faces by the watch model, and sets the
 * status and empty texts. It then clears the table and adds rows of two WatchFaceItemViews, each
 * tagged with its catalog index. When the count is odd, the last row gets a hidden filler so the
 * visible face keeps its left-column place.
 */
package com.briderix.lignite.drawer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.filter.FilterManager;
import com.briderix.lignite.utilities.AppUtils;

/**
 * Builds the grid of watchfaces for square (Aplite/Basalt) or round (Chalk) watches
 *
 */
public class WatchRowBuilder {
    private Context mContext;
    private TableLayout mContainer;
    private TableRow[] mRows; //Rows of the grid
    private WatchFaceCatalog mRepo;
    private FilterManager mFilter;
    private View.OnClickListener mListener; //Used for views in WatchFaceItemView

    private TextView mStatusText;
    private TextView mEmptyText;

    public WatchRowBuilder(Context context, View.OnClickListener listener, TextView statusText, TextView emptyText, TableLayout container){
        mContainer = container;
        mListener = listener;
        mEmptyText = emptyText;
        mStatusText = statusText;

        mContext = context;
        mRepo = WatchFaceCatalog.getInstance(mContext);
    }

    /**
     * Refresh everything in memory
     * @param reapplyFilters if the catalog's filters should be re-applied first
     */
    public void refresh(boolean reapplyFilters){
        if (reapplyFilters) mRepo.applyFilters(getContext());

        boolean chalk = AccountPrefs.getWatch().isChalk();
        mFilter = FilterManager.getInstance(mContext);

        if (chalk){
            mRepo.filterRound(mFilter);
        } else {
            mRepo.filterSquares(mFilter);
        }

        // Counts only the list that matches the watch shape, after filtering.
        int count = chalk ? mRepo.roundCount() : mRepo.squareCount();

        if (mFilter.isNoneSelected()){
            mStatusText.setText("Showing all available watchfaces/apps");
        } else {
            mStatusText.setText("Custom filter applied");
        }

        if (count == 0){
            mEmptyText.setVisibility(View.VISIBLE);
        } else {
            mEmptyText.setVisibility(View.GONE);
        }

        // With no faces the table is only hidden, so its old rows stay attached but are not shown.
        if (count == 0){
            mContainer.setVisibility(View.INVISIBLE);
        } else {
            if (mContainer.getChildCount() > 0) mContainer.removeAllViews();
            mContainer.setVisibility(View.VISIBLE);
        }

        // Rounds the row count up when the catalog reports an odd count: 5 faces give 3 rows and 4
        // give 2.
        if (mRepo.hasOddCount(chalk)){
            mRows = new TableRow[((count + 1) / 2)];
        } else {
            mRows = new TableRow[count / 2];
        }

        //Add back in/rebuild
        for (int i = 0; i < mRows.length; i++) {
            mRows[i] = new TableRow(mContext);
            mRows[i].setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mRows[i].setLayoutParams(params);



            // A lone face gets a row to itself with no filler, so the row's center gravity centers
            // it.
            if (count == 1){
                WatchFaceItemView item1 = new WatchFaceItemView(mListener, getContext(), mRepo.getFace(0, chalk), 0, false);
                mRows[i].addView(item1);
                mRows[i].setPadding(0, AppUtils.dpToPx(getContext(), 35), 0, AppUtils.dpToPx(getContext(), 35));
            } else {
                // In the last row of an odd grid, the face at index 2i is shown. A hidden copy of
                // the same face at position 2i+1 fills the right column; with 5 faces, index 4 is
                // shown and position 5 is hidden.
                if (mRepo.hasOddCount(chalk) && i == mRows.length - 1){
                    //Set first, view pair
                    WatchFaceItemView item1 = new WatchFaceItemView(mListener, getContext(), mRepo.getFace(i * 2, chalk), i * 2, false);
                    WatchFaceItemView item2 = new WatchFaceItemView(mListener, getContext(), mRepo.getFace(i * 2, chalk), (i * 2) + 1, true);


                    mRows[i].addView(item1);
                    mRows[i].addView(item2);
                    mRows[i].setPadding(0, AppUtils.dpToPx(getContext(), 35), 0, AppUtils.dpToPx(getContext(), 35));
                } else {
                    // A full row holds indices 2i and 2i+1, e.g. row 1 holds faces 2 and 3; every
                    // row gets 35 dp above and below.
                    for (int j = 0; j < 2; j++) {
                        WatchFaceItemView item = new WatchFaceItemView(mListener, getContext(), mRepo.getFace((i * 2) + j, chalk), (i * 2) + j, false);
                        mRows[i].addView(item);
                        mRows[i].setPadding(0, AppUtils.dpToPx(getContext(), 35), 0, AppUtils.dpToPx(getContext(), 35));
                    }
                }
            }

            mContainer.addView(mRows[i], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public Context getContext() { return mContext; }
}
