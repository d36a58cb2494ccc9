/*
 * Checks the filter list that FilterManager exposes for the app, in order, with its tags and
 * display names. It also checks how the selected filters decide whether a catalog face matches.
 * Filters are selected and deselected by index. A face must match only when it carries every
 * selected filter, and an empty selection matches every face.
 */
package com.briderix.lignite.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FilterManagerTest extends AppTestCase {

    @Test
    public void filtersAreTheTagsWithDisplayNamesAndAnOddCount() throws Exception {
        FilterManager manager = FilterManager.getInstance(app);
        List<String> names = new ArrayList<>(), tags = new ArrayList<>();
        for (Filter filter : manager.getFilters()) {
            names.add(filter.getDisplayName());
            tags.add(filter.getTag());
        }
        assertEquals(List.of("analogue", "digital", "weather", "animated", "kickstarter"), tags);
        assertEquals(List.of("Analogue", "Digital", "Weather", "Animated", "Kickstarter"), names);
        // toDisplayNames is private and takes an ArrayList, so reflection has to look it up by
        // that exact parameter type; the expectation turns "dark_mode" into "Dark Mode" and keeps
        // an empty tag empty.
        Method toDisplayNames = FilterManager.class.getDeclaredMethod("toDisplayNames", ArrayList.class);
        toDisplayNames.setAccessible(true);
        assertEquals(List.of("Dark Mode", ""), toDisplayNames.invoke(manager, new ArrayList<>(List.of("dark_mode", ""))));
        assertTrue(manager.isOddTagCount(app));
    }

    @Test
    public void aFaceMatchesOnlyWhenItCarriesEverySelectedTag() {
        FilterManager manager = FilterManager.getInstance(app);
        WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(app);
        Watchface holidays = catalog.getAnyFace(0), beat = catalog.getAnyFace(5), pulse = catalog.getAnyFace(8);
        assertTrue(manager.isNoneSelected());
        assertTrue(manager.matchesCriteria(holidays));
        // With one filter selected, faces 5 and 8 must match and face 0 must not.
        manager.select(3);
        assertFalse(manager.isNoneSelected());
        assertTrue(manager.matchesCriteria(beat) && manager.matchesCriteria(pulse));
        assertFalse(manager.matchesCriteria(holidays));
        // Adding a second selection narrows the match: face 5 still passes but face 8 now fails,
        // so selections combine as AND rather than OR.
        manager.select(1);
        assertTrue(manager.matchesCriteria(beat));
        assertFalse(manager.matchesCriteria(pulse));
        manager.deselect(1);
        manager.deselect(3);
        assertTrue(manager.isNoneSelected());
        assertTrue(manager.matchesCriteria(holidays));
    }
}
