/*
 * Implements SharedPreferences over an ordinary preferences file. Reads encrypt the requested key
 * to find its stored name, then decrypt the value and rebuild its type from the tag. The editor
 * encrypts key and value before handing both, as strings, to the wrapped editor. Change listeners
 * are wrapped so they receive this object and the plain key.
 */
package com.briderix.lignite.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A preferences file whose keys and values are stored encrypted. The AES key is derived from the
 * package and file names, so every instance on the same file reads what another wrote. Keys are
 * encrypted deterministically (ECB) so they can be looked up; values carry a type tag and a random IV.
 */
public class EncryptedPreferences implements SharedPreferences {
    private final SharedPreferences prefs;
    private final SecretKeySpec secretKey;
    /**
     * Maps each caller listener to the wrapper registered with prefs, so unregistering can pass
     * that same wrapper; it also keeps a strong reference, since SharedPreferences does not hold
     * its listeners strongly.
     */
    private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    private EncryptedPreferences(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            // SHA-256 yields 32 bytes, so this is an AES-256 key, and the same package and file
            // name give the same key on every construction.
            secretKey = new SecretKeySpec(sha.digest((context.getPackageName() + "/" + name).getBytes(UTF_8)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SharedPreferences getInstance(Context context, String name, int mode) {
        // Builds a new wrapper on each call; the listener map is per instance, so unregister
        // through the instance that registered.
        return new EncryptedPreferences(context, name, mode);
    }

    /** AES/ECB without an IV (keys), AES/CBC with the IV in data's first 16 bytes otherwise. */
    private byte[] crypt(int mode, byte[] iv, byte[] data, int offset) {
        try {
            Cipher cipher = Cipher.getInstance(iv == null ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
            // ECB gets null parameters; for CBC only the first 16 bytes of iv are used, which lets
            // decryptValue pass the whole stored array as iv.
            cipher.init(mode, secretKey, iv == null ? null : new IvParameterSpec(iv, 0, 16));
            return cipher.doFinal(data, offset, data.length - offset);
        } catch (GeneralSecurityException e) {
            // A cipher failure, such as bad padding from wrong or damaged input, surfaces as
            // IllegalArgumentException, which the decrypt helpers catch.
            throw new IllegalArgumentException(e);
        }
    }

    private String encryptKey(String key) {
        // Deterministic, so a key always maps to the same stored name; a five-byte key pads to one
        // 16-byte block and encodes to 24 Base64 characters.
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, null, key.getBytes(UTF_8), 0), Base64.NO_WRAP);
    }

    private String decryptKey(String stored) {
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, null, Base64.decode(stored, Base64.NO_WRAP), 0), UTF_8);
        } catch (IllegalArgumentException e) {
            // Names that fail to decode or decrypt give null and are skipped by getAll.
            return null;
        }
    }

    /** Tags the value with its type (S, I, L, F, B, T for a string set) and encrypts it. */
    private String encryptValue(Object value) {
        StringBuilder plain = new StringBuilder();
        if (value instanceof Set) {
            plain.append('T');
            for (Object item : (Set<?>) value) {
                // Items are Base64-encoded before the comma is added, so no comma inside an item
                // can split it on reading; the set {"a"} becomes TYQ==,.
                plain.append(Base64.encodeToString(((String) item).getBytes(UTF_8), Base64.NO_WRAP)).append(',');
            }
        } else {
            // The tag is the first letter of the class name: 5 becomes I5, true becomes Btrue, the
            // String abc becomes Sabc.
            plain.append(value.getClass().getSimpleName().charAt(0)).append(value);
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = crypt(Cipher.ENCRYPT_MODE, iv, plain.toString().getBytes(UTF_8), 0);
        // Output is the IV followed by the ciphertext; for I5 that is 16 + 16 = 32 bytes, or 44
        // Base64 characters.
        byte[] out = Arrays.copyOf(iv, 16 + data.length);
        System.arraycopy(data, 0, out, 16, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private Object decryptValue(String stored) {
        String plain;
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            plain = new String(crypt(Cipher.DECRYPT_MODE, in, in, 16), UTF_8);
        } catch (IllegalArgumentException e) {
            // Bad Base64, input shorter than 16 bytes, or a failed decryption all give null, which
            // get turns into the default.
            return null;
        }
        String text = plain.substring(1);
        switch (plain.charAt(0)) {
            case 'I': return Integer.valueOf(text);
            case 'L': return Long.valueOf(text);
            case 'F': return Float.valueOf(text);
            case 'B': return Boolean.valueOf(text);
            case 'T':
                Set<String> set = new HashSet<>();
                // The -1 limit keeps trailing empty pieces; an empty set is stored as just T,
                // giving one empty piece and no items.
                String[] items = text.split(",", -1);
                // Every item ends with a comma, so the last piece is always empty.
                for (int i = 0; i < items.length - 1; i++) {
                    set.add(new String(Base64.decode(items[i], Base64.NO_WRAP), UTF_8));
                }
                return set;
            default: return text;
        }
    }

    /** A stored value of another type throws ClassCastException, as in Android. */
    @SuppressWarnings("unchecked")
    private <T> T get(String key, T defValue) {
        // The key is encrypted exactly as on write, which is what lets this lookup find the stored
        // name.
        String stored = prefs.getString(encryptKey(key), null);
        Object value = stored == null ? null : decryptValue(stored);
        return value == null ? defValue : (T) value;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = decryptKey(entry.getKey());
            // Entries that are not Strings, or whose name or value does not decrypt, are left out
            // of the map.
            Object value = entry.getValue() instanceof String ? decryptValue((String) entry.getValue()) : null;
            if (key != null && value != null) {
                all.put(key, value);
            }
        }
        return all;
    }

    @Override public String getString(String key, String defValue) { return get(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return get(key, defValues); }
    @Override public int getInt(String key, int defValue) { return get(key, defValue); }
    @Override public long getLong(String key, long defValue) { return get(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return get(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return get(key, defValue); }

    @Override
    public boolean contains(String key) {
        return prefs.contains(encryptKey(key));
    }

    @Override
    public Editor edit() {
        return new EncryptedEditor(prefs.edit());
    }

    /** The listener is told the plain key (null when the file was cleared). */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        OnSharedPreferenceChangeListener wrapper = (sharedPreferences, key) ->
                listener.onSharedPreferenceChanged(this, key == null ? null : decryptKey(key));
        listeners.put(listener, wrapper);
        prefs.registerOnSharedPreferenceChangeListener(wrapper);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Removing first also drops the strong reference; a listener not registered through this
        // instance is ignored.
        OnSharedPreferenceChangeListener wrapper = listeners.remove(listener);
        if (wrapper != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(wrapper);
        }
    }

    private class EncryptedEditor implements Editor {
        private final Editor editor;

        EncryptedEditor(Editor editor) {
            this.editor = editor;
        }

        private Editor put(String key, Object value) {
            if (value == null) {
                // A null value removes the key, so putString(key, null) acts like remove.
                editor.remove(encryptKey(key));
            } else {
                editor.putString(encryptKey(key), encryptValue(value));
            }
            return this;
        }

        @Override public Editor putString(String key, String value) { return put(key, value); }
        @Override public Editor putStringSet(String key, Set<String> values) { return put(key, values); }
        @Override public Editor putInt(String key, int value) { return put(key, value); }
        @Override public Editor putLong(String key, long value) { return put(key, value); }
        @Override public Editor putFloat(String key, float value) { return put(key, value); }
        @Override public Editor putBoolean(String key, boolean value) { return put(key, value); }
        @Override public Editor remove(String key) { return put(key, null); }
        /**
         * Clears the whole underlying file, including entries not written through this class.
         */
        @Override public Editor clear() { editor.clear(); return this; }
        @Override public boolean commit() { return editor.commit(); }
        @Override public void apply() { editor.apply(); }
    }
}
