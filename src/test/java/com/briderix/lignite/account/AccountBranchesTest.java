/*
 * Tests the account error branches. It covers how a token check on the startup screen reacts to
 * server statuses and to a failed request, and how a logout reacts to failures, leaving the menu's
 * login and logout items in their logged-in state.
 */
package com.briderix.lignite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.general.LoginActivity;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.startup.StartupManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.billing.BillingService;

public class AccountBranchesTest extends AppTestCase {

    @Test
    public void failedTokenChecksShowTheirMessageLogOutAndOpenLogin() throws Exception {
        BillingService.setAvailable(false);
        new StartupManager(app).setFirstTime(false);
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        // Each pair is a status and the message it must raise: 500 gives unable_verify and 400
        // gives malicious. Both log out, clear the token to "", and open LoginActivity with
        // LoginActivity.flag as the "type" extra.
        for (int[] c : new int[][] {{500, R.string.unable_verify}, {400, R.string.malicious}}) {
            // The login and token are set again on each pass because the previous pass cleared
            // them.
            AccountPrefs.setLoggedIn(app, true);
            AccountPrefs.setToken("t");
            new CheckTokenTask(activity, activity).handleResult("{\"status\":" + c[0] + "}");
            assertEquals(text(c[1]), message(latestAlert()).toString());
            assertFalse(AccountPrefs.isLoggedIn(app));
            assertEquals("", AccountPrefs.getToken(app));
            Intent intent = nextStarted();
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(LoginActivity.flag, intent.getStringExtra("type"));
        }
        AccountPrefs.setLoggedIn(app, true);
        // "error" is what HttpClient returns for a failed request. The login is then kept and the
        // main screen opened; that start may come from another thread, hence awaitStarted.
        new CheckTokenTask(activity, activity).handleResult("error");
        assertEquals(NewMainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(AccountPrefs.isLoggedIn(app));
    }

    @Test
    public void failedLogoutsKeepTheLoginAndReenableLogout() {
        AccountPrefs.setLoggedIn(app, true);
        AccountPrefs.setAccessCode(app, "CODE");
        AccountPrefs.setToken("stale");
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        shadowOf(activity).clickMenuItem(R.id.logout);
        idle();
        assertEquals(text(R.string.user_not_exist), message(latestAlert()).toString());
        assertTrue(!menu.findItem(R.id.login).isEnabled() && menu.findItem(R.id.logout).isEnabled());
        for (int[] c : new int[][] {{403, R.string.malicious}, {500, R.string.try_later}}) {
            LogoutTask task = new LogoutTask(activity);
            // onPreExecute creates the task's progress dialog, which handleResult must have
            // dismissed for each failure status.
            task.onPreExecute();
            task.handleResult("{\"status\":" + c[0] + "}");
            assertFalse(task.dialog.isShowing());
            assertEquals(text(c[1]), message(latestAlert()).toString());
            assertTrue(!menu.findItem(R.id.login).isEnabled() && menu.findItem(R.id.logout).isEnabled());
        }
        // With the server stopped, the request fails outright; the login is kept and the menu is
        // left unchanged.
        server.stop();
        shadowOf(activity).clickMenuItem(R.id.logout);
        idle();
        assertTrue(!menu.findItem(R.id.login).isEnabled() && menu.findItem(R.id.logout).isEnabled());
        assertTrue(AccountPrefs.isLoggedIn(app));
    }
}
