// Stand-in for the platform's media provider (authority "media", MediaStore images), which
// Robolectric does not have. Rows live in an in-memory SQLite table, pictures as files under the
// app's files dir ("media/<relative_path>/<display_name>"). Register with
// Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every call except openFile and getType is synchronized on one in-memory table. insert records
 * the row, then fills _data with a file path; openFile opens that path, creating folders for
 * writes, and delete removes the file with the row.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteDatabase mDb;
    private final Set<String> mColumns = new HashSet<>(Arrays.asList("_id", "_data", "_display_name",
            "mime_type", "relative_path", "date_added", "date_taken", "width", "height", "_size"));

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, mime_type TEXT, relative_path TEXT, date_added INTEGER,"
                + " date_taken INTEGER, width INTEGER, height INTEGER, _size INTEGER)");
        return true;
    }

    /** content://media/<volume>/images/media[/<id>]: the item id, -1 for the collection. */
    private static long itemId(Uri uri) {
        List<String> seg = uri.getPathSegments();
        if (seg.size() < 3 || seg.size() > 4 || !"images".equals(seg.get(1)) || !"media".equals(seg.get(2))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return seg.size() == 4 ? Long.parseLong(seg.get(3)) : -1;
    }

    /** Adds columns for keys the table does not have yet, so any ContentValues are stored. */
    private synchronized void addColumns(ContentValues values) {
        for (String key : values.keySet()) {
            if (mColumns.add(key)) {
                mDb.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN \"" + key.replace("\"", "\"\"") + "\"");
            }
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (itemId(uri) != -1) {
            throw new IllegalArgumentException("Insert needs a collection URI: " + uri);
        }
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        v.remove("_id");
        if (!v.containsKey("date_added")) {
            v.put("date_added", System.currentTimeMillis() / 1000);
        }
        addColumns(v);
        long id = mDb.insert(TABLE, null, v);
        String name = v.getAsString("_display_name");
        String dir = v.getAsString("relative_path");
        File folder = new File(new File(getContext().getFilesDir(), "media"), dir == null ? "" : dir);
        File file = new File(folder, name == null ? id + ".jpg" : name);
        // A name already on disk gets the row id as a prefix, for example 7_photo.jpg, where the
        // platform appends a number, as in photo (1).jpg.
        if (file.exists()) {
            file = new File(folder, id + "_" + file.getName());
        }
        ContentValues data = new ContentValues();
        data.put("_data", file.getAbsolutePath());
        mDb.update(TABLE, data, "_id=?", new String[]{String.valueOf(id)});
        return ContentUris.withAppendedId(uri, id);
    }

    /** Narrows selection (and its args, below) to the item when the URI names one. */
    private static String where(Uri uri, String selection) {
        if (itemId(uri) == -1) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        long id = itemId(uri);
        if (id == -1) {
            return selectionArgs;
        }
        List<String> a = new ArrayList<>();
        a.add(String.valueOf(id));
        if (selectionArgs != null) {
            a.addAll(Arrays.asList(selectionArgs));
        }
        return a.toArray(new String[0]);
    }

    /** content://media/<volume>/images/thumbnails: no thumbnail is stored, so its queries find no rows. */
    private static boolean thumbnails(Uri uri) {
        List<String> seg = uri.getPathSegments();
        return seg.size() == 3 && "images".equals(seg.get(1)) && "thumbnails".equals(seg.get(2));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        if (thumbnails(uri)) {
            return new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data", "image_id"});
        }
        return mDb.query(TABLE, projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(values);
        return mDb.update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
    }

    /** Deletes the rows and their files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String sel = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        try (Cursor c = mDb.query(TABLE, new String[]{"_data"}, sel, args, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) {
                    new File(c.getString(0)).delete();
                }
            }
        }
        return mDb.delete(TABLE, sel, args);
    }

    private String column(Uri uri, String column) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{column}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException("No item " + uri);
            }
            return c.getString(0);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (itemId(uri) == -1) {
            throw new FileNotFoundException("Not an item: " + uri);
        }
        File file = new File(column(uri, "_data"));
        if (!"r".equals(mode)) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        if (itemId(uri) == -1) {
            return "vnd.android.cursor.dir/image";
        }
        try {
            return column(uri, "mime_type");
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
