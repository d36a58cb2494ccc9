/*
 * Builds one grid cell as a vertical stack: a frame holding the face's preview image, then a
 * two-line centered label. The frame takes the preview bitmap's pixel size, so data must supply a
 * non-null preview. Enabled faces get a check-mark badge stacked at the frame's bottom right.
 * Horizontal padding depends on position parity so the two columns sit apart.
 */
package com.briderix.lignite.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.utilities.AppUtils;

import standin.crashreport.CrashReportKit;

/**
 * Creates a view that holds the watchface image
 * next to each other in rows
 *
 * Each WatchFace (or app) items get an image inside
 * a holder that has a label underneath it
 */
public class WatchFaceItemView extends LinearLayout {

    private int position;

    private Context context;
    private LayoutInflater inflater;
    private String title;
    private Bitmap bitmap;

    private ImageView image;
    private TextView label;
    private FrameLayout frame;

    private Watchface data;

    private ImageView badgeImage;


    /**
     * position becomes the image's tag, which MainFragment.onClick reads. hidden hides the
     * whole item but keeps its space.
     */
    public WatchFaceItemView(View.OnClickListener listener, Context context, Watchface data, int position, boolean hidden){
        super(context);
        this.position = position;
        this.data = data;
        this.bitmap = data.getPreviewBitmap();
        this.context = context;

        this.title = data.getName();

        setOrientation(LinearLayout.VERTICAL);

        frame = new FrameLayout(context);
        image = new ImageView(context);
        image.setOnClickListener(listener);
        image.setTag(new Integer(position));
        image.setAdjustViewBounds(true);

        bitmap = data.getPreviewBitmap();
        if (bitmap == null) CrashReportKit.log("MainDrawerSingleItem", "mFirst Bitmap is NULL");
        image.setImageBitmap(bitmap);

        // The frame uses the bitmap's exact pixel width and height, so the cell shows the preview
        // at its stored size.
        LayoutParams imageParams = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        imageParams.setMargins(AppUtils.dpToPx(this.context, 0), 0, AppUtils.dpToPx(this.context, 0), 0);

        frame.addView(image);

        // FrameLayout stacks the 40 dp check mark over the image; only enabled faces get it.
        if (data.isEnabled()){
            badgeImage = new ImageView(context);
            badgeImage.setImageBitmap(BitmapHelper.loadCheckMark(context));
            frame.addView(badgeImage);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            badgeImage.setLayoutParams(params);
        }

        addView(frame);
        frame.setLayoutParams(imageParams);

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        label = new TextView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        label.setLayoutParams(labelParams);
        label.setText(title);
        // Two minimum lines keep every label the same height, so cells in a row line up whether or
        // not a title wraps.
        label.setMinLines(2);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        label.setGravity(Gravity.CENTER);

        Typeface font = AppUtils.getTypeface(context);
        label.setTypeface(font);
        addView(label);

        // Even positions (left column) pad on the right and odd positions pad on the left, each by
        // half of 15% of the screen width; on a 1080 px screen that is 81 px.
        int padding = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.15F);

        if (position % 2 == 0){
            setPadding(0, 0, padding / 2, 0);
        } else {
            setPadding(padding / 2, 0 ,0, 0);
        }

        if (hidden) {
            setVisibility(View.INVISIBLE);
        }
    }
}
