/*
 * Loads the possible tags from the possibilities.json asset, turns each into a display name and
 * keeps one Filter per tag. Each selection is persisted in a preference store under its display
 * name. One instance is shared through getInstance. Callers select or deselect by index and ask
 * matchesCriteria whether a watch face carries every selected tag.
 */
package com.briderix.lignite.filter;

import android.content.Context;
import android.util.Log;

import com.briderix.lignite.catalog.StreamReader;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.preferences.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterManager {

    private Context context;
    private PreferenceStore prefs;

    /**
     * Static cache of the asset's tag count; -1 means not yet counted, and it stays -1 after a
     * read failure so the next call retries.
     */
    private static int tagCount = -1;

    Filter[] filters;
    private static FilterManager instance;

    private FilterManager(Context context) {
        this.context = context;
        if(context == null) {
            Log.d("TAG", "Context null");
        }
        else {
            Log.d("TAG", "not null context");
        }
        prefs = new PreferenceStore(context, "filters");
        loadFilters();
    }

    /**
     * Lazily creates the single instance; the context from the first call is the one kept, and
     * later ones are ignored.
     */
    public static FilterManager getInstance(Context context) {
        if(instance == null) {
            instance = new FilterManager(context);
        }

        return instance;
    }

    public void enableAll(Context context) {
        int tagCount = countTags(context);
        for(int i = 0; i < tagCount; i++) {
            filters[i].setSelected(true);
            // The preference key is the display name, matching what loadFilters reads back.
            prefs.putBoolean(filters[i].getDisplayName(), true);
        }
    }

    public int countTags(Context context) {
        if(tagCount == -1) {
            try {
                InputStream is = context.getResources().getAssets().open("possibilities.json");
                JSONObject possibilities = new JSONObject(StreamReader.readStream(is));
                tagCount = possibilities.getJSONArray("possible_tags").length();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        return tagCount;
    }

    private void loadFilters() {
        ArrayList<String> tags = readTags(context);
        ArrayList<String> displayNames = toDisplayNames(tags);
        filters = new Filter[tags.size()];

         for (int i = 0; i < countTags(context); i++) {
             String tag = tags.get(i);
             String displayName = displayNames.get(i);
             // A name with no saved preference starts unselected.
             filters[i] = new Filter(tag, displayName, prefs.getBoolean(displayName, false));
         }
    }

    /**
     * Capitalises the first character and every character after an underscore, and turns
     * underscores into spaces, so "dark_mode" becomes "Dark Mode".
     */
    private ArrayList<String> toDisplayNames(ArrayList<String> tags) {
        ArrayList<String> displayNames = new ArrayList<>(tags.size());
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);

            StringBuilder result = new StringBuilder();
            for (int p = 0; p < tag.length(); p++) {
                if (p == 0) {
                    result.append(Character.toString(tag.charAt(0)).toUpperCase());
                } else if (tag.charAt(p) == '_') {
                    result.append(" ");
                } else if (tag.charAt(p - 1) == '_') {
                    result.append(Character.toString(tag.charAt(p)).toUpperCase());
                } else {
                    result.append(tag.charAt(p));
                }
            }
            displayNames.add(result.toString());
        }

        return displayNames;
    }

    /**
     * Reads the asset separately from countTags; on an IO or JSON error it prints the trace and
     * returns null.
     */
    private ArrayList<String> readTags(Context context) {
        ArrayList<String> tagNames = null;
        try {
            InputStream is = context.getResources().getAssets().open("possibilities.json");
            JSONObject possibilities = new JSONObject(StreamReader.readStream(is));
            JSONArray tags = possibilities.getJSONArray("possible_tags");

            tagNames = new ArrayList<>(tags.length());
            for (int i = 0; i < tags.length(); i++) {
                tagNames.add(tags.getString(i));
            }
        }
        catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return tagNames;
    }

    public Filter[] getFilters() {
        return filters;
    }

    public Filter[] getSelectedFilters() {
        Filter[] allFilters = getFilters();
        ArrayList<Filter> outputList = new ArrayList<>();

        for(Filter filter : allFilters) {
            if(filter.isSelected()) {
                outputList.add(filter);
            }
        }

        // Copies the selected filters into a new array in their original order, giving an empty
        // array when none are selected.
        return outputList.toArray(new Filter[outputList.size()]);
    }

    public void deselect(int filterIndex) {
        filters[filterIndex].setSelected(false);
        prefs.putBoolean(filters[filterIndex].getDisplayName(), false);
    }

    public void select(int filterIndex) {
        filters[filterIndex].setSelected(true);
        prefs.putBoolean(filters[filterIndex].getDisplayName(), true);
    }

    /**
     * Tells the done listener whether the last row of buttons holds a single button.
     */
    public boolean isOddTagCount(Context context) {
        return countTags(context) % 2 != 0;
    }

    /**
     * A face matches only if its tags include every selected filter's tag, so adding filters
     * narrows the results, and with no selection every face matches.
     */
    public boolean matchesCriteria(Watchface face) {
        boolean matchesCriteria = true;
        ArrayList<String> tags = face.getTags();

        for(Filter filter : getSelectedFilters()) {
            boolean containsTag = false;

            for(String tag : tags) {
                if(filter.getTag().equals(tag)) {
                    containsTag = true;
                }
            }

            if(!containsTag) {
                matchesCriteria = false;
            }
        }

        return matchesCriteria;
    }

    /**
     * True when getSelectedFilters is empty, since each filter it returns is selected.
     */
    public boolean isNoneSelected() {
        for(Filter filter : getSelectedFilters()) {
            if(filter.isSelected()) {
                return false;
            }
        }
        return true;
    }
}
