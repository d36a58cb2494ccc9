/*
 * Handles the offer's single-face choice. It takes the main screen from MainActivityHolder and the
 * previewed face from the PreviewDialogFragment reached through the PurchaseClickListener, starts
 * the purchase, then dismisses the offer.
 */
package com.briderix.lignite.drawer;

import android.app.AlertDialog;
import android.view.View;

import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.utilities.MainActivityHolder;

/**
 * The bundle offer's second button buys the previewed face alone, then closes the offer dialog.
 */
class BuyFaceClickListener implements View.OnClickListener {
    final PurchaseClickListener purchaseClick;
    final AlertDialog dialog;

    BuyFaceClickListener(PurchaseClickListener purchaseClick, AlertDialog dialog) {
        this.purchaseClick = purchaseClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NewMainActivity mainActivity = MainActivityHolder.getInstance().getActivity();
        // The dialog is dismissed only after this call returns, whatever the purchase answer was.
        mainActivity.purchaseFace(mainActivity, purchaseClick.fragment.currentFace, purchaseClick.fragment);
        dialog.dismiss();
    }
}
