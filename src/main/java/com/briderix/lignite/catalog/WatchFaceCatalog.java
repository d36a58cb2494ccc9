/*
 * Loads a fixed set of watch faces from JSON assets into one shared catalog, then derives the
 * lists the UI shows. allFaces holds the faces in asset order, and roundFaces is the subset
 * supporting the CHALK_14_BLACK model, built once after loading. filterSquares or filterRound
 * rebuilds a filtered list from the current FilterManager and account watch. squareCount,
 * roundCount, getFace and hasOddCount read those lists, so one of the filters must run first,
 * usually through applyFilters or hasMissingBitmap. The context and the purchased preference store
 * are kept in static fields set by the constructor.
 */
package com.briderix.lignite.catalog;

import android.content.Context;
import android.util.Log;

import com.debug.trace.DebugTrace;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.filter.FilterManager;
import com.briderix.lignite.images.BitmapLoader;
import com.briderix.lignite.preferences.PreferenceStore;
import com.briderix.lignite.utilities.WatchModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchFaceCatalog {
    private static WatchFaceCatalog instance;
    public static int essentialsCount = 0;
    public static int colourfulCount = 0;
    public static int animatedCount = 0;
    public static int weatherCount = 0;
    /**
     * Faces from allFaces that pass both the watch-model and the filter checks; null until
     * filterSquares runs.
     */
    private ArrayList filteredSquares;
    private Watchface[] allFaces;

    private Watchface[] roundFaces;
    /**
     * Faces from roundFaces that pass the filter criteria; null until filterRound runs.
     */
    private ArrayList filteredRound;

    public static ArrayList essentialsFaces = new ArrayList();
    public static ArrayList colourfulFaces = new ArrayList();
    public static ArrayList animatedFaces = new ArrayList();
    public static ArrayList weatherFaces = new ArrayList();

    static Context appContext;
    static PreferenceStore prefs;

    /**
     * Asset base names: entry i is read from the name plus _info.json, and its index becomes the
     * face's index, e.g. beat is read from beat_info.json as face 5.
     */
    private
    String faceFileNames[]
            = {"holidays", "essentially", "plainweather", "upsidedown", "equalizer", "beat", "personal",
            "simplifiedanalogue", "pulse", "slotmachine", "timezones", "treeofcolours",
            "timedock", "colours", "lines", "chunky", "rightnighter", "speedometer"
            };


    private WatchFaceCatalog(Context context) {
        this.appContext = context;
        prefs = new PreferenceStore(appContext, "purchased", true);
        loadFaces(context);
    }

    public static WatchFaceCatalog getInstance(Context context) {
        if (instance == null) {
            instance = new WatchFaceCatalog(context);
        }
        return instance;
    }

    private void loadFaces(Context context) {
        try {
            // A read or parse failure ends the loop early and leaves the remaining slots null.
            allFaces = new Watchface[faceFileNames.length];

            for (int i = 0; i < faceFileNames.length; i++) {
                String rawDescription = StreamReader
                        .readStream(context.getResources().getAssets().
                                open(faceFileNames[i] + "_info.json"));
                JSONObject inputObj = new JSONObject(rawDescription);
                allFaces[i] = new Watchface(inputObj, i);
            }
        } catch (IOException | JSONException e) {
            ErrorReporter.logThrowable(e.getCause());
        }
        buildRoundList();
    }

    /**
     * Each face is checked against the account's current watch model as well as the filter
     * criteria, so the result changes when the account watch changes.
     */
    public void filterSquares(FilterManager filters) {
        filteredSquares = new ArrayList();
        WatchModel model = AccountPrefs.getWatch();

        for (Watchface face : allFaces) {
            if (face.supportsPlatform(model) && filters.matchesCriteria(face))
                filteredSquares.add(face);
        }
    }

    /**
     * Starts from roundFaces, which already hold only faces for the round model, so only the
     * filter criteria are checked here.
     */
    public void filterRound(FilterManager filters) {
        filteredRound = new ArrayList();
        for (Watchface face : roundFaces) {
            if (filters.matchesCriteria(face))
                filteredRound.add(face);
        }
    }

    public int squareCount() {
        return filteredSquares.size();
    }

    public int roundCount() {
        return filteredRound.size();
    }

    private void buildRoundList() {
        ArrayList target = new ArrayList();
        for (Watchface face : allFaces) {
            // Built once at load time, keeping the allFaces order.
            if (face.supportsPlatform(WatchModel.CHALK_14_BLACK)) {
                target.add(face);
            }
        }
        roundFaces = (Watchface[]) target.toArray(new Watchface[target.size()]);
    }

    public int roundFaceCount() {
        return roundFaces.length;
    }

    public Watchface getRoundFace(int index) {
        return roundFaces[index];
    }

    /**
     * Faces tagged kickstarter are switched on or off by login state each time this runs, while
     * other faces keep their enabled flag. After that, only the list for the account's current
     * watch shape is rebuilt.
     */
    public void applyFilters(Context context) {
        for(Watchface face : allFaces) {
            if(face.getTags().contains("kickstarter")) {
                if(AccountPrefs.isLoggedIn(context)) face.setEnabled(true);
                else face.setEnabled(false);
            }
        }

        if (AccountPrefs.isChalk()) {
            filterRound(FilterManager.getInstance(appContext));
        } else {
            filterSquares(FilterManager.getInstance(appContext));
        }
    }

    public Watchface[] getAllFaces() {
        return allFaces;
    }

    /**
     * Refilters first so the check covers the current filtered list, then reports whether any face
     * in it lacks a preview; an empty list gives false.
     */
    public boolean hasMissingBitmap() {
        FilterManager filterManager = FilterManager.getInstance(appContext);
        if(AccountPrefs.getWatch().isChalk()) filterRound(filterManager);
        else filterSquares(filterManager);
        int length = 0;
        if (AccountPrefs.isChalk()) length = roundCount();
        else length = squareCount();
        for(int i = 0; i < length; i++) {
            if(getFace(i, AccountPrefs.isChalk()).getPreviewBitmap() == null) return true;
        }
        return false;
    }

    /**
     * In the round branch, i is a position in roundFaces, not in allFaces, and that position is
     * what the loader receives.
     */
    public void reloadBitmaps(boolean round) {
        BitmapLoader loader = BitmapLoader.getInstance(appContext);
        DebugTrace.log("DynamicLoader1", "reloadBitmaps() method");
        if (round) {
            for (int i = 0; i < roundFaces.length; i++) {
                Log.e("TAG", "Reloading for round");
                roundFaces[i].setPreviewBitmap(loader.loadPreview(appContext, i,
                        roundFaces[i].getNameKey()));
            }
        } else {
            for (int i = 0; i < allFaces.length; i++) {
                Log.e("TAG", "Reloading for squares");
                allFaces[i].setPreviewBitmap(loader.loadPreview(appContext, i,
                        allFaces[i].getNameKey()));
            }
        }
    }

    public int getFaceCount() {
        return allFaces.length;
    }

    /**
     * index is a position in the filtered list, not in allFaces; an index outside that list throws
     * IndexOutOfBoundsException.
     */
    public Watchface getFace(int index, boolean round) {
        if (round) {
            return ((Watchface) filteredRound.get(index));
        } else {
            return ((Watchface) filteredSquares.get(index));
        }
    }

    /**
     * Indexes the full unfiltered array, unlike getFace.
     */
    public Watchface getAnyFace(int index) {
        return allFaces[index];
    }

    /**
     * Reports the parity of the filtered list's size, e.g. 5 faces give true and 4 give false.
     */
    public boolean hasOddCount(boolean round) {
        if(round) {
            if(filteredRound.size() % 2 == 0) return false;
            else return true;
        } else {
            if(filteredSquares.size() % 2 == 0) return false;
            else return true;
        }
    }
}
