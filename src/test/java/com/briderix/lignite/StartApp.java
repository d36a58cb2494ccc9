/*
 * Starts the launcher activity under Robolectric with native graphics and drains the main looper.
 * It then prints every shown, non-empty text in the window, plus any alert dialog's title, message
 * and two button labels. Finally it renders the window, with the dialog drawn centred on top, to
 * target/startup.png.
 */
package com.briderix.lignite;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.lignite.startup.StartupActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example (README): does the host's part, creating the app's Application and its
 * launcher as Android does, then prints what the screen shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Running the looper's posted work first means dialogs or views that startup posts exist
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        Bitmap bitmap = draw(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("Dialog title: " + shadowOf(alert).getTitle());
            System.out.println("Dialog message: " + shadowOf(alert).getMessage());
            System.out.println("Dialog buttons: " + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + " / " + alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            Bitmap dialogBitmap = draw(alert.getWindow().getDecorView());
            // Centring, e.g. a 320×470 window and a 280×200 dialog puts the dialog's corner at
            // (20, 135).
            new Canvas(bitmap).drawBitmap(dialogBitmap, (bitmap.getWidth() - dialogBitmap.getWidth()) / 2f,
                    (bitmap.getHeight() - dialogBitmap.getHeight()) / 2f, null);
        }
        File file = new File("target/startup.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Bitmap draw(View view) {
        // A width of 0 means the view was never laid out. It is then measured exactly 320 px wide
        // and at most 470 px tall, and laid out at that measured size, so the bitmap gets the
        // measured dimensions.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are
        // skipped. Recursion into ViewGroups goes on regardless.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
