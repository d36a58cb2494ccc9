/*
 * Serves as the base for the regular tutorial pages, which differ only in position, gesture kind
 * and three string resources. A subclass inflates the shared page layout in onCreateView and calls
 * configureLayout, which passes its strings to configure; configure then finds the views, picks
 * the top picture by position and the hint picture by gesture, sets text and typeface, and wires
 * the finish button. configure uses getContext, so it only works while the fragment is attached.
 */
package com.briderix.lignite.tutorial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.bitmap.scale.BitmapScaler;
import com.briderix.lignite.bitmap.scale.SampledBitmap;
import com.briderix.lignite.startup.WatchChooserActivity;
import com.briderix.lignite.utilities.AppUtils;

import java.io.IOException;

public class TutorialFragment extends Fragment {
    private ImageView mTopView;
    private ImageView mGestureView;
    private TextView mMainTitle;
    private TextView mTopDesc;
    private TextView mMiddleDesc;
    private Button button;
    private int mPosition;
    private Gesture mGesture;
    /**
     * Set from the constructor, but the finish button reads the hosting activity's mFrom instead.
     */
    String mFrom;

    public TutorialFragment(int position, Gesture gesture, String from) {
        this.mPosition = position;
        this.mGesture = gesture;
        this.mFrom = from;
    }

    /**
     * Leaves mPosition at 0 and mGesture null; configure dereferences the gesture, so pages pass
     * one through the three-argument constructor.
     */
    public TutorialFragment() {

    }

    public void configure(View v, int title, int topDesc, int middleDesc) {
        this.mTopView = (ImageView) v.findViewById(R.id.topImage);
        this.mGestureView = (ImageView) v.findViewById(R.id.topImageGesture);

        // The drawable name is built from the position, so position 3 looks up "tutorial_3";
        // getIdentifier yields 0 when no drawable has that name.
        int id = getContext().getResources().getIdentifier("tutorial_" + mPosition, "drawable", getContext().getPackageName());
        mTopView.setImageBitmap(getTutorialImageTop(id));

        // The gesture supplies the drawable name, for example TAP resolves "gesture_tap".
        int gestureId = getContext().getResources().getIdentifier(mGesture.getGestureImageName(), "drawable", getContext().getPackageName());
        // The hint picture is decoded at its resource size, while the top picture goes through the
        // width-limited scaler.
        mGestureView.setImageBitmap(BitmapFactory.decodeResource(getResources(), gestureId));

        this.mMainTitle = (TextView) v.findViewById(R.id.titleTutorial);
        this.mTopDesc = (TextView) v.findViewById(R.id.descTutTop);
        this.mMiddleDesc = (TextView) v.findViewById(R.id.descTutMiddle);

        // Lets long descriptions scroll inside their text views instead of being cut off.
        mMiddleDesc.setMovementMethod(new ScrollingMovementMethod());
        mTopDesc.setMovementMethod(new ScrollingMovementMethod());

        mMainTitle.setText(title);
        mTopDesc.setText(topDesc);
        mMiddleDesc.setText(middleDesc);
        Typeface type = AppUtils.getTypeface(getContext());
        mMainTitle.setTypeface(type);
        mTopDesc.setTypeface(type);
        mMiddleDesc.setTypeface(type);
        button = (Button) v.findViewById(R.id.finishButton);
        // Same origin handling as the ending page: "StartupActivity" moves on to
        // WatchChooserActivity, "NewMainActivity" only closes the tutorial.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                switch (((TutorialActivity) getActivity()).mFrom) {
                    case "StartupActivity":
                        Intent intent = new Intent(getActivity(), WatchChooserActivity.class);
                        intent.putExtra("from", "TutorialFragment");
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case "NewMainActivity":
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    /**
     * Asks the scaler for 75 percent of the screen width, truncated to int, so 1080 px gives 810
     * and 1081 px gives 810 as well (810.75 truncated).
     */
    private Bitmap getTutorialImageTop(int resource) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        SampledBitmap bitmapSampled = null;
        try {
            bitmapSampled = BitmapScaler.loadScaled(getContext(), resource, (int) (metrics.widthPixels * 0.75));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapSampled.getBitmap();
    }

    /**
     * Empty hook; each page overrides it to call configure with its own title and description ids.
     */
    public void configureLayout(View v) {
        //Generate Page Here!
    }

    public ImageView getTopView() {
        return mTopView;
    }

    public void setTopView(ImageView mTopView) {
        this.mTopView = mTopView;
    }

    public ImageView getGestureView() {
        return mGestureView;
    }

    public void setGestureView(ImageView mGestureView) {
        this.mGestureView = mGestureView;
    }

    public TextView getMainTitle() {
        return mMainTitle;
    }

    public void setMainTitle(TextView mMainTitle) {
        this.mMainTitle = mMainTitle;
    }

    public TextView getTopDesc() {
        return mTopDesc;
    }

    public void setTopDesc(TextView mTopDesc) {
        this.mTopDesc = mTopDesc;
    }

    public TextView getMiddleDesc() {
        return mMiddleDesc;
    }

    public void setMiddleDesc(TextView mMiddleDesc) {
        this.mMiddleDesc = mMiddleDesc;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The position is only read inside configure, so a new value shows on the top picture only
     * after configure runs again.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
