/*
 * A plain activity that only inflates the activity_crash layout when created and holds no state.
 */
package com.briderix.lignite.debugging;

import android.app.Activity;
import android.os.Bundle;

import com.briderix.lignite.R;

public class ExceptionActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash);
    }
}
