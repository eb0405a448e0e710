package destiny.lovelocketphotoframe;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The device's MediaStore images table (content://media/external/images/media), rows in memory. */
public class MediaStoreProvider extends ContentProvider {
    static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "bucket_id",
            "bucket_display_name", "date_added", "date_modified", "datetaken", "_size", "orientation",
            "description"};
    final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (!uri.getPath().startsWith("/external/images/media")) {
            return null;
        }
        String id = "_id=?".equals(selection) ? args[0] : uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
        if (selection != null && !"_id=?".equals(selection)) {
            // Only a selection of "_id=?" is understood here; any other selection throws, whereas
            // the real MediaStore runs the selection as SQL.
            throw new UnsupportedOperationException("selection " + selection);
        }
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            if (id == null || id.equals(row.getAsString("_id"))) {
                found.add(row);
            }
        }
        if (sort != null) {
            // Sorting accepts one numeric column with an optional DESC; the real provider accepts
            // a full SQL ORDER BY.
            String[] by = sort.trim().split("\\s+");
            int sign = by.length > 1 && by[1].equalsIgnoreCase("DESC") ? -1 : 1;
            Collections.sort(found, (a, b) -> sign * Long.compare(a.getAsLong(by[0]), b.getAsLong(by[0])));
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** A new row; without _data it gets a new file under Pictures/. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = rows.size() + 1;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_" + id + ".jpg");
        file = values.containsKey("_data") ? new File(values.getAsString("_data")) : file;
        String name = file.getName();
        long now = System.currentTimeMillis();
        String[][] defaults = {{"_data", file.getPath()}, {"_display_name", name},
                {"title", name.replaceFirst("\\.[^.]*$", "")}, {"mime_type", name.endsWith(".png") ? "image/png" : "image/jpeg"},
                {"bucket_id", "" + file.getParent().toLowerCase().hashCode()}, {"bucket_display_name", file.getParentFile().getName()},
                {"date_added", "" + now / 1000}, {"date_modified", "" + now / 1000}, {"datetaken", "" + now},
                {"_size", "" + file.length()}, {"orientation", "0"}};
        for (String[] value : defaults) {
            if (!row.containsKey(value[0])) {
                row.put(value[0], value[1]);
            }
        }
        row.put("_id", id);
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        if (!cursor.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(cursor.getString(0));
        cursor.close();
        if (mode.contains("w")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // This always returns image/jpeg, even for PNG rows or the collection URI, unlike
        // MediaStore, which reports the type of each item.
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Nothing is removed and 0 is returned, whereas the real MediaStore deletes the matching
        // rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
