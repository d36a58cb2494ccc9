// Stand-in for the watch maker's phone app (a host program): the content provider that the watch
// SDK queries to learn whether a watch is connected. It answers connected.
package standin.watchapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class WatchAppProvider extends ContentProvider {
    public static final String AUTHORITY = "com.getpebble.android.provider";

    private static final String[] COLUMNS = {
            "connected", "app_message_support", "data_logging_support",
            "version_major", "version_minor", "version_point", "version_tag"
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(new Object[] {1, 1, 1, 3, 8, 0, ""});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
