/*
 * Runs a store purchase for a single face or for a bundle, then updates the screen. Each buy
 * method asks BillingManager for a yes or no and applies the unlock only on yes. It then hands the
 * same answer to onPurchased, which sets the preview's button and, only on yes, refreshes the grid
 * of the MainFragment kept in SharedStateHolder.
 */
package com.briderix.lignite.base;

import android.support.v7.app.AppCompatActivity;

import com.briderix.lignite.billing.BillingManager;
import com.briderix.lignite.catalog.PurchaseManager;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.drawer.MainFragment;
import com.briderix.lignite.drawer.PreviewDialogFragment;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.utilities.SharedStateHolder;

/**
 * Buys faces and bundles through the store. Only a paid answer unlocks anything.
 */
public class BaseActivity extends AppCompatActivity {

    public void purchaseFace(NewMainActivity activity, Watchface face, PreviewDialogFragment fragment) {
        boolean paid = BillingManager.getInstance(activity).purchase(face.getSku());
        if (paid) {
            face.setEnabled(true);
        }
        // Called for both answers, so the preview's button is updated after a refused purchase
        // too.
        onPurchased(paid, fragment);
    }

    public void purchaseBundle(NewMainActivity activity, Watchface face, PurchaseManager manager, PreviewDialogFragment fragment) {
        boolean paid = BillingManager.getInstance(activity).purchase(manager.getBundleId());
        if (paid) {
            // Only the bundle is stored as bought here; no single face is enabled by this method.
            manager.setPurchased(activity, true);
        }
        onPurchased(paid, fragment);
    }

    /**
     * The preview's button turns into settings and the grid shows the new check marks.
     */
    private void onPurchased(boolean paid, PreviewDialogFragment fragment) {
        fragment.updatePurchaseButton(paid);
        if (paid) {
            ((MainFragment) SharedStateHolder.getInstance().getState()).getRowBuilder().refresh(false);
        }
    }
}
