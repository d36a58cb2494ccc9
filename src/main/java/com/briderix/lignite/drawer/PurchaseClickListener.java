/*
 * Decides what the preview's purchase button does. An enabled face opens its settings. A locked
 * face without a bundle, or whose bundle is not listed in possibilities.json, goes straight to the
 * single-face purchase. Otherwise a dialog shows the bundle's title and description and offers
 * either the face alone or the whole bundle.
 */
package com.briderix.lignite.drawer;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.catalog.PurchaseManager;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.settings.SettingsLauncher;
import com.briderix.lignite.utilities.MainActivityHolder;

class PurchaseClickListener implements View.OnClickListener {
    final PreviewDialogFragment fragment;

    PurchaseClickListener(PreviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.currentFace.isEnabled()) {
            if (fragment.currentFace.hasBundle()) {
                PurchaseManager purchaseManager =
                        PurchaseManager.getInstance(fragment.getContext());
                // Selection comes first because the possibility check, the dialog text and the
                // later bundle purchase all read the bundle held by the shared manager.
                purchaseManager.selectBundle(fragment.currentFace);
                if (purchaseManager.isInPossibleBundles(fragment.getContext())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setCancelable(true);
                    LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
                    View alertDialogueLayout = inflater.inflate(R.layout.alert_dialog_layout_new, null);
                    builder.setView(alertDialogueLayout);
                    AlertDialog dialog = builder.create();
                    // The animation is set on the window before show so that it applies when the
                    // dialog opens.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                    dialog.show();

                    // The views are looked up in the inflated layout object, so the lookups still
                    // succeed after show; the layout uses android.R ids for its texts and buttons.
                    TextView title = (TextView) alertDialogueLayout.findViewById(android.R.id.text1);
                    title.setText(purchaseManager.getTitle());
                    title.setTextColor(Color.BLACK);

                    TextView description = (TextView) alertDialogueLayout.findViewById(android.R.id.text2);
                    description.setText(purchaseManager.getDescription());
                    description.setTextColor(Color.BLACK);

                    TextView bundleButton = (TextView) alertDialogueLayout.findViewById(android.R.id.button1);
                    bundleButton.setTextColor(Color.RED);
                    TextView faceButton = (TextView) alertDialogueLayout.findViewById(android.R.id.button2);
                    faceButton.setTextColor(Color.RED);

                    // Both buttons receive the dialog; BuyBundleClickListener dismisses it after
                    // starting the bundle purchase.
                    faceButton.setOnClickListener(new BuyFaceClickListener(this, dialog));
                    bundleButton.setOnClickListener(new BuyBundleClickListener(this, purchaseManager, dialog));
                } else {
                    NewMainActivity mainActivity = MainActivityHolder.getInstance().getActivity();
                    mainActivity.purchaseFace(mainActivity, fragment.currentFace, fragment);
                }
            } else {
                NewMainActivity mainActivity = MainActivityHolder.getInstance().getActivity();
                mainActivity.purchaseFace(mainActivity, fragment.currentFace, fragment);
            }
        } else {
            SettingsLauncher.launch(fragment.getContext(), fragment.currentFace);
        }
    }
}
