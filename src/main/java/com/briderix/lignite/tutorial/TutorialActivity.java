/*
 * Hosts the swipeable tutorial: it records the launching screen from the "from" extra, fills a
 * ViewPager with pages built by reflection from their class names, and redraws a row of page dots
 * whenever a page is selected. The adapter reads the activity's mFrom while creating pages, and
 * the finish buttons on those pages read it again, so it must be set before the adapter is
 * attached.
 */
package com.briderix.lignite.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.briderix.lignite.R;
import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.utilities.AppConstants;
import com.briderix.lignite.utilities.AppUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class TutorialActivity extends AppCompatActivity  {

    /**
     * Holds null when the intent carries no "from" extra, since getStringExtra returns null for a
     * missing key.
     */
    String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        mFrom = getIntent().getStringExtra("from");

        mPager = (ViewPager) findViewById(R.id.pagerTutorial);
        mPagerAdapter = new TutorialSlidePagerAdapter(this, this, getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                configureDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Draws the dots for the first page at once, since the listener only reacts to later
        // selection changes.
        configureDots(0);
    }




    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Static, so it holds no hidden reference to the activity; it keeps one explicitly only to
     * read mFrom.
     */
    static class TutorialSlidePagerAdapter extends FragmentPagerAdapter {
        public TutorialSlidePagerAdapter(TutorialActivity activity, Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.activity = activity;
            this.mContext = context;
        }
        private Context mContext;

        final TutorialActivity activity;

        @Override
        public Fragment getItem(int i) {
            Fragment page = null;
            // Index i maps to class Tutorial(i+1) in the tutorial subpackage of the app package,
            // so index 0 gives Tutorial1 and index 7 gives Tutorial8; this only resolves when the
            // application package name matches the Java package root.
            try {
                Log.d("TAG", "Getting");
                // Pages are the classes Tutorial1, Tutorial2, ... looked up by name
                Class<?> clazz = Class.forName((mContext.getPackageName() + ".tutorial.Tutorial") + (i + 1));
                // The lookup needs a public constructor declared with the boxed Integer type, not
                // int; newInstance then boxes i, so each page receives its zero-based index as
                // position.
                Constructor<?> constructor = clazz.getConstructor(Context.class, Integer.class, String.class);
                page = (Fragment) constructor.newInstance(mContext, i, activity.mFrom);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return page;
        }

        @Override
        public int getCount() {
            // Every index below this count must have a matching TutorialN class for getItem to
            // build.
            return AppConstants.tutorialPageCount;
        }
    }

    /**
     * Rebuilds the whole dot row on each call: it clears the holder, creates one tile per page
     * from the page index and the selected position, and adds a 10 dp right gap after each tile.
     */
    public void configureDots(int pos) {
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotHolders);
        dotLayout.removeAllViews();
        RoundedImageView[] tiles = new RoundedImageView[AppConstants.tutorialPageCount];
        for (int i=0; i<AppConstants.tutorialPageCount; i++) {
            tiles[i] = BitmapHelper.createSelectorTile(this, i, pos, AppConstants.tutorialPageCount);
            tiles[i].setPadding(0,0, AppUtils.dpToPx(this, 10), 0);
        }
        for (RoundedImageView view : tiles) {
            dotLayout.addView(view);
        }
    }
}
