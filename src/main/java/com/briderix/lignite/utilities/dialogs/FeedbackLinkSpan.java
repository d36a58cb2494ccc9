/*
 * A clickable span over the support address in the feedback error dialog. Tapping it opens a mail
 * chooser with a feedback subject and DebugInfo device details as the body. The observer's type
 * only decides the flag passed to getDeviceInfo.
 */
package com.briderix.lignite.utilities.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.briderix.lignite.debugging.DebugInfo;
import com.briderix.lignite.startup.FirstStartupObserver;
import com.briderix.lignite.startup.StartupActivity;

import java.util.Observer;

final class FeedbackLinkSpan extends ClickableSpan {
    final Observer observer;
    final StartupActivity activity;

    FeedbackLinkSpan(Observer observer, StartupActivity activity) {
        this.observer = observer;
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:support@feedback.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, "Lignite Android Feedback");
        // The flag is true when the observer is a FirstStartupObserver and false for any other
        // observer, including null.
        if (observer instanceof FirstStartupObserver) {
            i.putExtra(Intent.EXTRA_TEXT, DebugInfo.getDeviceInfo(true));
        } else {
            i.putExtra(Intent.EXTRA_TEXT, DebugInfo.getDeviceInfo(false));
        }
        try {
            activity.startActivity(Intent.createChooser(i, "Send feedback..."));
        } catch (ActivityNotFoundException e) {
            // If the chooser can't be started, the stack trace is printed and nothing else
            // happens.
            e.printStackTrace();
        }
    }
}
