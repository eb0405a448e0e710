/*
 * load starts a worker thread that runs readAlbums, stores the result in GalleryState.albums and
 * posts the callback to the main looper. init must run before getInstance returns a loader.
 * setCallback must run before the posted callback does, since the field is read at that moment.
 * The Context stays held until clearCache drops the instance.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Reads the device's photos from MediaStore off the main thread, keeps them in GalleryState.albums
 * (null when there is none) and then calls back on the main thread.
 */
public class AlbumLoader {
    public static AlbumLoader instance;

    public final Context context;
    public final AlbumQuery query;
    public AlbumCallback callback;

    public AlbumLoader(Context context, AlbumQuery query) {
        this.context = context;
        this.query = query;
    }

    public static void init(Context context, AlbumQuery query) {
        instance = new AlbumLoader(context, query);
    }

    public static AlbumLoader getInstance() {
        return instance;
    }

    /** Drops the shared loader and the screen it holds. */
    public static void clearCache() {
        instance = null;
    }

    public void setCallback(AlbumCallback callback) {
        this.callback = callback;
    }

    public void load() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GalleryState.albums = readAlbums();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAlbumsLoaded(GalleryState.albums);
                    }
                });
            }
        }).start();
    }

    public AlbumData readAlbums() {
        AlbumData data = new AlbumData();
        // The column order of this projection fixes the cursor indexes read below: 0 is the id, 1
        // the bucket id and 2 the bucket name.
        Cursor cursor = context.getContentResolver().query(query.uri, new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, query.sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each item's URI is the query URI with its id appended, e.g. id 42 gives a URI
                // ending in /42.
                data.add(cursor.getString(1), cursor.getString(2), new MediaItem(ContentUris.withAppendedId(query.uri, cursor.getLong(0))));
            }
            cursor.close();
        }
        // No rows, or a null cursor, yield null rather than an empty AlbumData.
        return data.photos.isEmpty() ? null : data;
    }
}
