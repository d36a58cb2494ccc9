/*
 * Exercises the main screen's toolbar menu and the preview builder screen. The menu test clicks
 * each item through the activity shadow and inspects the intent that item starts. It then logs out
 * and checks that the login and logout items swap their enabled state. The builder test swipes
 * synthetic touches across two switchers and presses the main button. It checks which watch model
 * ends up stored and that the loading screen it leads to finishes.
 */
package com.briderix.lignite.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.settings.FragmentActivity;
import com.briderix.lignite.startup.WatchChooserActivity;
import com.briderix.lignite.tutorial.TutorialActivity;
import com.briderix.lignite.utilities.WatchModel;
import com.briderix.lignite.utilities.menu.CreditsMenuActivity;
import com.briderix.lignite.utilities.progress.ImageLoadingScreenActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MenuAndPreviewBuilderTest extends AppTestCase {

    /**
     * Clicks a menu item, lets the resulting work run, and returns the next started intent so each
     * menu entry can be checked on its own.
     */
    private Intent select(ShadowActivity menu, int item) {
        menu.clickMenuItem(item);
        idle();
        return nextStarted();
    }

    @Test
    public void menuOpensEachScreenAndLogoutSwapsTheLoginItems() throws Exception {
        logInAccount();
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle();
        ShadowActivity menu = shadowOf(activity);
        Menu items = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The account is logged in before the screen is built, so the login item starts disabled;
        // the logout at the end must reverse this.
        assertFalse(items.findItem(R.id.login).isEnabled());

        Intent chooser = select(menu, R.id.change_watch);
        assertEquals(WatchChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("NewMainActivity", chooser.getStringExtra("from"));
        assertEquals(LoginActivity.class.getName(), select(menu, R.id.login).getComponent().getClassName());
        assertEquals("NewMainActivity", select(menu, R.id.tutorial).getStringExtra("from"));
        assertEquals("lignite_settings", select(menu, R.id.settings).getStringExtra("appName"));
        // The feedback item does not start the mail intent directly; the mail intent is carried
        // inside the started intent's EXTRA_INTENT extra.
        Intent mail = select(menu, R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:android@service.example", mail.getDataString());
        CreditsMenuActivity credits = follow(select(menu, R.id.credits));
        assertEquals(text(R.string.credits_title), ((TextView) credits.findViewById(R.id.creditsTitle)).getText().toString());

        menu.clickMenuItem(R.id.logout);
        idle();
        assertFalse(AccountPrefs.isLoggedIn(app));
        assertTrue(items.findItem(R.id.login).isEnabled());
        assertFalse(items.findItem(R.id.logout).isEnabled());
    }

    /**
     * Sends a down event and then an up event 50 ms apart at y=100, so only the horizontal
     * direction reaches the view: 50 to 300 moves right, and 300 to 50 moves left.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void previewBuilderSwipesThroughWatchesAndItsButtonMakesTheShownOneTheWatch() throws Exception {
        AccountPrefs.setWatch(WatchModel.TINTIN_BLACK);
        PreviewBuilderActivity builder = follow(new Intent(app, PreviewBuilderActivity.class).putExtra("position", 0));
        assertFalse(builder.mainButton.isEnabled());
        swipe(builder.watchFaceSwitcher, 50, 300);
        // A rightward swipe from position 0 wraps around, so the face switcher must now hold the
        // last aplite bitmap.
        assertTrue(holds(builder.watchFaceSwitcher, builder.apliteBitmaps.get(builder.apliteBitmaps.size() - 1)));
        // A rightward swipe on the image switcher changes the shown watch, and pressing the button
        // stores that watch, which here is the model at index 15.
        swipe(builder.imageSwitcher, 50, 300);
        builder.mainButton.performClick();
        assertEquals(WatchModel.fromIndex(15), AccountPrefs.getWatch());
        // Consumes the intent started by the first press so that the later nextStarted reads the
        // one from the second press.
        nextStarted();
        // Two leftward swipes land on TINTIN_WHITE, which enables the button; the press stores
        // that model and leads to the loading screen.
        swipe(builder.imageSwitcher, 300, 50);
        swipe(builder.imageSwitcher, 300, 50);
        assertTrue(builder.mainButton.isEnabled());
        builder.mainButton.performClick();
        assertEquals(WatchModel.TINTIN_WHITE, AccountPrefs.getWatch());
        ImageLoadingScreenActivity loading = follow(nextStarted());
        // waitUntil polls until the loading screen finishes on its own, so the assertion that
        // follows only confirms it.
        waitUntil(loading::isFinishing);
        assertTrue(loading.isFinishing());
    }
}
