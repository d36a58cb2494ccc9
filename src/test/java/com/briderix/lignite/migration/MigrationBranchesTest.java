/*
 * Seeds the legacy preference files with an access code and token that the server has no account
 * for, then starts the splash. The splash must stay open with no alert, no login, no started
 * screen and its progress bar invisible. EmailMigrationTask is then given two unusable responses
 * directly, and each must produce the migrate error alert.
 */
package com.briderix.lignite.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.startup.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MigrationBranchesTest extends AppTestCase {

    @Test
    public void unknownLegacyAccountStaysOnSplashAndNoAnswerShowsTheMigrateError() {
        app.getSharedPreferences("UserDetails", 0).edit().putString("accessCode", "bob").commit();
        app.getSharedPreferences("UserToken", 0).edit().putString("token", "T0K").commit();
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        assertNull(nextStarted());
        assertNull(latestAlert());
        assertFalse(activity.isFinishing() || AccountPrefs.isLoggedIn(app));
        assertEquals(View.INVISIBLE, activity.getProgressBar().getVisibility());
        for (String answer : new String[] {"error", "<html>"}) {
            // Clears the earlier dialogs so that latestAlert returns the one this response raised,
            // not the previous iteration's.
            ShadowDialog.reset();
            new EmailMigrationTask(activity, "T0K", "bob").handleResponse(answer);
            assertEquals(text(R.string.migrate_error), message(latestAlert()).toString());
        }
    }
}
