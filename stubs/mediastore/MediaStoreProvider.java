/*
 * Stand-in for Android's media store, the "media" content provider, which Robolectric does not
 * provide. The start and the tests register it with Robolectric; it is never in the app's
 * manifest. Each picture is a row kept in memory and a file at
 * <external storage>/<relative_path>/<display name>.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] ALL_COLUMNS = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA};

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long next_id = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The uri argument is ignored and every row lands in the external images collection, unlike
     * Android's media store.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = next_id++;
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Images.Media._ID, id);
        rows.put(id, row);
        return ContentUris.withAppendedId(IMAGES, id);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = file(row);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Answers the collection or one item, with the columns asked, or all of them.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and sort order are ignored here, unlike Android's media store,
        // which filters and sorts.
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        List<ContentValues> found = new ArrayList<>();
        if (uri.equals(IMAGES)) {
            found.addAll(rows.values());
        } else if (rows.containsKey(ContentUris.parseId(uri))) {
            found.add(rows.get(ContentUris.parseId(uri)));
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            MatrixCursor.RowBuilder line = cursor.newRow();
            for (String column : columns) {
                if (column.equals(MediaStore.Images.Media.SIZE)) {
                    line.add(file(row).length());
                } else if (column.equals(MediaStore.Images.Media.DATA)) {
                    line.add(file(row).getAbsolutePath());
                } else {
                    line.add(row.get(column));
                }
            }
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentValues row = rows.remove(ContentUris.parseId(uri));
        if (row == null) {
            return 0;
        }
        file(row).delete();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type, unlike Android's media store.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Refuses updates, which Android's media store accepts.
        throw new UnsupportedOperationException("update");
    }

    private static File file(ContentValues row) {
        File dir = new File(Environment.getExternalStorageDirectory(), row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        return new File(dir, row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }
}
