package com.briderix.lignite.drawer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.utilities.WatchMaterial;
import com.briderix.lignite.utilities.dialogs.DialogHelper;

class PebbleAppStoreClickListener implements View.OnClickListener {
    final PreviewDialogFragment fragment;

    PebbleAppStoreClickListener(PreviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (AccountPrefs.getWatchType(fragment.getContext()).ordinal()
                    == WatchMaterial.APLITE.ordinal()) {
                intent.setData(Uri.parse("pebble://appstore/" + fragment.currentFace.getAppstoreLocation()));
            } else {
                intent.setData(Uri.parse("pebble://appstore/" + fragment.currentFace.getAppstoreLocation()));
            }
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK,
            // which the next line adds; setFlags also replaces any flags set earlier.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
            Toast.makeText(fragment.getContext(), "Sending...",
                    Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            DialogHelper.showMessage(fragment.getContext(), R.string.no_pebble_app);
        }
    }
}
