/*
 * Shows the credits screen. It inflates the credits layout, applies the slide transition, and sets
 * the typeface from AppUtils on the title view, the text view and the two name views.
 */
package com.briderix.lignite.utilities.menu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.utilities.AppUtils;

public class CreditsMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        // Called right after setContentView so the slide animations apply to this activity's
        // entrance.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        TextView titleTextView = (TextView) findViewById(R.id.creditsTitle);
        TextView creditsTextView = (TextView) findViewById(R.id.creditsText);
        TextView firstNameTextView = (TextView) findViewById(R.id.edwinName);
        TextView secondNameTextView = (TextView) findViewById(R.id.philippName);

        Typeface typeface = AppUtils.getTypeface(this);
        titleTextView.setTypeface(typeface);
        creditsTextView.setTypeface(typeface);
        firstNameTextView.setTypeface(typeface);
        secondNameTextView.setTypeface(typeface);
    }
}
