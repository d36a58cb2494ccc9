/*
 * Follows the app's start sequence end to end. It covers the first-start tutorial offer, the
 * tutorial pages, the backer question, the watch chooser and the preview loading screen. It also
 * covers returning starts that check the stored token, migration of a legacy account, the crash
 * dialog after an uncaught exception, recovery from a corrupt startup store and the crash screen
 * layout. Each test starts the splash through start, then asserts on the alerts it raises or
 * follows the intents it launches into the next activity.
 */
package com.briderix.lignite.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.debugging.CrashFlag;
import com.briderix.lignite.debugging.ExceptionActivity;
import com.briderix.lignite.general.LoginActivity;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.migration.AccountUtils;
import com.briderix.lignite.tutorial.TutorialActivity;
import com.briderix.lignite.utilities.AppConstants;
import com.briderix.lignite.utilities.WatchModel;
import com.briderix.lignite.utilities.progress.ImageLoadingScreenActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.billing.BillingService;

public class StartupFlowTest extends AppTestCase {

    /**
     * Builds and sets up the splash, then lets its queued work finish, so the first alert or
     * started intent is ready to read.
     */
    private StartupActivity start() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        return activity;
    }

    private void assertStarts(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstStartOffersTheTutorialOnceBillingAnswers() {
        // On a first start the splash asks whether to run the tutorial, and a yes starts it with
        // "StartupActivity" as its source.
        start();
        AlertDialog dialog = latestAlert();
        assertEquals(text(R.string.tutorial_question), message(dialog).toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = nextStarted();
        assertStarts(TutorialActivity.class, intent);
        assertEquals("StartupActivity", intent.getStringExtra("from"));
    }

    @Test
    public void firstStartWithoutBillingShowsTheFeedbackErrorWhoseOkBringsTheTutorialBack() {
        // With billing unavailable the feedback error comes first, and its OK button brings back
        // the tutorial question.
        BillingService.setAvailable(false);
        start();
        AlertDialog error = latestAlert();
        assertTrue(message(error).toString().contains("support@feedback.example"));
        press(error, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.tutorial_question), message(latestAlert()).toString());
    }

    @Test
    public void tutorialHasEightPagesAndItsEndOpensTheChooserOnlyFromStartup() throws Exception {
        TutorialActivity tutorial = follow(new Intent(app, TutorialActivity.class).putExtra("from", "StartupActivity"));
        ViewPager pager = tutorial.findViewById(R.id.pagerTutorial);
        // The pager adapter and the dot row must agree, one dot per page.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(8, ((LinearLayout) tutorial.findViewById(R.id.dotHolders)).getChildCount());
        // Jumps to the last page, index 7, without smooth scrolling, so that page is current at
        // once.
        pager.setCurrentItem(7, false);
        idle();
        clickFinishOnCurrentPage(pager);
        assertTrue(tutorial.isFinishing());
        Intent chooser = nextStarted();
        assertStarts(WatchChooserActivity.class, chooser);
        // Started from startup, the tutorial hands over to the chooser and names itself
        // "TutorialFragment".
        assertEquals("TutorialFragment", chooser.getStringExtra("from"));

        TutorialActivity fromMenu = follow(new Intent(app, TutorialActivity.class).putExtra("from", "NewMainActivity"));
        // Opened from the menu, finishing, here on the first page, closes the tutorial and starts
        // nothing.
        clickFinishOnCurrentPage((ViewPager) fromMenu.findViewById(R.id.pagerTutorial));
        assertTrue(fromMenu.isFinishing());
        assertNull(nextStarted());

        ActivityController<TutorialActivity> recreated = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(app, TutorialActivity.class).putExtra("from", "StartupActivity")).setup();
        ((ViewPager) recreated.get().findViewById(R.id.pagerTutorial)).setCurrentItem(7, false);
        // Recreation rebuilds the pager, so finish must still open the chooser from the restored
        // instance; both page 7 and page 6 are tried.
        recreated.recreate();
        idle();
        pager = recreated.get().findViewById(R.id.pagerTutorial);
        for (int page : new int[] {7, 6}) {
            pager.setCurrentItem(page, false);
            idle();
            clickFinishOnCurrentPage(pager);
            assertStarts(WatchChooserActivity.class, nextStarted());
        }
    }

    /**
     * ViewPager keeps neighbouring pages as children, so the current page is the child whose left
     * edge equals the pager's scroll offset; finding no such child fails the test.
     */
    private void clickFinishOnCurrentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.findViewById(R.id.finishButton).performClick();
                return;
            }
        }
        throw new AssertionError("no current page");
    }

    @Test
    public void declinedTutorialAsksForBackersAndTheChooserLeadsBackersToLogin() throws Exception {
        start();
        // Declining the tutorial leads to the backer question, and answering yes starts the
        // chooser tagged "StartupActivityBacker".
        press(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(text(R.string.startup_dialog_message), message(latestAlert()).toString());
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        Intent intent = awaitStarted();
        assertEquals("StartupActivityBacker", intent.getStringExtra("from"));
        WatchChooserActivity chooser = follow(intent);
        pickTile(chooser, WatchModel.SNOWY_RED);
        // Apply goes to the loading screen, while cancel sends a backer to login instead of the
        // main screen.
        chooser.applyButton.performClick();
        assertStarts(ImageLoadingScreenActivity.class, nextStarted());
        chooser.cancelButton.performClick();
        assertStarts(LoginActivity.class, nextStarted());
    }

    private void pickTile(WatchChooserActivity chooser, WatchModel model) {
        TableLayout table = chooser.findViewById(R.id.tableLayoutWatchChooser);
        // Tiles sit two per row, at row index/2 and column index%2 (index 5 is row 2, column 1),
        // and the clickable view inside a tile carries that same "row|column" tag.
        WatchTileView tile = (WatchTileView) ((TableRow) table.getChildAt(model.getIndex() / 2)).getChildAt(model.getIndex() % 2);
        tile.findViewWithTag((model.getIndex() / 2) + "|" + (model.getIndex() % 2)).performClick();
    }

    @Test
    public void chooserAppliesAWatchAndLoadsItsPreviewsOnTheProgressScreen() throws Exception {
        WatchChooserActivity chooser = follow(new Intent(app, WatchChooserActivity.class).putExtra("from", "StartupActivityNonBacker"));
        TableLayout table = chooser.findViewById(R.id.tableLayoutWatchChooser);
        // Eight table rows of two tiles each.
        assertEquals(8, table.getChildCount());
        assertFalse(chooser.applyButton.isEnabled());
        pickTile(chooser, WatchModel.CHALK_14_SILVER);
        assertTrue(chooser.applyButton.isEnabled());
        chooser.applyButton.performClick();
        assertEquals(WatchModel.CHALK_14_SILVER, AccountPrefs.getWatch());
        // Applying a watch also ends the first-start state.
        assertFalse(new StartupManager(app).isFirstTime());
        ImageLoadingScreenActivity loading = follow(nextStarted());
        waitUntil(loading::isFinishing);
        assertTrue(loading.isFinishing());
        // Progress must reach 100, and every round face must then hold a preview bitmap.
        assertEquals(100, ((ProgressBar) loading.findViewById(R.id.progressBar)).getProgress());
        WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(app);
        for (int i = 0; i < catalog.roundFaceCount(); i++) {
            assertTrue(catalog.getRoundFace(i).getPreviewBitmap() != null);
        }
        chooser.cancelButton.performClick();
        // A non-backer who cancels goes on to the main screen.
        assertStarts(NewMainActivity.class, nextStarted());
    }

    @Test
    public void returningStartChecksTheTokenThenOpensTheMainScreen() throws Exception {
        logInAccount();
        WatchFaceCatalog.getInstance(app).applyFilters(app);
        new StartupManager(app).setFirstTime(false);
        start();
        assertStarts(NewMainActivity.class, awaitStarted());
        assertTrue(AccountPrefs.isLoggedIn(app));

        // A token the server rejects sends the next start to login and clears the login state.
        AccountPrefs.setToken("revoked");
        start();
        LoginActivity login = follow(awaitStarted());
        assertFalse(AccountPrefs.isLoggedIn(app));
        login.findViewById(R.id.noAccountView).performClick();
        follow(nextStarted());
        // After the logout, continuing without an account leaves face 3 disabled.
        assertFalse(WatchFaceCatalog.getInstance(app).getAnyFace(3).isEnabled());
    }

    @Test
    public void legacyAccountMigratesThroughTheChooserToTheMainScreen() throws Exception {
        // The legacy files hold an access code and token that the server knows as a legacy
        // account.
        app.getSharedPreferences("UserDetails", 0).edit().putString("accessCode", "oldcode").commit();
        app.getSharedPreferences(AppConstants.userTokenKey, 0).edit().putString("token", "oldtoken").commit();
        server.addLegacyAccount("oldcode", "oldtoken", "old@mail.example");
        start();
        Intent intent = nextStarted();
        // Migration logs the user in and opens the chooser as "UpgradeManager"; cancelling there
        // reaches the main screen and removes the legacy preferences.
        assertEquals("UpgradeManager", intent.getStringExtra("from"));
        assertTrue(AccountPrefs.isLoggedIn(app));
        WatchChooserActivity chooser = follow(intent);
        chooser.cancelButton.performClick();
        assertStarts(NewMainActivity.class, nextStarted());
        assertFalse(AccountUtils.hasLegacyPrefs(app));
        // A later ordinary start must then go straight to the main screen with the login kept.
        new StartupManager(app).setFirstTime(false);
        start();
        assertStarts(NewMainActivity.class, awaitStarted());
        assertTrue(AccountPrefs.isLoggedIn(app));
    }

    @Test
    public void aCrashInOneRunShowsTheCrashDialogOnTheNextStart() throws Exception {
        // The exception escapes on its own thread; once that thread ends, app.onCreate is called
        // again and must find the crash flag set.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        app.onCreate();
        assertTrue(CrashFlag.isCrashed(app));
        new StartupManager(app).setFirstTime(false);
        start();
        assertEquals(text(R.string.crash_message), message(latestAlert()).toString());
    }

    @Test
    public void corruptStoreResetsTheWatchAndReloadsPreviewsOnTheSplash() throws Exception {
        // With the corrupt flag set in startup_default, the splash resets the stored watch to
        // SNOWY_BLACK and reloads previews on its own progress bar before opening the main screen.
        app.getSharedPreferences("startup_default", 0).edit().putBoolean("corrupt", true).commit();
        StartupActivity activity = start();
        assertEquals(WatchModel.SNOWY_BLACK, AccountPrefs.getWatch());
        assertStarts(NewMainActivity.class, awaitStarted());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertTrue(WatchFaceCatalog.getInstance(app).getAnyFace(0).getPreviewBitmap() != null);
    }

    @Test
    public void exceptionScreenShowsTheCrashLayout() throws Exception {
        ExceptionActivity activity = follow(new Intent(app, ExceptionActivity.class));
        assertTrue(shadowOf(activity).getContentView() != null);
        // The content view's first child must show the crash_screen text.
        assertEquals(text(R.string.crash_screen), ((android.widget.TextView) ((android.view.ViewGroup) shadowOf(activity).getContentView()).getChildAt(0)).getText().toString());
    }
}
