/*
 * Reads a whole input stream into one string, line by line, and returns whatever was read before
 * any read error, which is only printed.
 */
package com.briderix.lignite.catalog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamReader {
    private static String readAll(InputStream in) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        try {
            // The InputStreamReader decodes bytes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(in));
            String line;

            while((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so lines are joined
                // with no separator: "a\nb" becomes "ab".
                builder.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();
    }

    public static String readStream(InputStream is) {
        return readAll(is);
    }
}
