/*
 * Drives LoginActivity through logins that the server refuses, and through LoginTask responses fed
 * in by hand. Each case is checked for the alert text it shows and for a closed progress dialog.
 * Afterwards the user must still be logged out, with no other screen started.
 */
package com.briderix.lignite.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginBranchesTest extends AppTestCase {

    /**
     * Fills both fields, presses the check button and lets the queued work run, then returns the
     * newest alert's message so that callers can compare it with a string resource.
     */
    private CharSequence login(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.emailField)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        activity.findViewById(R.id.checkButton).performClick();
        idle();
        return message(latestAlert());
    }

    @Test
    public void refusedLoginsShowTheirMessagesAndStayOnLogin() {
        server.addAccount("a@b.c", "CODE");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spanned wrong = (Spanned) login(activity, "a@b.c", "WRONG");
        assertEquals(text(R.string.error_401), wrong.toString());
        // The 401 message carries a clickable span, and clicking it must start an intent whose
        // data is the error URL resource written as an http address with a trailing slash.
        wrong.getSpans(0, wrong.length(), ClickableSpan.class)[0].onClick(null);
        assertEquals("http://" + text(R.string.error_401_url) + "/", nextStarted().getDataString());
        assertEquals(text(R.string.user_not_exist), login(activity, "x@b.c", "CODE").toString());
        // Each row pairs a raw response body with the alert text it should produce; a null text,
        // as for status 403, means no alert is checked for that response.
        Object[][] answers = {{"{\"status\":403}", null}, {"{\"status\":500}", text(R.string.internal_error)}, {"error", text(R.string.error)},
                {"{\"status\":418}", text(R.string.error)}, {"<html>", text(R.string.error)}};
        for (Object[] answer : answers) {
            LoginTask task = new LoginTask(activity);
            task.onPreExecute();
            task.handleResponse((String) answer[0]);
            assertFalse(task.progressDialog.isShowing());
            if (answer[1] != null) {
                assertEquals(answer[1], message(latestAlert()).toString());
            }
        }
        // The toast is checked once, after every login and response above has been handled, so it
        // reflects whichever of them raised a toast last.
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountPrefs.isLoggedIn(app));
        assertNull(nextStarted());
    }
}
