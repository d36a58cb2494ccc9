package com.briderix.lignite.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.filter.FilterButton;
import com.briderix.lignite.filter.FilterDialog;
import com.briderix.lignite.filter.FilterManager;
import com.briderix.lignite.general.AppModel;
import com.briderix.lignite.general.LoginActivity;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.general.PreviewBuilderActivity;
import com.briderix.lignite.settings.FragmentActivity;
import com.briderix.lignite.utilities.SharedStateHolder;
import com.briderix.lignite.utilities.WatchModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.billing.BillingService;

public class MainScreenTest extends AppTestCase {

    private NewMainActivity main() {
        // setup runs create, start and resume; idle then drains posted work so the grid exists.
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle();
        return activity;
    }

    private MainFragment grid() {
        // The holder keeps the fragment last set, so after a second main() this reads the newer
        // screen's grid.
        return (MainFragment) SharedStateHolder.getInstance().getState();
    }

    private int faceCount() {
        TableLayout table = grid().getMainTable();
        int count = 0;
        // Only visible cells are counted, so cells hidden in a row are left out.
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c).getVisibility() == View.VISIBLE) count++;
            }
        }
        return count;
    }

    private View faceImage(int position) {
        // A position maps to row position/2 and cell position%2; position 3 is the right cell of
        // row 1. The image is two levels down inside the cell.
        ViewGroup row = (ViewGroup) grid().getMainTable().getChildAt(position / 2);
        return ((ViewGroup) ((ViewGroup) row.getChildAt(position % 2)).getChildAt(0)).getChildAt(0);
    }

    private boolean checkMarked(int position) {
        // An owned face shows its check mark as a second child next to the image, so a parent with
        // 2 children means checked.
        return ((FrameLayout) faceImage(position).getParent()).getChildCount() == 2;
    }

    private PreviewDialogFragment preview(NewMainActivity activity, int position) {
        faceImage(position).performClick();
        idle();
        // Clicking an image shows a PreviewDialogFragment under the tag "tag".
        return (PreviewDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void loginOpensTheMainScreenAndUnlocksKickstarterFaces() throws Exception {
        LoginActivity login = follow(new Intent(app, LoginActivity.class));
        assertEquals("http://www.accounts.example/reset", ((TextView) login.findViewById(R.id.forgotPassView)).getUrls()[0].getURL());
        assertEquals("mailto:support@feedback.example", ((TextView) login.findViewById(R.id.resetView)).getUrls()[0].getURL());
        login.findViewById(R.id.checkButton).performClick();
        // An empty form puts an error on the email field and starts nothing.
        assertNotNull(((EditText) login.findViewById(R.id.emailField)).getError());
        assertEquals(null, nextStarted());

        server.addAccount("backer@mail.example", "code42");
        ((EditText) login.findViewById(R.id.emailField)).setText("backer@mail.example");
        ((EditText) login.findViewById(R.id.passwordField)).setText("code42");
        login.findViewById(R.id.checkButton).performClick();
        idle();
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AccountPrefs.isLoggedIn(app));
        assertTrue(WatchFaceCatalog.getInstance(app).getAnyFace(3).isEnabled());

        // The no-account link also opens the main screen.
        login.findViewById(R.id.noAccountView).performClick();
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gridShowsTheFacesOfTheWatchWithCheckMarksOnOwnedOnes() {
        // After recreate, exactly one observer is left on AppModel, so the destroyed instance no
        // longer counts.
        Robolectric.buildActivity(NewMainActivity.class).setup().recreate();
        assertEquals(1, AppModel.getInstance().countObservers());
        // Enabling face 1 checks cell 1, while cell 0 stays unchecked.
        WatchFaceCatalog.getInstance(app).getAnyFace(1).setEnabled(true);
        main();
        assertEquals(18, faceCount());
        assertTrue(checkMarked(1));
        assertFalse(checkMarked(0));
        assertEquals("Showing all available watchfaces/apps", ((TextView) grid().getTitleView()).getText().toString());

        // A Chalk watch shows 12 faces; selecting filter 2 directly and refreshing the rows leaves
        // 1.
        AccountPrefs.setWatch(WatchModel.CHALK_14_BLACK);
        main();
        assertEquals(12, faceCount());
        FilterManager.getInstance(app).getFilters()[2].setSelected(true);
        grid().getRowBuilder().refresh(false);
        assertEquals(1, faceCount());
    }

    @Test
    public void filterDialogNarrowsTheGridOnDoneAndBackLeavesIt() throws Exception {
        NewMainActivity activity = main();
        grid().getFilterButton().performClick();
        idle();
        FilterDialog dialog = (FilterDialog) activity.getSupportFragmentManager().findFragmentByTag("tag");
        View root = dialog.getView();
        ViewGroup table = root.findViewById(R.id.filterTable);
        assertTrue(((ViewGroup) table.getChildAt(0)).getChildAt(0).getLeft() >= 0);
        ((FilterButton) ((ViewGroup) table.getChildAt(2)).getChildAt(0)).performClick();
        // Back closes the dialog without applying the selection, so all 18 faces remain.
        root.findViewById(R.id.filterBack).performClick();
        idle();
        assertEquals(18, faceCount());

        // The flag is cleared so the second click on the filter button opens the dialog again.
        grid().filterDialogOpen = false;
        grid().getFilterButton().performClick();
        idle();
        dialog = (FilterDialog) activity.getSupportFragmentManager().findFragmentByTag("tag");
        table = dialog.getView().findViewById(R.id.filterTable);
        ((FilterButton) ((ViewGroup) table.getChildAt(2)).getChildAt(0)).performClick();
        dialog.getView().findViewById(R.id.filterDone).performClick();
        idle();
        // Done applies the selection: 3 faces and the custom-filter title. A FilterManager rebuilt
        // after clearing its singleton still finds 1 selected filter, so the choice is stored.
        assertEquals(3, faceCount());
        assertEquals("Custom filter applied", ((TextView) grid().getTitleView()).getText().toString());
        setStatic(FilterManager.class, "instance", null);
        assertEquals(1, FilterManager.getInstance(app).getSelectedFilters().length);
    }

    @Test
    public void previewShowsTheFaceSwipesAndClosesAndInstallNeedsTheStoreApp() {
        NewMainActivity activity = main();
        PreviewDialogFragment preview = preview(activity, 0);
        View view = preview.getView();
        assertEquals("Holidays", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals(text(R.string.holidays_description), ((TextView) view.findViewById(R.id.descriptions)).getText().toString());
        assertTrue(preview.previewBitmaps.size() > 1);
        long now = SystemClock.uptimeMillis();
        // Down at x=300 and up at x=50 gives deltaX -250 against deltaY 10, past the 100 px
        // distance, so the swipe goes left and the index moves from 0 to 1.
        preview.faceSwitcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        preview.faceSwitcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 110, 0));
        assertEquals(1, preview.imageIndex);
        // Each right swipe moves from x=50 to x=300. Two of them from index 1 pass the first
        // image, and the switcher then holds the last preview bitmap.
        for (int i = 0; i < 2; i++) {
            preview.faceSwitcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
            preview.faceSwitcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 110, 0));
        }
        assertTrue(holds(preview.faceSwitcher, preview.previewBitmaps.get(preview.previewBitmaps.size() - 1)));
        // A long click on the title opens PreviewBuilderActivity with the face's index as
        // "position".
        view.findViewById(R.id.title).performLongClick();
        Intent builder = nextStarted();
        assertEquals(PreviewBuilderActivity.class.getName(), builder.getComponent().getClassName());
        assertEquals(preview.currentFace.getIndex(), builder.getIntExtra("position", -1));

        // With checkActivities on, starting an intent that no activity resolves fails, so install
        // shows no_pebble_app.
        shadowOf(app).checkActivities(true);
        view.findViewById(R.id.installButton).performClick();
        idle();
        assertEquals(text(R.string.no_pebble_app), message(latestAlert()).toString());
        // The corner button removes the preview fragment.
        view.findViewById(R.id.cancel_button_corner).performClick();
        idle();
        assertFalse(preview.isAdded());
    }

    @Test
    public void buyingUnlocksAFaceOnlyWhenTheStorePays() {
        NewMainActivity activity = main();
        PreviewDialogFragment preview = preview(activity, 0);
        preview.getView().findViewById(R.id.purchaseButton).performClick();
        assertFalse(preview.currentFace.isEnabled());

        BillingService.setPaying(true);
        preview.getView().findViewById(R.id.purchaseButton).performClick();
        assertTrue(preview.currentFace.isEnabled());
        assertTrue(checkMarked(0));
        // A third press, on a face now owned, opens FragmentActivity instead of buying.
        preview.getView().findViewById(R.id.purchaseButton).performClick();
        assertEquals(FragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBundledFaceOffersItsBundleWhoseBuyUnlocksEveryFaceInIt() {
        BillingService.setPaying(true);
        NewMainActivity activity = main();
        // The face at position 1 is in a bundle. Its buy shows an offer naming
        // the_essentials_bundle in text1, and the positive button1 buys it, enabling only that
        // bundle's faces.
        PreviewDialogFragment preview = preview(activity, 1);
        preview.getView().findViewById(R.id.purchaseButton).performClick();
        idle();
        AlertDialog offer = latestAlert();
        assertEquals(text(R.string.the_essentials_bundle), ((TextView) offer.findViewById(android.R.id.text1)).getText().toString());
        offer.findViewById(android.R.id.button1).performClick();
        idle();
        for (Watchface face : WatchFaceCatalog.getInstance(app).getAllFaces()) {
            assertEquals(face.getName(), "the_essentials_bundle".equals(face.getBundle()), face.isEnabled());
        }
    }
}
