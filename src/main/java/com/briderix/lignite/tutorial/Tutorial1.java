package com.briderix.lignite.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briderix.lignite.R;

/**
 * This is pager index 0, built through TutorialActivity's name lookup. Position 0 selects drawable
 * tutorial_0.
 */
public class Tutorial1 extends TutorialFragment {

    /**
     * Position 0 matches the index the pager passes. The system also uses this constructor when
     * it recreates the page; the finish button reads the origin from the activity.
     */
    public Tutorial1() {
        super(0, Gesture.VERICAL, "");
    }
    private Context mContext;
    public Tutorial1(Context context, Integer position, String from) {
        super(position, Gesture.VERICAL, from);
        this.mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every numbered page inflates tutorial_1 because configure fills the same view ids.
        View v = inflater.inflate(R.layout.tutorial_1, container, false);
        configureLayout(v);
        return v;
    }

    @Override
    public void configureLayout(View v) {
       configure(v, R.string.tutorial_page_1_title, R.string.tutorial_top_desc_1, R.string.tutorial_middle_desc_1);
    }
}
