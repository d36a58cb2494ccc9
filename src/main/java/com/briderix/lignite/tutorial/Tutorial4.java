package com.briderix.lignite.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briderix.lignite.R;

/**
 * This is pager index 3, with the tap gesture. Position 3 selects drawable tutorial_3.
 */
public class Tutorial4 extends TutorialFragment {

    public Tutorial4(Context context, Integer position, String from) {
        super(position, Gesture.TAP, from);
        this.mContext = context;
    }

    /**
     * Position 3 matches the index the pager passes. The system also uses this constructor when
     * it recreates the page; the finish button reads the origin from the activity.
     */
    public Tutorial4() {
        super(3, Gesture.TAP, "");
    }

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This inflates tutorial_1 because configure expects its view ids.
        View v = inflater.inflate(R.layout.tutorial_1, container, false);
        configureLayout(v);
        return v;
    }


    @Override
    public void configureLayout(View v) {
       configure(v, R.string.tutorial_page_4_title, R.string.tutorial_top_desc_4, R.string.tutorial_middle_desc_4);
    }
}
