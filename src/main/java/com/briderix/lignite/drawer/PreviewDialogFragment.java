/*
 * Shows one watch face in a dialog: its name, its description, a swipeable set of previews
 * composed onto the user's watch image, a purchase or settings button, and an install button.
 * onCreateView reads the face's position from the pos argument, looks the face up in the catalog's
 * filtered list for the current watch shape, and wires the helper listeners. Those listeners reach
 * back into this fragment's package-visible fields for the face, the previews, the switcher and
 * the swipe counter. onActivityCreated runs afterwards and sizes the dialog window, and
 * updatePurchaseButton called with true swaps in the settings icon.
 */
package com.briderix.lignite.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.bitmap.scale.DrawableUtils;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.SwipeListener;

import java.util.ArrayList;

public class PreviewDialogFragment extends DialogFragment {

    /**
     * The face being previewed; the click listeners read it, so it must be set before any of them
     * can fire.
     */
    Watchface currentFace;
    private int position;
    private String faceTitle;
    private String faceDescription;
    private Typeface titleFont;
    private ImageView purchaseButton;
    private ImageView arrowLeftView;
    private ImageView arrowRightView;
    ImageSwitcher faceSwitcher;
    private ImageView installButton;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private WatchFaceCatalog catalog;
    /**
     * Raw swipe counter shared with FaceSwipeListener; it may go negative or past the list size
     * and is wrapped on use.
     */
    int imageIndex = 0;

    /**
     * Composed preview bitmaps in the face's preview order, built in onCreateView before the
     * switcher shows element 0.
     */
    ArrayList previewBitmaps;

    /**
     * Created when the fragment object is constructed, and attached to the switcher in
     * onCreateView.
     */
    SwipeListener swipeListener = new FaceSwipeListener(this, getContext());

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_theme_activity);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationWithExit;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The window is set to 95% of the screen in each direction, e.g. a 1080 by 1920 screen
        // gives 1026 by 1824.
        float width = displayMetrics.widthPixels * 0.95f;
        float height = displayMetrics.heightPixels * 0.95f;

        getDialog().getWindow().setLayout((int) width,
                (int) height);

        // The divider is recoloured only when a view with the platform's titleDivider id is found.
        int dividerId = getContext().getResources().getIdentifier(
                "titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);
        if(divider != null) divider.setBackgroundColor(Color.WHITE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        catalog = WatchFaceCatalog.getInstance(getContext());

        // Window features must be requested before the dialog's content is set, and that happens
        // only after onCreateView returns its view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(
                R.layout.activity_preview, container);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.mainContentDialog);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float width = displayMetrics.widthPixels;
        float height = displayMetrics.heightPixels;

        // The content panel is centred at 90% of the screen, inside the 95% window, e.g. 972 by
        // 1728 on a 1080 by 1920 screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (width * 0.9), (int) (height * 0.9));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        linearLayout.setLayoutParams(layoutParams);

        ImageView cancel = (ImageView) view.findViewById(R.id.cancel_button_corner);
        // Raised above overlapping siblings so the corner button is drawn on top and receives taps
        // first.
        cancel.bringToFront();
        cancel.setOnClickListener(new CancelClickListener(this));

        // "pos" indexes the filtered list selected by isChalk, the same flag passed to getFace.
        position = getArguments().getInt("pos");
        titleFont = AppUtils.getTypeface(getContext());
        // getFace reads a filtered list, which stays unset until the catalog has filtered at least
        // once.
        currentFace = catalog.getFace(position, AccountPrefs.isChalk());
        faceTitle = currentFace.getName();
        faceDescription = getContext().getString(currentFace.getDescriptionResId());

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setTypeface(titleFont);
        titleView.setText(faceTitle);
        titleView.setOnLongClickListener(new TitleLongClickListener(this));

        TextView descriptionView = (TextView) view.findViewById(R.id.descriptions);
        // ScrollingMovementMethod lets a long description scroll inside its own view.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        descriptionView.setText(faceDescription);

        faceSwitcher = (ImageSwitcher) view.findViewById(R.id.currentWatchFaceImage);
        // The factory must be set before setImageDrawable, because it supplies the two image views
        // the switcher alternates between.
        faceSwitcher.setFactory(new PreviewImageFactory(this));
        loadPreviewBitmaps();
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        // The first composed preview is shown; a face with no previews makes get(0) throw.
        Drawable image = DrawableUtils.toDrawable(getContext(),
                (Bitmap)previewBitmaps.get(0));
        faceSwitcher.setImageDrawable(image);
        faceSwitcher.setInAnimation(fadeInAnimation);
        faceSwitcher.setOutAnimation(fadeOutAnimation);
        faceSwitcher.setOnTouchListener(swipeListener);

        purchaseButton = (ImageView) view.findViewById(R.id.purchaseButton);
        // An enabled face gets the settings icon, matching PurchaseClickListener, which opens
        // settings for enabled faces instead of starting a purchase.
        if(currentFace.isEnabled()) {
            purchaseButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.settings_button));
        }
        purchaseButton.setOnClickListener(new PurchaseClickListener(this));

        installButton = (ImageView) view.findViewById(R.id.installButton);
        installButton.setOnClickListener(new PebbleAppStoreClickListener(this));

        arrowLeftView = (ImageView) view.findViewById(R.id.arrowLeft);
        arrowRightView = (ImageView) view.findViewById(R.id.arrowRight);

        return view;
    }

    /**
     * Composes each raw preview onto the watch image. The output keeps the input's order and size.
     * On a chalk watch, the preview is placed at a fixed offset of 75, 155.
     */
    private void loadPreviewBitmaps() {
        ArrayList bitmaps = currentFace.loadPreviewBitmaps();
        ArrayList realPreview = new ArrayList();
        // Loaded once and reused as the backdrop for every preview.
        Bitmap watchImage = BitmapHelper.loadWatchModelBitmap(AccountPrefs.getWatch(), getContext());

        for(int i = 0; i < bitmaps.size(); i++) {
            // The watch shape does not change within the loop, so every preview is composed the
            // same way.
            if(AccountPrefs.isChalk()) {
                realPreview.add(BitmapHelper.composeWithOffset(getContext(),
                        watchImage, (Bitmap) bitmaps.get(i), 75,
                        155, false));
            } else {
                realPreview.add(BitmapHelper.composeWatchFace(getContext(), watchImage,
                        (Bitmap) bitmaps.get(i), false));
            }
        }
        previewBitmaps = realPreview;
    }

    /**
     * Only a true result changes the icon; false leaves the button as it was.
     */
    public void updatePurchaseButton(boolean success) {
        if(success) {
            purchaseButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.settings_button));
        }
    }
}
