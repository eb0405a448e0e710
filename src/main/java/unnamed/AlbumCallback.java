/*
 * Receives AlbumLoader's result on the main thread; the data may be null.
 */
package unnamed;

public interface AlbumCallback {
    void onAlbumsLoaded(AlbumData albumData);
}
