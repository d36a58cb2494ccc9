package com.briderix.lignite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.billing.BillingManager;
import com.briderix.lignite.catalog.PurchaseManager;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.filter.FilterManager;
import com.briderix.lignite.general.AppModel;
import com.briderix.lignite.images.BitmapLoader;
import com.briderix.lignite.utilities.MainActivityHolder;
import com.briderix.lignite.utilities.SharedStateHolder;
import com.briderix.lignite.utilities.network.HttpClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.account.AccountServer;
import standin.billing.BillingService;

/**
 * Shared set-up: every test gets a fresh Application, the app's process-wide singletons cleared
 * as a new process would have them, the billing stand-in at its first answers, background tasks
 * run in place, and the account server stand-in started with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected AccountServer server;

    @Before
    public void resetProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> type : new Class<?>[] {WatchFaceCatalog.class, FilterManager.class, PurchaseManager.class,
                BillingManager.class, BitmapLoader.class, AppModel.class, MainActivityHolder.class, SharedStateHolder.class}) {
            setStatic(type, "instance", null);
        }
        setStatic(FilterManager.class, "tagCount", -1);
        for (String list : new String[] {"essentialsFaces", "colourfulFaces", "animatedFaces", "weatherFaces"}) {
            setStatic(WatchFaceCatalog.class, list, new ArrayList());
        }
        BillingService.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = AccountServer.start();
        System.setProperty("lignite.account.server", server.baseUrl());
        AccountPrefs.init(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An account on the server stand-in, logged in there, whose token and code the app holds. */
    protected void logInAccount() throws Exception {
        server.addAccount("backer@mail.example", "code42");
        HashMap<String, String> login = new HashMap<>();
        login.put("email", "backer@mail.example");
        login.put("password", "code42");
        AccountPrefs.setToken(new JSONObject(HttpClient.request("https://api.service.example/v2/login/ios/index.php", login)).getString("token"));
        AccountPrefs.setAccessCode(app, "code42");
        AccountPrefs.setLoggedIn(app, true);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work on other threads; 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the next started activity, which may be started from another thread. */
    protected Intent awaitStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Whether the switcher holds the bitmap; it keeps the images last set in its two views. */
    protected static boolean holds(ImageSwitcher switcher, Object bitmap) {
        for (int i = 0; i < switcher.getChildCount(); i++) {
            Object drawable = ((ImageView) switcher.getChildAt(i)).getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == bitmap) return true;
        }
        return false;
    }

    protected static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** Presses a dialog button; its listener runs from the main looper. */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static CharSequence message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage();
    }

    protected String text(int resId) {
        return app.getString(resId);
    }
}
