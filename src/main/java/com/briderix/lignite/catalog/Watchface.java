/*
 * Builds one catalog entry from a JSON object: name, sku, store location and uuid as strings,
 * target platforms as WatchMaterial values, capabilities, and the keys of true-valued tags and
 * bundles. Parsing also changes static WatchFaceCatalog state, because each true known bundle adds
 * the face's name to that bundle's list and bumps its counter. Resource names are derived from the
 * name and looked up through WatchFaceCatalog.appContext, which has to be set before construction
 * because the constructor resolves the description string. The enabled flag lives in
 * WatchFaceCatalog.prefs under the sku, and the platform choice comes from AccountPrefs.
 */
package com.briderix.lignite.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.utilities.WatchMaterial;
import com.briderix.lignite.utilities.WatchModel;
import com.debug.trace.DebugTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Watchface {
    /**
     * Only bundle gets an initial value, the empty string; name, sku, appstoreLocation and uuid
     * start as null until parsed.
     */
    private String name, sku, appstoreLocation, uuid, bundle = "";
    private WatchMaterial[] platforms;
    private JSONObject json;
    private int[] layoutFlags;
    private String[] capabilities;
    /**
     * Holds the names of tags whose JSON value is true; tags set to false are left out.
     */
    private ArrayList tags = new ArrayList();
    private int index, descriptionRes;
    private Bitmap previewBitmap;

    public Watchface(JSONObject json, int index) {
        this.json = json;
        this.index = index;

        // A JSONException at any key ends parsing there, so fields read before it keep their
        // values and later ones keep their defaults.
        try {

            name = json.getString("name");
            sku = json.getString("sku");
            appstoreLocation = json.getString("appstore_location");
            uuid = json.getString("uuid");


            JSONArray platforms = json.getJSONArray("target_platforms");
            WatchMaterial[] watchMaterials = new WatchMaterial[platforms.length()];
            // The array is stored in the field before it is filled, so a failure partway through
            // leaves null entries in it.
            this.platforms = watchMaterials;
            for (int i = 0; i < watchMaterials.length; i++) {
                // Platform names are upper-cased with the English locale so the lookup does not
                // depend on the device locale; "basalt" is looked up as "BASALT" and must match a
                // WatchMaterial constant name.
                watchMaterials[i] = WatchMaterial.valueOf(platforms.getString(i).toUpperCase(Locale.ENGLISH));
            }

            JSONArray capabilities = json.getJSONArray("capabilities");
            String[] stringCapabilities = new String[capabilities.length()];
            this.capabilities = stringCapabilities;
            for (int i = 0; i < capabilities.length(); i++) {
                stringCapabilities[i] = capabilities.getString(i);
            }


            JSONObject tags = json.getJSONObject("tags");

            Iterator<String> iterator;
            iterator = tags.keys();

            while(iterator.hasNext()) {
                String key = iterator.next();
                Boolean value = tags.getBoolean(key);
                if (value) {
                    this.tags.add(key);
                }
            }


            // Every true key overwrites bundle, so with several true bundles the last one in
            // iteration order wins. True keys outside the four known names still set bundle but
            // touch no list or counter. Building the same face twice counts it twice in the static
            // totals.
            JSONObject tagObject = json.getJSONObject("bundles");
            iterator = tagObject.keys();

            while(iterator.hasNext()) {
                String key = iterator.next();
                Boolean value = tagObject.getBoolean(key);
                if (value) bundle = key;
                if (value)
                    switch (key) {
                        case "the_animated_bundle":
                            WatchFaceCatalog.animatedFaces.add(name);
                            WatchFaceCatalog.animatedCount++;
                            break;
                        case "the_super_colourful_bundle":
                            WatchFaceCatalog.colourfulFaces.add(name);
                            WatchFaceCatalog.colourfulCount++;
                            break;
                        case "the_weather_bundle":
                            WatchFaceCatalog.weatherCount++;
                            WatchFaceCatalog.weatherFaces.add(name);
                            break;
                        case "the_essentials_bundle":
                            WatchFaceCatalog.essentialsCount++;
                            WatchFaceCatalog.essentialsFaces.add(name);
                            break;
                    }
            }

        } catch (JSONException e) {
            ErrorReporter.logThrowable(e.getCause());
        }

        // Runs even when parsing failed; "Rain & Shine" gives the resource name
        // "rain_and_shine_description". If name was never read, this throws NullPointerException.
        descriptionRes = getStringResId(getDescriptionKey() + "_description");

        // Five flags, all 0 except the last, which is 1.
        layoutFlags = new int[5];
        for (int i = 0; i < layoutFlags.length; i++) {
            if (i == 4) {
                layoutFlags[i] = 1;
            } else {
                layoutFlags[i] = 0;
            }
        }

    }

    //Get our index
    public int getIndex() { return index; }

    //Get an int resource id from the string resources
    private int getStringResId(String name) {
        // getIdentifier returns 0 when no string resource has that name, so descriptionRes is 0
        // for a face without a description.
        return WatchFaceCatalog.appContext.getResources().
                getIdentifier(name, "string",
                        WatchFaceCatalog.appContext.getPackageName());
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        DebugTrace.log("DynamicLoader2", "setPreviewBitmap() is Bitmap null? " + (previewBitmap == null));
        this.previewBitmap = previewBitmap;
    }

    //Get our preview bitmap
    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    //Get our name
    public String getName() {
        return name;
    }

    //Get our name in key format
    public String getNameKey() {
        // Only plain spaces become underscores, and lower-casing uses the default locale; "Rain
        // Shine" gives "rain_shine".
        return name.replaceAll(" ", "_").toLowerCase();
    }

    //Get our sku
    public String getSku() {
        return sku;
    }

    //Get the location in the appstore
    public String getAppstoreLocation() {
        return appstoreLocation;
    }

    //Get the jsondecoded uuid
    public String getUuid() {
        return uuid;
    }

    //Get the tags that are set
    public ArrayList getTags() {
        return tags;
    }

    //Get the included bundle
    public String getBundle() {
        return bundle;
    }

    //Get the appicon
    public int getIconResId(Context context) {
        // Basalt takes precedence over chalk here, the reverse of loadPreviewBitmaps.
        // Returns 0 if the drawable, such as "rainshine_basalt_1", is missing.
        String name = getIdentifier();
        if (AccountPrefs.isBasalt()) {
            return context.getResources().getIdentifier(name + "_basalt_1", "drawable", context.getPackageName());
        } else {
            if (AccountPrefs.isChalk()) {
                return context.getResources().getIdentifier(name + "_chalk_1", "drawable", context.getPackageName());
            }
            return context.getResources().getIdentifier(name + "_aplite_1", "drawable", context.getPackageName());
        }

    }

    //Get our name as an identifier
    public String getIdentifier() {
        // Removes all whitespace and ampersands; "Rain & Shine" becomes "Rain&Shine", then
        // "RainShine", then "rainshine". This is the base of the drawable names used for icons and
        // previews.
        return name.replaceAll("\\s", "").replaceAll("&", "").toLowerCase();
    }

    //Get our key for the description
    public String getDescriptionKey() {
        return name.replaceAll("\\s", "_").replaceAll("&", "and").toLowerCase();
    }

    //Gets our description resource
    public int getDescriptionResId() {
        return descriptionRes;
    }

    //Returns whether or not the watchface is enabled or not
    public boolean isEnabled() {
        // A sku with no stored entry counts as disabled.
        return (WatchFaceCatalog.prefs.getBoolean(getSku(), false));
    }

    //Set our enabled state
    public void setEnabled(boolean isEnabled) {
        WatchFaceCatalog.prefs.putBoolean(getSku(), isEnabled);
    }

    //Test if we have a certain wm material
    public boolean supportsPlatform(WatchModel watch) {
        boolean found = false;
        WatchMaterial model = watch.getMaterial();

        // Comparing ordinals gives the same result as comparing the enum values directly. If
        // target_platforms was never parsed, platforms is null and this loop throws.
        for (WatchMaterial material : platforms) {
            if (material.ordinal() == model.ordinal()) {
                found = true;
                break;
            }
        }

        return found;
    }

    //Load every preview image for the current platform, numbered from 1 until one is missing
    public ArrayList loadPreviewBitmaps() {
        // Image numbering starts at 1, not 0.
        int i = 1;
        String nameId = getIdentifier();
        String platform;
        ArrayList bitmaps = new ArrayList();

        // Chalk takes precedence over basalt here.
        if (AccountPrefs.isChalk()) {
            platform = "chalk";
        } else {
            if (AccountPrefs.isBasalt()) {
                platform = "basalt";
            } else {
                platform = "aplite";
            }
        }

        boolean shouldContinue = true;

        while (shouldContinue) {
            // For "Rain & Shine" on chalk this tries rainshine_chalk_1, rainshine_chalk_2 and so
            // on. The first number without a drawable, where getIdentifier returns 0, ends the
            // loop, so images after a gap are never loaded.
            int imageId = WatchFaceCatalog.appContext.getResources().getIdentifier(nameId + "_" + platform + "_" + i, "drawable", WatchFaceCatalog.appContext.getPackageName());

            if (imageId == 0) {
                shouldContinue = false;
            }

            if (shouldContinue) {
                // Each image is decoded into its own Bitmap. The list is empty when the _1 image
                // is missing.
                bitmaps.add(BitmapFactory.decodeResource(WatchFaceCatalog.appContext.getResources(), imageId));
                i++;
            }
        }

        return bitmaps;
    }

    /**
     * For names with only spaces as whitespace this matches getIdentifier; "Rain & Shine" gives
     * "rainshine".
     */
    public String getCleanName() {
        // Unlike getIdentifier, only plain spaces are removed, so tabs or newlines survive.
        return getName().replace(" ", "").replace("&", "").toLowerCase();
    }

    //Do we have a bundle?
    public boolean hasBundle() {
        // Empty means no bundle key was true; bundle is never null because it starts as "".
        return !(bundle.length() == 0);
    }

}
