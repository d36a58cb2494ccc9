/*
 * Handles the bundle choice in the purchase dialog. It passes the previewed face, the manager
 * holding the selected bundle and the preview fragment to the main activity's bundle purchase,
 * then closes the choice dialog.
 */
package com.briderix.lignite.drawer;

import android.app.AlertDialog;
import android.view.View;

import com.briderix.lignite.catalog.PurchaseManager;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.utilities.MainActivityHolder;

class BuyBundleClickListener implements View.OnClickListener {
    final PurchaseClickListener purchaseClick;
    final PurchaseManager manager;
    final AlertDialog dialog;

    BuyBundleClickListener(PurchaseClickListener purchaseClick, PurchaseManager manager,
            AlertDialog dialog) {
        this.purchaseClick = purchaseClick;
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NewMainActivity mainActivity = MainActivityHolder.getInstance().getActivity();
        mainActivity.purchaseBundle(mainActivity, purchaseClick.fragment.currentFace, manager,
                purchaseClick.fragment);
        // Dismissal comes after the purchase call, so the dialog stays open if that call throws.
        dialog.dismiss();
    }
}
