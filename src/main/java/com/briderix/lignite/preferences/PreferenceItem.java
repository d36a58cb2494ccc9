/*
 * Wraps one JSON-described preference together with its SharedPreferences. Items from create()
 * find their JSON entry by group title and storage key, and use a PreferenceType to read values
 * and write defaults. Items from the public constructor keep only context, JSON, prefs and the
 * apply-default flag, and subclasses supply the Preference.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.briderix.lignite.debugging.DebugInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceItem {
    private Context context;
    private JSONObject json;
    private SharedPreferences prefs;

    private boolean applyDefault;
    private Preference currentPreference;
    private CharSequence keyText;
    private Preference preference;
    private String title;
    private PreferenceType type;


    private JSONObject storedJson;

    /**
     * Sets json, preference and title before findItem, which reads all three; the remaining fields
     * are not used by the search.
     */
    private PreferenceItem(String title, SharedPreferences prefs, JSONObject json, Preference preference, PreferenceType type){
        context = preference.getContext();
        this.json = json;
        this.preference = preference;
        this.title = title;

        try {
            storedJson = findItem();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        currentPreference = preference;
        this.prefs = prefs;
        keyText = preference.getKey();
        this.type = type;
    }

    public static PreferenceItem create(String title, SharedPreferences prefs, JSONObject json, Preference preference, PreferenceType type){
        return new PreferenceItem(title, prefs, json, preference, type);
    }

    public PreferenceItem(Context context, JSONObject json, boolean applyDefault, SharedPreferences prefs){
        this.json = json;
        this.context = context;
        this.applyDefault = applyDefault;
        this.prefs = prefs;
    }

    /**
     * storedJson is filled only on the create() path and is null otherwise.
     */
    public int getStoredPebbleKey() throws JSONException {
        return storedJson.getInt("pebble_key");
    }

    public int getPebbleKey() throws JSONException{
        return json.getInt("pebble_key");
    }

    /**
     * type and keyText are set only on the create() path; the subclasses shown override this
     * method.
     */
    public Object getValue(){
        return type.readValue(prefs, keyText.toString());
    }

    /**
     * Treats s as a string resource name in the app package; if no such resource exists,
     * getIdentifier returns 0 and getString throws Resources.NotFoundException.
     */
    public String getStringRes(String s){
        DebugInfo.logMessage("Trying to get res with name: " + s);
        return getContext().getResources().getString(getContext().getResources().getIdentifier(s, "string", getContext().getPackageName()));
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getJson() {
        return json;
    }

    public boolean getApplyDefault() {
        return applyDefault;
    }

    public SharedPreferences getPrefs(){
        return prefs;
    }

    public Preference getCurrentPreference() {
        return currentPreference;
    }

    public void setCurrentPreference(Preference currentPreference) {
        this.currentPreference = currentPreference;
    }

    /**
     * Joins storage_key and type with "|", e.g. "nickname" and "text" give "nickname|text";
     * returns an empty string if either field is missing.
     */
    public String getPrefKey(){
        String key = "";
        try {
            key = json.getString("storage_key") + "|" + json.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return key;
    }

    public String getPreferenceKey(Preference preference){
        return preference.getKey();
    }

    public void saveDefault() throws JSONException {
        String preferenceKey = getPreferenceKey(currentPreference);
        type.writeDefault(preferenceKey, storedJson, prefs);
    }

    /**
     * Scans each group under "items" whose title equals this title and takes the first inner item
     * with the matching storage_key; a later group with the same title can replace an earlier
     * match, and null means nothing matched.
     */
    public JSONObject findItem() throws JSONException {
        JSONObject object = null;

        JSONArray groups = json.getJSONArray("items");
        for(int i = 0; i < groups.length(); i++){
            JSONObject group = groups.getJSONObject(i);

            if(group.getString("title").equals(title)){
                JSONArray items = group.getJSONArray("items");

                String key = getStorageKey(preference);

                for(int k = 0; k < items.length(); k++){
                    JSONObject pref = items.getJSONObject(k);
                    if(pref.getString("storage_key").equals(key)){
                        object = pref;
                        break;
                    }
                }
            }
        }
        return object;
    }

    /**
     * Keeps the text before the first "|", e.g. "nickname|text" gives "nickname"; for a key
     * without "|", indexOf returns -1 and substring throws.
     */
    private String getStorageKey(Preference preference){
        String key = preference.getKey();
        key = key.substring(0, key.indexOf("|"));

        return key;
    }

    public PreferenceType getType() {
        return type;
    }
}
