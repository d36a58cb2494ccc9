/*
 * Builds and shows the app's alert dialogs, none of which can be cancelled. Each method reads a
 * string resource and builds and shows an AlertDialog. The three with links wrap the support
 * address, or the given link text, in a clickable span. After show(), they set LinkMovementMethod
 * on the dialog's message view so taps reach that span. The listener classes in this package
 * supply the button actions, and the retry and continue buttons hand control back to the startup
 * flow.
 */
package com.briderix.lignite.utilities.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.startup.StartupRetryObserver;

import java.util.Observer;

public class DialogHelper {
    public static void showFeedbackError(StartupActivity context, Observer observer) {
        String message = context.getString(R.string.iaberror);
        SpannableString mailURL = new SpannableString(message);
        // The iaberror text must contain the support address; otherwise indexOf gives -1 and
        // setSpan rejects the range.
        mailURL.setSpan(new FeedbackLinkSpan(observer, context), message.indexOf("support@feedback.example"), message.indexOf("support@feedback.example") + "support@feedback.example".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(mailURL)
                .setCancelable(false)
                .setTitle(R.string.iaberror_title)
                .setPositiveButton(R.string.ok, new RetryClickListener(observer, context));

        AlertDialog dialog = builder.create();
        dialog.show();
        // The message view is looked up only after show(), because the dialog's content views
        // exist from then on.
        TextView messageTextView = (TextView) dialog.findViewById(android.R.id.message);
        // Without this movement method, the span is drawn but does not respond to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void showCrashDialog(Activity context, StartupRetryObserver startup) {
        String message = context.getString(R.string.crash_message);
        SpannableString mailURL = new SpannableString(message);
        mailURL.setSpan(new CrashFeedbackSpan(context), message.indexOf("support@feedback.example"), message.indexOf("support@feedback.example") + "support@feedback.example".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(mailURL);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle(R.string.crash_title);
        dialogBuilder.setNegativeButton(R.string.exit_lignite, new ExitClickListener(context));
        // The continue button gets the startup observer so it can pass it to the feedback error
        // dialog when billing isn't ready.
        dialogBuilder.setPositiveButton(R.string.continue_loading, new ContinueClickListener(context, startup));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        TextView alertMessage = (TextView) alertDialog.findViewById(android.R.id.message);
        alertMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a plain message with one OK button whose listener does nothing; AlertDialog closes
     * itself on a button press.
     */
    public static void showMessage(Context context, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(message))
                .setCancelable(false)
                .setPositiveButton("OK", new EmptyClickListener());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showLinkMessage(Context context, int message, String link, LinkType linkType) {
        String finalMsg = context.getString(message);
        SpannableString linkMessage = new SpannableString(finalMsg);
        // The link must appear word for word in the message; the span covers only its first
        // occurrence, and a missing link gives indexOf -1.
        linkMessage.setSpan(new UrlLinkSpan(linkType, link, context), finalMsg.indexOf(link), finalMsg.indexOf(link) + link.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(linkMessage)
                .setCancelable(false)
                .setPositiveButton("OK", new DismissClickListener());

        AlertDialog dialog = builder.create();
        dialog.show();
        TextView messageTextView = (TextView) dialog.findViewById(android.R.id.message);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
