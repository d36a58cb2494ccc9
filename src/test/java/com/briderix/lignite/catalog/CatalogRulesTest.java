/*
 * Tests the watch face catalogue rules. It checks parsing a face from JSON, the keys derived from
 * its name, enabled state shared by SKU, and the square and round lists for the chosen watch and
 * filters. It also checks that Kickstarter faces follow the login and that a bundle purchase
 * enables just that bundle's faces.
 */
package com.briderix.lignite.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.filter.FilterManager;
import com.briderix.lignite.utilities.WatchModel;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class CatalogRulesTest extends AppTestCase {

    private Watchface parse(String name, String sku, String fields) throws Exception {
        // The catalogue is created before any Watchface is built from JSON.
        WatchFaceCatalog.getInstance(app);
        // The JSON uses single quotes and unquoted keys, which org.json accepts. The extra fields
        // are appended after uuid, so the argument must start with a comma or be empty.
        return new Watchface(new JSONObject("{name:'" + name + "',sku:'" + sku
                + "',appstore_location:'a',uuid:'u'" + fields + "}"), 0);
    }

    private Watchface named(WatchFaceCatalog catalog, String name) {
        for (Watchface face : catalog.getAllFaces()) if (face.getName().equals(name)) return face;
        throw new AssertionError(name);
    }

    @Test
    public void parsingKeepsTrueTagsTheTrueBundleAndThePlatforms() throws Exception {
        // Only tags and bundles set to true are kept. Platform support goes through each model's
        // material, so aplite covers Tintin and chalk covers Chalk 20, while basalt's Bobby is
        // refused.
        Watchface face = parse("Beat", "x", ",target_platforms:['aplite','chalk'],capabilities:[],"
                + "tags:{analogue:false,digital:true,animated:true},"
                + "bundles:{the_weather_bundle:false,the_animated_bundle:true,the_essentials_bundle:false}");
        assertEquals(List.of("digital", "animated"), face.getTags());
        assertEquals("the_animated_bundle", face.getBundle());
        assertTrue(face.hasBundle());
        assertTrue(face.supportsPlatform(WatchModel.TINTIN_RED));
        assertFalse(face.supportsPlatform(WatchModel.BOBBY_GOLD));
        assertTrue(face.supportsPlatform(WatchModel.CHALK_20_BLACK));
    }

    @Test
    public void parseFailureKeepsLaterFieldsAtTheirInitialValues() throws Exception {
        // No capabilities key is given. The assertions show the sku and platforms were read, but
        // tags stay empty and the bundle stays "", although the JSON marks a tag and a bundle
        // true.
        Watchface face = parse("Plain Weather", "ind_pw", ",target_platforms:['basalt'],"
                + "tags:{weather:true},bundles:{the_animated_bundle:true}");
        assertEquals("ind_pw", face.getSku());
        assertTrue(face.supportsPlatform(WatchModel.SNOWY_RED));
        assertTrue(face.getTags().isEmpty());
        assertEquals("", face.getBundle());
        assertFalse(face.hasBundle());
        // The description id still comes from the name: "Plain Weather" maps to
        // plain_weather_description.
        assertEquals(R.string.plain_weather_description, face.getDescriptionResId());
    }

    @Test
    public void nameKeysDropSpacesAndAmpersands() throws Exception {
        Watchface face = parse("Rain & Shine", "x", "");
        // "Rain & Shine": the identifier and clean name drop spaces and "&", giving "rainshine".
        // The description key lower-cases, joins words with "_" and spells "&" as "and"; the name
        // key keeps "&".
        assertEquals("rainshine", face.getIdentifier());
        assertEquals("rainshine", face.getCleanName());
        assertEquals("rain_and_shine", face.getDescriptionKey());
        assertEquals("rain_&_shine", face.getNameKey());
    }

    @Test
    public void enabledStateIsStoredBySku() throws Exception {
        // face and twin share SKU ind_a, so setting either one shows through the other; other,
        // with ind_c, stays off.
        Watchface face = parse("A", "ind_a", ""), twin = parse("B", "ind_a", ""), other = parse("C", "ind_c", "");
        face.setEnabled(true);
        assertTrue(twin.isEnabled());
        assertFalse(other.isEnabled());
        twin.setEnabled(false);
        assertFalse(face.isEnabled());
    }

    @Test
    public void squareListFollowsTheWatchAndRoundListHoldsChalkFaces() {
        WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(app);
        FilterManager filters = FilterManager.getInstance(app);
        AccountPrefs.setWatch(WatchModel.TINTIN_BLACK);
        catalog.filterSquares(filters);
        // A Tintin gets 18 square faces, an even count. A 14 mm Chalk gets 12 in both the square
        // and round lists, each supporting Chalk.
        assertEquals(18, catalog.squareCount());
        assertFalse(catalog.hasOddCount(false));
        AccountPrefs.setWatch(WatchModel.CHALK_14_SILVER);
        catalog.filterSquares(filters);
        assertEquals(12, catalog.squareCount());
        catalog.filterRound(filters);
        assertEquals(12, catalog.roundCount());
        for (int i = 0; i < 12; i++) assertTrue(catalog.getFace(i, true).supportsPlatform(WatchModel.CHALK_14_BLACK));
        filters.select(2); // weather: Plain Weather (round) and Right Nighter
        catalog.applyFilters(app);
        assertEquals("Plain Weather", catalog.getFace(0, true).getName());
        assertTrue(catalog.hasOddCount(true));
        AccountPrefs.setWatch(WatchModel.SNOWY_WHITE);
        catalog.filterSquares(filters);
        // The weather filter stays selected, so a Basalt watch gets 2 square faces, an even count.
        assertEquals(2, catalog.squareCount());
        assertFalse(catalog.hasOddCount(false));
    }

    @Test
    public void kickstarterFacesAreEnabledOnlyWhileLoggedIn() {
        WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(app);
        // Beat is enabled directly, to show that a face enabled outside the login survives logging
        // out.
        named(catalog, "Beat").setEnabled(true);
        AccountPrefs.setLoggedIn(app, true);
        catalog.applyFilters(app);
        // While logged in, applyFilters enables the Kickstarter faces Personal, Time Dock and
        // Upside Down. After logout, only Beat is still enabled.
        assertTrue(named(catalog, "Personal").isEnabled() && named(catalog, "Time Dock").isEnabled()
                && named(catalog, "Upside Down").isEnabled());
        AccountPrefs.setLoggedIn(app, false);
        catalog.applyFilters(app);
        for (Watchface face : catalog.getAllFaces()) assertEquals(face.getName().equals("Beat"), face.isEnabled());
    }

    @Test
    public void buyingABundleEnablesExactlyItsFacesAndOnlyListedBundlesAreOffered() {
        WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(app);
        PurchaseManager manager = PurchaseManager.getInstance(app);
        manager.selectBundle(named(catalog, "Pulse"));
        // Pulse's bundle is offered. Buying it enables exactly the faces whose bundle is
        // the_animated_bundle, while Plain Weather's bundle is not offered.
        assertTrue(manager.isInPossibleBundles(app));
        manager.setPurchased(app, true);
        for (Watchface face : catalog.getAllFaces()) {
            assertEquals(face.getName(), face.getBundle().equals("the_animated_bundle"), face.isEnabled());
        }
        manager.selectBundle(named(catalog, "Plain Weather"));
        assertFalse(manager.isInPossibleBundles(app));
    }
}
