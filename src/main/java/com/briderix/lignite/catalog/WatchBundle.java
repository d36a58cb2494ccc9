/*
 * Lists the purchasable bundles, each tying a title and a description string resource to a
 * purchase id. Recording a purchase writes a flag under that id in the purchased preference store,
 * then enables every catalog face whose bundle name matches the constant.
 */
package com.briderix.lignite.catalog;

import android.content.Context;

import com.briderix.lignite.R;
import com.briderix.lignite.preferences.PreferenceStore;

public enum WatchBundle {
    THE_WEATHER_BUNDLE(1, 1, ""),
    THE_ESSENTIALS_BUNDLE(R.string.the_essentials_bundle,
            R.string.would_you_like_bundle_the_essentials_bundle, "ind_essentials_bundle"),
    THE_ANIMATED_BUNDLE(R.string.the_animated_bundle,
            R.string.would_you_like_bundle_the_animated_bundle, "ind_animated_bundle"),
    THE_SUPER_COLOURFUL_BUNDLE(R.string.the_super_colourful_bundle,
            R.string.would_you_like_bundle_the_super_colourful_bundle, "ind_colourful_bundle");

    String bundleId;
    int titleResId;
    int descriptionResId;

    WatchBundle(int titleResId, int descriptionResId, String bundleId) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.bundleId = bundleId;
    }

    public String getTitle(Context context) {
        return context.getResources().getString(titleResId);
    }

    public String getDescription(Context context) {
        return context.getResources().getString(descriptionResId);
    }

    public String getId() {
        return bundleId;
    }

    /**
     * Enabling changes the catalog's shared face objects, so the change shows in any list already
     * built from them.
     */
    public void setPurchased(Context context, boolean purchased) {
        //Set the correct boolean for the watchfaces
        PreferenceStore store = new PreferenceStore(context, "purchased", true);
        store.putBoolean(getId(), purchased);

        WatchFaceCatalog faceCatalog = WatchFaceCatalog.getInstance(context);
        Watchface[] faces = faceCatalog.getAllFaces();
        int i = 0;
        // This local shadows the id field: matching uses the lower-cased constant name, e.g.
        // THE_ESSENTIALS_BUNDLE gives the_essentials_bundle rather than ind_essentials_bundle.
        String bundleId = name().toLowerCase();
        while(i < faces.length) {
            // The null check keeps faces without a bundle away from toLowerCase.
            if(faces[i].getBundle() != null && faces[i].getBundle().toLowerCase().equals(bundleId)) {
                faces[i].setEnabled(true);
            }
            i++;
        }
    }
}
