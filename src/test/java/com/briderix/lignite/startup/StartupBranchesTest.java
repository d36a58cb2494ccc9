/*
 * Covers startup branches: a crash flag left by an earlier run, and billing being unavailable on a
 * returning start. It also covers how WatchChooserActivity behaves depending on its "from" extra,
 * which names the screen that opened it. Chooser tiles are found by a row|column tag computed from
 * the watch model's ordinal, two per row. A tile counts as highlighted when the first child of its
 * parent is visible.
 */
package com.briderix.lignite.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.debugging.CrashFlag;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.utilities.WatchMaterial;
import com.briderix.lignite.utilities.WatchModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.billing.BillingService;

public class StartupBranchesTest extends AppTestCase {

    /**
     * Marks startup as not the first run so the returning path is taken, then builds the splash
     * and lets its queued work finish.
     */
    private void returningStart() {
        new StartupManager(app).setFirstTime(false);
        Robolectric.buildActivity(StartupActivity.class).setup();
        idle();
    }

    private String awaitScreen() throws InterruptedException {
        // Waits through awaitStarted for the next started activity and returns its class name.
        return awaitStarted().getComponent().getClassName();
    }

    private WatchChooserActivity chooser(String from) {
        Intent intent = new Intent(app, WatchChooserActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(WatchChooserActivity.class, intent).setup().get();
    }

    private static View tile(WatchChooserActivity activity, WatchModel watch) {
        // Ordinal 5 gives tag "2|1", that is, row 2, column 1.
        return activity.findViewById(R.id.tableLayoutWatchChooser).findViewWithTag(watch.ordinal() / 2 + "|" + watch.ordinal() % 2);
    }

    private static boolean highlighted(WatchChooserActivity activity, WatchModel watch) {
        return ((ViewGroup) tile(activity, watch).getParent()).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private static void back(WatchChooserActivity activity) {
        // Back is delivered as a down event followed by an up event, the way a real key press
        // arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void crashDialogContinueClearsTheFlagAndVerifiesTheSession() throws Exception {
        CrashFlag.setCrashed(app, true);
        returningStart();
        AlertDialog crash = latestAlert();
        assertEquals(text(R.string.crash_message), message(crash).toString());
        assertEquals(text(R.string.exit_lignite), crash.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Pressing continue must clear the crash flag before the session check opens the main
        // screen.
        press(crash, AlertDialog.BUTTON_POSITIVE);
        assertFalse(CrashFlag.isCrashed(app));
        assertEquals(NewMainActivity.class.getName(), awaitScreen());
    }

    @Test
    public void feedbackErrorRetryOnReturningStartVerifiesTheSession() throws Exception {
        BillingService.setAvailable(false);
        returningStart();
        AlertDialog error = latestAlert();
        assertTrue(message(error).toString().contains("support@feedback.example"));
        press(error, AlertDialog.BUTTON_POSITIVE);
        assertFalse(error.isShowing());
        assertEquals(NewMainActivity.class.getName(), awaitScreen());
    }

    @Test
    public void startupSourcesLockBothButtonsAndIgnoreBack() {
        // All four startup sources lock cancel and ignore back; they differ only when TINTIN_WHITE
        // is chosen from StartupManager.
        for (String from : new String[] {"StartupActivity", "StartupActivityBacker", "StartupActivityNonBacker", "StartupManager"}) {
            WatchChooserActivity activity = chooser(from);
            assertFalse(activity.applyButton.isEnabled() || activity.cancelButton.isEnabled());
            assertFalse(highlighted(activity, WatchModel.TINTIN_WHITE));
            tile(activity, WatchModel.SNOWY_RED).performClick();
            assertTrue(activity.applyButton.isEnabled());
            tile(activity, WatchModel.TINTIN_WHITE).performClick();
            // Choosing TINTIN_WHITE keeps apply enabled for every source except StartupManager,
            // where it disables apply; the source name serves as the failure message.
            assertEquals(from, !from.equals("StartupManager"), activity.applyButton.isEnabled());
            back(activity);
            // From a startup source, back is ignored and the chooser stays open.
            assertFalse(from, activity.isFinishing());
        }
    }

    @Test
    public void fromMainScreenCurrentWatchIsPreselectedAndBackLeaves() {
        AccountPrefs.setWatch(WatchModel.SNOWY_RED);
        WatchChooserActivity activity = chooser("NewMainActivity");
        // From the main screen, cancel is usable at once, while apply waits for a watch that
        // differs from the stored one.
        assertTrue(activity.cancelButton.isEnabled() && !activity.applyButton.isEnabled());
        assertTrue(highlighted(activity, WatchModel.SNOWY_RED));
        tile(activity, WatchModel.TINTIN_BLACK).performClick();
        assertTrue(activity.applyButton.isEnabled() && !highlighted(activity, WatchModel.SNOWY_RED));
        // Picking the stored watch again disables apply.
        tile(activity, WatchModel.SNOWY_RED).performClick();
        assertFalse(activity.applyButton.isEnabled());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueStoresTheWatchTypeAndUpgradeMarksTheLogin() {
        // Rows give the stored watch, the from value, the watch type it must map to, and the
        // screen cancel should start next, where null means none; only UpgradeManager goes on to
        // NewMainActivity.
        Object[][] cases = {{WatchModel.SNOWY_WHITE, "NewMainActivity", WatchMaterial.BASALT, null},
                {WatchModel.BIANCA_BLACK, "NewMainActivity", WatchMaterial.APLITE, null},
                {WatchModel.CHALK_14_BLACK, "UpgradeManager", WatchMaterial.BASALT, NewMainActivity.class.getName()}};
        for (Object[] c : cases) {
            AccountPrefs.setWatch((WatchModel) c[0]);
            WatchChooserActivity activity = chooser((String) c[1]);
            activity.cancelButton.performClick();
            assertEquals(c[2], AccountPrefs.getWatchType(app));
            Intent next = nextStarted();
            assertEquals(c[3], next == null ? null : next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        assertTrue(AccountPrefs.isLoggedIn(app));
    }
}
