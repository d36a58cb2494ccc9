/*
 * A clickable span over the support address in the crash dialog. Tapping it builds a mailto SENDTO
 * intent with a crash-feedback subject and DebugInfo device details as the body, then opens an app
 * chooser.
 */
package com.briderix.lignite.utilities.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.briderix.lignite.debugging.DebugInfo;

final class CrashFeedbackSpan extends ClickableSpan {
    final Activity activity;

    CrashFeedbackSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:support@feedback.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, "Lignite Android Crash Feedback");
        i.putExtra(Intent.EXTRA_TEXT, DebugInfo.getDeviceInfo(true));
        try {
            activity.startActivity(Intent.createChooser(i, "Send feedback..."));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
