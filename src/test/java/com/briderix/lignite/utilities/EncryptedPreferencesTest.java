/*
 * Writes a string and a boolean through EncryptedPreferences, reads them back via a second
 * getInstance call on the same name, then opens that file as plain SharedPreferences to check that
 * no raw key or value shows the written names or secret.
 */
package com.briderix.lignite.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.briderix.lignite.AppTestCase;

import java.util.Map;

import org.junit.Test;

public class EncryptedPreferencesTest extends AppTestCase {

    @Test
    public void valuesReadBackThroughAFreshInstanceAndTheFileHoldsNoPlainText() {
        // commit writes synchronously, so the values are on disk before the raw file is read
        // below.
        EncryptedPreferences.getInstance(app, "vault", 0).edit()
                .putString("token", "s3cret-value").putBoolean("logged_in", true).commit();
        SharedPreferences fresh = EncryptedPreferences.getInstance(app, "vault", 0);
        assertEquals("s3cret-value", fresh.getString("token", null));
        assertTrue(fresh.getBoolean("logged_in", false));
        assertTrue(fresh.contains("token"));
        assertEquals(Map.of("token", "s3cret-value", "logged_in", true), fresh.getAll());
        Map<String, ?> raw = app.getSharedPreferences("vault", 0).getAll();
        // Two raw entries means one stored entry per written key.
        assertEquals(2, raw.size());
        for (Map.Entry<String, ?> entry : raw.entrySet()) {
            assertFalse(entry.getKey().contains("token") || entry.getKey().contains("logged_in"));
            assertFalse(entry.getValue().toString().contains("s3cret"));
        }
    }
}
