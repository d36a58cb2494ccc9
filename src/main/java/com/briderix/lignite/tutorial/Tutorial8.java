/*
 * Shows the closing tutorial page: it inflates the ending layout, loads its header picture scaled
 * to the screen width, and gives the title and three credit lines the app typeface. Its finish
 * button closes the hosting TutorialActivity and, when that activity was opened from
 * "StartupActivity", starts WatchChooserActivity next.
 */
package com.briderix.lignite.tutorial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.bitmap.scale.BitmapScaler;
import com.briderix.lignite.bitmap.scale.SampledBitmap;
import com.briderix.lignite.startup.WatchChooserActivity;
import com.briderix.lignite.utilities.AppUtils;

import java.io.IOException;

/**
 * Extends Fragment directly, not TutorialFragment, so it builds its own layout and carries its own
 * copy of the finish-button handling.
 */
public class Tutorial8 extends Fragment {
    private Context mContext;
    String mFrom;
    /**
     * The pager adapter finds this constructor by reflection, so its parameter types must stay
     * exactly Context, Integer, String; the position argument is not stored.
     */
    public Tutorial8(Context context, Integer position, String from) {
        this.mContext  = context;

        this.mFrom = from;
    }

    public Tutorial8() {
        mContext = getContext();

        mFrom = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tutorial_ending, container, false);
        configureLayout(v);
        return v;
    }



    public void configureLayout(View v) {

        ImageView topImageView = (ImageView) v.findViewById(R.id.twoPeople);
        SampledBitmap bitmapSampled = null;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        try {
            // The target width is the full screen width in pixels, for example 1080 on a
            // 1080-pixel-wide screen, where the other pages ask for three quarters of it.
            bitmapSampled = BitmapScaler.loadScaled(getContext(), R.drawable.tutorial_ending, metrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        topImageView.setImageBitmap(bitmapSampled.getBitmap());

        Button button = (Button) v.findViewById(R.id.finishButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // The origin comes from the hosting activity, not this fragment's mFrom, so the
                // cast requires a TutorialActivity host; "StartupActivity" continues to
                // WatchChooserActivity tagged "TutorialFragment", "NewMainActivity" only finishes,
                // and any other string ends with just the earlier finish call.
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
        TextView credits = (TextView) v.findViewById(R.id.creditsTitle);
        TextView credits1 = (TextView) v.findViewById(R.id.tutorial_credits_desc_1);
        TextView credits2 = (TextView) v.findViewById(R.id.tutorial_credits_desc_2);
        TextView credits3 = (TextView) v.findViewById(R.id.tutorial_credits_desc_3);

        Typeface type = AppUtils.getTypeface(getContext());
        credits1.setTypeface(type);
        credits.setTypeface(type);
        credits2.setTypeface(type);
        credits3.setTypeface(type);
    }


}
