/*
 * Tracks one selected watch-face bundle and answers questions about it. A face's bundle name picks
 * a WatchBundle constant, whose title, description, id and purchase state are then read or set
 * through this class. The shared instance keeps that selection between calls, so selectBundle must
 * run before the other per-bundle methods, which otherwise fail on a null bundle.
 */
package com.briderix.lignite.catalog;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseManager {

    private static PurchaseManager instance;
    private Context context;
    private WatchBundle bundle;

    public PurchaseManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static PurchaseManager getInstance(Context context) {
       if(instance == null) {
           instance = new PurchaseManager(context);
       }
        return instance;
    }

    public String getTitle() {
        return bundle.getTitle(context);
    }

    public String getDescription() {
        return bundle.getDescription(context);
    }

    public WatchBundle[] getBundleValues() {
        return WatchBundle.values();
    }

    public void selectBundle(Watchface watchface) {
        // The face's bundle string, upper-cased, must equal a constant name, e.g.
        // the_animated_bundle gives THE_ANIMATED_BUNDLE; any other string makes valueOf throw
        // IllegalArgumentException.
        bundle = WatchBundle.valueOf(watchface.getBundle().toUpperCase());
    }

    public String getBundleId() {
        return bundle.getId();
    }

    public void setPurchased(Context context, boolean purchased) {
        bundle.setPurchased(context, purchased);
    }

    // Checks whether the selected bundle is listed in possibilities.json
    public boolean isInPossibleBundles(Context context) {
        boolean possible = false;
        try {
            InputStream stream = context.getAssets().open("possibilities.json");

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            String json = new String(buffer, "UTF-8");
            JSONObject rootObject = new JSONObject(json);
            JSONArray array = rootObject.getJSONArray("possible_bundles");
            for(int i = 0; i < array.length(); i++) {
                // Entries are compared with the lower-cased constant name, so the array must hold
                // names like the_essentials_bundle, not bundle ids.
                if(array.getString(i).equals(bundle.name().toLowerCase()))
                    return true;
            }
            return possible;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return possible;
    }
}
