/*
 * A chooser tile: a vertical layout holding a frame with a hidden oval overlay behind the watch
 * logo, and a centred label below it. The logo image carries the click listener and a "row|column"
 * tag that WatchChooserActivity.onClick parses to find the tile. Selection is shown by making the
 * overlay visible, through toggleSelection or deselect. Horizontal padding depends on the tile's
 * column, so the two tiles in a row are separated by a small gap.
 */
package com.briderix.lignite.startup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.bitmap.scale.DrawableUtils;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.WatchModel;

public class WatchTileView extends LinearLayout {

    private int columnIndex;
    private int rowIndex;
    /**
     * Grid index row * 2 + column; its parity equals the column, so even means the left column.
     */
    private int position;
    private Bitmap bitmap;
    private ImageView clickableImage;
    private ImageView overlayImage;
    /**
     * The overlay shown behind the logo when the tile is selected; overlayImage refers to this
     * same view.
     */
    private com.makeramen.roundedimageview.RoundedImageView circleImage;
    private WatchModel watch;

    private Context context;
    /**
     * Tracks the overlay's visibility so toggleSelection knows which way to flip.
     */
    private boolean selected = false;

    public WatchTileView(WatchModel watch, View.OnClickListener listener, Context context, int row, int column, Bitmap bitmap) {
        super(context);
        // Builds the overlay as an oval with a 1 dp primary-colour border, filled with a blank
        // primary-colour bitmap.
        if(circleImage == null){
            circleImage = new com.makeramen.roundedimageview.RoundedImageView(context);
            circleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            circleImage.setCornerRadius(AppUtils.dpToPx(context, 10));
            circleImage.setBorderWidth((float) AppUtils.dpToPx(context, 1));
            circleImage.setBorderColor(context.getResources().getColor(R.color.primary));
            circleImage.setOval(true);

            circleImage.setTileModeX(Shader.TileMode.REPEAT);
            circleImage.setTileModeY(Shader.TileMode.REPEAT);
            // The fill bitmap is 1.2 times the logo size, matching imageParams below. A 100 x 80
            // logo gives 120 x 96, leaving 10 px of overlay on each side of the centred 100 px
            // logo.
            Drawable drawable = DrawableUtils.toDrawable(context, BitmapHelper.createBlankBitmap(context, (int)(bitmap.getWidth() * 1.2f), (int)(bitmap.getHeight() * 1.2f), R.color.primary));
            circleImage.setImageDrawable(drawable);
        }
        columnIndex = column;
        rowIndex = row;
        position =  (row * 2) + column;
        this.watch = watch;
        this.bitmap = bitmap;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        FrameLayout frameLayout = new FrameLayout(context);
        clickableImage = new ImageView(context);
        clickableImage.setOnClickListener(listener);
        // This "row|column" format must match the parser in WatchChooserActivity.onClick.
        clickableImage.setTag(row + "|" + column);
        clickableImage.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int)(bitmap.getWidth() * 1.2f), (int)(bitmap.getHeight() * 1.2f));
        imageParams.setMargins(AppUtils.dpToPx(this.context, 0), 0, AppUtils.dpToPx(this.context, 0), 0);

        FrameLayout.LayoutParams clickableParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        clickableParams.setMargins(AppUtils.dpToPx(this.context, 0), 0, AppUtils.dpToPx(this.context, 0), 0);
        clickableParams.gravity = Gravity.CENTER;
        overlayImage = circleImage;
        overlayImage.setAdjustViewBounds(true);
        // Tiles start unselected. INVISIBLE keeps the overlay's space in the layout, so selecting
        // a tile does not shift the logo.
        circleImage.setVisibility(INVISIBLE);
        clickableImage.setLayoutParams(clickableParams);
        overlayImage.setLayoutParams(imageParams);
        // The overlay is added first so it draws beneath the logo in the frame.
        frameLayout.addView(overlayImage);
        frameLayout.addView(clickableImage);
        addView(frameLayout);
        TextView header = new TextView(context);
        header.setText(watch.getLocalizedLabel(context));
        header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header.setTextColor(Color.BLACK);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        header.setGravity(Gravity.CENTER);
        addView(header);
        // The gap is 1% of screen width: 1080 px gives 10 px. The left column pads right and the
        // right column pads left, so the gap falls between the columns.
        float gap = context.getResources().getDisplayMetrics().widthPixels * 0.01f;
        if((position % 2) == 0) {
            setPadding(0, 0, (int) gap, 0);
        } else {
            setPadding((int) gap, 0, 0, 0);
        }
    }

    public void deselect(){
        overlayImage.setVisibility(INVISIBLE);
        selected = false;
    }

    /**
     * Flips the overlay between visible and invisible. WatchChooserActivity deselects every tile
     * before calling this, so a click there always leaves the tile selected.
     */
    public void toggleSelection() {
        Log.d("TAG", "Clicked method");
        if(selected) {
            overlayImage.setVisibility(View.INVISIBLE);
        } else {
            overlayImage.setVisibility(VISIBLE);
        }
        selected = !selected;
    }

    public String getTitle(){
        // Returns the model's resource key, not the display name shown in the label.
        return watch.getResourceKey();
    }

    public WatchModel getWatch(){
        return watch;
    }
}
