/*
 * Builds one tappable filter cell: a label sized from the screen width and a second text view for
 * a check mark, stacked in a frame with a white background. The constructor stores the click
 * listener, list position and initial checked state, then lays out both children. Later, toggle
 * flips the state and repaints the label background and mark text. Callers read isChecked and
 * getPosition to map the cell back to its filter.
 */
package com.briderix.lignite.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.utilities.AppUtils;

public class FilterButton extends FrameLayout {

    private Context context;
    private OnClickListener listener;
    private int position;

    private TextView label;
    private TextView check;

    /**
     * Package-visible checked state; toggle is the only method here that changes it after
     * construction.
     */
    boolean checked;
    String text;

    public FilterButton(OnClickListener listener, int position, String text, boolean checked, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.text = text;
        this.checked = checked;
        this.position = position;
        this.label = new TextView(context);
        this.check = new TextView(context);
        this.context = context;
        this.listener = listener;

        buildLayout();
    }

    private void buildLayout() {
        label.setText(text);
        // Width is 45% of the screen width in pixels, so on a 1080 px screen the label is 486 px
        // wide; height is 50 dp converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (AppUtils.getScreenWidth(getContext()) * 0.45F), AppUtils.dpToPx(context, 50));
        layoutParams.setMargins(0, AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 25), 0);
        label.setPadding(AppUtils.dpToPx(context, 10), 0, 0, 0);
        label.setLayoutParams(layoutParams);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        label.setAllCaps(false);
        label.setTypeface(AppUtils.getTypeface(context));
        addView(label);

        check.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        check.setPadding(0, AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 10), 0);
        check.setTextColor(Color.RED);
        check.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        check.setTypeface(AppUtils.getTypeface(context));
        check.setVisibility(View.INVISIBLE);
        if(checked) {
            label.setBackgroundResource(R.drawable.bg_criteria_button);
            check.setText("✓");
        }
        else {
            check.setText("");
        }

        addView(check);
        setPadding(AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5));
        // The listener is set on this whole frame, so the view it receives can be cast back to
        // FilterButton.
        setOnClickListener(listener);
        setBackgroundColor(Color.WHITE);
    }

    public void toggle() {
        checked = !checked;

        if(checked) {
            label.setBackgroundResource(R.drawable.bg_criteria_button);
            check.setText("✓");
        }
        else {
            // Resource 0 clears the background that was set while checked.
            label.setBackgroundResource(0);
            check.setText("");
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public int getPosition() {
        return position;
    }
}
