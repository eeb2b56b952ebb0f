// Stand-in for the TV's MediaStore downloads collection (authority "media"). Robolectric has no
// provider there: its content resolver answers an insert with a made-up uri and drops whatever is
// written to it. This one keeps each inserted row as a real file under the external storage root
// at its RELATIVE_PATH, serves it back (openFile, query by id or by RELATIVE_PATH) and deletes it.
package tvdevice;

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
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Robolectric;

public final class TvDownloads extends ContentProvider {
    private final Map<Long, String> rows = new LinkedHashMap<>(); // id -> relative path/name
    private long nextId;

    /** Registers the collection for the running app. */
    public static void install() {
        Robolectric.setupContentProvider(TvDownloads.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File file(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    private static long id(Uri uri) {
        try {
            return ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/"
                + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File f = file(relative);
        f.getParentFile().mkdirs();
        try {
            // An existing file makes the insert fail here, whereas MediaStore gives the new item a
            // unique name.
            if (!f.createNewFile()) return null;
        } catch (IOException e) {
            return null;
        }
        rows.put(++nextId, relative);
        return ContentUris.withAppendedId(uri, nextId);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        long only = id(uri);
        for (Map.Entry<Long, String> row : rows.entrySet()) {
            File f = file(row.getValue());
            String folder = row.getValue().substring(0, row.getValue().lastIndexOf('/'));
            // The selection string is ignored: only args[0] is matched, against the folder,
            // whereas MediaStore evaluates the selection itself.
            if (only >= 0 ? row.getKey() != only : args != null && args.length > 0 && !folder.equals(args[0])) continue;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (MediaStore.MediaColumns.DISPLAY_NAME.equals(columns[i])) values[i] = f.getName();
                else if (MediaStore.MediaColumns.SIZE.equals(columns[i])) values[i] = f.length();
                else if (MediaStore.MediaColumns.RELATIVE_PATH.equals(columns[i])) values[i] = folder;
                else if (MediaStore.MediaColumns._ID.equals(columns[i])) values[i] = row.getKey();
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String relative = rows.get(id(uri));
        if (relative == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file(relative), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The values are ignored and the row only counts as updated, unlike MediaStore, which
        // stores them (for example, clearing IS_PENDING).
        return rows.containsKey(id(uri)) ? 1 : 0;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        String relative = rows.remove(id(uri));
        return relative != null && file(relative).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        // This is always null here, whereas MediaStore answers an item uri with its MIME type.
        return null;
    }
}
